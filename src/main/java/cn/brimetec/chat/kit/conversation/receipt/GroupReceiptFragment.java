/*
 * A list of group members who have or have not read one group message, with the reader count
 * reported to the hosting receipt activity. onCreate reads the group, message and unread flag from
 * the arguments, and initData (after bindViews has looked up the views) sets up the adapter and
 * starts loading members. Each member list from the activity-scoped GroupViewModel goes through
 * filterUsers, which compares each member's read timestamp in the conversation with the message
 * timestamp. Changes to the user list LiveData start a reload. Tapping a member opens their
 * profile unless the group's private-chat rule blocks it.
 */
package cn.brimetec.chat.kit.conversation.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.group.GroupViewModel;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.user.friend.UserInfoActivity;
import cn.brimetec.chat.kit.BaseFragment;
import cn.wildfirechat.message.Message2;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupReceiptFragment extends BaseFragment implements ReceiptMemberAdapter.MemberClickListener {
    private RecyclerView memberList;
    private View emptyView;
    private ImageView iconView;
    private TextView hintView;
    private ReceiptMemberAdapter adapter;

    /**
     * True for the members who have not yet read the message, false for those who have; it sets
     * both the filter in filterUsers and the count passed to showReceiptCount.
     */
    private boolean unread;

    private UserViewModel2 viewModel;
    private GroupInfo groupInfo;
    private Message2 message;

    /**
     * The current user is always skipped. A member counts as having read the message when their
     * read timestamp is at least the message timestamp. For example, with a message timestamp of
     * 1000, an entry of 999 or no entry at all is unread, while 1000 or more is read. A null or
     * empty member list gives an empty result.
     */
    private List<UserInfo> filterUsers(List<UserInfo> members, boolean unReceipt) {
        List<UserInfo> msgUsers = new ArrayList<>();
        if (members == null || members.isEmpty()) {
            return msgUsers;
        }
        String userId = viewModel.getCurrentUserId();
        // The read map is keyed by user id and taken from the message's own conversation, so it
        // may be null, and every lookup below allows for that.
        Map<String, Long> readEntries = ChatManager.getInstance().getConversationRead(message.conversation);
        for (UserInfo user : members) {
            if (userId.equals(user.uid)) {
                continue;
            }
            Long readEntry = readEntries != null ? readEntries.get(user.uid) : null;
            if (unReceipt) {
                if (readEntry == null || readEntry < message.timestamp) {
                    msgUsers.add(user);
                }
            } else {
                if (readEntry != null && readEntry >= message.timestamp) {
                    msgUsers.add(user);
                }
            }
        }
        return msgUsers;
    }

    /**
     * The entries themselves are ignored; any change in user data reloads and refilters the whole
     * member list.
     */
    private void onReadStateChanged(List entries) {
        loadGroupMembers();
    }

    /**
     * The list comes untyped from the LiveData observer, and filterUsers treats it as UserInfo.
     * When nothing matches, the empty view is shown and the method returns before the count or the
     * adapter is updated.
     */
    private void showMembers(List members) {
        hideLoading();
        List<UserInfo> users = filterUsers(members, unread);
        if (users.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            memberList.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        memberList.setVisibility(View.VISIBLE);
        // The cast requires this fragment to be hosted by GroupMessageReceiptActivity.
        GroupMessageReceiptActivity activity = (GroupMessageReceiptActivity) getBaseActivity();
        activity.showReceiptCount(unread, users.size());
        adapter.setMembers(users);
        adapter.notifyDataSetChanged();
    }

    private void loadGroupMembers() {
        // The provider is scoped to the activity, so GroupViewModel is shared with any other
        // fragment in the same activity. The observer is tied to this fragment's lifecycle.
        ViewModelProvider provider = new ViewModelProvider(getBaseActivity());
        GroupViewModel groupViewModel = provider.get(GroupViewModel.class);
        groupViewModel.getGroupMembers(groupInfo.target, false).observe(this, this::showMembers);
    }

    /**
     * The argument keys here must match the keys read back in onCreate.
     */
    public static GroupReceiptFragment newInstance(GroupInfo groupInfo, Message2 message, boolean unread) {
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", groupInfo);
        args.putParcelable("message", message);
        args.putBoolean("unread", unread);
        GroupReceiptFragment fragment = new GroupReceiptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // Without a group and a message there is nothing to filter against, so the fragment closes
        // before any view setup.
        if (groupInfo == null || message == null) {
            finishFragment();
            return;
        }
        adapter = new ReceiptMemberAdapter(this, groupInfo);
        memberList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        memberList.setAdapter(adapter);
        adapter.setOnMemberClickListener(this);

        // UserViewModel2 is scoped to the fragment, unlike the activity-scoped GroupViewModel in
        // loadGroupMembers.
        viewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        viewModel.getUserListLiveData().observe(this, this::onReadStateChanged);
        loadGroupMembers();
    }

    @Override
    protected void bindViews(View rootView) {
        memberList = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.emptyView);
        iconView = rootView.findViewById(R.id.emptyImageView);
        hintView = rootView.findViewById(R.id.emptyTextView);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_receipt_fragment;
    }

    @Override
    public void onUserClick(UserInfo userInfo) {
        // The profile opens unless the group has privateChat set to 1 and the current user is a
        // Normal member of it. Any other member type, or a group without that setting, allows the
        // profile.
        GroupMember groupMember = groupInfo == null ? null : ChatManager.getInstance().getGroupMember(groupInfo.target, ChatManager.getInstance().getUserId());
        if (groupInfo == null
                || groupInfo.privateChat != 1
                || groupMember == null || groupMember.type != GroupMember.GroupMemberType.Normal) {
            Intent intent = new Intent(getBaseActivity(), UserInfoActivity.class);
            intent.putExtra("userInfo", userInfo);
            intent.putExtra("groupId", groupInfo.target);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, which comes before any view work, so groupInfo, message and
        // unread are set before initData checks them.
        Bundle bundle = getArguments();
        groupInfo = bundle.getParcelable("groupInfo");
        message = bundle.getParcelable("message");
        unread = bundle.getBoolean("unread");
    }
}
