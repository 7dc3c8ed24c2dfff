package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * Panel shown in place of the soft keyboard (emoji, extensions). Its height is the last keyboard
 * height the input area stored, so switching between keyboard and panel does not move the input.
 */
public class KeyboardHeightFrameLayout extends FrameLayout {
    static final String PREFS = "keyboard";
    static final String KEY_HEIGHT = "keyboard_height";

    public KeyboardHeightFrameLayout(Context context) {
        super(context);
    }

    public KeyboardHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, getResources().getDisplayMetrics());
        int height = prefs.getInt(KEY_HEIGHT, defaultHeight);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
