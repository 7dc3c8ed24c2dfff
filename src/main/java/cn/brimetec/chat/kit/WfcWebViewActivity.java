package cn.brimetec.chat.kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The web page screen opened by the chat, settings and login screens: a URL or inline text under a
 * title. It is the same screen as {@link WebViewActivity}; the boolean some launchers take is its
 * "isUseTheme" (themed toolbar).
 */
public class WfcWebViewActivity extends WebViewActivity {

    public static void loadUrl(Context context, String title, String url) {
        loadUrl(context, title, url, true);
    }

    public static void loadUrl(Context context, String title, String url, boolean useTheme) {
        Intent intent = new Intent(context, WfcWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isUseTheme", useTheme);
        start(context, intent);
    }

    /** Shows the text itself rather than a page. */
    public static void loadContent(Context context, String title, String content, boolean useTheme) {
        Intent intent = new Intent(context, WfcWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("isUseTheme", useTheme);
        start(context, intent);
    }

    public static void open(Context context, String title, String url) {
        loadUrl(context, title, url);
    }

    public static void open(Context context, String title, String url, boolean useTheme) {
        loadUrl(context, title, url, useTheme);
    }

    public static void start(Context context, String title, String url) {
        loadUrl(context, title, url);
    }

    /** = loadUrl(activity, title, url) */
    public static void B1(Activity activity, String title, String url) {
        loadUrl(activity, title, url);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
