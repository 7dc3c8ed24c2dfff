package cn.brimetec.chat.kit.conversationlist.notification.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;

import notification.ConversationActions;

/** Shows one notification entry above the conversation list. */
public abstract class NotificationViewHolder {
    protected final View itemView;
    protected final Fragment fragment;

    public NotificationViewHolder(View itemView, Fragment fragment) {
        this.itemView = itemView;
        this.fragment = fragment;
    }

    public abstract void onBind(View view, ConversationActions action);
}
