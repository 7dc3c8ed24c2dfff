package janus.webrtc.client.call;

import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.RestServer;
import cn.brimetec.chat.kit.ChatFlows;
import janus.webrtc.client.api.AVCallManager;
import janusserver.JanusServer;
import uni.UNIE5093DB.start.ScreenDriver;

/** A voice call placed from a friend's profile, opened from the contacts tab (see CallFlows). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ProfileCallTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
        JanusServer.shared();
    }

    @Test
    public void voiceCallFromTheProfileIsConnectedHungUpAndRecorded() {
        ScreenDriver d = new ScreenDriver(new File(System.getProperty("screens.dir", "target/screens"), "calls")).quiet();
        RestServer server = RestServer.shared();
        String me = ChatFlows.login(server, d.app(), "Jiang Wen", "110105199001011335", "13900139019");
        String peer = CallFlows.friend(server, "He Ping", "110105199001011343", "13900139020");

        CallFlows.fromProfile(d, server, me, "He Ping", peer);
        assertNull(AVCallManager.getInstance().getCallSession());
    }
}
