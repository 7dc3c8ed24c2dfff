package uni.UNIE5093DB.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.core.UserSession;
import backend.RestServer;
import cn.brimetec.chat.app.login.LoginActivity;
import uni.UNIE5093DB.R;

/** A wrong SMS code is refused by the server: no login, the user stays on the code screen. */
@RunWith(RobolectricTestRunner.class)
public class WrongSmsCodeTest {

    @Before
    public void newProcess() {
        StartFlows.freshProcess();
    }

    @Test
    public void wrongCodeIsRefused() {
        RestServer server = RestServer.shared();
        String idNo = StartFlows.idNumber("44030519780315789");
        String phone = "13700137002";
        server.state().createUser("Han Mei", idNo, phone);
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/wrong-code")).quiet();

        LoginActivity login = StartFlows.consentToLogin(d);
        d.type(R.id.nameEt, "Han Mei");
        d.type(R.id.idCardEt, idNo);
        d.check(R.id.checkView, true);
        d.click(R.id.nextTextView);
        d.until("SMS code sent", 10_000, () -> server.lastSmsCode(phone) != null);
        String sent = server.lastSmsCode(phone);
        String wrong = sent.equals("000000") ? "111111" : "000000";
        d.typeInto(R.id.codeView, wrong);
        d.pass(2_000);

        assertSame(login, d.top());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNotNull(server.lastSmsCode(phone));
    }
}
