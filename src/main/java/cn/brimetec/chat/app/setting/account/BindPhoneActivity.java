/*
 * Lets the user replace the account's phone number: it shows the current number masked, requests
 * an SMS code for the new number, and submits number and code through UserViewModel.verifyFace.
 * The current UserInfo comes from UserViewModel2, first from cache and, when that is missing or
 * has no mobile, from a forced reload observed through LiveData. Text watchers keep the send-code
 * and next buttons enabled only for an 11-character phone and a code of four or more characters,
 * while the counting flag keeps the send button off during the countdown. Views are looked up in
 * initView, which must run before initData and initListener use them.
 */
package cn.brimetec.chat.app.setting.account;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.api.ApiFacade;
import app.core.LoginNavigator;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;
import cn.wildfirechat.model.UserInfo;

import io.reactivex.functions.Function;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import http.HttpCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import uni.UNIE5093DB.R;
import com.lqr.picker.utils.StringHelper;

/**
 * 描述 :绑定手机
 */
public class BindPhoneActivity extends BaseActivity {

    private EditText phoneEdit;

    private EditText authCodeEdit;

    private TextView nextButton;

    private TextView requestAuthCodeButton;

    private TextView currentPhoneView;

    /**
     * Selected means the full number is shown; unselected means the masked form.
     */
    private ImageView hideShowIcon;

    private UserViewModel2 userViewModel;

    private UserViewModel changePhoneViewModel;

    /**
     * Null until user info is loaded; doChangePhone and toggleShowPhone refuse to proceed without
     * it.
     */
    private UserInfo userInfo;

    /**
     * True from subscription until the countdown completes; it stops the phone watcher from
     * re-enabling the send button mid-countdown.
     */
    private boolean counting;

