package com.lqr.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Panel of the chat input area that holds the emoji and sticker pages (from the layout) above
 * their tab bar, stacked vertically.
 */
public class EmotionLayout extends LinearLayout {
    public EmotionLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
