package cn.brimetec.chat.kit.conversationlist.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import annotation.MenuItemAnnotation;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.conversationlist.ConversationListFragment;
import cn.brimetec.chat.kit.conversationlist.ConversationListViewModel;
import cn.brimetec.chat.kit.conversationlist.ConversationListViewModelFactory;
import cn.brimetec.chat.kit.third.utils.TimeUtils;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * A row of the conversation list. The common part (last message, its time, unread count) is bound
 * here; subclasses bind the name and portrait of their kind of conversation. The methods annotated
 * with {@link MenuItemAnnotation} are the long-press menu entries every row has.
 */
public abstract class ConversationViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG_MARK_READ = "markRead";
    public static final String TAG_REMOVE = "remove";

    protected Fragment fragment;
    protected RecyclerView.Adapter adapter;
    protected ConversationInfo conversationInfo;
    protected ImageView portraitImageView;
    protected TextView nameTextView;
    protected TextView contentTextView;
    protected TextView timeTextView;
    protected TextView unreadCountTextView;

    public ConversationViewHolder(Fragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        portraitImageView = itemView.findViewById(R.id.portraitImageView);
        nameTextView = itemView.findViewById(R.id.nameTextView);
        contentTextView = itemView.findViewById(R.id.contentTextView);
        timeTextView = itemView.findViewById(R.id.timeTextView);
        unreadCountTextView = itemView.findViewById(R.id.unreadCountTextView);
    }

    public void bind(ConversationInfo conversationInfo, int position, int count) {
        this.conversationInfo = conversationInfo;
        Message lastMessage = conversationInfo.lastMessage;
        contentTextView.setText(lastMessage == null ? "" : lastMessage.getDigest());
        timeTextView.setText(TimeUtils.formatTime(conversationInfo.timestamp));
        int unread = conversationInfo.unreadCount == null ? 0 : conversationInfo.unreadCount.unread;
        if (unread > 0) {
            unreadCountTextView.setVisibility(View.VISIBLE);
            unreadCountTextView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            unreadCountTextView.setVisibility(View.GONE);
        }
        bindConversation(conversationInfo);
    }

    protected abstract void bindConversation(ConversationInfo conversationInfo);

    /** Opens the conversation. */
    public void onClick(View itemView) {
        Intent intent = new Intent(fragment.getContext(), ConversationActivity.class);
        intent.putExtra("conversation", conversationInfo.conversation);
        fragment.startActivity(intent);
    }

    @MenuItemAnnotation(tag = TAG_MARK_READ, priority = 0)
    public void markAsRead(View itemView, ConversationInfo conversationInfo) {
        ChatManager.getInstance().clearUnreadStatus(conversationInfo.conversation);
        reloadConversations();
    }

    /** Deletes the conversation's messages, which takes it off the list. */
    @MenuItemAnnotation(tag = TAG_REMOVE, priority = 1, confirm = true)
    public void removeConversation(View itemView, ConversationInfo conversationInfo) {
        ChatManager chatManager = ChatManager.getInstance();
        List<Message> messages = chatManager.getMessages(conversationInfo.conversation, 0, true, Integer.MAX_VALUE);
        for (Message message : messages) {
            chatManager.P2(message.messageId);
        }
        reloadConversations();
    }

    /** Only a conversation with unread messages can be marked read. */
    public boolean isActionHidden(ConversationInfo conversationInfo, String tag) {
        if (TAG_MARK_READ.equals(tag)) {
            return conversationInfo.unreadCount == null || conversationInfo.unreadCount.unread == 0;
        }
        return false;
    }

    public String getActionTitle(Context context, String tag) {
        if (TAG_MARK_READ.equals(tag)) {
            return context.getString(R.string.conversation_action_mark_read);
        } else if (TAG_REMOVE.equals(tag)) {
            return context.getString(R.string.conversation_action_remove);
        }
        return null;
    }

    public String getConfirmMessage(Context context, String tag) {
        if (TAG_REMOVE.equals(tag)) {
            return context.getString(R.string.conversation_action_remove_confirm);
        }
        return null;
    }

    private void reloadConversations() {
        new ViewModelProvider(fragment, new ConversationListViewModelFactory(ConversationListFragment.types, ConversationListFragment.lines))
                .get(ConversationListViewModel.class)
                .reloadConversationList();
    }
}
