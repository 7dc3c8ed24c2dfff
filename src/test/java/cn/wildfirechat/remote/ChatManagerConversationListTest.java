package cn.wildfirechat.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import cn.brimetec.chat.kit.ChatAuth;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;

/** A text sent after login comes back as the last message of its row in the conversation list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatManagerConversationListTest {

    @After
    public void logout() {
        ChatManager.Q0().u3(false, true);
    }

    @Test
    public void sentTextIsLastMessageOfItsConversation() {
        ChatAuth.instance.login("alice", "token-1");
        Conversation toBob = new Conversation(Conversation.ConversationType.Single, "bob");
        Message message = new Message();
        message.e = toBob;
        message.h = new TextMessageContent("hello bob");
        long[] sent = new long[2];
        ChatManager.Q0().D9(message, new SendMessageCallback() {
            @Override
            public void onPrepare(long messageId, long savedTime) {
                sent[0] = messageId;
            }

            @Override
            public void onSuccess(long messageUid, long timestamp) {
                sent[1] = messageUid;
            }

            @Override
            public void onFail(int errorCode) {
                sent[1] = errorCode;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        List<ConversationInfo> rows = ChatManager.getInstance().getConversationList(
                Collections.singletonList(Conversation.ConversationType.Single), Collections.singletonList(0));
        assertEquals(1, rows.size());
        ConversationInfo row = rows.get(0);
        assertEquals(toBob, row.conversation);
        assertEquals("hello bob", ((TextMessageContent) row.lastMessage.content).getContent());
        assertEquals("alice", row.lastMessage.sender);
        assertEquals(sent[0], row.lastMessage.messageId);
        assertEquals(sent[1], row.lastMessage.messageUid);
        assertEquals(0, row.unreadCount.unread);
        assertSame(row.lastMessage.content, ChatManager.Q0().u4(sent[1]).h);
    }
}
