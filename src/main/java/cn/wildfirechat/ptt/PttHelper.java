/*
 * Static helpers that take a PttListener: createMessage wraps the given url string in a
 * TextMessageContent, and getUnreadCount yields 0 for any conversation.
 */
package cn.wildfirechat.ptt;

import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;

public final class PttHelper {

    public static int getUnreadCount(PttListener listener, Conversation conv) {
        return 0;
    }

    public static void notifyState(PttListener listener, int state) {

    }

    public static MessageContent createMessage(PttListener listener, String url) {
        return new TextMessageContent(url);
    }
}
