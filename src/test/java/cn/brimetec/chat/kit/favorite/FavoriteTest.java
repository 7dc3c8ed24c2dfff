package cn.brimetec.chat.kit.favorite;

import android.content.Intent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.RestServer;
import cn.brimetec.chat.kit.ChatFlows;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import uni.UNIE5093DB.start.ScreenDriver;

/**
 * A message the user adds to the favourites from its conversation is listed in My favourites; a
 * favourited picture opens from the Media tab in the media preview.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class FavoriteTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @After
    public void logout() {
        ChatManager.Q0().u3(false, true);
    }

    @Test
    public void favouritedMessageIsListedInMyFavourites() {
        ScreenDriver d = new ScreenDriver(new File(System.getProperty("screens.dir", "target/screens"), "chat"));
        ChatFlows.login(RestServer.shared(), d.app(), "Li Lei", "110105199001011239", "13900139003");
        String notes = "Meeting notes are in the shared folder";
        String peer = ChatFlows.peerSends("Zhang Wei", notes);
        d.launch(ConversationActivity.buildConversationIntent(d.app(), Conversation.ConversationType.Single, peer, 0));
        d.pass(200);

        ChatFlows.messageAction(d, notes, d.string(R.string.message_action_favorite));
        d.until("favourite saved", 10_000, () -> d.string(R.string.favorite_success).equals(ShadowToast.getTextOfLatestToast()));
        ChatFlows.favouritePicture(d, peer);

        d.launch(new Intent(d.app(), MyFavoriteActivity.class));
        d.until("favourite listed", 10_000, () -> d.visibleTexts().contains(notes));
        d.screenshot("my-favourites");
        ChatFlows.previewFavouritePicture(d);
    }
}
