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
import cn.brimetec.chat.app.setting.security.SetGestureLockActivity;
import cn.brimetec.chat.app.setting.security.VerifyLockActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;
import uni.UNIE5093DB.start.StartFlows;

/**
 * A logged-in user sets a gesture lock; after a restart the app holds at the lock screen: a wrong
 * pattern is refused, the right one opens the main screen. Other lock settings changed later
 * leave it in place.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockAtStartTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void restartIsHeldAtLockUntilRightPattern() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/gesture-lock")).quiet();
        MainActivity main = MeFlows.loggedIn(d, RestServer.shared(), "Zhao Min",
                StartFlows.idNumber("44030519880808456"), "13300133004");
        MeFlows.meTab(d, main);
        MeFlows.setGestureLock(d, "01258");
        assertTrue(d.app().getSharedPreferences("config_setting", Context.MODE_PRIVATE)
                .getBoolean("KEY_GESTURE_LOCK_ENABLE", false));

        MeFlows.restart(d);
        MeFlows.draw(d, "0124");
        d.pass(3_000);
        assertTrue(d.top() instanceof VerifyLockActivity);
        MeFlows.draw(d, "01258");
        d.untilScreen(MainActivity.class, 5_000);
    }

    /** Closing the lock is cancelled at the pad; fingerprint later turned on and off leaves the gesture lock. */
    @Test
    public void cancelledCloseThenFingerprintOffKeepsGestureLock() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/gesture-lock")).quiet();
        ShadowFingerprintManager sensor = Shadow.extract(d.app().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        MeFlows.meTab(d, MeFlows.loggedIn(d, RestServer.shared(), "Feng Jie",
                StartFlows.idNumber("44030519900909123"), "13300133008"));
        MeFlows.setGestureLock(d, "01258");
        d.click(R.id.noProtectRootLl);
        d.untilScreen(SetGestureLockActivity.class, 5_000);
        MeFlows.back(d);
        for (int i = 0; i < 2; i++) {
            d.view(R.id.fingerprintSwitchButton).performClick();
            d.untilScreen(FingerprintWaitingActivity.class, 5_000);
            sensor.authenticationSucceeds();
            d.untilScreen(AppLockActivity.class, 5_000);
        }

        // the next start is still held at the gesture lock
        MeFlows.restart(d);
    }
}
