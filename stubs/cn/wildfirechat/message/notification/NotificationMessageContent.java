// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message.notification;

import cn.wildfirechat.message.Message2;
import cn.wildfirechat.message.MessageContent;

/** Content the client shows as a notice line in a chat (not a bubble); kinds give the notice text. */
public abstract class NotificationMessageContent extends MessageContent {

    /** The notice line for this message. */
    public abstract String getDisplayText(Message2 message);

    @Override
    public String digest(Message2 message) {
        return getDisplayText(message);
    }
}
