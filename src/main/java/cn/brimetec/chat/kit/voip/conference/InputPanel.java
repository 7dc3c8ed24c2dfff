package cn.brimetec.chat.kit.voip.conference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Text input bar of a conference screen, laid out as a horizontal row (input field and send
 * button come from the layout).
 */
public class InputPanel extends LinearLayout {
    public InputPanel(Context context) {
        super(context);
    }

    public InputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
