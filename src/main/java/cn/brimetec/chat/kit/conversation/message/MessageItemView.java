package cn.brimetec.chat.kit.conversation.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of one message row in a conversation: a horizontal row holding the selection box, the
 * avatar and the message content.
 */
public class MessageItemView extends LinearLayout {
    public MessageItemView(Context context) {
        super(context);
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
