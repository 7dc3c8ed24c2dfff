/*
 * Drives the SMS-code step of login. It requests a code for the identity held in an
 * activity-scoped LoginViewModel and counts down before a resend is allowed. Once a full code is
 * entered, it runs a face-verify request that leads either to a direct login or to the real-name
 * authentication screen. The identity fields and the entered code are shared fields:
 * onOperateResult and the input listener fill them before verifyAndSendCode reads them. Two
 * counters kept by SharedPrefsUtils gate each request: below five the request goes out at once,
 * and from five upward CaptchaCodeActivity runs first, with its result coming back through
 * onCaptchaResult under busyType "1" (send) or "2" (verify).
 */
package cn.brimetec.chat.app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.app.auth.RealAuthActivity;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.service.contract.SignContractActivity;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.FaceVerifyResult;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.LoginResult;
import cn.brimetec.chat.kit.bean.OperateResult;
import cn.brimetec.chat.kit.other.CaptchaCodeActivity;
import cn.brimetec.chat.kit.other.LoginViewModel;
import cn.brimetec.chat.kit.utils.SharedPrefsUtils;
import cn.brimetec.chat.kit.widget.authcode.SerialnumberLayout;
import cn.brimetec.chat.kit.widget.softkeyboard.KeyboardUtils;

import com.alipay.face.api.ZIMFacade;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.core.UserSession;

import uni.UNIE5093DB.R;

public class LoginCodeFragment extends BaseFragment {
    /**
     * Read in initArguments; the value "to_login" makes navigateToMain skip starting MainActivity
     * and only finish the host.
     */
    private String fromTag;
    private TextView phoneNumberText;
    private SerialnumberLayout codeInputView;
    private TextView codeStateText;

    /**
     * Set in onSubscribe of startCountdown and cleared by cancelCountdown, which runs on a non-1
     * operate result and from onDestroyView.
     */
    private Disposable countdownDisposable;
    private LoginViewModel loginViewModel;
    /**
     * name, idCardNo and phone come from a position-1 OperateResult, smsCode from the completed
     * code input; verifyAndSendCode sends all four.
     */
    private String name;
    private String idCardNo;
    private String phone;
    private String smsCode;
    private ActivityResultLauncher<Intent> captchaLauncher;

