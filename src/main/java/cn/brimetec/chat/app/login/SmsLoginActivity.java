/*
 * Phone-number and SMS-code login screen. Text watchers keep the send-code and login buttons
 * enabled only while the phone has 11 characters and the code has at least 4. Pressing send checks
 * the number format, starts a 60-second countdown and sends the code request as the countdown
 * subscribes. Login requires the agreement checkbox and goes through LoginViewModel; on success it
 * saves the login info and restarts the task at MainActivity. A kicked-off launch shows a warning
 * that can lead to dialing customer service, with the call permission requested through an
 * activity-result launcher when needed.
 */
package cn.brimetec.chat.app.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.api.ApiFacade;
import app.core.AppConfig;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.LoginResult;
import cn.brimetec.chat.kit.other.LoginViewModel;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.SystemUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;

import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.statusbar.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import http.HttpCallback;

import uni.UNIE5093DB.R;
import com.lqr.picker.utils.StringHelper;

public class SmsLoginActivity extends BaseActivity {
    private View rootLayout; // 根布局
    private EditText phoneEditText; // 电话输入框
    private ImageView clearPhoneImage; // 清除手机号图标
    private EditText authCodeEditText; // 认证码输入框
    private TextView requestAuthCodeTextView; // 请求认证码提示
    private ImageView requestAuthCodeImage; // 请求认证码图标
    private CheckBox agreementCheckBox;
    private TextView agreementTextView;
    private TextView nextTextView; // 下一步
    private TextView otherLoginTextView;

    /**
     * Starts the permission request screen. Its result comes back in onPermissionResult, carrying
     * the permission name and phone number that the request intent held.
     */
    private ActivityResultLauncher<Intent> permissionLauncher;

    private LoginViewModel loginViewModel; // 登录ViewModel

    /**
     * Set in the countdown's onSubscribe and cleared by cancelCountdown.
     */
    private Disposable countdownDisposable; // 倒计时订阅
    /**
     * True from subscription until the countdown completes. The phone watcher reads it so that
     * typing does not re-enable the send button mid-count.
     */
    private boolean counting; // 已经开始计时

