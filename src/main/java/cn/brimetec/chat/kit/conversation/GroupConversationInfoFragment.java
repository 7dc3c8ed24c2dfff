package cn.brimetec.chat.kit.conversation;

import java.util.ArrayList;
import java.util.List;

import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/** A group conversation: the group's members, whose number the screen's title shows. */
public class GroupConversationInfoFragment extends BaseConversationInfoFragment {

    public static GroupConversationInfoFragment newInstance(ConversationInfo conversationInfo, String chatBackground) {
        GroupConversationInfoFragment fragment = new GroupConversationInfoFragment();
        fragment.setArguments(arguments(conversationInfo, chatBackground));
        return fragment;
    }

    @Override
    protected List<UserInfo> members() {
        String groupId = conversationInfo.conversation.target;
        List<String> memberIds = new ArrayList<>();
        for (GroupMember member : ChatManager.getInstance().getGroupMembers(groupId, false)) {
            memberIds.add(member.memberId);
        }
        if (getActivity() instanceof ConversationInfoActivity) {
            ((ConversationInfoActivity) getActivity()).updateTitle(memberIds.size());
        }
        return ChatManager.getInstance().getUserInfos(memberIds, groupId);
    }
}
