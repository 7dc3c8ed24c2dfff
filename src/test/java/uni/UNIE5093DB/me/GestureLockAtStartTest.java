package uni.UNIE5093DB.me;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.RestServer;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.setting.security.VerifyLockActivity;
import uni.UNIE5093DB.start.ScreenDriver;
import uni.UNIE5093DB.start.StartFlows;

/**
 * A logged-in user sets a gesture lock; after a restart the app holds at the lock screen: a wrong
 * pattern is refused, the right one opens the main screen.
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
}
