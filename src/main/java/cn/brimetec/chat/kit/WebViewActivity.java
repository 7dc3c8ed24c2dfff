/*
 * Hosts a WebView that shows either a URL or a block of plain text, chosen by intent extras that
 * the static launchers set and readIntent copies into fields. initViews finds the views and adds a
 * loading image on top of the WebView; setupWebView then uses those views, so it must run after
 * initViews. The WebViewClient and WebChromeClient callbacks share pageLoaded, the progress bar,
 * the loading image and the error view to track each load. Page scripts can call back into the
 * activity through a JavaScript object named "android".
 */
package cn.brimetec.chat.kit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.utils.LogUtil;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.WebViewUtils;

import com.bumptech.glide.Glide;
import com.lqr.picker.statusbar.StatusBarUtil;

public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";
    private View titleBar;
    private ProgressBar progressBar;
    private WebView webView;

    private boolean useTheme;
    private String title;
    private String url = "";
    private String content;
    private ImageView backButton;
    private TextView titleText;
    private View errorView;
    private boolean showAgreeButton;
    private TextView agreeButton;
    /**
     * True once the current load has finished or failed, and set back to false when a load starts,
     * so only the first onPageFinished after each reset shows the agree button.
     */
    private boolean pageLoaded;
    private ImageView loadingImage;
    private int iconSize;
    private boolean needTimer;
    private boolean zoomEnabled;

    /**
     * Installs the page and progress callbacks, the settings and the JavaScript bridge; it reads
     * zoomEnabled, so readIntent must have run first, and it uses views that initViews finds.
     */
    private void setupWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.warnWithTag(TAG, "-------onPageFinished--------");
                if (!pageLoaded) {
                    pageLoaded = true;
                    if (showAgreeButton) {
                        agreeButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.warnWithTag(TAG, "-------onPageStarted--------");
                pageLoaded = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.warnWithTag(TAG, "-------onReceivedError-------errorCode:" + errorCode + ",原因：" + description);
                // Marking the load as done here means a later onPageFinished for the failed page
                // skips the agree button.
                pageLoaded = true;
                webView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so such a page does not load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                LogUtil.warnWithTag("HttpRequest", "shouldOverrideUrlLoading-------------:" + url);
                // Returning true stops the WebView from loading the request itself. Only URLs that
                // hasUrlScheme accepts stay inside this WebView.
                return !StringUtils.hasUrlScheme(url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Only defers to the default behaviour; multiple windows are turned off in the
                // settings below.
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 both indicators hide; any lower value shows them again if they are
                // hidden, so a later navigation brings back the progress bar and the loading
                // image.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);

                    loadingImage.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                        loadingImage.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Together these lay the page out at its own viewport width and zoom out so that whole
        // width fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Font sizes are given in CSS pixels, which the WebView already scales for this screen.
        settings.setDefaultFontSize(16);
        settings.setDefaultFixedFontSize(14);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);

        if (zoomEnabled) {
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
        }
        // Strictly greater than LOLLIPOP, so this runs from API 22 upward: third-party cookies are
        // accepted and HTTPS pages may load some HTTP content in compatibility mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page scripts reach JsBridge as window.android, for example window.android.close().
        webView.addJavascriptInterface(new JsBridge(), "android");
    }

    /**
     * Clears pageLoaded before loading url so the next onPageFinished can show the agree button
     * again; the error view's retry also goes through here.
     */
    private void loadUrl() {
        pageLoaded = false;
        webView.loadUrl(url);
    }

    public class JsBridge {

        @JavascriptInterface
        public void close() {
            finish();
        }

        @JavascriptInterface
        public float androidTitleBar() {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(WebViewActivity.this);
            float v = ScreenUtils.px2dp(WebViewActivity.this, statusBarHeight);
            return v;
        }
    }

    /**
     * Sets no url extra, so setupContent finds content non-empty and shows it; isUseTheme is
     * absent and defaults to true.
     */
    public static void launchWithContent(Context context, String title, String content) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    public static void launchWithUrl(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The only launcher that sets isUseTheme; passing false hides the toolbar in initViews.
     */
    public static void launchWithUrlAndTheme(Context context, String title, String url, boolean isUseTheme) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isUseTheme", isUseTheme);
        context.startActivity(intent);
    }

    @Override
    protected boolean readIntent() {
        Intent intent = getIntent();
        useTheme = intent.getBooleanExtra("isUseTheme", true);
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        content = intent.getStringExtra("content");
        showAgreeButton = intent.getBooleanExtra("isShowAgreeBtn", false);
        needTimer = intent.getBooleanExtra("isNeedTimer", false);
        zoomEnabled = intent.getBooleanExtra("isZoom", false);
        return true;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected void setupContent() {
        setupWebView();
        if (!TextUtils.isEmpty(content)) {
            webView.loadDataWithBaseURL("", content, "text/plain", "UTF-8", "");
        } else {
            loadUrl();
        }
    }

    @Override
    protected void initViews() {
        titleBar = findViewById(R.id.title_bar);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        agreeButton = findViewById(R.id.agree_button);
        errorView = findViewById(R.id.error_view);
        // The error view's image is the retry control: tapping it swaps back to the WebView and
        // reloads url.
        backButton = findViewById(R.id.error_image);
        titleText = findViewById(R.id.error_text);
        titleText.setText(R.string.web_load_failed);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                loadUrl();
            }
        });

        // Without the theme the toolbar is hidden, and the layout's own title bar and the error
        // view are fitted to the status bar instead; with it, the toolbar shows the title, or an
        // empty string when the title is null.
        if (!useTheme) {
            toolbar.setVisibility(View.GONE);
            StatusBarUtil.fitStatusBar(this, titleBar);
            StatusBarUtil.fitStatusBar(this, errorView, Color.WHITE);
            int color = ContextCompat.getColor(this, R.color.status_bar_color);
            StatusBarUtil.setColor(this, color);
        } else {
            toolbarTitle.setText(StringUtils.trimOrEmpty(title));
        }
        int[] screenSize = ScreenUtils.getWindowSize(this);
        iconSize = ScreenUtils.getDimensionPixels(this, R.dimen.loading_size);
        loadingImage = new ImageView(this);
        // Centred horizontally and a third of the way down: on a 1080x1920 window with a 120 px
        // icon it sits at x 480, y 600. WebView extends AbsoluteLayout, which is why these layout
        // params can place it.
        loadingImage.setLayoutParams(new AbsoluteLayout.LayoutParams(iconSize, iconSize, (screenSize[0] - iconSize) / 2, (screenSize[1] - iconSize) / 3));
        webView.addView(loadingImage);
        Glide.with(loadingImage).load(R.drawable.loading).into(loadingImage);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onDestroy() {
        // Setting webView to null after destruction lets the null check in onKeyDown skip the page
        // history once the view is gone.
        super.onDestroy();
        WebViewUtils.destroyWebView(this, webView);
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history, and falls through to the default handling
        // only when there is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