    /**
     * Kept so onDestroy can stop the timer and its view updates once the activity is gone.
     */
    private Disposable countDownDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected boolean isFullScreenLayout() {
        return true;
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        // The false argument reads without forcing a refresh; the fallback below passes true when
        // nothing usable came back.
        userInfo = userViewModel.getUserInfo(userViewModel.getCurrentUserId(), false);
        if (userInfo == null || TextUtils.isEmpty(userInfo.mobile)) {
            userViewModel.getUserInfoLiveData(userViewModel.getCurrentUserId(), true).observe(this, this::onUserInfoLoaded);
        }
        // Shows whatever the cache gave now; onUserInfoLoaded repaints when the reload arrives,
        // and a null userInfo shows nothing yet.
        showCurrentPhone(userInfo);

        // A separate view model used only for the change-phone request.
        changePhoneViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    protected void initListener() {
        hideShowIcon.setOnClickListener(this::onHideShowClick);
        requestAuthCodeButton.setOnClickListener(this::onRequestAuthCodeClick);
        nextButton.setOnClickListener(this::onNextClick);

        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing the 11th digit while no countdown runs enables send, and next is
                // enabled only if the code field already holds four or more characters.
                if (isPhoneValid()) {
                    if (!counting) {
                        requestAuthCodeButton.setEnabled(true);
                    }

                    if (isAuthCodeValid()) {
                        nextButton.setEnabled(true);
                    }

                } else {
                    // Any phone that is not exactly 11 trimmed characters turns both buttons off,
                    // even mid-countdown.
                    requestAuthCodeButton.setEnabled(false);
                    nextButton.setEnabled(false);
                }
            }
        });

        authCodeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (isAuthCodeValid()) {
                    if (isPhoneValid()) {
                        nextButton.setEnabled(true);
                    }
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });
    }

    private void onUserInfoLoaded(UserInfo userInfo) {
        this.userInfo = userInfo;
        showCurrentPhone(userInfo);
    }

    private boolean isPhoneValid() {
        // Checks length only; the number format is checked by StringHelper.isMobileNumber before
        // sending a code or submitting.
        return phoneEdit.getText().toString().trim().length() == 11;
    }

    private boolean isAuthCodeValid() {
        // Example: "123" fails, "1234" passes.
        return authCodeEdit.getText().toString().trim().length() > 3;
    }

    private void toggleShowPhone() {
        // Without a loaded mobile, the icon state stays as it is and an error tip is shown.
        if (userInfo == null || TextUtils.isEmpty(userInfo.mobile)) {
            showErrorTip(R.string.text_gain_user_info_fail);
            return;
        }

        hideShowIcon.setSelected(!hideShowIcon.isSelected());
        if (hideShowIcon.isSelected()) {
            currentPhoneView.setText(userInfo.mobile);
        } else {
            // Uses the same maskString arguments as showCurrentPhone, so hiding returns to the
            // initial display.
            currentPhoneView.setText(StringUtils.maskString(userInfo.mobile, 3, 2));
        }
    }

    private void onHideShowClick(View view) {
        toggleShowPhone();
    }

    private void showCurrentPhone(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        currentPhoneView.setText(StringUtils.maskString(userInfo.mobile, 3, 2));
    }

    private void startCountDown() {
        String phoneNumber = phoneEdit.getText().toString().trim();
        if (!StringHelper.isMobileNumber(phoneNumber)) {
            showErrorTip(R.string.text_phone_illegal);
            return;
        }

        // interval starts at 0 and ticks each second; take(61) keeps the values 0 to 60, which the
        // first map turns into 60 down to 0, so the button reads 60, 59 and so on to 0 before
        // onComplete, about a minute in all.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(61).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return 60 - aLong;
            }
        }).map(new Function<Long, String>() {
            @Override
            public String apply(Long aLong) throws Exception {
                return aLong + "";
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs before the first tick, so the button is disabled and
                        // the code is sent once per countdown, not once per tick.
                        countDownDisposable = d;
                        requestAuthCodeButton.setEnabled(false);
                        counting = true;

                        // The send result does not affect the countdown; a failed send still
                        // leaves it running until it completes.
                        sendAuthCode(phoneNumber);
                    }

                    @Override
                    public void onNext(String value) {
                        requestAuthCodeButton.setText(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Clears counting so the phone watcher may enable the button again, and
                        // offers a new request.
                        requestAuthCodeButton.setText(R.string.text_send_again);
                        requestAuthCodeButton.setEnabled(true);
                        counting = false;
                    }
                });
    }

    private void onRequestAuthCodeClick(View view) {
        startCountDown();
    }

    private void sendAuthCode(String phone) {
        Map<String, Object> bodyMap = new HashMap<>();
        // The request body holds only the phone, under the key phone.
        bodyMap.put("phone", phone);

        ApiFacade.sendVerificationCode(bodyMap, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                // A delivered response is treated as failure unless its code is 200; the server's
                // msg is preferred over the generic tip.
                if (data.getCode() == 200) {
                    showSuccessTip(R.string.text_send_auth_code_success);
                } else {
                    if (!TextUtils.isEmpty(data.getMsg())) {
                        showMessageTip(data.getMsg());
                    } else {
                        showErrorTip(R.string.text_send_auth_code_fail);
                    }

                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Shows the exception message when there is one, else the generic failure tip.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    showMessageTip(error.getMessage());
                } else {
                    showErrorTip(R.string.text_send_auth_code_fail);
                }
            }
        });
    }

    private void onNextClick(View view) {
        doChangePhone();

    }

    private void doChangePhone() {
        if (userInfo == null) {
            showErrorTip(R.string.text_gain_user_info_fail);
            return;
        }

        // Disabled up front so repeated taps cannot send a second request; it is enabled again for
        // an invalid number, code 488 and other error codes, but not for 200 or 401.
        nextButton.setEnabled(false);

        String newPhoneNumber = phoneEdit.getText().toString().trim();
        String authCode = authCodeEdit.getText().toString().trim();
        if (!StringHelper.isMobileNumber(newPhoneNumber)) {
            showErrorTip(R.string.text_phone_illegal);
            nextButton.setEnabled(true);
            return;
        }

        showLoading();
        // The three nulls fill verifyFace's leading parameters; only uid, new phone and code are
        // supplied, and each tap observes a newly returned LiveData.
        changePhoneViewModel.verifyFace(null,null,null,userInfo.uid,newPhoneNumber,authCode).observe(this, this::onChangePhoneResult);
    }

    private void onChangePhoneResult(HttpResult httpResult) {
        hideLoading();
        if (httpResult.getCode() == 200) {
            showSuccessTip(R.string.text_change_phone_success);
            finish();

        } else if (httpResult.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        }else if(httpResult.getCode() == 488){
            nextButton.setEnabled(true);
            showAuthInfoNotMatch();
        } else {
            nextButton.setEnabled(true);
            if (!TextUtils.isEmpty(httpResult.getMsg())) {
                showMessageTip(httpResult.getMsg());
            } else {
                showErrorTip(R.string.text_change_phone_fail);
            }
        }
    }
    //认证失败后提示错误
    private void showAuthInfoNotMatch() {
        DialogHelper.showRichTextDialog(this, true,
                false,
                true,
                getString(R.string.text_auth_info_not_match),
                getString(R.string.text_auth_info_not_match_tip),
                getString(R.string.text_ok),
                3, null, -1, null);
    }
    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the interval so onNext and onComplete no longer touch views of a
        // destroyed activity; the field is then cleared.
        if (countDownDisposable != null) {
            if (!countDownDisposable.isDisposed()) {
                countDownDisposable.dispose();
            }
            countDownDisposable = null;
        }
    }

    @Override
    protected void initView() {
        currentPhoneView = findViewById(R.id.currentPhoneTv);
        hideShowIcon = findViewById(R.id.hideShowIv);
        nextButton = findViewById(R.id.id_bind_phone_at_next_tv);
        phoneEdit = findViewById(R.id.id_bind_phone_at_phone_et);
        authCodeEdit = findViewById(R.id.id_bind_phone_at_auth_code_et);
        requestAuthCodeButton = findViewById(R.id.id_bind_phone_at_request_auth_code_tv);

    }
}
