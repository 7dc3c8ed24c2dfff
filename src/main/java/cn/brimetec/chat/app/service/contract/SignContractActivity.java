/*
 * Shows a service agreement page in a WebView and leads the user through signing a contract and on
 * to the next screen. When the agreement page finishes loading, a bottom bar appears with disagree
 * and agree buttons, and agree stays disabled through a ten-second countdown. Agree first makes
 * sure user info is loaded, then calls ContractViewModel.sendSmsCode. Depending on the code it
 * opens SignSmsActivity, loads a signing URL, or fetches the contract to get one, and an OK result
 * from the SMS screen fetches the contract again. The signing page reports back through JSBridge:
 * code 100000 moves on to the main, lock-verify or real-auth screen, and anything else reloads the
 * agreement.
 */
package cn.brimetec.chat.app.service.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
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
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.app.auth.RealAuthActivity;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.setting.security.VerifyLockActivity;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.ContractEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.utils.WebViewUtils;
import cn.brimetec.chat.kit.widget.webview.ProgressWeb;

import com.lqr.picker.utils.LogUtils;
import com.lqr.picker.utils.StringHelper;

import app.databinding.SignContactBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.core.LoginNavigator;
import app.core.UserSession;
import app.core.AppConfig;

import java.util.concurrent.TimeUnit;

import uni.UNIE5093DB.R;

public class SignContractActivity extends BaseActivity {

