package cn.brimetec.chat.kit.conversation;

import java.util.Collections;
import java.util.List;

import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/** A one-to-one conversation: the other user. */
public class SingleConversationInfoFragment extends BaseConversationInfoFragment {

    public static SingleConversationInfoFragment newInstance(ConversationInfo conversationInfo, String chatBackground) {
        SingleConversationInfoFragment fragment = new SingleConversationInfoFragment();
        fragment.setArguments(arguments(conversationInfo, chatBackground));
        return fragment;
    }

    @Override
    protected List<UserInfo> members() {
        return Collections.singletonList(ChatManager.getInstance().getUserInfo(conversationInfo.conversation.target, false));
    }
}
