package uni.UNIE5093DB.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

import app.core.UserSession;
import backend.RestServer;
import backend.State;
import cn.wildfirechat.remote.ChatManager;

/**
 * A user registered through the app (SMS code, face check, agreements) logs in with name, ID
 * number, SMS code and face check, reaches the main screen, and the chat client is connected as
 * that user, whose name the Me tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndLoginTest {

    @Before
    public void newProcess() {
        StartFlows.freshProcess();
    }

    @Test
    public void registeredUserLogsInToMain() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RestServer server = RestServer.shared();
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/register-login")).quiet();
        String idNo = StartFlows.idNumber("31010419851122456");
        String phone = "13900139001";

        StartFlows.consentToLogin(d);
        StartFlows.register(d, server, "Li Lei", idNo, phone);
        State.User user = server.state().userByIdNo(idNo);
        assertNotNull(user);
        assertEquals(phone, user.phone());

        cn.brimetec.chat.app.main.MainActivity main = StartFlows.login(d, server, phone);
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(user.uid, ChatManager.Instance().getUserId());
        // the chat client has the own name from the server's record, not the chat id
        main.selectTab(4);
        d.until("own name on the Me tab", 5_000, () -> d.visibleTexts().contains("Li Lei"));
    }
}