    private SignContactBinding binding;
    /**
     * Finishing this page shows the agreement bar. Comparing it with currentUrl tells the
     * agreement apart from the signing page.
     */
    private String defaultUrl = "https://app.example/html/tjapp/平台服务协议.html";
    /**
     * Signing page address taken from the contract results. It also fixes which origin may have
     * web permission requests granted and which page the JS callback is accepted from.
     */
    private String signUrl;
    /**
     * Set in onPageStarted, so it follows navigations made inside the WebView as well as loadUrl
     * calls.
     */
    private String currentUrl;
    private View errorView;
    private ProgressWeb webView;
    private ContractViewModel contractViewModel;
    private UserInfoResult userInfo;
    private UserViewModel userViewModel;
    private String fromTag;
    private Disposable countdownDisposable;
    /**
     * True while a user-info fetch is running, so fetchUserInfo starts one at a time; cleared in
     * handleUserInfoResult.
     */
    private boolean requesting;
    /**
     * Kept as a field so the same instance passed to observeForever can be removed in onDestroy.
     */
    private androidx.lifecycle.Observer<UserInfoResult> userInfoObserver = this::onUserInfoChanged;
    /**
     * Registered during field initialization, since AndroidX requires launchers to be registered
     * before the activity is started.
     */
    private ActivityResultLauncher<Intent> signLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSignActivityResult);

    /**
     * 如果是默认的协议，则隐藏签署底部布局
     */
    private void hideAgreementIfDefault() {
        // Acts only while the agreement is the current page. It runs from loadSignUrl before the
        // signing page starts, so the bar and countdown go away as the user leaves the agreement.
        if (defaultUrl.equals(currentUrl)) {
            cancelCountdown();
            if (binding.bottomLinear.agreementLayout.getVisibility() == View.VISIBLE) {
                binding.bottomLinear.agreementLayout.setVisibility(View.GONE);
            }
        }
    }

    private boolean isLoginFlow() {
        return "tag_login_activity".equals(fromTag);
    }

    private boolean isSplashFlow() {
        return "tag_splash_activity".equals(fromTag);
    }

    private boolean hasUserInfo() {
        // An id is required as well, so cached info without an id still leads to a fetch.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getId());
    }

    private void onRefreshClick(View view) {
        // Reloads the page that failed, and falls back to the agreement when nothing has started
        // loading yet.
        if (TextUtils.isEmpty(currentUrl)) {
            webView.loadUrl(defaultUrl);
        } else {
            webView.loadUrl(currentUrl);
        }
    }

    private void onDisagreeClick(View view) {
        finish();
    }

    private void onAgreeClick(View view) {
        // Without user info the fetch runs with errors shown, and its success handler continues
        // with requestSign(true). If a guard in fetchUserInfo returns early (logged out, or a
        // fetch already running), the click has no effect.
        if (!hasUserInfo()) {
            fetchUserInfo(true);
            return;
        }
        requestSign(false);
    }

    private void handleSignResult(HttpResult result) {
        // Code 200 goes straight to the SMS confirmation screen.
        if (result.getCode() == 200) {
            hideLoading();
            launchSignSms();
            return;
        }
        if (result.getCode() == 201) {
            // For code 201 a returned signUrl replaces the stored one, and an earlier one is kept
            // if the response has none. With neither, the contract is fetched while loading stays
            // on screen; true is passed so fetchContract does not show it again.
            ContractEntity data = (ContractEntity) result.getData();
            if (data != null && !TextUtils.isEmpty(data.getSignUrl())) {
                signUrl = data.getSignUrl();
            }
            if (TextUtils.isEmpty(signUrl)) {
                signUrl = null;
                fetchContract(true);
                return;
            }
            hideLoading();
            loadSignUrl();
            return;
        }
        // Code 401 hands off to LoginNavigator. Any other code shows the server message, or a
        // generic load failure when the message is empty.
        if (result.getCode() == 401) {
            hideLoading();
            LoginNavigator.onPermissionDenied(this);
            return;
        }
        hideLoading();
        if (!TextUtils.isEmpty(result.getMsg())) {
            showToastText(result.getMsg());
        } else {
            showToast(R.string.text_load_fail);
        }
    }

    private void onUserInfoChanged(UserInfoResult userInfo) {
        setUserInfo(userInfo);
    }

    private void onSignActivityResult(ActivityResult result) {
        // Only an OK result from the SMS screen fetches the contract; a cancel leaves the page as
        // it is.
        if (result.getResultCode() != Activity.RESULT_OK) return;
        fetchContract(false);
    }

    private void handleContractResult(HttpResult result) {
        // Loading is hidden first, so every branch below ends with it dismissed.
        hideLoading();
        if (result.getCode() == 200) {
            ContractEntity contractEntity = (ContractEntity) result.getData();
            signUrl = contractEntity.getSignUrl();
            // An empty signing URL is reported and stored as null, which keeps isSignPage false,
            // so no permission or JS callback is accepted.
            if (TextUtils.isEmpty(signUrl)) {
                showToastText("签署协议生成失败");
                signUrl = null;
                return;
            }
            loadSignUrl();
            return;
        }
        if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
            return;
        }
        if (!TextUtils.isEmpty(result.getMsg())) {
            showToastText(result.getMsg());
            return;
        }
        showToast(R.string.text_load_fail);
    }

    private void navigateAfterSign() {
        // Every branch below calls finish, so this check stops a second callback from starting
        // screens again.
        if (isFinishing()) return;
        // The signed state is recorded before a target is chosen. The login flow goes to
        // MainActivity with the login tag; otherwise UserSession.canAccess picks between
        // verify-or-main and real-name auth.
        userViewModel.markContractSigned(this);
        if (isLoginFlow()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("from_Tag", "tag_login_activity");
            startActivity(intent);
            finish();
            return;
        }
        if (UserSession.getInstance().canAccess()) {
            gotoVerifyOrMain();
            return;
        }
        gotoRealAuth();
    }

    private void handleUserInfoResult(boolean showError, HttpResult result) {
        // Cleared before the code checks, so a later fetchUserInfo can run whatever this result
        // was.
        requesting = false;
        if (result.getCode() == 200) {
            // showError is true only on the agree-button path. Only then does success continue to
            // requestSign, with true because loading is already shown.
            if (showError) requestSign(true);
            return;
        }
        if (result.getCode() == 401) {
            if (showError) hideLoading();
            // 401 always leaves through LoginNavigator, even for the silent fetch. Other failures
            // are reported only when showError is set.
            LoginNavigator.onPermissionDenied(this);
            return;
        }
        if (showError) {
            hideLoading();
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToastText(result.getMsg());
                return;
            }
            showToast(R.string.text_load_fail);
        }
    }

    private void loadSignUrl() {
        // Must run before loadUrl: currentUrl still holds the agreement page here, so the bar is
        // hidden and the countdown stopped.
        hideAgreementIfDefault();
        webView.loadUrl(signUrl);
    }

    private void hideErrorView() {
        if (errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBackClick() {
        onBackPressed();
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initWebView() {
        // initData must run first, because it assigns webView and errorView, which are used here
        // and in the clients below.
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Third-party cookies and mixed-content compatibility mode are set only above API 21.
        if (Build.VERSION.SDK_INT > 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes JsBridge to page scripts under the name JSBridge; its callback checks the
        // current page with isSignPage before acting.
        webView.addJavascriptInterface(new JsBridge(), "JSBridge");
        webView.setWebViewClient(new WebViewClient() {
            private boolean pageStarted;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d("HttpRequest", "onPageFinished-----------------:" + url);
                // A finish with no matching start is ignored, so the bar and the contract check
                // run once per started load.
                if (!pageStarted) {
                    return;
                }
                pageStarted = false;
                showAgreement();
                checkContractLoaded();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.d("HttpRequest", "onPageStarted-----------------:" + url);
                pageStarted = true;
                hideErrorView();
                // Each new load hides the error page and moves currentUrl to the new page before
                // it finishes.
                currentUrl = url;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= 23) {
                    int code = error.getErrorCode();
                    LogUtils.d("HttpRequest", "onReceivedError-----------------code:" + code + ",des:" + error.getDescription());
                    if (404 == code || 500 == code) {
                        showErrorView();
                    }
                } else {
                    LogUtils.d("HttpRequest", "onReceivedError-----------------" + error);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int code = errorResponse.getStatusCode();
                // Only main-frame responses count, so a failing sub-resource does not replace the
                // page with the error view.
                if (request.isForMainFrame() && (404 == code || 500 == code)) {
                    showErrorView();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than continuing.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                LogUtils.d("HttpRequest", "shouldOverrideUrlLoading-------------:" + url);
                // Returning false lets the WebView load the URL itself. URLs that
                // StringHelper.hasUrlScheme rejects are not loaded at all.
                if (StringHelper.hasUrlScheme(url)) {
                    return false;
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.d("HttpRequest", "onReceivedError-----------------code:" + errorCode + ",des:" + description + ",failingUrl:" + failingUrl);
                // Connection, host lookup, unsupported scheme and timeout failures show the error
                // page.
                if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_UNSUPPORTED_SCHEME || errorCode == ERROR_TIMEOUT) {
                    showErrorView();
                }
            }
        });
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
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtils.d("TAG", "onJsConfirm-----------------:" + message);
                if (result != null) {
                    result.confirm();
                }
                return true;
            }


            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (request != null) {
                    // All requested resources are granted only when the origin matches signUrl's
                    // scheme, host and port; every other origin is denied.
                    if (isSignPage(String.valueOf(request.getOrigin()))) {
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
                webView.updateProgress(view, newProgress);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                LogUtils.d("HttpRequest", "onReceivedIcon----------------- null?" + (icon == null));
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.d("HttpRequest", "onReceivedTitle-----------------" + title);
                // Title checks run only below API 23, where the WebResourceRequest form of
                // onReceivedError is not called.
                if (TextUtils.isEmpty(title) || Build.VERSION.SDK_INT >= 23) {
                    return;
                }
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    showErrorView();
                }

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                LogUtils.d("HttpRequest", "onShowFileChooser-----------------");
                return false;
            }
        });
        // The agreement starts loading first. contractViewModel is created last, and requestSign
        // and fetchContract depend on it.
        webView.loadUrl(defaultUrl);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The observer is attached before the cached info is read, and the silent fetch runs only
        // when that cached info has no id.
        observeUserInfo();
        userInfo = userViewModel.getLocalUserInfo();
        fetchUserInfo(false);
        contractViewModel = new ViewModelProvider(this).get(ContractViewModel.class);
    }

    /**
     * 显示错误界面
     */
    private void showErrorView() {
        // Showing the error page also drops the agreement bar when the agreement was the current
        // page.
        if (errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
            hideAgreementIfDefault();
        }
    }

    @Override
    protected void initListener() {
        binding.errorLayout.refreshBtn.setOnClickListener(this::onRefreshClick);
        binding.bottomLinear.disagreeBtn.setOnClickListener(this::onDisagreeClick);
        binding.bottomLinear.agreeBtn.setOnClickListener(this::onAgreeClick);
    }


    @Override
    protected void initData() {
        webView = binding.webView;
        binding.errorLayout.errorMsgTv.setText(R.string.text_website_cannot_open_now);
        binding.errorLayout.refreshBtn.setText(R.string.text_refresh_web);
        binding.errorLayout.refreshBtn.setVisibility(View.VISIBLE);
        errorView = binding.errorLayout.errorContainer;
        errorView.setBackgroundColor(ContextCompat.getColor(this, R.color.white_bg));
        // fromTag is checked in navigateAfterSign, where the login flow goes straight to
        // MainActivity.
        fromTag = getIntent().getStringExtra("from_Tag");
    }

    /**
     * 显示签署按钮
     */
    private void showAgreement() {
        // Only the agreement page gets the bar. The visibility check stops a repeat finish from
        // restarting the countdown while the bar is already shown.
        if (defaultUrl.equals(currentUrl)) {
            if (binding.bottomLinear.agreementLayout.getVisibility() != View.VISIBLE) {
                binding.bottomLinear.disagreeBtn.setText(R.string.text_not_agree);
                binding.bottomLinear.agreeBtn.setText(R.string.text_agree_and_continue);
                binding.bottomLinear.agreementLayout.setVisibility(View.VISIBLE);
                startCountdown();
            }
        }
    }

    private void startCountdown() {
        // interval emits 0, 1, 2 and so on; take(11) stops after 0 through 10, and the first map
        // turns these into 10 down to 0, so tick 3 shows "(7)". On completion the button is
        // enabled and shows its plain label.
        Observable.interval(0, 1, TimeUnit.SECONDS)//设置0延迟，每隔一秒发送一条数据
                .take(11)//设置循环次数
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 10 - aLong;
                    }
                })//使用map操作符变换作用，实现递减的功能
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        return "(" + aLong + ")";
                    }
                })//使用map操作符变换，转换为倒计时显示
                .subscribeOn(Schedulers.io())//设置subscribe在IO线程运行
                .unsubscribeOn(Schedulers.io())//设置unsubscribe在IO线程运行
                .observeOn(AndroidSchedulers.mainThread())//回调在MAIN线程
                .subscribe(new Observer<String>() {//观察者
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept so hideAgreementIfDefault and onDestroy can stop
                        // the countdown; the button starts disabled with "(10)".
                        countdownDisposable = d;
                        binding.bottomLinear.agreeBtn.setEnabled(false);
                        binding.bottomLinear.agreeBtn.setText(getString(R.string.text_agree_and_continue) + "(" + 10 + ")");
                    }

                    @Override
                    public void onNext(String value) {
                        binding.bottomLinear.agreeBtn.setText(getString(R.string.text_agree_and_continue) + value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        binding.bottomLinear.agreeBtn.setEnabled(true);
                        binding.bottomLinear.agreeBtn.setText(R.string.text_agree_and_continue);
                    }
                });
    }

    @Override
    protected View createContentView() {
        binding = SignContactBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and leaves the activity only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is disposed so its callbacks stop touching binding. Then the forever
        // observer is removed, the launcher unregistered, and the WebView destroyed before binding
        // is set to null.
        cancelCountdown();
        unobserveUserInfo();
        releaseSignLauncher();
        WebViewUtils.destroyWebView(this, webView);
        binding = null;
    }

    private void cancelCountdown() {
        if (countdownDisposable != null) {
            if (!countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            countdownDisposable = null;
        }
    }

    private void releaseSignLauncher() {
        // Also sets the field to null, so the launcher cannot be reached after onDestroy.
        signLauncher.unregister();
        signLauncher = null;
    }

    /**
     * 获取签署协议的URL
     */
    private void requestSign(boolean showLoading) {
        // Loading is shown only when the flag is false. Callers pass true when it is already
        // visible, as after the agree-button user-info fetch.
        if (!showLoading) showLoading();
        // Each request observes its own new LiveData, tied to this activity's lifecycle.
        contractViewModel.sendSmsCode().observe(this, this::handleSignResult);
    }

    private void fetchContract(boolean showLoading) {
        if (!showLoading) showLoading();
        contractViewModel.signContract(null).observe(this, this::handleContractResult);
    }

    private void navigateOnUiThread() {
        runOnUiThread(this::navigateAfterSign);
    }

    private void gotoRealAuth() {
        Intent intent = new Intent(SignContractActivity.this, RealAuthActivity.class);
        intent.putExtra("from_Tag", "tag_splash_activity");
        startActivity(intent);
        finish();
    }

    private void gotoVerifyOrMain() {
        Intent intent = null;
        // AppConfig.firstLaunch false goes through VerifyLockActivity in OPEN_APP mode, and true
        // goes to MainActivity. Both clear the task, so back cannot return here.
        if (!AppConfig.firstLaunch) {
            intent = new Intent(this, VerifyLockActivity.class);
            intent.putExtra("BusyType", VerifyLockActivity.VerifyMode.OPEN_APP.name());
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    private void launchSignSms() {
        Intent intent = new Intent(this, SignSmsActivity.class);
        signLauncher.launch(intent);
    }

    private void fetchUserInfo(boolean showError) {
        // Three guards, any one of which skips the request: logged out, user info with an id
        // already held, or a fetch already running.
        if (!UserSession.getInstance().isLoggedIn()) return;
        if (hasUserInfo()) return;
        if (requesting) return;
        requesting = true;
        // Only the agree-button path shows loading; handleUserInfoResult hides it again on
        // failure.
        if (showError) showLoading();
        userViewModel.fetchCurrentUserInfo().observe(this, result -> this.handleUserInfoResult(showError, result));
    }

    private void setUserInfo(UserInfoResult userInfo) {
        // Each observed change runs fetchUserInfo again, so an update without an id leads to a
        // fetch, limited by the requesting flag.
        this.userInfo = userInfo;
        fetchUserInfo(false);
    }

    private void observeUserInfo() {
        if (userViewModel != null) {
            // observeForever is not tied to the lifecycle, so onDestroy must remove the observer.
            userViewModel.getUserInfoLiveData().observeForever(userInfoObserver);
        }
    }

    private void unobserveUserInfo() {
        if (userViewModel != null) {
            userViewModel.getUserInfoLiveData().removeObserver(userInfoObserver);
        }
    }

    private boolean isSignPage(String url) {
        if (TextUtils.isEmpty(signUrl) || TextUtils.isEmpty(url)) return false;
        Uri expected = Uri.parse(signUrl);
        Uri actual = Uri.parse(url);
        return expected.getScheme() != null && expected.getScheme().equalsIgnoreCase(actual.getScheme())
                && expected.getHost() != null && expected.getHost().equalsIgnoreCase(actual.getHost())
                && expected.getPort() == actual.getPort();
    }

    private void checkContractLoaded() {
        // Only logs, and only when the finished page equals signUrl exactly.
        if (TextUtils.isEmpty(signUrl)) return;
        if (signUrl.equals(currentUrl)) {
            LogUtils.d("HttpRequest", "checkContactUrl------------合同页面加载完成:" + signUrl);
        }
    }

    public class JsBridge {
        /**
         * 签署回调
         */
        @JavascriptInterface
        public void callback(String arg) {
            LogUtils.d("HttpRequest", "WebViewJavaScriptBridge------------合同签署完成:" + arg);

            // Unparsable JSON is swallowed and leaves the result null, which is then handled as a
            // failure.
            SignResult signResult = null;
            if (!TextUtils.isEmpty(arg)) {
                try {
                    signResult = JsonUtils.getInstance().fromJson(arg, SignResult.class);
                } catch (Exception ignored) {
                }
            }
            final SignResult result = signResult;
            // WebView methods must run on the UI thread, not the JS bridge thread
            runOnUiThread(() -> {
                // Callbacks after the WebView is gone, or from a page off the signing origin, are
                // ignored.
                if (webView == null || !isSignPage(webView.getUrl())) {
                    return;
                }
                // Any code other than 100000, or a missing result, clears the page with
                // about:blank and reloads the agreement. Its finish then shows the bar and
                // countdown again.
                if (result == null || result.getCode() != 100000) {
                    webView.loadUrl("about:blank");
                    webView.loadUrl(defaultUrl);
                    return;
                }
                navigateAfterSign();
            });
        }

    }

    /**
     * 签署回调结果
     */
    public class SignResult {
        private int code; //状态码：100000-成功;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

}
