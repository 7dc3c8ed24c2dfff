/*
 * Shows the registration agreement and holds the agree button disabled through a ten-second RxJava
 * countdown. The registration fields arrive as intent extras in initData. Agreeing opens
 * InputAgreementActivity, and only its RESULT_OK leads to submitRegister, which sends the stored
 * fields through RegisterViewModel. On code 200 the activity returns RESULT_OK with its own
 * launching intent and finishes. The countdown disposable and the launcher are released in
 * onDestroy.
 */
package cn.brimetec.chat.app.login.agreement;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.app.login.RegisterViewModel;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;

import app.databinding.RegisterAgreementBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import uni.UNIE5093DB.R;

public class RegisterAgreementActivity extends BaseActivity {
    private RegisterAgreementBinding binding;
    /**
     * Kept so cancelCountdown can stop the timer; otherwise ticks would keep updating the button
     * after the activity is destroyed.
     */
    private Disposable countdownDisposable = null;

    private String certifyId;
    private String name;
    private String idCard;
    private String phone;

    /**
     * Registered at construction, as AndroidX requires before the activity is created.
     */
    private ActivityResultLauncher<Intent> agreementLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onInputResult);

    @Override
    protected View createContentView() {
        binding = RegisterAgreementBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.bottomBar.cancelButton.setText(R.string.text_not_agree);
        binding.bottomBar.confirmButton.setText(R.string.text_agree_and_continue);
    }

    @Override
    protected boolean isLightStatusBar() {
        return true;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        certifyId = intent.getStringExtra("certifyId");
        name = intent.getStringExtra("name");
        idCard = intent.getStringExtra("idCard");
        phone = intent.getStringExtra("phone");

        // The countdown starts on every creation, including recreation, which resets it to ten.
        startCountdown();
    }

    @Override
    protected boolean isFitsSystemWindows() {
        return true;
    }

    private void startCountdown() {
        // interval(0, 1s).take(11) emits 0 through 10, and the first map turns these into 10 down
        // to 0. The labels therefore read "(10)" at once, then "(9)" … "(0)", and completion comes
        // about ten seconds after subscribing.
        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(11)
                .map(new io.reactivex.functions.Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 10 - aLong;
                    }
                })
                .map(new io.reactivex.functions.Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        return "(" + aLong + ")";
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Runs before the first tick. The button is disabled and labeled with
                        // "(10)" right away, so it is never clickable during the countdown.
                        countdownDisposable = d;
                        binding.bottomBar.confirmButton.setEnabled(false);
                        binding.bottomBar.confirmButton.setText(getString(R.string.text_agree_and_continue) + "(" + 10 + ")");
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        binding.bottomBar.confirmButton.setText(getString(R.string.text_agree_and_continue) + s);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Re-enables the button and restores the plain label once the last
                        // emission "(0)" has been shown.
                        binding.bottomBar.confirmButton.setEnabled(true);
                        binding.bottomBar.confirmButton.setText(R.string.text_agree_and_continue);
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

    private void onAgreeClick(View addContainer) {
        Intent intent = new Intent(this, InputAgreementActivity.class);
        agreementLauncher.launch(intent);
    }

    private void onDisagreeClick(View addContainer) {
        finish();
    }

    /**
     * A cancelled or failed input screen leaves this page open, and the user can agree again.
     */
    private void onInputResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            submitRegister();
        }
    }

    private void onRegisterResult(HttpResult result) {
        hideLoading();
        if (result.getCode() == 200) {
            showSuccessToast(R.string.text_register_success);
            // Hands back the launching intent, so the caller receives the same extras it sent.
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showMessage(result.getMsg());
            } else {
                showToast(R.string.text_register_fail);
            }
        }
    }

    private void submitRegister() {
        showLoading();
        // Scoped to this activity, so repeated submissions reuse one view-model instance, while
        // each call observes a fresh LiveData.
        RegisterViewModel registerViewModel = new ViewModelProvider(this).get(RegisterViewModel.class);
        registerViewModel.register(certifyId, name, idCard, phone).observe(this, this::onRegisterResult);
    }

    @Override
    protected void initListener() {
        binding.bottomBar.cancelButton.setOnClickListener(this::onDisagreeClick);
        binding.bottomBar.confirmButton.setOnClickListener(this::onAgreeClick);
    }

    private void releaseAgreementLauncher() {
        agreementLauncher.unregister();
        agreementLauncher = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown before releasing the launcher. Both must happen here because
        // neither is tied to a lifecycle on its own.
        cancelCountdown();
        releaseAgreementLauncher();
    }
}
