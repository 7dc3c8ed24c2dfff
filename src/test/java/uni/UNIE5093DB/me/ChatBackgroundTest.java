package uni.UNIE5093DB.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.core.UserSession;
import backend.RestServer;
import cn.brimetec.chat.app.main.MainActivity;
import uni.UNIE5093DB.start.ScreenDriver;
import uni.UNIE5093DB.start.StartFlows;

/**
 * A logged-in user picks a default chat background and saves it: the server's profile and the
 * app's own user info carry it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBackgroundTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void changeChatBackground() {
        RestServer server = RestServer.shared();
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/chat-background")).quiet();
        String idNo = StartFlows.idNumber("11010119930707333");
        MeFlows.loggedIn(d, server, "Zhou Jie", idNo, "13300133005");

        MeFlows.changeChatBackground(d, 1);

        d.untilScreen(MainActivity.class, 5_000);
        String saved = (String) server.state().userByIdNo(idNo).profile.get("chatBackground");
        assertTrue(saved.startsWith("data:image/png"));
        assertEquals(saved, UserSession.getInstance().getUserInfoResult().getChatBackground());
    }
}
