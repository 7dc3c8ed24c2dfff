/*
 * Shows the deletion notice with key phrases passed for bolding, and keeps the apply button
 * disabled through a ten-step countdown. Tapping apply opens a confirm dialog. When this screen
 * was opened for a result, confirming returns RESULT_OK to the caller; otherwise it sends the
 * deletion request itself and routes the reply like the request screen. The countdown subscription
 * is held in countDownDisposable so onDestroy can stop it.
 */
package cn.brimetec.chat.app.setting.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.core.LoginNavigator;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.utils.DialogHelper;

import com.lqr.picker.utils.StringHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import uni.UNIE5093DB.R;

/**
 * 注销账号须知
 */
public class CancelNoticeActivity extends BaseActivity {

    TextView applyButton;
    TextView contentTextView;

    private UserViewModel2 accountViewModel;
    private UserViewModel userViewModel;

    /**
     * Set in onSubscribe and cleared by disposeCountDown.
     */
    private Disposable countDownDisposable;
    private void showConfirmDialog() {
        DialogHelper.showSingleButtonDialog(this, getString(R.string.text_delete_account_confirm_content, getString(R.string.app_name)),
                this::onConfirmDialogResult);
    }

    // 倒计时 10 秒后才允许申请注销
    private void startCountDown() {
        // interval(0, 1) emits 0 at once and then one number per second; take(11) keeps 0 to 10,
        // and 10 - n turns them into 10, 9, ... 0, so the labels run "(10)" to "(0)" and
        // completion follows about ten seconds later.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(11)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 10 - aLong;
                    }
                })
                .map(new Function<Long, String>() {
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
                    public void onSubscribe(Disposable d) {
                        countDownDisposable = d;
                        // Disables the button and shows "(10)" before the first tick arrives.
                        applyButton.setEnabled(false);
                        applyButton.setText(getString(R.string.text_apply_to_cancel_account) + "(" + 10 + ")");
                    }

                    @Override
                    public void onNext(String result) {
                        applyButton.setText(getString(R.string.text_apply_to_cancel_account) + result);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // After the last tick the button is enabled again and the count suffix is
                        // dropped.
                        applyButton.setEnabled(true);
                        applyButton.setText(R.string.text_apply_to_cancel_account);
                    }
                });
    }

    private void applyCancelAccount() {
        // As on the request screen, loading stays up until handleCancelResult.
        showLoading();
        userViewModel.fetchUserInfo(accountViewModel.getCurrentUserId())
                .observe(this, this::handleCancelResult);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_notice;
    }

    @Override
    protected boolean isFullScreenLayout() {
        return true;
    }

    @Override
    protected void initData() {
        accountViewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The countdown starts here, once per creation of the activity.
        startCountDown();
    }

    @Override
    protected void bindListeners() {
        applyButton.setOnClickListener(this::onApplyClick);
    }

    @Override
    protected void initView() {
        titleTextView.setText(R.string.text_cancel_notice);
        // The apply button is the view with id saveBtn.
        applyButton = findViewById(R.id.saveBtn);
        contentTextView = findViewById(R.id.contentTextView);

        applyButton.setText(R.string.text_apply_to_cancel_account);
        String appName = getString(R.string.app_name);
        // The notice template takes the app name five times; s2 to s6 are key phrases handed to
        // StringHelper.boldKeywords along with the full text, and its result becomes the content.
        String s1 = getString(R.string.text_delete_account_tip_content, appName, appName, appName, appName, appName);
        String s2 = getString(R.string.text_agree_delele_account_high_tip_1);
        String s3 = getString(R.string.text_agree_delele_account_high_tip_2);
        String s4 = getString(R.string.text_agree_delele_account_high_tip_3, appName);
        String s5 = getString(R.string.text_agree_delele_account_high_tip_4);
        String s6 = getString(R.string.text_agree_delele_account_high_tip_5);
        contentTextView.setText(StringHelper.boldKeywords(s1, s2, s3, s4, s5, s6));
    }

    /**
     * Can be called again safely: it disposes only a live subscription and then clears the field.
     */
    private void disposeCountDown() {
        if (countDownDisposable != null) {
            if (!countDownDisposable.isDisposed()) {
                countDownDisposable.dispose();
            }
            countDownDisposable = null;
        }
    }

    /**
     * Only code 1 goes on: opened for a result (the cancel-account screen), it returns OK so that
     * screen ticks its agreement box and runs its own checks; else it applies. Any other code
     * finishes this screen.
     */
    private void onConfirmDialogResult(View v, int code, int position, Object o) {
        if (code == 1 && getCallingActivity() != null) {
            setResult(RESULT_OK);
            finish();
        } else if (code == 1) {
            applyCancelAccount();
        } else {
            finish();
        }
    }

    private void onApplyClick(View v) {
        showConfirmDialog();
    }

    private void handleCancelResult(HttpResult result) {
        hideLoading();
        // Same routing as the request screen: 200 leads to login, 401 to the denied handler, and
        // otherwise a toast.
        if (result.getCode() == 200) {
            LoginNavigator.redirectToLogin(this, null, null, false, false);
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            showToast(result.getMsg());
        } else {
            showToastRes(R.string.text_operate_failed);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the timer, so no tick updates the button after the activity is gone.
        disposeCountDown();
    }
}
