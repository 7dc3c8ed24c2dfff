/*
 * Full-screen transparent activity in which the user confirms a contract signing with an SMS code.
 * When it opens, it only runs the 60-second resend countdown and sends no request; tapping the
 * send button asks ContractViewModel for a new code and restarts the countdown on code 200. The
 * code input widget stores a completed code in authCode and enables confirm, and any later edit
 * clears it and disables confirm again. Confirm verifies authCode, and on 200 the activity
 * finishes with RESULT_OK.
 */
package cn.brimetec.chat.app.service.contract;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.widget.authcode.SerialnumberLayout;
import cn.brimetec.chat.kit.widget.softkeyboard.KeyboardUtils;

import com.lqr.picker.statusbar.StatusBarUtil;

import app.databinding.AuthCodeDialogBinding;

import io.reactivex.functions.Function;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import uni.UNIE5093DB.R;

public class SignSmsActivity extends WfcBaseActivity {
    private AuthCodeDialogBinding binding;
    /**
     * Handle of the running countdown, set in onSubscribe and released in onDestroy so the timer
     * stops touching the views.
     */
    private Disposable countdownDisposable;
    private ContractViewModel viewModel;
    /**
     * Holds the full code only after the input widget reports completion; it is null while the
     * input is incomplete.
     */
    private String authCode;

    /**
     * Nulls the handle after disposing, so calling this again does nothing.
     */
    private void disposeCountdown() {
        if (countdownDisposable != null) {
            if (!countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            countdownDisposable = null;
        }
    }

    // 1. 点击“获取验证码”按钮
    private void onSendClick(View view) {
        sendCode(false);
    }

    // 2. 点击“取消”按钮
    private void onCancelClick(View view) {
        finish();
    }

    // 3. 点击“确定”按钮（输入验证码之后）
    private void onConfirmClick(View view) {
        verifyCode(authCode);
    }

    // 4. 请求发送验证码结果
    private void onSendCodeResult(HttpResult result) {
        // On 200 the countdown takes over the button and re-enables it when done; on any other
        // code the button is re-enabled at once so the user can retry, with the server message or
        // a fallback toast.
        if (result.getCode() == 200) {
            startCountdown();
        } else {
            binding.sendCodeTv.setText(R.string.text_send_again);
            binding.sendCodeTv.setEnabled(true);
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToast(R.string.text_send_auth_code_fail);
            }
        }
    }

    // 5. 校验验证码结果
    private void onVerifyResult(HttpResult result) {
        // The loading indicator shown by verifyCode is dismissed first, whatever the outcome.
        dismissLoading();
        if (result.getCode() == 200) {
            // RESULT_OK tells the launching screen that the code was accepted.
            setResult(RESULT_OK);
            finish();
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToast(R.string.text_operate_failed);
            }
        }
    }

    // 发送验证码 -- S
    private void sendCode(boolean countdownOnly) {
        // The button is disabled before anything else so repeated taps cannot fire several
        // requests; only a failed send or the end of the countdown enables it again.
        binding.sendCodeTv.setEnabled(false);
        binding.sendCodeTv.setText(R.string.text_sending_now);
        if (!countdownOnly) {
            // Each call observes a new LiveData with this activity as owner, so the observer goes
            // away with the activity.
            viewModel.sendSmsCode().observe(this, this::onSendCodeResult);
        } else {
            // Path taken from initData: the countdown runs without an SMS request.
            startCountdown();
        }
    }
    // 发送验证码 -- E

    // 校验验证码 -- S
    private void verifyCode(String code) {
        // Loading stays visible until onVerifyResult receives the posted result.
        showLoading();
        viewModel.verifyAuthCode(code).observe(this, this::onVerifyResult);
    }
    // 校验验证码 -- E

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void initData() {
        // The ViewModel must exist before sendCode, since the send path calls it.
        viewModel = new ViewModelProvider(this).get(ContractViewModel.class);
        // Passing true runs only the countdown, so opening the screen sends no SMS request.
        sendCode(true);
    }

    @Override
    protected void initListener() {
        binding.sendCodeTv.setOnClickListener(this::onSendClick);
        binding.codeView.setOnInputListener(new SerialnumberLayout.OnInputListener() {
            @Override
            public void onInput(Editable editable, int number) {
                // Any keystroke invalidates an earlier completed code, so confirm cannot submit a
                // stale one.
                binding.bottomBar.confirmButton.setEnabled(false);
                if (authCode != null) {
                    authCode = null;
                }
            }

            @Override
            public void onSuccess(String code) {
                // The widget delivers the whole code here; the keyboard is hidden and confirm
                // becomes usable.
                KeyboardUtils.hideSoftKeyboard(SignSmsActivity.this);
                binding.bottomBar.confirmButton.setEnabled(true);
                authCode = code;
            }
        });

        binding.bottomBar.cancelButton.setOnClickListener(this::onCancelClick);
        binding.bottomBar.confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this, true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Confirm starts disabled and is enabled only by the input widget's onSuccess.
        binding.bottomBar.confirmButton.setEnabled(false);
    }

    public void startCountdown() {
        // interval starts emitting 0, 1, 2, … at once and then every second; take(61) keeps 0 to
        // 60, and 60 minus n turns them into 60 down to 0, so the label counts from 60 to 0 over
        // about a minute. onComplete then restores the resend label and enables the button.
        // Updates are observed on the main thread because they change views.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 60 - aLong;
                    }
                })
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        return aLong + "";
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String aLong) {
                        // The remaining seconds are formatted into the text_send_later string, for
                        // example "45".
                        binding.sendCodeTv.setText(getString(R.string.text_send_later, aLong));
                    }

                    @Override
                    public void onComplete() {
                        binding.sendCodeTv.setText(R.string.text_send_again);
                        binding.sendCodeTv.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is kept so onDestroy can stop the timer; a newer countdown
                        // replaces the stored handle.
                        countdownDisposable = d;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is disposed so ticks stop after the activity is destroyed.
        disposeCountdown();
    }

    @Override
    protected View createContentView() {
        // binding is assigned here, and initView and initListener read it, so they depend on this
        // running before them.
        binding = AuthCodeDialogBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean isTransparentWindow() {
        // Makes the window transparent, so the activity shows like a dialog over the previous
        // screen.
        return true;
    }
}
