/*
 * An input box for codes. It swallows the Enter and D-pad centre keys. On a context-menu paste it
 * reads the clipboard through ClipboardUtils and hands the text to the listener given to
 * setZTListener, and that listener has to be set before the user can paste.
 */
package cn.brimetec.chat.kit.widget.authcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import cn.brimetec.chat.kit.utils.ClipboardUtils;

public class NumberEditText extends AppCompatEditText {
    private OnPasteListener pasteListener;

    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Both the press and the release of these keys are swallowed here, so neither reaches the
        // editor or its input action handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;// 消费掉OK按钮
        }
        return super.dispatchKeyEvent(event);
    }

    // Only paste is forwarded to the listener; other menu actions are ignored.
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {

            String readText = ClipboardUtils.getClipboardText(getContext());
            pasteListener.onPaste(id, readText);
        }

        // Returning false without calling super means this view never inserts the pasted text
        // itself; only the listener sees it, and the listener's boolean result is never read.
        return false;
    }

    public interface OnPasteListener {

        boolean onPaste(int id, String text);
    }

    public void setZTListener(OnPasteListener pasteListener) {
        this.pasteListener = pasteListener;
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberEditText(Context context) {
        super(context);
    }
}
