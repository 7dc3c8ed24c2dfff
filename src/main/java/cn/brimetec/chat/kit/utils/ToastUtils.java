package cn.brimetec.chat.kit.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts shown with the application context. showTextAppend adds its text to a toast of
 * the same kind that is still on screen instead of queueing a second one.
 */
public final class ToastUtils {

    /** How long a short toast stays up. */
    private static final long SHORT_DURATION_MS = 2000;

    private static Toast appendToast;
    private static String appendText;
    private static long appendShownAt;

    private ToastUtils() {
    }

    public static void showText(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, CharSequence text) {
        showText(context, text == null ? null : text.toString());
    }

    public static void showResource(Context context, int resId) {
        if (context != null) {
            showText(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, int resId) {
        showResource(context, resId);
    }

    public static void showToast(Context context, String text) {
        showText(context, text);
    }

    /**
     * Shows text; while the previous appended toast is still up, the new text is added on a new
     * line of that toast (a text already shown is not repeated).
     */
    public static synchronized void showTextAppend(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        String combined = text;
        if (appendToast != null && now - appendShownAt < SHORT_DURATION_MS && appendText != null) {
            combined = appendText.contains(text) ? appendText : appendText + "\n" + text;
            appendToast.cancel();
        }
        appendText = combined;
        appendShownAt = now;
        appendToast = Toast.makeText(context.getApplicationContext(), combined, Toast.LENGTH_SHORT);
        appendToast.show();
    }
}
