package cn.brimetec.chat.kit.widget.authcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The code box hands a paste to its listener with the clipboard's text and keeps its own text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumberEditTextTest {

    @Test
    public void pasteGoesToListenerWithClipboardText() {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(uni.UNIE5093DB.R.style.AppTheme);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "482913"));

        NumberEditText edit = new NumberEditText(context);
        String[] pasted = new String[1];
        edit.setZTListener((id, text) -> { pasted[0] = text; return true; });

        assertFalse(edit.onTextContextMenuItem(android.R.id.paste));
        assertEquals("482913", pasted[0]);
        assertEquals("", edit.getText().toString());
    }
}
