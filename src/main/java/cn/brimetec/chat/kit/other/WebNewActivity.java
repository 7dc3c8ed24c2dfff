/*
 * Hosts a WebView that shows either a remote url or an inline HTML string from the launching
 * Intent, and lets the page call back through a JavaScript bridge for back navigation, payment, an
 * app-lock check and a location request. The Intent extras are read in isFullScreenLayout.
 * initTitleBar then binds webView, errorView and mainHandler, and initWebView configures the
 * WebView and loads the page, so the title bar setup must run before the WebView setup. Page
 * errors show a shared error layout, and its retry button reloads the last started url. A page
 * file input keeps its ValueCallback in fileChooserCallback until a camera, gallery or document
 * pick, often followed by image compression, hands back one file Uri or null; the callback is then
 * cleared.
 */
package cn.brimetec.chat.kit.other;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.binding.WebViewBinding;
import app.core.AppConfig;
import engine.ImageEngine;
import app.jsbridge.WebPayBridge;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.PayResult;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.utils.SystemUtils;
import cn.brimetec.chat.kit.utils.WebViewUtils;
import cn.brimetec.chat.kit.widget.webview.ProgressWeb;

import com.alipay.sdk.app.PayTask;
import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.MimeType;
import com.lqr.picker.Picker;
import com.lqr.picker.luban.CompressionPredicate;
import com.lqr.picker.luban.Luban;
import com.lqr.picker.luban.OnCompressListener;
import com.lqr.picker.statusbar.StatusBarUtil;
import com.lqr.picker.utils.MediaSaver;
import com.lqr.picker.utils.PhotoCapture;
import com.lqr.picker.utils.ImagePickerIntents;
import com.lqr.picker.utils.FileChecker;
import com.lqr.picker.utils.StringHelper;
import com.lqr.picker.utils.UriUtils;
import com.lqr.picker.utils.LogUtils;

import io.reactivex.Observer;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Implements WebPayBridge.Callback so that messages from the page arrive in dispatch. The bridge
 * is created in initWebView with this activity as its callback.
 */
public class WebNewActivity extends BaseActivity implements WebPayBridge.Callback {
    private WebViewBinding binding;
    /**
     * Both views are assigned in initTitleBar; the WebView clients and reloadPage dereference them
     * later.
     */
    private ProgressWeb webView;
    private View errorView;

    /**
     * Passed to the picker as its span count. It is static, so a change applies to every instance
     * of this activity.
     */
    private static int maxPickCount = 1;
    /**
     * Result receiver for the page's pending file input. Each deliver method passes it one value
     * and then nulls it, so a second delivery for the same request does nothing.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    /**
     * These request codes route startActivityForResult replies through onActivityResult, which
     * uses them to pick the next step of the file-chooser flow.
     */
    private static final int REQUEST_FILE_CHOOSER = 101;
    private static final int REQUEST_PICK_IMAGE = 100;
    private static final int REQUEST_CAMERA = 99;
    /**
     * Target file for the camera capture. takePhoto creates it and openCamera reads it once
     * REQUEST_CAMERA returns. It is saved with the instance state so it survives the activity
     * being recreated while the camera app is in front.
     */
    private String photoPath;
    private GeolocationPermissions.Callback geolocationCallback;

    /**
     * Starts the lock verification screen for the checkAppLock message; its callback forwards the
     * result code to the page through sendAppLockResult.
     */
    private ActivityResultLauncher<Intent> permissionLauncher;
    private static final int REQUEST_PERMISSION_TAKE_PHOTO = 102;
    private WebPayBridge jsInterface;

    private Handler mainHandler;
    /**
     * Starts the PermissionHelper request screen for fine location; the reply goes to
     * onPermissionResult.
     */
    private ActivityResultLauncher<Intent> locationLauncher;
    private String url;
    private String title;
    private String content;
    private String lastTitle;
    /**
     * Last url reported by onPageStarted, so a retry reloads the page that was being shown rather
     * than the launch url.
     */
    private String currentUrl;
    /**
     * Set while the GPS dialog is showing, so a second check before the user answers does not
     * stack another dialog.
     */
    private boolean permissionRequested;
    /**
     * Opens the system location settings; when the user comes back, its callback resolves the
     * request saved in pendingUseType.
     */
    private ActivityResultLauncher<Intent> settingsLauncher;

