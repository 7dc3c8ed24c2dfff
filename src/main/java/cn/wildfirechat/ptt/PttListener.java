/*
 * Callbacks an implementer supplies per Conversation: state and status changes, unread counting
 * and clearing, error codes, and turning a url into MessageContent.
 */
package cn.wildfirechat.ptt;

import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.model.Conversation;

public interface PttListener {
    void onStateChanged(Conversation conv, int state);
    int getUnreadCount(Conversation conv);
    void clearUnread(Conversation conv);
    void setStatus(Conversation conv, int status);
    void onError(int error);
    MessageContent createMessage(String url);
}