    public LoginCodeFragment() {
        // Registering here, in the constructor, meets the AndroidX rule that result launchers must
        // be registered before the fragment is created. The launcher is unregistered and cleared
        // in onDestroy.
        captchaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onCaptchaResult(result));
    }

    /**
     * Gates the verify request on the login-face counter: a stored count of 0 to 4 verifies at
     * once, while 5 or more opens the captcha page with busyType "2" and passes the count through
     * it.
     */
    private void requestSmsCodeWithCaptcha() {
        int sendCount = SharedPrefsUtils.getLoginFaceCount(getContext());
        if (sendCount < 5) {
            verifyAndSendCode(null, null, sendCount);
        } else {
            openCaptchaPage("2", sendCount);
        }
    }

    private void navigateAfterLogin() {
        isToLogin();
        navigateToMain();
    }

    /**
     * The tag is stored under "from_Tag"; a null tag is left out, so initArguments reads null and
     * isToLogin returns false.
     */
    public static LoginCodeFragment newInstance(String fromTag) {
        Bundle args = new Bundle();
        if (fromTag != null) {
            args.putString("from_Tag", fromTag);
        }
        LoginCodeFragment fragment = new LoginCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void clearCodeInput() {
        codeInputView.clear();
    }

    @Override
    protected void initArguments() {
        // getArguments() is non-null for instances built by newInstance, which sets a Bundle even
        // when fromTag is null.
        this.fromTag = getArguments().getString("from_Tag");
    }

    @Override
    protected void initData() {
        // Scoped to the host activity, so the model and its OperateResult stream are shared with
        // anything else using that activity's provider.
        this.loginViewModel = new ViewModelProvider(getHostActivity()).get(LoginViewModel.class);
        this.loginViewModel.getOperateResult().observe(this, this::onOperateResult);
        this.codeStateText.setOnClickListener(this::onSendClick);
        // onInput is left empty, so only onSuccess moves the flow forward.
        this.codeInputView.setOnInputListener(new SerialnumberLayout.OnInputListener() {
            @Override
            public void onSuccess(String result) {
                KeyboardUtils.hideKeyboard(getHostActivity());
                // Store the entered code first, because verifyAndSendCode reads smsCode.
                smsCode = result;
                requestSmsCodeWithCaptcha();
            }

            @Override
            public void onInput(Editable result, int id) {

            }
        });
    }

    /**
     * Disables the send button and shows a sending label until onSendCodeResult either starts the
     * countdown or re-enables the button. The send time is taken now, before the request, and
     * stored with the new count on success.
     */
    private void sendAuthCode(String key, String captchaCode, int count) {
        codeStateText.setEnabled(false);
        codeStateText.setText(R.string.text_sending_now);

        // True only when both captcha values are present, as when called from onCaptchaResult. It
        // chooses error message versus toast on failure and whether a count of 5 or more is reset
        // on success.
        final boolean isCaptchaPage = !TextUtils.isEmpty(key) && !TextUtils.isEmpty(captchaCode);
        final long lastSendAuthCodeTime = System.currentTimeMillis();

        loginViewModel.sendSmsCode(idCardNo, phone).observe(this,
                result -> onSendCodeResult(count, lastSendAuthCodeTime, isCaptchaPage, result));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_code;
    }

    @Override
    protected void initView(View view) {
        this.phoneNumberText = view.findViewById(R.id.phoneNumTv);
        this.codeInputView = view.findViewById(R.id.codeView);
        this.codeStateText = view.findViewById(R.id.codeStateTv);
        // Installed when the view is built, before verifyAndSendCode calls ZIMFacade.getMetaInfos.
        ZIMFacade.install(getContext());
    }

    /**
     * sendCount travels through the captcha page and returns in its result intent, where
     * onCaptchaResult reads it back.
     */
    private void openCaptchaPage(String type, int sendCount) {
        Intent intent = new Intent(getContext(), CaptchaCodeActivity.class);
        intent.putExtra("busyType", type);
        intent.putExtra("sendCount", sendCount);
        captchaLauncher.launch(intent);
    }

    /**
     * With fromTag "to_login" no MainActivity is started; in both cases the host activity is
     * finished.
     */
    private void navigateToMain() {
        if (!isToLogin()) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("from_Tag", "tag_login_activity");
            startActivity(intent);
        }
        finishActivity();
    }

    /**
     * certifyId comes from the FaceVerifyResult of the verify response and is handed to the
     * authentication screen with the identity.
     */
    private void openRealAuth(String name, String idCardNo, String certifyId) {
        Intent intent = new Intent(getContext(), RealAuthActivity.class);
        intent.putExtra("from_Tag", "tag_login_activity");
        intent.putExtra("name", name);
        intent.putExtra("idCardNo", idCardNo);
        intent.putExtra("certifyId", certifyId);
        startActivity(intent);
    }

    private void openSignContract() {
        Intent intent = new Intent(getContext(), SignContractActivity.class);
        intent.putExtra("from_Tag", "tag_login_activity");
        startActivity(intent);
        finishActivity();
    }

    private void unregisterCaptchaLauncher() {
        captchaLauncher.unregister();
        captchaLauncher = null;
    }


    /**
     * Same gate as requestSmsCodeWithCaptcha, but on the send counter with busyType "1". For
     * example, a stored count of 3 sends at once and becomes 4 on success, while at 5 the captcha
     * page opens instead.
     */
    private void requestSmsCode() {
        int sendCount = SharedPrefsUtils.getSendAuthCodeCount(getContext());
        if (sendCount < 5) {
            sendAuthCode(null, null, sendCount);
        } else {
            openCaptchaPage("1", sendCount);
        }
    }

    /**
     * A second call does nothing, because the field is nulled after disposal.
     */
    private void cancelCountdown() {
        if (countdownDisposable != null) {
            if (!countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            countdownDisposable = null;
        }
    }

    private boolean isToLogin() {
        return "to_login".equals(fromTag);
    }


    private void onOperateResult(OperateResult result) {
        // Position 1 carries a String[] ordered as name, ID card number, phone. Any
        // other position resets the code input and the countdown.
        if (result.getPosition() == 1) {
            String[] extra = (String[]) result.getExtra();
            this.name = extra[0];
            this.idCardNo = extra[1];
            this.phone = extra[2];

            this.phoneNumberText.setText(this.phone);

            // A code is requested as soon as the identity arrives, subject to the send counter.
            requestSmsCode();
        } else {
            clearCodeInput();
            cancelCountdown();
        }
    }

    private void onSendClick(View v) {
        requestSmsCode();
    }

    private void onLoginResult(HttpResult result) {
        hideLoading();
        // On 200 the data is cast to LoginResult and saved through the view model before
        // navigation finishes the host activity.
        if (result.getCode() == 200) {
            LoginResult loginResult = (LoginResult) result.getData();
            loginViewModel.saveLoginInfo(getContext(), loginResult);
            showSuccessToast(R.string.text_login_success);
            navigateAfterLogin();
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showErrorToast(R.string.text_login_fail);
            }
        }
    }

    private void loginWithCode(String name, String idCardNo, String certificateId) {
        // onResult delivers the HttpResult to onLoginResult; loginWithCertify takes the
        // certificate id first, unlike this method's argument order.
        loginViewModel.loginWithCertify(certificateId, name, idCardNo).observe(this, result -> onLoginResult(result));
    }

    private void onVerifyResult(int sendCount, long lastSendAuthCodeTime, boolean isCaptchaPage, HttpResult result) {
        hideLoading();
        if (result.getCode() == 200) {
            // 优先更新发送验证码的次数，直到禁止再发送
            if (sendCount < 5) {
                // Example: a successful verify at count 2 stores 3 with the send time; at 5 or
                // more the count is reset to 0 only for a captcha-page request, otherwise it stays
                // unchanged.
                int count = sendCount + 1;
                SharedPrefsUtils.setLoginFaceCount(getContext(), count, lastSendAuthCodeTime);
            } else {
                if (isCaptchaPage) {
                    SharedPrefsUtils.setLoginFaceCount(getContext(), 0, 0);
                }
            }

            // Youth mode, or no face requirement, skips real-name authentication and logs in
            // directly with a null certificate id; otherwise the response data must be a
            // FaceVerifyResult.
            if (UserSession.getInstance().isYouthMode() || !UserSession.getInstance().isLoginFaceRequired()) {
                loginWithCode(name, idCardNo, null);
            } else {
                FaceVerifyResult faceResult = (FaceVerifyResult) result.getData();
                openRealAuth(name, idCardNo, faceResult.getCertifyId());
            }
        } else {
            // Requests from the captcha page report through showErrorMessage, direct ones through
            // a toast; a blank server message falls back to the generic login-fail text.
            if (!TextUtils.isEmpty(result.getMsg())) {
                if (isCaptchaPage) {
                    showErrorMessage(result.getMsg());
                } else {
                    showToast(result.getMsg());
                }
            } else {
                if (isCaptchaPage) {
                    showErrorMessage(R.string.text_login_fail);
                } else {
                    showErrorToast(R.string.text_login_fail);
                }
            }
        }
    }

    private void verifyAndSendCode(String key, String captchaCode, int count) {
        showLoading();

        // Device metadata from the face SDK is sent with the identity and the stored smsCode. A
        // position-1 operate result and the input listener must therefore have run first, or null
        // fields go out.
        String bizData = ZIMFacade.getMetaInfos(getContext());
        final boolean isCaptchaPage = !TextUtils.isEmpty(key) && !TextUtils.isEmpty(captchaCode);
        final long lastSendAuthCodeTime = System.currentTimeMillis();

        loginViewModel.faceVerify(bizData, name, idCardNo, phone, smsCode)
                .observe(this,
                        result ->
                                onVerifyResult(count, lastSendAuthCodeTime, isCaptchaPage, result));

    }

    public void startCountdown() {
        // interval(0, 1 s).take(61) emits 0 to 60, mapped to "60" down to "0", so the label counts
        // from 60 to 0 and onComplete re-enables the button about 60 seconds after the start.
        // Ticks run on the io scheduler and the text updates on the main thread.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(61)
                .map(aLong -> 60 - aLong)
                .map(aLong -> aLong + "")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that cancelCountdown can stop the ticks early.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(String value) {
                        codeStateText.setText(getString(R.string.text_send_later, value));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        codeStateText.setText(R.string.text_send_again);
                        codeStateText.setEnabled(true);
                    }
                });
    }

    private void onSendCodeResult(int sendCount, long lastSendAuthCodeTime, boolean isCaptchaPage, HttpResult result) {
        if (result.getCode() == 200) {
            // 优先更新发送验证码的次数，直到禁止再发送
            if (sendCount < 5) {
                int count = sendCount + 1;
                SharedPrefsUtils.setSendAuthCodeCount(getContext(), count, lastSendAuthCodeTime);
            } else {
                if (isCaptchaPage) {
                    SharedPrefsUtils.setSendAuthCodeCount(getContext(), 0, 0);
                }
            }

            startCountdown();
        } else {
            // On failure the button is re-enabled at once with the send-again label, so a retry
            // needs no countdown.
            codeStateText.setText(R.string.text_send_again);
            codeStateText.setEnabled(true);

            if (!TextUtils.isEmpty(result.getMsg())) {
                if (isCaptchaPage) {
                    showErrorMessage(result.getMsg());
                } else {
                    showToast(result.getMsg());
                }
            } else {
                if (isCaptchaPage) {
                    showErrorMessage(R.string.text_send_auth_code_fail);
                } else {
                    showErrorToast(R.string.text_send_auth_code_fail);
                }
            }
        }
    }

    private void onCaptchaResult(ActivityResult result) {
        // A result other than RESULT_OK, a missing intent, or a blank key or code is dropped,
        // leaving the flow where it stopped.
        if (result.getResultCode() != Activity.RESULT_OK)
            return;

        Intent data = result.getData();
        if (data == null)
            return;

        String type = data.getStringExtra("busyType");
        String key = data.getStringExtra("key");
        String captchaCode = data.getStringExtra("captchaCode");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(captchaCode)) {
            // busyType routes back to the request that opened the page. A missing sendCount
            // defaults to 5, the captcha threshold, so a success resets that counter.
            if (type.equals("1")) {
                sendAuthCode(key, captchaCode, data.getIntExtra("sendCount", 5));
            } else if (type.equals("2")) {
                verifyAndSendCode(key, captchaCode, data.getIntExtra("sendCount", 5));
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its ticks no longer update codeStateText after the view is
        // destroyed.
        cancelCountdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterCaptchaLauncher();
    }
}