    private String titleBarColor;
    private String navigationBarColor;
    private boolean hideStatusBar;
    private boolean hideTitle;
    private boolean payBusy;
    /**
     * Subscription of the running payment, kept so that disposePay can cancel it.
     */
    private io.reactivex.disposables.Disposable payDisposable;

    private Runnable resetBusyTask = new Runnable() {
        @Override
        public void run() {
            payBusy = false;
        }
    };
    /**
     * useType kept while the location settings screen is open; the settingsLauncher callback reads
     * it and then resets it to 0.
     */
    private int pendingUseType;

    /**
     * Copies every launch extra into fields as a side effect, and the other init methods depend on
     * those fields. It reports a full-screen layout only when the status bar is kept and no title
     * bar color is given. For example, hideStatusBar=false with titleBarColor null returns true,
     * while any non-empty titleBarColor or hideStatusBar=true returns false.
     */
    @Override
    protected boolean isFullScreenLayout() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        content = intent.getStringExtra("content");
        titleBarColor = intent.getStringExtra("titleBarColor");
        hideStatusBar = intent.getBooleanExtra("hideStatusBar", false);
        hideTitle = intent.getBooleanExtra("hideTitle", false);
        navigationBarColor = intent.getStringExtra("navigationBarColor");

        return !hideStatusBar && TextUtils.isEmpty(titleBarColor);
    }

    /**
     * Configures settings, the bridge and both clients, then loads either content or url. It uses
     * webView directly, and its clients use errorView, so initTitleBar must already have assigned
     * both.
     */
    @Override
    protected void initWebView() {

        webView.setVerticalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is required for the page to reach the injected bridge object.
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode scales the page to fit the screen width
        // instead of a desktop-width layout.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 不支持多窗口，target=_blank 链接在当前窗口打开
        webSettings.setSupportMultipleWindows(false);
        // 开启DOM存储
        webSettings.setDomStorageEnabled(true);
        // Lets page audio and video start without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // On API levels above LOLLIPOP, third-party cookies are accepted, and COMPATIBILITY_MODE
        // lets an https page load some http subresources while still blocking the riskier ones.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //注入API   Js通信接口
        jsInterface = new WebPayBridge(url, url);
        jsInterface.setCallback(this);
        webView.addJavascriptInterface(jsInterface, "JsInterface");
        // Any download the page starts is handed to the system as an ACTION_VIEW intent for its
        // url, and this activity then finishes.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                finish();
            }
        });

        // WebViewClient必须设置：处理各种通知&请求事件，如不设置，则会调用系统的浏览器打开网页
        webView.setWebViewClient(new WebViewClient() {
            // Set in onPageStarted and cleared by the first onPageFinished after it, so
            // jsInterface.release runs once per started load even when onPageFinished fires more
            // than once.
            private boolean pageLoading;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d("HttpRequest", "onPageFinished-----------------:" + url);
                if (pageLoading) {
                    pageLoading = false;
                    jsInterface.release();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.d("HttpRequest", "onPageStarted-----------------:" + url);
                pageLoading = true;
                //重新加载的时候发现存在错误的情况，需要先隐藏掉
                hideErrorView();
                currentUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                LogUtils.d("HttpRequest", "shouldOverrideUrlLoading-------------:" + url);
                // Returning true cancels the navigation. Urls for which StringHelper.hasUrlScheme
                // returns true keep loading in this WebView. For all other urls the navigation is
                // cancelled and nothing else opens them.
                return !StringHelper.hasUrlScheme(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling rejects the certificate, so a page with any SSL error fails to load
                // instead of continuing.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // getErrorCode exists only from API M, and on those versions only codes 404 or 500
                // show the error layout here. Older versions just log and rely on the title check
                // in onReceivedTitle.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int errorCode = error.getErrorCode();
                    LogUtils.d("HttpRequest", "onReceivedError-----------------code:" + errorCode + ",des:" + error.getDescription());
                    if (404 == errorCode || 500 == errorCode) {
                        showErrorView();
                    }
                } else {
                    LogUtils.d("HttpRequest", "onReceivedError-----------------" + error);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                // Only main-frame responses count, so a failing image or script with 404 or 500
                // leaves the page visible.
                if (request.isForMainFrame() && (404 == statusCode || 500 == statusCode)) {
                    showErrorView();
                }
            }

            // Older overload. On newer versions the overload above calls super first, and the
            // platform default forwards main-frame errors here, so these four codes (unsupported
            // scheme, DNS failure, connect failure, timeout) show the error layout on every
            // version.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.d("HttpRequest", "onReceivedError-----------------code:" + errorCode + ",des:" + description + ",failingUrl:" + failingUrl);
                if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME ||
                        errorCode == WebViewClient.ERROR_HOST_LOOKUP ||
                        errorCode == WebViewClient.ERROR_CONNECT ||
                        errorCode == WebViewClient.ERROR_TIMEOUT) {
                    showErrorView();
                }

            }

        });

        //需要 先设置 WebViewClient
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
                LogUtils.d("HttpRequest", "onGeolocationPermissionsHidePrompt-----------------");
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                LogUtils.d("HttpRequest", "onGeolocationPermissionsShowPrompt-----------------:" + origin);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.d("HttpRequest", "onReceivedTitle-----------------" + title);
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                // Without error codes, a non-empty title such as "Error 500" or one containing
                // "404" is taken as an error page.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // 低版本没有错误码，按标题判断错误页
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        showErrorView();
                    }
                }
            }

            @Override
            public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                super.onReceivedIcon(webView, bitmap);
                LogUtils.d("HttpRequest", "onReceivedIcon----------------- null?" + (bitmap == null));
            }

            // Confirms every alert at once and returns true, so no dialog appears and the page
            // script goes on as if the user had dismissed it.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtils.d("TAG", "onJsConfirm-----------------:" + message);
                if (result != null) {
                    result.confirm();
                }
                return true;
            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Grants all requested resources only when the requesting origin has the same
                // scheme and host as the launch url, not the current url. An https origin on the
                // same host is granted; http, or any other host, is denied. With inline content
                // and an empty url, pageUri is null and every request is denied.
                if (request != null) {
                    Uri origin = request.getOrigin();
                    Uri pageUri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
                    if (origin != null && pageUri != null && pageUri.getHost() != null
                            && TextUtils.equals(origin.getScheme(), pageUri.getScheme())
                            && TextUtils.equals(origin.getHost(), pageUri.getHost())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
                LogUtils.d("HttpRequest", "onPermissionRequest-----------------");
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                super.onPermissionRequestCanceled(request);
                LogUtils.d("HttpRequest", "onPermissionRequestCanceled-----------------");

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress goes to the ProgressWeb view, which draws its own loading indicator.
                webView.updateProgress(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                LogUtils.d("HttpRequest", "onShowFileChooser-----------------");
                fileChooserCallback = filePathCallback;
                showImageSourceDialog();
                return true;
            }
        });


        // Inline HTML also gets fixed default font sizes and zoom controls. It is loaded with an
        // empty base url and an empty history url, encoded as UTF-8.
        if (!TextUtils.isEmpty(content)) {
            // 字体大小 默认值，16像素
            webSettings.setDefaultFontSize(16);
            // 等宽字体大小
            webSettings.setDefaultFixedFontSize(14);
            // 设置出现缩放工具
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);

            webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Falls back to the launch url when no page has started yet, for example when the very first
     * load failed before onPageStarted.
     */
    private void reloadPage(View v) {
        if (TextUtils.isEmpty(currentUrl)) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(currentUrl);
        }

    }

    /**
     * The visibility checks skip redundant setVisibility calls when several error callbacks fire
     * for one load.
     */
    private void showErrorView() {
        if (errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorView() {
        if (errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initClicks() {
        binding.header.retryButton.setOnClickListener(this::reloadPage);

    }

    /**
     * Runs for each bridge message. obj1 names the action. For onPay, obj2 must be a Map with
     * string entries method and orderInfo.
     */
    @Override
    public void dispatch(int what, String obj1, Object obj2) {
        //JSbridge接收处理
        LogUtils.d("HttpRequest", what + "-------------------" + obj1);
        if ("onBack".equals(obj1)) {
            onBackPressed();
        } else if ("onPay".equals(obj1)) {
            Map<String, String> params = (Map<String, String>) obj2;
            String payMethod = params.get("method");
            String orderInfo = params.get("orderInfo");

            // Only the method value ZhiFuBao starts a payment, using the order string the page
            // sent.
            if (payMethod.equals("ZhiFuBao")) {
                startAlipay(payMethod, orderInfo);
            } else {
                payMethod.equals("WeiXin");
            }
        } else if ("checkAppLock".equals(obj1)) {
            // When the app is neither in the background nor in a call, the page gets an immediate
            // reply with first argument false. Otherwise the lock screen opens, and its callback
            // replies with first argument true and the verification outcome.
            if (!AppConfig.inBackground && !AppConfig.calling) {
                jsInterface.sendAppLockResult(webView, false, true);
            } else {
                Intent intent = new Intent();
                // The target is addressed by class name inside this package, with a BusyType extra
                // of COMMON_VERIFY.
                intent.setClassName(getPackageName(), "cn.brimetec.chat.app.setting.security.VerifyLockActivity");
                intent.putExtra("BusyType", "COMMON_VERIFY");
                permissionLauncher.launch(intent);
            }
        } else if ("beginDinwei".equals(obj1)) {
            requestLocation();
        }
    }

    /**
     * The title bar back arrow behaves like the system back key, so it steps back through WebView
     * history before closing.
     */
    @Override
    protected void initTitleBarBack() {
        onBackPressed();
    }

    /**
     * Besides coloring the bars, this binds webView, mainHandler and errorView, which later
     * callbacks dereference. Color extras must be strings that Color.parseColor accepts, such as
     * #RRGGBB, or it throws.
     */
    @Override
    protected void initTitleBar() {

        // With the status bar hidden, the content layout is fitted under it, and the navigation
        // bar takes navigationBarColor or falls back to page_background.
        if (hideStatusBar) {
            StatusBarUtil.fitStatusBar(this, binding.contentLayout);
            if (!TextUtils.isEmpty(navigationBarColor)) {
                StatusBarUtil.setNavigationBarColor(this, Color.parseColor(navigationBarColor));
            } else {
                StatusBarUtil.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.page_background));
            }

        } else {
            LogUtils.d("HttpRequest", "---------:" + titleBarColor);
            // titleBarColor paints the title bar and status bar, and also the navigation bar when
            // no navigationBarColor is given. An explicit navigationBarColor is applied afterwards
            // and wins.
            if (!TextUtils.isEmpty(titleBarColor)) {
                titleBar.setBackgroundColor(Color.parseColor(titleBarColor));

                StatusBarUtil.setColor(this, Color.parseColor(titleBarColor));

                if (TextUtils.isEmpty(navigationBarColor)) {
                    StatusBarUtil.setNavigationBarColor(this, Color.parseColor(titleBarColor));
                }
            }

            if (!TextUtils.isEmpty(navigationBarColor)) {
                StatusBarUtil.setNavigationBarColor(this, Color.parseColor(navigationBarColor));
            }
        }
        if (hideTitle) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleView.setText(StringHelper.trimOrEmpty(title));
        }

        webView = binding.webView;
        mainHandler = new Handler(Looper.getMainLooper());

        binding.header.errorText.setText(R.string.action_error);
        binding.header.retryButton.setText(R.string.action_retry);
        binding.header.retryButton.setVisibility(View.VISIBLE);

        // This header layout is the view that showErrorView and hideErrorView toggle; its retry
        // button is wired in initClicks.
        errorView = binding.header.errorLayout;
        errorView.setBackgroundColor(ContextCompat.getColor(this, R.color.page_background));
    }


    @Override
    protected View createContentView() {
        binding = WebViewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void onLocationGranted(boolean z) {

    }

    private void onLocationCancelled() {

    }

    /**
     * Runs the blocking PayTask.payV2 call on the io scheduler inside a hand-built Observable and
     * delivers the result on the main thread. The loading indicator shown here is hidden in onNext
     * or onError. Only resultStatus "9000" opens the success dialog; any other status, or onError,
     * shows pay_failed.
     */
    private void startAlipay(String payMethod, String orderInfo) {
        showLoading();
        new io.reactivex.Observable<PayResult>() {
            @Override
            protected void subscribeActual(Observer<? super PayResult> observer) {
                PayTask alipay = new PayTask(WebNewActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.d("Http", "支付结果：" + JsonUtils.getInstance().toJson(result));
                PayResult payResult = new PayResult(result);
                observer.onNext(payResult);
                observer.onComplete();
            }
        }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        payDisposable = d;
                    }

                    @Override
                    public void onNext(PayResult result) {
                        String resultInfo = result.getResult();
                        String resultStatus = result.getResultStatus();
                        String orderNo = result.getOrderNo();
                        hideLoading();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            showPayResultDialog(payMethod, orderNo);
                        } else {
                            showToast(R.string.pay_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showToast(R.string.pay_failed);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows pay_success with a continue button; a click goes to onPayDialogClick with the payment
     * method.
     */
    private void showPayResultDialog(String payMethod, String orderNo) {
        DialogHelper.showRichTextDialog(this, true, false, false,
                null, getString(R.string.pay_success), getString(R.string.pay_continue), 17,
                null, -1, (view, which, position, tag) -> onPayDialogClick(payMethod, view, which, position, tag));
    }

    private static void onPayDialogClick(String payMethod, View view, int which, int position, Object tag) {
        if (!payMethod.equals("ZhiFuBao")) {
            payMethod.equals("WeiXin");
        }
    }

    private void onResumeCleanup() {
        onBusyReset();
    }

    private void onBusyReset() {
    }

    /**
     * Disposes at most once and nulls the field, so a repeated call does nothing.
     */
    private void disposePay() {
        if (payDisposable != null) {
            if (!payDisposable.isDisposed()) {
                payDisposable.dispose();
            }
            payDisposable = null;
        }
    }

    /**
     * If fine location is already held, it goes straight to the GPS check with useType 0.
     * Otherwise the request screen opens, and onPermissionResult continues with the useType it
     * returns, or 0 when there is none.
     */
    private void requestLocation() {
        PermissionType type = PermissionType.FineLocation;
        if (PermissionHelper.hasPermission(this, type)) {
            checkLocationPermission(0);
        } else {
            Intent intent = PermissionHelper.createRequestIntent(this, type.name());
            locationLauncher.launch(intent);
        }
    }

    /**
     * With GPS on, useType 1 leads to onLocationGranted(true) and any other value to
     * onLocationCancelled. With GPS off, the first call shows a dialog offering the settings
     * screen and sets permissionRequested. A further call before the answer skips the dialog and
     * resolves the same way as with GPS on. For example, useType 0 with GPS off shows the dialog,
     * and choosing cancel leads to onLocationCancelled.
     */
    private void checkLocationPermission(int useType) {
        boolean locationEnable = SystemUtils.isGpsEnabled(this);
        if (!locationEnable) {
            if (permissionRequested) {
                if (useType == 1) {
                    onLocationGranted(true);
                } else {
                    onLocationCancelled();
                }
                return;
            }
            permissionRequested = true;
            String appName = getString(R.string.app_name);
            // The app name fills both placeholders of location_permission_tip2.
            String message = getString(R.string.location_permission_tip2, appName, appName);
            DialogHelper.showCustomDialogDefault(this, false, getString(R.string.location_permission_title),
                    message, getString(R.string.cancel), getString(R.string.settings),
                    17, null, 0, (view, which, position, tag) ->
                            onLocationDialogClick(useType, view, which, position, tag));
        } else {
            if (useType == 1) {
                onLocationGranted(true);
            } else {
                onLocationCancelled();
            }
        }
    }

    /**
     * Clears permissionRequested first so that a later request can show the dialog again. A which
     * value of 1 opens location settings. pendingUseType is stored only after launch succeeds; if
     * no settings activity exists, the request is resolved at once.
     */
    private void onLocationDialogClick(int useType, View dialogView, int which, int position, Object tag) {
        permissionRequested = false;
        if (which == 1) {
            try {
                settingsLauncher.launch(SystemUtils.getLocationSettingsIntent());
                pendingUseType = useType;
            } catch (ActivityNotFoundException e) {
                showToast(R.string.no_location_settings);
                if (useType == 1) {
                    onLocationGranted(true);
                } else {
                    onLocationCancelled();
                }
            }
        } else {
            if (useType == 1) {
                onLocationGranted(true);
            } else {
                onLocationCancelled();
            }
        }
    }

    /**
     * Unregistering releases the registry's hold on the callback, which captures this activity.
     * After this call the field is null, so the release runs only from onDestroy.
     */
    private void releasePermissionLauncher() {
        permissionLauncher.unregister();
        permissionLauncher = null;
    }

    private void releaseLocationLauncher() {
        locationLauncher.unregister();
        locationLauncher = null;
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED. Registering all
     * three launchers here meets that rule, and they are ready before any init method can launch
     * them.
     */
    public WebNewActivity() {
        locationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPermissionResult);

        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // The settings screen's result code is ignored. The request is resolved from
                // pendingUseType, which is then reset to 0 so that a stale value cannot leak into
                // the next return.
                if (pendingUseType == 1) {
                    onLocationGranted(true);
                } else {
                    onLocationCancelled();
                }
                pendingUseType = 0;
            }
        });
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // RESULT_OK from the lock screen means verification passed; the page receives
                // true, and receives false for any other code.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    jsInterface.sendAppLockResult(webView, true, true);
                } else {
                    jsInterface.sendAppLockResult(webView, true, false);
                }
            }
        });
    }

    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebNewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Same as newIntent but also carries a busyType extra; the caller starts the intent itself.
     */
    public static Intent newBusyIntent(Context context, String title, String url, String busyType) {
        Intent intent = new Intent(context, WebNewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("busyType", busyType);
        return intent;
    }

    public static Intent newStyledIntent(Context context, String title, String url, String titleBarColor,
                                         boolean hideTitle, boolean hideStatusBar, String navigationBarColor) {
        Intent intent = new Intent(context, WebNewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("titleBarColor", titleBarColor);
        intent.putExtra("hideTitle", hideTitle);
        intent.putExtra("hideStatusBar", hideStatusBar);
        intent.putExtra("navigationBarColor", navigationBarColor);
        return intent;
    }

    /**
     * A non-empty content extra makes initWebView load inline HTML instead of a url. The context
     * should be an Activity, since FLAG_ACTIVITY_NEW_TASK is not added.
     */
    public static void startWithContent(Context context, String title, String content, boolean showMore) {
        Intent intent = new Intent(context, WebNewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("showMore", showMore);
        context.startActivity(intent);
    }

    /**
     * Delegates with busyType "0".
     */
    public static void start(Context context, String title, String url) {
        startWithBusyType(context, title, url, "0");
    }

    public static void startWithBusyType(Context context, String title, String url, String busyType) {
        Intent intent = new Intent(context, WebNewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("busyType", busyType);
        context.startActivity(intent);
    }

    /**
     * hideStatusBar also makes isFullScreenLayout return false and makes initTitleBar fit the
     * content under the status bar.
     */
    public static void startFullScreen(Context context, String title, String url, boolean hideTitle, boolean hideStatusBar) {
        Intent intent = new Intent(context, WebNewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("hideTitle", hideTitle);
        intent.putExtra("hideStatusBar", hideStatusBar);
        context.startActivity(intent);
    }

    /**
     * Expects the returned data to carry a PermissionType name. Without data, or with an empty
     * name, nothing happens, and valueOf throws for a name outside the enum. A grant for
     * FineLocation continues to the GPS check. A denial is reported as onLocationGranted(false)
     * only for useType 1; otherwise it is just logged.
     */
    private void onPermissionResult(ActivityResult result) {
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        String permissionType = data.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(permissionType)) {
            return;
        }
        PermissionType type = PermissionType.valueOf(permissionType);

        if (result.getResultCode() == Activity.RESULT_OK) {
            if (type == PermissionType.FineLocation) {
                int useType = data.getIntExtra("useType", 0);
                checkLocationPermission(useType);
            }
        } else {
            //用户没有开启权限
            if (type == PermissionType.FineLocation) {
                int useType = data.getIntExtra("useType", 0);
                LogUtils.d("HttpRequest", "permissionLauncher--------用户拒绝授予定位权限");
                if (useType == 1) {
                    onLocationGranted(false);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path across recreation so that openCamera can find the captured
        // file.
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A path already set in memory takes precedence over the saved one.
        if (photoPath == null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    /**
     * Routes each request code of the file-chooser flow. Every cancel or failure branch sends
     * Uri.EMPTY, which deliverFileChooserResult turns into null, and that releases the page's
     * pending input.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_PERMISSION_TAKE_PHOTO) {
            if (data == null) {
                return;
            }
            String permissionType = data.getStringExtra("PermissionType");
            if (TextUtils.isEmpty(permissionType)) {
                return;
            }
            PermissionType type = PermissionType.valueOf(permissionType);
            if (resultCode == Activity.RESULT_OK) {
                if (type == PermissionType.TakePhoto) {
                    takePhoto();
                }
            } else {
                //用户没有开启权限
                if (type == PermissionType.TakePhoto) {
                    //不选了
                    deliverFileChooserResult(Uri.EMPTY);
                }
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // On success the captured file is saved to the gallery and then compressed before
            // delivery, through openCamera and onCameraPhotoTaken.
            if (resultCode == Activity.RESULT_OK) {
                showToastFor(R.string.wToast_PhotoExternal, 20);
                openCamera();
            } else {
                deliverFileChooserResult(Uri.EMPTY);
            }
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    deliverFileChooserResult(Uri.EMPTY);
                    return;
                }

                // Only the first selected path is used, compressed with a maxSize of 100.
                List<String> picks = ImagePickerIntents.getSelectedPaths(data);
                if (picks == null || picks.isEmpty()) {
                    showToast(R.string.pick_no_data);
                    deliverFileChooserResult(Uri.EMPTY);
                    return;
                }
                ImagePickerIntents.isSingleMode(data);

                showToastFor(R.string.wToast_PhotoExternal, 20);
                compressImage(picks.get(0), 100);
            } else {
                deliverFileChooserResult(Uri.EMPTY);
            }
        } else if (requestCode == REQUEST_FILE_CHOOSER) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    deliverFileChooserResult(Uri.EMPTY);
                    return;
                }
                // The content Uri is resolved to a file path. Images are compressed first; video,
                // audio and any other type are delivered as a file Uri of that path.
                Uri uri = data.getData();
                String path = UriUtils.getPath(this, uri);
                if (TextUtils.isEmpty(path)) {
                    showToast(R.string.no_file_selected);
                    deliverFileChooserResult(Uri.EMPTY);
                    return;
                }
                String mimType = FileChecker.getMimeType(this, uri, path);
                // A missing mime type becomes an empty string, which matches no image, video or
                // audio type, so the file is delivered as is.
                String lowerCase = TextUtils.isEmpty(mimType) ? "" : mimType.toLowerCase();
                if (MimeType.isImage(lowerCase)) {
                    showToastFor(R.string.wToast_PhotoExternal, 20);
                    compressImage(path, 100);
                } else if (MimeType.isVideo(lowerCase)) {
                    deliverFilePath(path);
                } else if (MimeType.isAudio(lowerCase)) {
                    deliverFilePath(path);
                } else {
                    //其他一切都按文件处理
                    deliverFilePath(path);
                }
            } else {
                deliverFileChooserResult(Uri.EMPTY);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Null or Uri.EMPTY becomes onReceiveValue(null), which the WebView treats as a cancelled
     * pick. Any other Uri is sent as a one-element array.
     */
    private void deliverFileChooserResult(Uri uri) {
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(uri == null || Uri.EMPTY.equals(uri) ? null : new Uri[]{uri});
            fileChooserCallback = null;
        }
    }

    /**
     * Wraps the local path as a file Uri, the form the page's input receives for camera,
     * compressed and document picks.
     */
    private void deliverFilePath(String path) {
        if (fileChooserCallback != null) {
            Uri uri = Uri.fromFile(new File(path));
            fileChooserCallback.onReceiveValue(new Uri[]{uri});
            fileChooserCallback = null;
        }
    }

    /**
     * Compresses one image with a filter that accepts every path. onSuccess delivers the path of
     * the first result. An empty result list, or onError, shows compress_failed and sends null.
     * Both callbacks return without answering when the activity is finishing.
     */
    private void compressImage(String path, int maxSize) {
        Luban.with(this).load(path)
                .ignoreBy(maxSize)
                .setMaxSize(100)
                .setTargetDir(null)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String s) {
                        return true;
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<Luban.Result> results) {
                        if (isFinishing()) {
                            return;
                        }
                        if (results == null || results.isEmpty()) {
                            hideLoading();
                            showToast(R.string.compress_failed);
                            deliverFileChooserResult(Uri.EMPTY);
                            return;
                        }
                        hideLoading();
                        Luban.Result result = results.get(0);
                        deliverFilePath(result.path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFinishing()) {
                            return;
                        }
                        hideLoading();
                        showToast(R.string.compress_failed);
                        deliverFileChooserResult(Uri.EMPTY);
                    }
                }).launch();
    }

    /**
     * The choice goes to onPickSourceChosen, where which 0 cancels with null, 1 starts the camera,
     * 2 opens the picker and 3 opens the document chooser.
     */
    private void showImageSourceDialog() {
        DialogHelper.showFourOptionDialog(this, false,
                getString(R.string.addattck_photo), getString(R.string.addattck_takingphotos),
                getString(R.string.addattck_album), getString(R.string.addattck_file), null, false, false,
                false, false, (which, view, position, tag) -> onPickSourceChosen(which, view, position, tag));
    }

    /**
     * Without the camera permission, the request screen returns under
     * REQUEST_PERMISSION_TAKE_PHOTO, and onActivityResult then calls takePhoto or cancels.
     */
    private void requestTakePhoto() {
        PermissionType type = PermissionType.TakePhoto;
        if (PermissionHelper.hasPermission(this, type)) {
            takePhoto();
        } else {
            Intent intent = PermissionHelper.createRequestIntent(this, type.name());
            startActivityForResult(intent, REQUEST_PERMISSION_TAKE_PHOTO);
        }
    }

    /**
     * launchCapture starts the camera for REQUEST_CAMERA. When it returns a non-null path, that
     * file is delivered at once, and the following EMPTY delivery finds the callback already
     * cleared, so it has no effect. A null return leaves the answer to onActivityResult.
     */
    private void takePhoto() {
        photoPath = PhotoCapture.createImagePath(this);
        String outputPath = PhotoCapture.launchCapture(this, photoPath, REQUEST_CAMERA);
        if (outputPath != null) {
            deliverFilePath(outputPath);
            deliverFileChooserResult(Uri.EMPTY);
        }
    }

    /**
     * Needs photoPath set by takePhoto or restored from saved state. The copy into Pictures runs
     * asynchronously, and its completion triggers compression.
     */
    private void openCamera() {
        File srcFile = new File(photoPath);
        MediaSaver.saveToPicturesOrMoviesAsync(this, srcFile, true, "Camera", true, false, this::onCameraPhotoTaken);
    }

    /**
     * Compresses the original capture at photoPath, not the path of the gallery copy.
     */
    private void onCameraPhotoTaken(String path) {
        compressImage(photoPath, 100);
    }

    /**
     * Opens the picker in single mode with compression, crop and preview on, GIFs and the
     * in-picker camera off, and file paths as the result type; the reply arrives under
     * REQUEST_PICK_IMAGE.
     */
    private void pickImages() {
        Picker.fromActivityWithTypes(this, MimeType.ofAll())
                .setCompress(true).setCrop(true).setShowPreview(true)
                .setShowGif(false).setSingleMode().setSpanCount(maxPickCount)
                .setShowCamera(false).setResultType(Picker.ResultType.PATH)
                .setImageEngine(new ImageEngine()).start(REQUEST_PICK_IMAGE);
    }

    /**
     * Any openable document of any type; the reply arrives under REQUEST_FILE_CHOOSER.
     */
    private void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_FILE_CHOOSER);
    }

    private void onPickSourceChosen(int which, View dialogView, int position, String tag) {
        if (which == 0) {
            deliverFileChooserResult(Uri.EMPTY);
        } else if (which == 1) {
            requestTakePhoto();
        } else if (which == 2) {
            pickImages();
        } else if (which == 3) {
            pickFile();
        }
    }


    /**
     * Walks back through WebView history first and leaves the activity only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Releases the WebView, unregisters all three launchers, drops pending handler messages and
     * the binding, and clears the compression cache. The launcher release methods leave their
     * fields null, so this teardown must run only once.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebViewUtils.releaseWebView(this, webView);
        releasePermissionLauncher();
        releaseLocationLauncher();
        settingsLauncher.unregister();
        settingsLauncher = null;
        onResumeCleanup();
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
        binding = null;
        Luban.clearCache();
    }

}
