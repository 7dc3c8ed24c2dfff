package cn.brimetec.chat.kit.conversationlist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnReceiveMessageListener;

/**
 * The conversations of the given types and lines, newest first, each with its last message and
 * unread count. The list is loaded on first request, again when a message arrives, and when the
 * screen asks for it (after the user sent messages or changed a conversation).
 */
public class ConversationListViewModel extends ViewModel implements OnReceiveMessageListener {
    private final List<Conversation.ConversationType> types;
    private final List<Integer> lines;
    private MutableLiveData<List<ConversationInfo>> conversationListLiveData;
    private boolean cleared;

    public ConversationListViewModel(List<Conversation.ConversationType> types, List<Integer> lines) {
        this.types = types;
        this.lines = lines;
        ChatManager.getInstance().u2(this);
    }

    public LiveData<List<ConversationInfo>> getConversationList() {
        if (conversationListLiveData == null) {
            conversationListLiveData = new MutableLiveData<>();
            reloadConversationList();
        }
        return conversationListLiveData;
    }

    public void reloadConversationList() {
        if (conversationListLiveData == null) {
            return;
        }
        conversationListLiveData.setValue(ChatManager.getInstance().getConversationList(types, lines));
    }

    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        // The client keeps no way to remove a listener, so a cleared model ignores the calls.
        if (!cleared) {
            reloadConversationList();
        }
    }

    @Override
    protected void onCleared() {
        cleared = true;
    }
}
