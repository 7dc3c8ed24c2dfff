package cn.brimetec.chat.kit.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Tears a WebView down when its screen closes, so the page stops running and the view lets go
 * of the activity.
 */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    /** Stops loading, clears the page and history, detaches the view and destroys it. */
    public static void destroyWebView(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        webView.setWebChromeClient(null);
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }

    public static void releaseWebView(Context context, WebView webView) {
        destroyWebView(context, webView);
    }
}
