package cn.brimetec.chat.kit.contact;

import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.RestServer;
import cn.brimetec.chat.kit.ChatFlows;
import cn.brimetec.chat.kit.R;
import janus.webrtc.client.call.CallFlows;
import uni.UNIE5093DB.start.ScreenDriver;

/** A friend's portrait tapped on the profile shows full screen in the media preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PortraitPreviewTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void portraitOpensInThePreview() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/preview")).quiet();
        RestServer server = RestServer.shared();
        ChatFlows.login(server, d.app(), "Wu Fang", "110105199001011378", "13900139041");
        String peer = CallFlows.friend(server, "Qian Yu", "110105199001011386", "13900139042");
        ContactsFlows.portraitPreview(d, server, peer, "Qian Yu");
        ImageView picture = d.view(R.id.previewImage);
        d.until("the picture", 10_000, () -> picture.getDrawable() != null && picture.getHeight() > 0);
    }
}
