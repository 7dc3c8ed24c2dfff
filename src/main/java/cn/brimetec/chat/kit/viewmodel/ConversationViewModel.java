package cn.brimetec.chat.kit.viewmodel;

import androidx.lifecycle.ViewModel;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

/** Actions on a whole conversation: sending into it and marking it read. */
public class ConversationViewModel extends ViewModel {

    public void sendMessage(Conversation conversation, MessageContent content) {
        Message message = new Message();
        message.conversation = conversation;
        message.content = content;
        message.sender = ChatManager.getInstance().getUserId();
        ChatManager.getInstance().sendMessage(message, null);
    }

    public void clearUnreadStatus(Conversation conversation) {
        ChatManager.getInstance().clearUnreadStatus(conversation);
    }
}
