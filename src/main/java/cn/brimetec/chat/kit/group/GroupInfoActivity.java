package cn.brimetec.chat.kit.group;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A group (the "groupId" extra, e.g. from a scanned group QR code): its portrait, name and
 * members; the button opens the group's conversation.
 */
public class GroupInfoActivity extends BaseActivity {
    private String groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info;
    }

    @Override
    protected void initViews() {
        groupId = getIntent().getStringExtra("groupId");
        if (TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }
        titleTextView.setText(R.string.group_info_title);
        GroupInfo group = ChatManager.Instance().getGroupInfo(groupId, true);
        List<GroupMember> members = ChatManager.Instance().getGroupMembers(groupId, true);
        ((TextView) findViewById(R.id.groupNameTextView)).setText(ChatManager.Instance().getGroupDisplayName(group));
        List<String> names = new ArrayList<>();
        for (GroupMember member : members) {
            UserInfo user = ChatManager.Instance().getUserInfo(member.memberId, groupId, false);
            names.add(TextUtils.isEmpty(user.groupAlias) ? ChatManager.Instance().getUserDisplayName(user) : user.groupAlias);
        }
        ((TextView) findViewById(R.id.groupCountTextView)).setText(getString(R.string.group_member_count, members.size()));
        ((TextView) findViewById(R.id.groupMembersTextView)).setText(TextUtils.join("、", names));
        ImageView portrait = findViewById(R.id.portraitImageView);
        if (!TextUtils.isEmpty(group.portrait)) {
            Glide.with(this).load(group.portrait).placeholder(R.mipmap.avatar_def).into(portrait);
        }
        findViewById(R.id.chatButton).setOnClickListener(v -> {
            Intent intent = new Intent(this, ConversationActivity.class);
            intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Group, groupId, 0));
            startActivity(intent);
            finish();
        });
    }
}
