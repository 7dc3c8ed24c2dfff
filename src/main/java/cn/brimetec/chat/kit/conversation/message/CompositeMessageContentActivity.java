package cn.brimetec.chat.kit.conversation.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.third.utils.TimeUtils;
import cn.wildfirechat.message.CompositeMessageContent;
import cn.wildfirechat.message.Message2;
import cn.wildfirechat.remote.ChatManager;

/**
 * A chat record forwarded as one message ("message" extra holding a composite content): its title
 * and the messages it holds, each with sender, text and time.
 */
public class CompositeMessageContentActivity extends BaseActivity {
    private CompositeMessageContent content;

    @Override
    protected boolean readIntent() {
        Message2 message = getIntent().getParcelableExtra("message");
        if (message == null || !(message.content instanceof CompositeMessageContent)) {
            return false;
        }
        content = (CompositeMessageContent) message.content;
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.composite_message_activity;
    }

    @Override
    protected void initView() {
        titleTextView.setText(content.getTitle());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecordAdapter(content.getMessages()));
    }

    private static class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {
        private final List<Message2> messages;

        RecordAdapter(List<Message2> messages) {
            this.messages = messages;
        }

        @NonNull
        @Override
        public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_item_message, parent, false);
            return new RecordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
            Message2 message = messages.get(position);
            ChatManager chatManager = ChatManager.getInstance();
            holder.nameTextView.setText(chatManager.getUserDisplayName(chatManager.getUserInfo(message.sender, false)));
            holder.contentTextView.setText(message.getDigest());
            holder.timeTextView.setText(TimeUtils.formatTime(message.timestamp));
        }

        @Override
        public int getItemCount() {
            return messages == null ? 0 : messages.size();
        }

        static class RecordViewHolder extends RecyclerView.ViewHolder {
            final TextView nameTextView;
            final TextView contentTextView;
            final TextView timeTextView;

            RecordViewHolder(View itemView) {
                super(itemView);
                nameTextView = itemView.findViewById(R.id.nameTextView);
                contentTextView = itemView.findViewById(R.id.contentTextView);
                timeTextView = itemView.findViewById(R.id.timeTextView);
            }
        }
    }
}
