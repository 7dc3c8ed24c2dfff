package cn.brimetec.chat.kit.conversation;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.third.utils.TimeUtils;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.remote.ChatManager;

/**
 * The messages of a conversation, oldest first: the sender's name, the message digest and its
 * time; sent messages on the right. A message is kept once, by its local id.
 */
public class ConversationMessageAdapter extends RecyclerView.Adapter<ConversationMessageAdapter.MessageViewHolder> {

    public interface OnMessageLongClickListener {
        void onMessageLongClick(Message message);
    }

    private final List<Message> messages = new ArrayList<>();
    private final OnMessageLongClickListener longClickListener;

    public ConversationMessageAdapter(OnMessageLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setMessages(List<Message> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Replaces the message with the same local id, or adds it at the end. */
    public void addOrUpdate(Message message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).messageId == message.messageId) {
                messages.set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_item_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout bubbleLayout;
        final TextView nameTextView;
        final TextView contentTextView;
        final TextView timeTextView;

        MessageViewHolder(View itemView) {
            super(itemView);
            bubbleLayout = itemView.findViewById(R.id.bubbleLayout);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            contentTextView = itemView.findViewById(R.id.contentTextView);
            timeTextView = itemView.findViewById(R.id.timeTextView);
        }

        void bind(Message message) {
            boolean sent = message.direction == MessageDirection.Send;
            bubbleLayout.setGravity(sent ? Gravity.END : Gravity.START);
            ChatManager chatManager = ChatManager.getInstance();
            nameTextView.setText(chatManager.getUserDisplayName(chatManager.getUserInfo(message.sender, false)));
            contentTextView.setText(message.getDigest());
            String time = TimeUtils.formatTime(message.timestamp);
            if (message.status == MessageStatus.Send_Failure) {
                time = itemView.getContext().getString(R.string.message_send_failed) + " " + time;
            }
            timeTextView.setText(time);
            contentTextView.setOnLongClickListener(v -> {
                longClickListener.onMessageLongClick(message);
                return true;
            });
        }
    }
}
