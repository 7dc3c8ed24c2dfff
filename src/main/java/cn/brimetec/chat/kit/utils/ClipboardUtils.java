/*
 * Copies plain text to the system clipboard, with or without a label, and reads the first clip
 * item back as text. The copy methods return false when the clipboard service is unavailable.
 * Reading returns null when there is no clip, the clip is empty, or its first item has no text.
 */
package cn.brimetec.chat.kit.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    public static boolean copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        // A null label leaves the clip without a description; the copied text is the same either
        // way.
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
        return true;
    }

    public static boolean copyLabeledToClipboard(Context context, String label, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
        return true;
    }

    public static String getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = manager.getPrimaryClip();
        if (data != null && data.getItemCount() > 0) {
            // Only the first item is read, even if the clip holds several.
            ClipData.Item item = data.getItemAt(0);
            // 非文本内容(如图片、Uri)没有文字
            CharSequence text = item.getText();
            return text != null ? text.toString() : null;
        }
        return null;
    }
}
