package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of an input area that watches the soft keyboard: from the visible window frame it finds the
 * keyboard height and stores it, so the panels shown in place of the keyboard
 * (KeyboardHeightFrameLayout) take the same height.
 */
public class InputAwareLayout extends LinearLayout {
    private final Rect visibleFrame = new Rect();

    public InputAwareLayout(Context context) {
        super(context);
    }

    public InputAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getWindowVisibleDisplayFrame(visibleFrame);
        int keyboardHeight = getRootView().getHeight() - visibleFrame.bottom;
        // Heights below a fifth of the screen are system bars, not a keyboard.
        if (keyboardHeight > getRootView().getHeight() / 5) {
            SharedPreferences prefs = getContext().getSharedPreferences(KeyboardHeightFrameLayout.PREFS, Context.MODE_PRIVATE);
            if (prefs.getInt(KeyboardHeightFrameLayout.KEY_HEIGHT, -1) != keyboardHeight) {
                prefs.edit().putInt(KeyboardHeightFrameLayout.KEY_HEIGHT, keyboardHeight).apply();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
