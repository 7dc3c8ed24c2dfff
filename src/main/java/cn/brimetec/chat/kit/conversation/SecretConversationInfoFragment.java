package cn.brimetec.chat.kit.conversation;

import java.util.Collections;
import java.util.List;

import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/** A secret chat: the other user. */
public class SecretConversationInfoFragment extends BaseConversationInfoFragment {

    public static SecretConversationInfoFragment newInstance(ConversationInfo conversationInfo) {
        SecretConversationInfoFragment fragment = new SecretConversationInfoFragment();
        fragment.setArguments(arguments(conversationInfo, null));
        return fragment;
    }

    @Override
    protected List<UserInfo> members() {
        return Collections.singletonList(ChatManager.getInstance().getUserInfo(conversationInfo.conversation.target, false));
    }
}
