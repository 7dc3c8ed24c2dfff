package cn.brimetec.chat.kit.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading bar along its top edge. The page's WebChromeClient passes the load
 * progress to updateProgress; the bar hides when the page has loaded.
 */
public class ProgressWeb extends WebView {
    private final ProgressBar progressBar;

    public ProgressWeb(Context context) {
        this(context, null);
    }

    public ProgressWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /** Shows newProgress (0-100) of the page in view; at 100 the bar is hidden. */
    public void updateProgress(WebView view, int newProgress) {
        if (newProgress >= 100) {
            progressBar.setVisibility(GONE);
        } else {
            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }
}
