package cn.brimetec.chat.kit.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The group chats of the user (the groups of its group conversations); tapping one opens the
 * group's conversation.
 */
public class GroupListActivity extends BaseActivity {
    private final List<GroupInfo> groups = new ArrayList<>();
    private RecyclerView recyclerView;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void initViews() {
        titleTextView.setText(R.string.group_list_title);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new GroupAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGroups();
    }

    private void loadGroups() {
        groups.clear();
        List<ConversationInfo> conversations = ChatManager.Instance().getConversationList(
            Collections.singletonList(Conversation.ConversationType.Group), Arrays.asList(0));
        for (ConversationInfo info : conversations) {
            GroupInfo group = ChatManager.Instance().getGroupInfo(info.conversation.target, false);
            if (group != null) {
                groups.add(group);
            }
        }
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void openGroup(GroupInfo group) {
        Intent intent = new Intent(this, ConversationActivity.class);
        intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Group, group.target, 0));
        startActivity(intent);
    }

    private class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < groups.size()) {
                    openGroup(groups.get(position));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GroupInfo group = groups.get(position);
            TextView name = holder.itemView.findViewById(R.id.nameTextView);
            ImageView portrait = holder.itemView.findViewById(R.id.portraitImageView);
            name.setText(ChatManager.Instance().getGroupDisplayName(group));
            if (TextUtils.isEmpty(group.portrait)) {
                portrait.setImageResource(R.mipmap.avatar_def);
            } else {
                Glide.with(portrait).load(group.portrait).placeholder(R.mipmap.avatar_def).into(portrait);
            }
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }
}