    /**
     * registerForActivityResult must be called before the activity is created, so the launcher is
     * built in the constructor rather than in initView or a click handler.
     */
    public SmsLoginActivity() {
        // 处理权限请求返回结果
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPermissionResult);
    }

    private void showAuthCodeHelp() {
        DialogHelper.showRichTextDialog(this, true, false, true,
                getString(R.string.text_can_not_receice_sms_code), getString(R.string.text_auth_code_tip),
                getString(R.string.text_know), Gravity.LEFT, new String[]{getString(R.string.text_auth_code_to_solve)}, ContextCompat.getColor(this, R.color.black_text_1), null);
    }

    private void clearPhone() {
        phoneEditText.setText("");
    }

    // 取消计时
    private void cancelCountdown() {
        // Disposing stops the interval, so onNext and onComplete no longer touch the views.
        // Setting the field to null makes a second call do nothing.
        if (countdownDisposable != null) {
            if (!countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            countdownDisposable = null;
        }
    }

    private void updatePhoneClearIcon(String phone) {
        // TextUtils.isEmpty treats null and "" alike, so the clear icon hides for both.
        if (TextUtils.isEmpty(phone)) {
            clearPhoneImage.setVisibility(View.GONE);
        } else {
            clearPhoneImage.setVisibility(View.VISIBLE);
        }
    }

    // 检查验证码
    private boolean isAuthCodeValid() {
        // More than 3 characters after trimming counts as valid: "123" is rejected and "1234"
        // accepted.
        return authCodeEditText.getText().toString().trim().length() > 3;
    }

    // 检查手机号
    private boolean isPhoneValid() {
        // Only the length is checked here. The number format is checked by
        // StringHelper.isMobileNumber before a code is sent or a login is made.
        return phoneEditText.getText().toString().trim().length() == 11;
    }

    private void onKickedOffDialogClick(View view, int which, int pos, Object data) {
        // Any choice other than which == 1 opens the customer service dialog for
        // AppConfig.userPhone.
        if (which != 1) {
            showServiceDialog(AppConfig.userPhone);
        }
    }

    private void onClearPhoneClick(View view) {
        clearPhone();
    }

    private void onAuthHelpClick(View view) {
        showAuthCodeHelp();
    }

    private static void onOtherLoginClick(View view) {

    }

    private void onRequestAuthCodeClick(View view) {
        // Tapping send only starts the countdown. The code request itself is sent from the
        // countdown's onSubscribe.
        startCountdown();
    }

    private void onNextClick(View view) {
        checkAgreementAndLogin();
    }

    private void onAgreementClick(String privacyAgreement, String serviceAgreement, View view, int start, int end, String text) {
        // 协议点击事件监听
        if (start == 99) {
            if (privacyAgreement.equals(text)) {
                WfcWebViewActivity.B1(this, getString(R.string.text_user_private_agreement_text), "https://portal.example/html/app/隐私政策.html");
            } else if (serviceAgreement.equals(text)) {
                WfcWebViewActivity.B1(this, getString(R.string.text_user_service_agreement_text), "https://portal.example/html/app/平台服务协议.html");
            }
        }
    }

    /**
     * which is not checked, so any reported click ticks the agreement box and then logs in.
     */
    private void onAgreeAndLoginClick(View view, int which, int dlgIndex, Object data) {
        agreementCheckBox.setChecked(true);
        login();
    }

    private void onLoginResult(HttpResult result) {
        hideLoading();
        // Re-enabled on every result, success or failure, undoing the disable done when login
        // started.
        nextTextView.setEnabled(true);
        // Code 200 means success. Any other code shows the server message, or a generic failure
        // toast when the message is empty.
        if (result.getCode() == 200) {
            // The data is cast to LoginResult, so a 200 response must carry that type.
            LoginResult loginResult = (LoginResult) result.getData();
            loginViewModel.saveLoginInfo(this, loginResult);
            showSuccessToast(R.string.text_login_success);
            goToMain(); // 登录成功，跳转主界面
        } else {
            if(!TextUtils.isEmpty(result.getMsg())) {
                showMessageToast(result.getMsg());
            } else {
                showFailToast(R.string.text_login_fail);
            }
        }
    }

    private void onPermissionResult(ActivityResult result) {
        Intent dataIntent = result.getData();
        // Results with no data intent or no PermissionType extra are ignored.
        if (dataIntent == null) return;
        String permissionType = dataIntent.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(permissionType)) return;

        // valueOf needs the exact enum constant name. The request intent is created with
        // permissionType.name() in onCallPhoneDialogClick, so the round trip matches.
        PermissionType pt = PermissionType.valueOf(permissionType);
        if (result.getResultCode() == RESULT_OK) {
            if (pt == PermissionType.CallPhone) {
                // The number was attached to the request intent in onCallPhoneDialogClick and
                // returns here so the call can be placed once permission is granted.
                String phone = dataIntent.getStringExtra("mobile");
                if (TextUtils.isEmpty(phone)) return;
                SystemUtils.callPhone(SmsLoginActivity.this, phone);
            }
        } else if (pt == PermissionType.CallPhone) {
            // 未授予拨打电话权限，不做处理
        }
    }

    private void onCallPhoneDialogClick(String phone, View view, int which, int pos, Object data) {
        if (which == 1) { // 拨打电话
            final PermissionType permissionType = PermissionType.CallPhone;
            // With permission already granted the call goes out at once. Otherwise the request
            // screen is launched and dialing continues in onPermissionResult.
            if (PermissionHelper.hasPermission(SmsLoginActivity.this, permissionType)) {
                SystemUtils.callPhone(SmsLoginActivity.this, phone);
            } else {
                final Intent intent = PermissionHelper.createRequestIntent(SmsLoginActivity.this, permissionType.name());
                intent.putExtra("mobile", phone);
                permissionLauncher.launch(intent);
            }
        }
    }

    private void checkAgreementAndLogin() {
        // If the box is unticked, the agreement dialog is shown instead, and its button leads to
        // onAgreeAndLoginClick, which ticks the box and logs in.
        if (!agreementCheckBox.isChecked()) {
            DialogHelper.showRichTextDialog(this, true, false, true,
                    getString(R.string.text_info_and_service_agreement),
                    getString(R.string.text_agree_info_and_service_agreement), getString(R.string.text_agree_and_login),
                    Gravity.LEFT, null, -1, this::onAgreeAndLoginClick);
            return;
        }
        login();
    }

    // 登录
    private void login() {
        // Disabled first so repeated taps cannot start a second login while one is in flight.
        // onLoginResult or the invalid-phone branch re-enables it.
        nextTextView.setEnabled(false);
        String phone = phoneEditText.getText().toString().trim();
        String authCode = authCodeEditText.getText().toString().trim();
        // A full format check, stricter than the length-only isPhoneValid that enabled the button.
        if (!StringHelper.isMobileNumber(phone)) {
            showFailToast(R.string.text_phone_illegal);
            nextTextView.setEnabled(true);
            return;
        }
        showLoading(); // 显示加载框
        // Observed with this activity's lifecycle, so a result arriving after destruction is not
        // delivered to onLoginResult.
        loginViewModel.loginWithCode(phone, authCode).observe(this, this::onLoginResult);
    }

    // 开始计时
    private void startCountdown() {
        final String phone = phoneEditText.getText().toString().trim();
        // If the number fails the format check, no countdown starts and the send button stays
        // enabled.
        if (!StringHelper.isMobileNumber(phone)) {
            showFailToast(R.string.text_phone_illegal);
            return;
        }

        // Ticks 0 to 60 fire once a second, the first immediately. take(61) and 60 - n turn them
        // into the labels "60", "59" … "0", so the count runs about 60 seconds before onComplete
        // restores the send button.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map((aLong) -> 60 - aLong)
                .map((aLong) -> aLong + "")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //设置观察者在UI线程中进行
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                        // Shows the remaining seconds as the button label while the button stays
                        // disabled.
                        requestAuthCodeTextView.setText(s);
                    }

                    @Override
                    public void onComplete() {
                        // At the end of the countdown the label offers to send again, the help
                        // icon returns and the send button becomes clickable once more.
                        requestAuthCodeTextView.setText(R.string.text_send_again);
                        requestAuthCodeImage.setVisibility(View.VISIBLE);
                        requestAuthCodeTextView.setEnabled(true);
                        counting = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs as soon as subscribe is called, before the first tick,
                        // so the button is disabled and the request sent right away.
                        countdownDisposable = d;
                        requestAuthCodeTextView.setEnabled(false); // 禁止点击获取验证码
                        counting = true;

                        // The request is sent once per countdown, and the countdown keeps running
                        // whatever the outcome of the send.
                        sendAuthCode(phone);
                    }
                });
    }

    // 发送验证码
    private void sendAuthCode(String phone) {
        // The server receives the trimmed phone number under the key "phone".
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        ApiFacade.sendVerificationCode(params, new HttpCallback<HttpResult>() {
            @Override
            public void onError(Throwable throwable) {
                // On a request failure, shows the exception message, or a generic send-failure
                // toast when the message is empty.
                if(!TextUtils.isEmpty(throwable.getMessage())) {
                    SmsLoginActivity.this.showMessageToast(throwable.getMessage());
                } else {
                    SmsLoginActivity.this.showFailToast(R.string.text_send_auth_code_fail);
                }
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                // Code 200 means the SMS was sent. Other codes show the server's message if
                // present, or the generic failure toast otherwise.
                if (httpResult.getCode() == 200) {
                    SmsLoginActivity.this.showSuccessToast(R.string.text_send_auth_code_success);
                } else {
                    if(!TextUtils.isEmpty(httpResult.getMsg())) {
                        SmsLoginActivity.this.showMessageToast(httpResult.getMsg());
                    } else {
                        SmsLoginActivity.this.showFailToast(R.string.text_send_auth_code_fail);
                    }
                }
            }
        });
    }

    // 显示客服电话
    private void showServiceDialog(String phoneNum) {
        // The lambda captures phoneNum, so the dial button acts on the same number shown in the
        // dialog body.
        DialogHelper.showCustomDialogDefault(this, false, null, getString(R.string.text_customer_service_phone) + "\n\n" + phoneNum,
                getString(R.string.text_cancel), getString(R.string.text_dial), Gravity.CENTER, null, 0,
                (view, which, pos, data) -> onCallPhoneDialogClick(phoneNum, view, which, pos, data));
    }

    // 跳转到主界面
    private void goToMain() {
        Intent intent = getIntent();
        // When the login state is shared, the incoming intent is reused so its extras reach
        // MainActivity. Otherwise a fresh intent starts with no extras.
        boolean isShareLoginState = intent.getBooleanExtra("isShareLoginState", false);
        if (isShareLoginState) // 需要共享登录状态
            intent.setClass(this, MainActivity.class);
        else
            intent = new Intent(this, MainActivity.class);

        intent.putExtra("from_Tag", "tag_login_activity");
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, so back from
        // MainActivity cannot return to a login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initData() {
        Intent intent;
        intent = getIntent();
        String mobile = intent.getStringExtra("mobile");
        // Prefills the field when the launching intent supplied a number. A missing extra leaves
        // the field as it is.
        if (mobile != null) {
            phoneEditText.setText(mobile);
        }

        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        // 判断是否为被踢
        boolean isKickedOff = intent.getBooleanExtra("isKickedOff", false);
        // Shown when the launch came from being kicked off. The dialog's answer goes to
        // onKickedOffDialogClick.
        if (isKickedOff) { // 被踢提示
            DialogHelper.showCustomDialogDefault(this, false, null, getString(R.string.text_account_safety_tip),
                    getString(R.string.text_call_customer_service), getString(R.string.text_confirm2), Gravity.CENTER, null, 0, this::onKickedOffDialogClick);
        }
    }

    @Override
    protected void initListener() {
        clearPhoneImage.setOnClickListener((view)-> onClearPhoneClick(view)); // 清除手机号
        requestAuthCodeImage.setOnClickListener((view)-> onAuthHelpClick(view)); // 认证码提示
        otherLoginTextView.setOnClickListener(SmsLoginActivity::onOtherLoginClick); // 其它登录方式
        requestAuthCodeTextView.setOnClickListener((view)-> onRequestAuthCodeClick(view)); // 获取认证码
        nextTextView.setOnClickListener((view)-> onNextClick(view)); // 登录

        phoneEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updatePhoneClearIcon(s.toString());
                // Both buttons follow the phone field. An invalid length disables send and login.
                // A valid one enables send unless a countdown is running, and enables login only
                // if the code is valid too.
                if (isPhoneValid()) {
                    if (!counting) requestAuthCodeTextView.setEnabled(true);
                    if (isAuthCodeValid()) {
                        nextTextView.setEnabled(true);
                    }
                } else {
                    requestAuthCodeTextView.setEnabled(false);
                    nextTextView.setEnabled(false);
                }
            }
        });

        authCodeEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher: login becomes clickable only when both fields pass
                // their length checks.
                if (isAuthCodeValid()) {
                    if (isPhoneValid())
                        nextTextView.setEnabled(true);
                } else {
                    nextTextView.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.smsLoginRootConstraintLayout);
        phoneEditText = findViewById(R.id.id_login_sms_at_phone_et);
        clearPhoneImage = findViewById(R.id.id_login_sms_at_phone_right_iv);
        authCodeEditText = findViewById(R.id.id_login_sms_at_auth_code_et);
        requestAuthCodeTextView = findViewById(R.id.id_login_sms_at_request_auth_code_tv);
        requestAuthCodeImage = findViewById(R.id.id_login_sms_at_request_auth_code_right_iv);
        agreementCheckBox = findViewById(R.id.infoAuthCheckBox);
        agreementTextView = findViewById(R.id.agreementTextView);
        nextTextView = findViewById(R.id.nextTextView);
        otherLoginTextView = findViewById(R.id.otherLoginTextView);

        // 状态栏
        StatusBarUtil.setTransparentStatusBar(this, rootLayout, false);
        // titleBar and toolbar are views of the base activity. This screen fits the title bar to
        // the transparent status bar and hides the toolbar.
        StatusBarUtil.fitStatusBar(this, titleBar, Color.WHITE);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white_bg));
        toolbar.setVisibility(View.GONE);

        // 协议
        String privateAgreement = getString(R.string.text_user_private_agreement);
        String serviceAgreement = getString(R.string.text_user_service_agreement);
        // The two agreement titles are joined with an enumeration comma, and the register tip
        // follows on a new line. All of it is inserted into one formatted resource string.
        String agreementText = getString(R.string.text_has_read_and_agree_value, privateAgreement + "、" + serviceAgreement + "\n" + getString(R.string.text_register_tip));
        agreementTextView.setText(agreementText);
        int agreementColor = ContextCompat.getColor(this, R.color.color_455674);
        // Only the two titles inside the text are made clickable. Taps go to onAgreementClick
        // along with both titles for matching.
        StringUtils.setClickableText(agreementTextView, agreementColor, agreementText, new String[]{privateAgreement, serviceAgreement}, (view, start, end, text) -> onAgreementClick(privateAgreement, serviceAgreement, view, start, end, text));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its observer no longer updates views of a destroyed activity.
        cancelCountdown();
        // Unregisters the launcher, so it cannot be launched again after this point.
        permissionLauncher.unregister();
        permissionLauncher = null;
    }

    @Override
    public boolean skipLoginCheck() {
        return true;
    }
}
