/*
 * Second step of the name change: sends a verification code to the cached phone number, then
 * submits the new name with the entered code. It listens on the activity-scoped AccountViewModel.
 * A position-1 result carries the new name as its extra and starts a 60-second countdown whose
 * subscription fires the send-code request. Any other result clears the code input and cancels the
 * countdown. When the code layout reports a full code, updateUserName is called with the current
 * user id, that stored name and the code, and success finishes the page.
 */
package cn.brimetec.chat.kit.user.name;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.OperateResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.widget.authcode.SerialnumberLayout;
import cn.brimetec.chat.kit.widget.softkeyboard.KeyboardUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class VerifyCodeFragment extends BaseFragment {

    private TextView phoneText;
    private SerialnumberLayout codeInput;
    private TextView getCodeButton;

    private UserViewModel userViewModel;
    private UserViewModel2 infoViewModel;
    private UserInfoResult userInfo;
    private String phone;
    /**
     * Holds the extra of the last position-1 result, the text confirmed on the input step, and is
     * what updateUserName receives.
     */
    private String phoneNumber;

    private AccountViewModel accountViewModel;
    /**
     * Set in onSubscribe; cancelCountdown disposes it and clears it.
     */
    private Disposable countdownDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.M5;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so onNext and onComplete no longer touch getCodeButton after the
        // view is gone.
        cancelCountdown();
    }

    public static VerifyCodeFragment newInstance() {
        Bundle args = new Bundle();

        VerifyCodeFragment fragment = new VerifyCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userInfo = userViewModel.getLocalUserInfo();
        phone = userInfo.getPhone();
        infoViewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        // With no phone no code can be sent, so a code-0 result is posted to move off this step;
        // accountViewModel is assigned in initListener, which must have run before this branch.
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不存在");
            accountViewModel.postSuccessDefault();
            return;
        }

        phoneText.setText(phone);
    }

    @Override
    protected void initListener() {
        accountViewModel = new ViewModelProvider(getHostActivity()).get(AccountViewModel.class);
        // Receives the same results as the host activity, including the one the input step posts
        // on confirm.
        accountViewModel.getResultLiveData().observe(this, this::onAccountCheckResult);

        getCodeButton.setOnClickListener(this::onGetCodeClick);
        codeInput.setOnInputListener(new SerialnumberLayout.OnInputListener() {
            @Override
            public void onInputChange(Editable editable, int index) {
                // do nothing
            }

            @Override
            public void onSuccess(String code) {
                KeyboardUtils.hideKeyboard(getHostActivity());
                verifyCode(code);
            }
        });
    }

    private void onAccountCheckResult(OperateResult result) {
        if (result.getPosition() == 1) {
            // The extra is the trimmed text from InputAccountFragment, and starting the countdown
            // here also sends the code request.
            phoneNumber = (String) result.getExtra();
            startCountdown();
            return;
        }

        // Any other position, such as the one posted by the exit dialog or a missing phone, drops
        // the entered code and the running countdown.
        clearCodeInput();
        cancelCountdown();
    }

    private void clearCodeInput() {
        codeInput.clearInput();
    }

    private void onGetCodeClick(View view) {
        // The button is disabled from onSubscribe until onComplete, so a second tap cannot start
        // another countdown while one runs.
        startCountdown();
    }

    @Override
    protected void initView(View view) {
        phoneText = (TextView) view.findViewById(R.id.am);
        codeInput = (SerialnumberLayout) view.findViewById(R.id.P5);
        getCodeButton = (TextView) view.findViewById(R.id.O5);
    }

    // 开始倒计时
    public void startCountdown() {
        // Checked again because the input step can start the countdown even after initData found
        // no phone.
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不存在");
            return;
        }
        // Example: interval emits 0 at once and then every second; take(61) stops after 0 to 60,
        // which the maps turn into "60s" down to "0s", so the countdown lasts 60 seconds before
        // onComplete.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return (60 - aLong);
                    }
                })
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        return aLong + "s";
                    }
                })
                // 执行倒计时动作的工作线程
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before anything else so a later cancelCountdown can stop this
                        // run.
                        countdownDisposable = d;
                        // 倒计时开始，将按钮设置为不可用
                        getCodeButton.setEnabled(false);

                        // 发送获取验证码请求
                        updateName();
                    }

                    @Override
                    public void onNext(String o) {
                        // 倒计时数值的更新
                        getCodeButton.setText(o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // 倒计时结束，将按钮设置为可用
                        getCodeButton.setText(R.string.ac);
                        // Restores the label and re-enables the button only when the countdown
                        // runs to its end; a disposed countdown never reaches here.
                        getCodeButton.setEnabled(true);
                    }
                });
    }

    private void cancelCountdown() {
        if (countdownDisposable != null) {
            if (!countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            countdownDisposable = null;
        }
    }

    private void updateName() {
        // Sends to the cached phone field, not to phoneNumber; the response only drives toasts.
        userViewModel.sendVerificationCode(phone).observe(this, this::onVerifyCodeResult);
    }

    private void verifyCode(String code) {
        // Paired with hideLoading at the top of onUpdateNameResult, which runs for every response
        // code.
        showLoading();
        userViewModel.updateUserName(infoViewModel.getCurrentUserId(), phoneNumber, code)
                .observe(this, this::onUpdateNameResult);
    }

    private void onVerifyCodeResult(HttpResult result) {
        if (result.getCode() == 200) {
            showSuccessToast(R.string.qh);
            return;
        }
        // A non-empty server message is shown in preference to the generic error string.
        if (!TextUtils.isEmpty(result.getMsg())) {
            showToast(result.getMsg());
            return;
        }
        showErrorToast(R.string.ph);
    }

    private void onUpdateNameResult(HttpResult result) {
        hideLoading();
        if (result.getCode() == 200) {
            showSuccessToast(R.string.s7);
            // Only a 200 leaves the page; on any other code the page stays open and the countdown
            // keeps running.
            finishPage();
            return;
        }

        if (!TextUtils.isEmpty(result.getMsg())) {
            showToast(result.getMsg());
            return;
        }
        showErrorToast(R.string.q7);
    }
}
