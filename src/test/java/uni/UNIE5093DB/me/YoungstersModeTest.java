package uni.UNIE5093DB.me;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.core.AppConfig;
import backend.RestServer;
import cn.brimetec.chat.app.setting.youngsters.DigitPwdActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;
import uni.UNIE5093DB.start.StartFlows;

/**
 * Youngsters mode goes on with a 4-digit password (set, confirmed, identity checked) and goes off
 * only with that password: a wrong one is refused. Settings' row reads on while it is on.
 */
@RunWith(RobolectricTestRunner.class)
public class YoungstersModeTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void onAndOffWithItsPassword() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/youngsters")).quiet();
        String name = "\u5f20\u4f1f";
        String idNo = StartFlows.idNumber("32010219920303456");
        MeFlows.meTab(d, MeFlows.loggedIn(d, RestServer.shared(), name, idNo, "13300133003"));
        SharedPreferences config = d.app().getSharedPreferences("config", Context.MODE_PRIVATE);

        MeFlows.youngstersOn(d, name, idNo, "2580");
        assertTrue(config.getBoolean("KEY_YOUNGSTERS_MODEL_ENABLE", false));
        assertTrue(AppConfig.authPending);

        MeFlows.back(d);
        assertTrue(d.visibleTexts().contains(d.string(R.string.text_has_open)));
        MeFlows.clickRow(d, d.string(R.string.text_youngsters_model));
        d.untilScreen(DigitPwdActivity.class, 5_000);
        d.typeInto(R.id.codeView, "1111");
        d.pass(800);
        assertTrue(d.top() instanceof DigitPwdActivity);
        MeFlows.back(d);

        MeFlows.youngstersOff(d, "2580");
        assertFalse(config.getBoolean("KEY_YOUNGSTERS_MODEL_ENABLE", false));
        assertFalse(AppConfig.authPending);
        MeFlows.back(d);
        assertFalse(d.visibleTexts().contains(d.string(R.string.text_has_open)));
    }
}
