package cn.brimetec.chat.kit.conversationlist;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.brimetec.chat.kit.conversationlist.viewholder.SingleConversationViewHolder;
import cn.brimetec.chat.kit.conversationlist.viewholder.UnknownConversationViewHolder;
import cn.brimetec.chat.kit.conversationlist.viewholder.ViewHolderFactory;
import cn.wildfirechat.model.Conversation;

/** Single chats get their own row; conversations no row is made for fall back to the unknown row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewHolderFactoryTest {

    private static int viewType(Conversation.ConversationType type, int line) {
        return (type.getValue() << 24) | line;
    }

    @Test
    public void singleChatHasItsRowAndOthersTheUnknownRow() {
        ViewHolderFactory factory = ViewHolderFactory.getInstance();
        assertEquals(SingleConversationViewHolder.class, factory.getViewHolderClass(viewType(Conversation.ConversationType.Single, 0)));
        assertEquals(UnknownConversationViewHolder.class, factory.getViewHolderClass(viewType(Conversation.ConversationType.Group, 0)));
        assertEquals(UnknownConversationViewHolder.class, factory.getViewHolderClass(viewType(Conversation.ConversationType.Single, 1)));
    }
}
