package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear icon at its end. The icon shows while the field is enabled, focused and
 * not empty; a tap on it empties the text. Text changes are also reported to one
 * TextChangeListener together with this view.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;
    private TextChangeListener textChangeListener;

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (textChangeListener != null) {
                textChangeListener.beforeTextChanged(ClearEditText.this, s);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshClearIcon();
            if (textChangeListener != null) {
                textChangeListener.onTextChanged(ClearEditText.this, s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A clear icon given in the layout as the end drawable is used; otherwise the platform one.
        clearDrawable = getCompoundDrawablesRelative()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(watcher);
        refreshClearIcon();
    }

    public void setTextWatcher(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /** Shows or hides the clear icon for the current text, focus and enabled state. */
    public void refreshClearIcon() {
        boolean show = isEnabled() && hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    private boolean isClearIconVisible() {
        return getCompoundDrawablesRelative()[2] == clearDrawable;
    }

    public void clearError() {
        setError(null);
    }

    /** Drops the listeners so the view holds no reference to its screen any more. */
    public void release() {
        removeTextChangedListener(watcher);
        textChangeListener = null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (clearDrawable != null) {
            refreshClearIcon();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        refreshClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isClearIconVisible()) {
            int iconStart = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= iconStart && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** Text changes of a ClearEditText, with the view they happened in. */
    public interface TextChangeListener {
        void beforeTextChanged(View view, CharSequence text);

        void onTextChanged(View view, CharSequence text);
    }
}
