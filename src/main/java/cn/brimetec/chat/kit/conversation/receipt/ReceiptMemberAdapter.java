package cn.brimetec.chat.kit.conversation.receipt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.R;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/** Members of a group, each with portrait and the name shown in the group; a tap reports the member. */
public class ReceiptMemberAdapter extends RecyclerView.Adapter<ReceiptMemberAdapter.MemberViewHolder> {

    public interface MemberClickListener {
        void onUserClick(UserInfo userInfo);
    }

    private final Fragment fragment;
    private final GroupInfo groupInfo;
    private List<UserInfo> members = new ArrayList<>();
    private MemberClickListener listener;

    public ReceiptMemberAdapter(Fragment fragment, GroupInfo groupInfo) {
        this.fragment = fragment;
        this.groupInfo = groupInfo;
    }

    public void setMembers(List<UserInfo> members) {
        this.members = members == null ? new ArrayList<>() : members;
    }

    public void setOnMemberClickListener(MemberClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.receipt_member_item, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        UserInfo userInfo = members.get(position);
        holder.nameTextView.setText(ChatManager.getInstance().getGroupMemberDisplayName(groupInfo.target, userInfo.uid));
        Glide.with(fragment).load(userInfo.portrait).placeholder(R.drawable.default_user_portrait)
                .error(R.drawable.default_user_portrait).into(holder.portraitImageView);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserClick(userInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {
        final ImageView portraitImageView;
        final TextView nameTextView;

        MemberViewHolder(View itemView) {
            super(itemView);
            portraitImageView = itemView.findViewById(R.id.portraitImageView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
        }
    }
}
