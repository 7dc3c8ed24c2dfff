package cn.brimetec.chat.kit.conversation.forward;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversationlist.ConversationListFragment;
import cn.brimetec.chat.kit.viewmodel.MessageViewModel;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * Forwards one message ("message" extra) or several ("messages") to a conversation picked from the
 * recent ones. The prompt shows the target and what is sent and takes an optional message, which
 * is sent after the forwarded content.
 */
public class ForwardActivity extends BaseActivity {
    private final List<Message> messages = new ArrayList<>();
    private RecyclerView recyclerView;
    private MessageViewModel messageViewModel;

    @Override
    protected boolean readIntent() {
        Intent intent = getIntent();
        Message message = intent.getParcelableExtra("message");
        if (message != null) {
            messages.add(message);
        }
        ArrayList<Parcelable> list = intent.getParcelableArrayListExtra("messages");
        if (list != null) {
            for (Parcelable parcelable : list) {
                messages.add((Message) parcelable);
            }
        }
        return !messages.isEmpty();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forward_activity;
    }

    @Override
    protected void initView() {
        titleTextView.setText(R.string.forward_title);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        List<ConversationInfo> conversations = ChatManager.getInstance().getConversationList(ConversationListFragment.types, ConversationListFragment.lines);
        recyclerView.setAdapter(new TargetAdapter(conversations));
    }

    private String nameOf(Conversation conversation) {
        ChatManager chatManager = ChatManager.getInstance();
        if (conversation.type == Conversation.ConversationType.Group) {
            return chatManager.getGroupDisplayName(chatManager.getGroupInfo(conversation.target, false));
        }
        return chatManager.getUserDisplayName(chatManager.getUserInfo(conversation.target, false));
    }

    private String portraitOf(Conversation conversation) {
        ChatManager chatManager = ChatManager.getInstance();
        if (conversation.type == Conversation.ConversationType.Group) {
            GroupInfo groupInfo = chatManager.getGroupInfo(conversation.target, false);
            return groupInfo == null ? null : groupInfo.portrait;
        }
        UserInfo userInfo = chatManager.getUserInfo(conversation.target, false);
        return userInfo.portrait;
    }

    /** What the prompt shows for the forwarded content. */
    private String contentText() {
        if (messages.size() == 1) {
            return messages.get(0).getDigest();
        }
        return getString(R.string.forward_message_count, messages.size());
    }

    private void showPrompt(Conversation conversation) {
        Dialog dialog = new Dialog(this, R.style.ForwardPromptDialog);
        ForwardPromptView promptView = new ForwardPromptView(this);
        String groupId = conversation.type == Conversation.ConversationType.Group ? conversation.target : null;
        promptView.setData(nameOf(conversation), portraitOf(conversation), contentText(), groupId, this);
        promptView.setClickListener((view, which, position, data) -> {
            dialog.dismiss();
            if (which == 1) {
                forward(conversation, promptView.getEditText());
            }
        });
        dialog.setContentView(promptView);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
    }

    private void forward(Conversation conversation, String text) {
        for (Message message : messages) {
            message.syncFields();
            messageViewModel.sendMessage(conversation, message.content);
        }
        if (!TextUtils.isEmpty(text)) {
            messageViewModel.sendMessage(conversation, new TextMessageContent(text));
        }
        showToast(R.string.forward_success);
        finish();
    }

    private class TargetAdapter extends RecyclerView.Adapter<TargetAdapter.TargetViewHolder> {
        private final List<ConversationInfo> conversations;

        TargetAdapter(List<ConversationInfo> conversations) {
            this.conversations = conversations;
        }

        @NonNull
        @Override
        public TargetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.forward_item_conversation, parent, false);
            return new TargetViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TargetViewHolder holder, int position) {
            Conversation conversation = conversations.get(position).conversation;
            holder.nameTextView.setText(nameOf(conversation));
            int placeholder = conversation.type == Conversation.ConversationType.Group ? R.drawable.default_group_portrait : R.drawable.default_user_portrait;
            Glide.with(ForwardActivity.this).load(portraitOf(conversation)).placeholder(placeholder).error(placeholder).into(holder.portraitImageView);
            holder.itemView.setOnClickListener(v -> showPrompt(conversation));
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }

        class TargetViewHolder extends RecyclerView.ViewHolder {
            final ImageView portraitImageView;
            final TextView nameTextView;

            TargetViewHolder(View itemView) {
                super(itemView);
                portraitImageView = itemView.findViewById(R.id.portraitImageView);
                nameTextView = itemView.findViewById(R.id.nameTextView);
            }
        }
    }
}
