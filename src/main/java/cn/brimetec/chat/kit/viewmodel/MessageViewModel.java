package cn.brimetec.chat.kit.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.SendMessageCallback;

/**
 * Sends messages and tells the screen of every message that is sent, fails or arrives, through
 * {@link #messageLiveData()} (the stored message, with its id, uid, time and status).
 */
public class MessageViewModel extends ViewModel implements OnReceiveMessageListener {
    private final MutableLiveData<Message> messageLiveData = new MutableLiveData<>();
    private boolean cleared;

    public MessageViewModel() {
        ChatManager.getInstance().u2(this);
    }

    public LiveData<Message> messageLiveData() {
        return messageLiveData;
    }

    /** Up to count messages of the conversation older than the message with this id (0: the newest), oldest first. */
    public List<Message> getMessages(Conversation conversation, long fromMessageId, int count) {
        return ChatManager.getInstance().getMessages(conversation, fromMessageId, true, count);
    }

    public void sendTextMsg(Conversation conversation, String text) {
        sendMessage(conversation, new TextMessageContent(text));
    }

    /** A sticker is an image kept at its URL; its size travels in the content's extra. */
    public void sendStickerMessage(Conversation conversation, String url, Integer width, Integer height) {
        ImageMessageContent content = new ImageMessageContent();
        content.remoteUrl = url;
        if (width != null && height != null) {
            content.extra = width + "x" + height;
        }
        sendMessage(conversation, content);
    }

    public void sendMessage(Conversation conversation, MessageContent content) {
        Message message = new Message();
        message.conversation = conversation;
        message.content = content;
        message.sender = ChatManager.getInstance().getUserId();
        ChatManager.getInstance().sendMessage(message, new SendMessageCallback() {
            @Override
            public void onPrepare(long messageId, long savedTime) {
            }

            @Override
            public void onSuccess(long messageUid, long timestamp) {
                postStored(messageUid);
            }

            @Override
            public void onFail(int errorCode) {
                message.syncFields();
                messageLiveData.setValue(message);
            }
        });
    }

    private void postStored(long messageUid) {
        Message stored = ChatManager.getInstance().u4(messageUid);
        if (stored != null && !cleared) {
            messageLiveData.setValue(stored);
        }
    }

    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        // The client keeps no way to remove a listener, so a cleared model ignores the calls.
        if (cleared) {
            return;
        }
        for (Message message : messages) {
            messageLiveData.setValue(message);
        }
    }

    @Override
    protected void onCleared() {
        cleared = true;
    }
}
