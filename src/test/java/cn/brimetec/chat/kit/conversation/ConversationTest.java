package cn.brimetec.chat.kit.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

import backend.RestServer;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.ChatFlows;
import cn.brimetec.chat.kit.R;
import cn.wildfirechat.remote.ChatManager;
import uni.UNIE5093DB.start.ScreenDriver;

/**
 * A logged-in user opens a conversation from the conversation tab, sends two texts, sees them in
 * the conversation and, back on the tab, sees the last one with its time in the conversation's row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ConversationTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @After
    public void logout() {
        ChatManager.Q0().u3(false, true);
    }

    @Test
    public void twoTextsShowInTheConversationAndTheLastInTheList() {
        ScreenDriver d = new ScreenDriver(new File(System.getProperty("screens.dir", "target/screens"), "chat"));
        ChatFlows.login(RestServer.shared(), d.app(), "Li Lei", "110105199001011239", "13900139001");
        ChatFlows.peerSends("Han Meimei", "Are you coming today?");
        d.launch(new Intent(d.app(), MainActivity.class));
        d.pass(300);
        d.screenshot("conversation-list");

        ChatFlows.row(d, R.id.recyclerView, "Han Meimei").performClick();
        ConversationActivity conversation = d.untilScreen(ConversationActivity.class, 5_000);
        ChatFlows.sendText(d, "Yes, on my way");
        ChatFlows.sendText(d, "See you at ten");
        d.screenshot("conversation");
        assertTrue(d.visibleTexts().containsAll(Arrays.asList("Are you coming today?", "Yes, on my way", "See you at ten")));

        conversation.finish();
        d.untilScreen(MainActivity.class, 5_000);
        d.pass(200);
        View row = ChatFlows.row(d, R.id.recyclerView, "Han Meimei");
        assertEquals("See you at ten", ((TextView) row.findViewById(R.id.contentTextView)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.timeTextView)).getText().toString().isEmpty());
        d.screenshot("conversation-list-after");
    }
}
