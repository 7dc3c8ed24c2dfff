package uni.UNIE5093DB.start;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.brimetec.chat.app.login.LoginActivity;

/** A fresh install goes splash → consent dialog → logo → login screen, and the consent is kept. */
@RunWith(RobolectricTestRunner.class)
public class FreshInstallTest {

    @Before
    public void newProcess() {
        StartFlows.freshProcess();
    }

    @Test
    public void consentLeadsToLogin() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/fresh-install")).quiet();
        LoginActivity login = StartFlows.consentToLogin(d);

        assertTrue(login.getSharedPreferences("config_setting", Context.MODE_PRIVATE)
                .getBoolean("agree_info_guid", false));
    }
}
