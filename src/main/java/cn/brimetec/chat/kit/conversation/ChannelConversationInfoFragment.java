package cn.brimetec.chat.kit.conversation;

import java.util.Collections;
import java.util.List;

import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;

/** A channel: it has no member list to show; its history can be cleared. */
public class ChannelConversationInfoFragment extends BaseConversationInfoFragment {

    public static ChannelConversationInfoFragment newInstance(ConversationInfo conversationInfo) {
        ChannelConversationInfoFragment fragment = new ChannelConversationInfoFragment();
        fragment.setArguments(arguments(conversationInfo, null));
        return fragment;
    }

    @Override
    protected List<UserInfo> members() {
        return Collections.emptyList();
    }
}
