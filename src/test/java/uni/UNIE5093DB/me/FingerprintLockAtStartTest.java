package uni.UNIE5093DB.me;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.File;

import backend.RestServer;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.setting.security.AppLockActivity;
import cn.brimetec.chat.app.setting.security.FingerprintWaitingActivity;
import cn.brimetec.chat.app.setting.security.VerifyLockActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;
import uni.UNIE5093DB.start.StartFlows;

/**
 * The fingerprint lock is turned on with an enrolled finger; after a restart the lock screen asks
 * for it: a finger that does not match is refused, the enrolled one opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintLockAtStartTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void restartIsHeldAtLockUntilEnrolledFinger() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/fingerprint-lock")).quiet();
        ShadowFingerprintManager sensor = Shadow.extract(d.app().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        MeFlows.meTab(d, MeFlows.loggedIn(d, RestServer.shared(), "Qian Yu",
                StartFlows.idNumber("51010719870606789"), "13300133001"));

        MeFlows.clickRow(d, d.string(R.string.text_application_lock));
        d.untilScreen(AppLockActivity.class, 5_000);
        d.click(R.id.lunchProtectRootLl);
        d.view(R.id.fingerprintSwitchButton).performClick();
        d.untilScreen(FingerprintWaitingActivity.class, 5_000);
        sensor.authenticationSucceeds();
        d.untilScreen(AppLockActivity.class, 5_000);
        assertTrue(d.app().getSharedPreferences("config_setting", Context.MODE_PRIVATE)
                .getBoolean("KEY_FINGERPRINT_AUTH_ENABLE", false));

        MeFlows.restart(d);
        sensor.authenticationFails();
        d.pass(1_000);
        assertTrue(d.top() instanceof VerifyLockActivity);
        sensor.authenticationSucceeds();
        d.untilScreen(MainActivity.class, 5_000);
    }
}
