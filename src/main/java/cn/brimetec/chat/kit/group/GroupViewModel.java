package cn.brimetec.chat.kit.group;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.common.OperationResult;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OperationCallback;

/** Groups: creating one from picked users, and reading a group, its name, members and portrait. */
public class GroupViewModel extends ViewModel {

    /**
     * Creates a group of the current user and these users, named after the first members. The
     * result holds the new group's id on success, the error code otherwise.
     */
    public MutableLiveData<OperationResult<String>> createGroup(Context context, List<UserInfo> users, String groupPortrait, List<Integer> lines) {
        MutableLiveData<OperationResult<String>> result = new MutableLiveData<>();
        ChatManager chatManager = ChatManager.getInstance();
        List<String> memberIds = new ArrayList<>();
        List<String> names = new ArrayList<>();
        names.add(chatManager.getUserDisplayName(chatManager.getUserInfo(chatManager.getUserId(), false)));
        for (UserInfo user : users) {
            memberIds.add(user.uid);
            if (names.size() < 3) {
                names.add(chatManager.getUserDisplayName(user));
            }
        }
        String groupName = TextUtils.join("、", names);
        String[] groupId = new String[1];
        groupId[0] = chatManager.createGroup(null, groupName, groupPortrait, memberIds, new OperationCallback() {
            @Override
            public void onSuccess() {
                result.setValue(new OperationResult<>(groupId[0]));
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(new OperationResult<>(errorCode));
            }
        });
        return result;
    }

    public GroupInfo getGroupInfo(String groupId, boolean refresh) {
        return ChatManager.getInstance().getGroupInfo(groupId, refresh);
    }

    public String getGroupDisplayName(GroupInfo groupInfo) {
        return ChatManager.getInstance().getGroupDisplayName(groupInfo);
    }

    /** The members of the group as users, in the order they joined. */
    public LiveData<List<UserInfo>> getGroupMembers(String groupId, boolean refresh) {
        MutableLiveData<List<UserInfo>> result = new MutableLiveData<>();
        ChatManager chatManager = ChatManager.getInstance();
        List<String> memberIds = new ArrayList<>();
        for (GroupMember member : chatManager.getGroupMembers(groupId, refresh)) {
            memberIds.add(member.memberId);
        }
        result.setValue(chatManager.getUserInfos(memberIds, groupId));
        return result;
    }

    /** The URL of the group's portrait; null when the group has none. */
    public LiveData<String> getGroupPortrait(Context context, String groupId, int size) {
        MutableLiveData<String> result = new MutableLiveData<>();
        GroupInfo groupInfo = getGroupInfo(groupId, false);
        result.setValue(groupInfo == null || TextUtils.isEmpty(groupInfo.portrait) ? null : groupInfo.portrait);
        return result;
    }

    /** Same as {@link #getGroupPortrait(Context, String, int)}. */
    public LiveData<String> loadGroupPortrait(Context context, String groupId, int size) {
        return getGroupPortrait(context, groupId, size);
    }
}
