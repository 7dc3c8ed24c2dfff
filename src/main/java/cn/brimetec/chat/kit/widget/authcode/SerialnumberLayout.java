package cn.brimetec.chat.kit.widget.authcode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of digit boxes for a verification code or a digit password. The digits come from the soft
 * keyboard through an invisible NumberEditText laid over the boxes, or from an in-app keyboard
 * through setUnableCode. When all boxes are filled the listener's onSuccess gets the code.
 */
public class SerialnumberLayout extends FrameLayout {
    private static final int DEFAULT_CODE_LENGTH = 6;

    /** Number of boxes: the layout's android:maxLength (a 4-digit password), else 6. */
    private final int codeLength;
    private final TextView[] boxes;
    private final NumberEditText input;
    private OnInputListener listener;
    private final Runnable clearTask = this::clear;

    public SerialnumberLayout(Context context) {
        this(context, null);
    }

    public SerialnumberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        codeLength = attrs == null ? DEFAULT_CODE_LENGTH
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", DEFAULT_CODE_LENGTH);
        boxes = new TextView[codeLength];
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = dp(44);
        for (int i = 0; i < codeLength; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp(1), Color.GRAY);
            border.setCornerRadius(dp(4));
            box.setBackground(border);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1f);
            params.leftMargin = params.rightMargin = dp(4);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        input = new NumberEditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        input.setCursorVisible(false);
        input.setBackground(null);
        input.setTextColor(Color.TRANSPARENT);
        // A pasted code is taken as if it had been typed.
        input.setZTListener((id, text) -> {
            if (text != null) {
                input.setText(text.replaceAll("\\D", ""));
            }
            return true;
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCodeChanged(s);
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void onCodeChanged(Editable code) {
        for (int i = 0; i < codeLength; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        if (listener != null) {
            listener.onInputChanged(code, code.length());
            if (code.length() == codeLength) {
                listener.onSuccess(code.toString());
            }
        }
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    /**
     * Appends digits typed on an in-app keyboard. From then on the soft keyboard stays closed,
     * because that keyboard replaces it.
     */
    public void setUnableCode(String text) {
        input.setShowSoftInputOnFocus(false);
        Editable code = input.getText();
        if (code != null && text != null && code.length() < codeLength) {
            code.append(text);
        }
    }

    public void deleteLast() {
        Editable code = input.getText();
        if (code != null && code.length() > 0) {
            code.delete(code.length() - 1, code.length());
        }
    }

    public void deleteLastChar() {
        deleteLast();
    }

    public void clear() {
        input.setText("");
    }

    public void clearInput() {
        clear();
    }

    public void clearDelayed(long delayMillis) {
        removeCallbacks(clearTask);
        postDelayed(clearTask, delayMillis);
    }

    /** Shakes the boxes for the given time to mark a wrong code, then clears it for a new try. */
    public void shake(long durationMillis) {
        TranslateAnimation animation = new TranslateAnimation(0, dp(8), 0, 0);
        animation.setDuration(durationMillis);
        animation.setInterpolator(new CycleInterpolator(4));
        startAnimation(animation);
        clearDelayed(durationMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(clearTask);
        super.onDetachedFromWindow();
    }

    /**
     * Input callbacks. The change callback goes by three names across the screens; each default
     * hands on to the next, so a screen overriding any one of them is called on every change.
     */
    public interface OnInputListener {
        void onSuccess(String code);

        default void onInputChanged(Editable code, int length) {
            onInput(code, length);
        }

        default void onInput(Editable code, int length) {
            onInputChange(code, length);
        }

        default void onInputChange(Editable code, int length) {
        }
    }
}
