package uni.UNIE5093DB.me;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.RestServer;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.user.self.IdentityAuthActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;
import uni.UNIE5093DB.start.StartFlows;

/**
 * A user with no ID card on record takes both sides of the card; the backend reads the number,
 * a 17-digit number is refused, the read one verifies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class IdentityVerifyTest {

    @Test
    public void cardReadAndVerified() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/identity")).quiet();
        RestServer server = RestServer.shared();
        String name = "\u8d75\u654f";
        String idNo = StartFlows.idNumber("11010519950505123");
        StartFlows.freshProcess();
        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.CAMERA);
        StartFlows.consentToLogin(d);
        StartFlows.register(d, server, name, idNo, "13800138072");
        server.state().userByPhone("13800138072").profile.put("isHaveIdCard", "0");
        MainActivity main = StartFlows.login(d, server, "13800138072");

        MeFlows.identityCard(d, main, name, idNo);
        d.type(R.id.et_id_number, idNo.substring(0, 17));
        d.click(R.id.btn_submit);
        assertEquals(d.string(R.string.id_number_hint), ShadowToast.getTextOfLatestToast());
        d.type(R.id.et_id_number, idNo);
        d.click(R.id.btn_submit);
        d.until("verified", 10_000, () -> !(d.top() instanceof IdentityAuthActivity));
        assertEquals("1", server.state().userByPhone("13800138072").profile.get("isHaveIdCard"));
    }
}
