package cn.brimetec.chat.kit.contact;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.RestServer;
import cn.brimetec.chat.kit.ChatFlows;
import janus.webrtc.client.call.CallFlows;
import uni.UNIE5093DB.start.ScreenDriver;

/** A friend put on the blacklist from the friend settings, through the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class BlacklistTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void confirmedDialogPutsTheFriendOnTheBlacklist() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/blacklist")).quiet();
        RestServer server = RestServer.shared();
        ChatFlows.login(server, d.app(), "Zhou Min", "110105199001011351", "13900139031");
        String peer = CallFlows.friend(server, "Sun Li", "110105199001011360", "13900139032");
        ContactsFlows.blacklist(d, "Sun Li");
        assertTrue(new ContactViewModel2().isBlacklisted(peer));
    }
}
