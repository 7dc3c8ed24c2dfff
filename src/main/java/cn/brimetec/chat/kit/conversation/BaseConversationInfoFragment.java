package cn.brimetec.chat.kit.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.brimetec.chat.kit.R;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * The details of a conversation: who is in it and clearing its history. The kinds of
 * conversation differ in who they list.
 */
public abstract class BaseConversationInfoFragment extends Fragment {
    protected ConversationInfo conversationInfo;
    protected String chatBackground;

    protected static Bundle arguments(ConversationInfo conversationInfo, String chatBackground) {
        Bundle args = new Bundle();
        args.putParcelable("conversationInfo", conversationInfo);
        args.putString("chatBackground", chatBackground);
        return args;
    }

    /** The users shown as the conversation's members. */
    protected abstract List<UserInfo> members();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversationInfo = requireArguments().getParcelable("conversationInfo");
        chatBackground = requireArguments().getString("chatBackground");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conversation_info_fragment, container, false);
        RecyclerView memberView = view.findViewById(R.id.memberRecyclerView);
        memberView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        memberView.setAdapter(new MemberAdapter(members()));
        view.findViewById(R.id.clearMessagesTextView).setOnClickListener(v -> confirmClearMessages());
        return view;
    }

    private void confirmClearMessages() {
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.conversation_clear_messages_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> clearMessages())
                .show();
    }

    private void clearMessages() {
        ChatManager chatManager = ChatManager.getInstance();
        for (Message message : chatManager.getMessages(conversationInfo.conversation, 0, true, Integer.MAX_VALUE)) {
            chatManager.P2(message.messageId);
        }
        Toast.makeText(getContext(), R.string.conversation_messages_cleared, Toast.LENGTH_SHORT).show();
    }

    private class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {
        private final List<UserInfo> users;

        MemberAdapter(List<UserInfo> users) {
            this.users = users;
        }

        @NonNull
        @Override
        public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_info_member_item, parent, false);
            return new MemberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
            UserInfo userInfo = users.get(position);
            holder.nameTextView.setText(ChatManager.getInstance().getUserDisplayName(userInfo));
            Glide.with(BaseConversationInfoFragment.this).load(userInfo.portrait).placeholder(R.drawable.default_user_portrait)
                    .error(R.drawable.default_user_portrait).into(holder.portraitImageView);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        class MemberViewHolder extends RecyclerView.ViewHolder {
            final ImageView portraitImageView;
            final TextView nameTextView;

            MemberViewHolder(View itemView) {
                super(itemView);
                portraitImageView = itemView.findViewById(R.id.portraitImageView);
                nameTextView = itemView.findViewById(R.id.nameTextView);
            }
        }
    }
}
