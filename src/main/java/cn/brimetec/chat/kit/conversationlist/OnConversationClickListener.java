package cn.brimetec.chat.kit.conversationlist;

import cn.wildfirechat.model.ConversationInfo;

public interface OnConversationClickListener {
    void onConversationClick(ConversationInfo conversationInfo);
}
