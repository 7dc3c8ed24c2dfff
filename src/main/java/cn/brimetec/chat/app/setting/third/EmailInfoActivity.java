/*
 * Lets the signed-in user view and change the email on their profile. initData shows the email
 * from the locally cached UserViewModel profile and fetches the current user from the server only
 * when that cache lacks an id. submit validates the trimmed input and sends it through
 * updateEmail. onSaveResult then closes the screen or reports the error. initView must run before
 * initData and initListener, because both use emailEditText.
 */
package cn.brimetec.chat.app.setting.third;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;

import app.core.LoginNavigator;

import uni.UNIE5093DB.R;

/**
 * 第三方绑定 -  邮箱页面
 */
public class EmailInfoActivity extends BaseActivity {

    /**
     * Bound in initView; fillEmail and the text watcher need it set first.
     */
    EditText emailEditText;

    private UserViewModel userViewModel;

    /**
     * Its id decides whether a save may be sent, and its email is the value the input is compared
     * with to skip an unchanged save.
     */
    private UserInfoResult userInfo;


    @Override
    protected void onSaveClick() {
        submit();
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_info;
    }

    @Override
    protected void initView() {
        titleTextView.setText(R.string.text_email_address);
        rightButton.setText(R.string.text_save);
        rightButton.setVisibility(View.VISIBLE);

        emailEditText = findViewById(R.id.emailEdiText);

    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The cached copy fills the field at once, before any network call.
        userInfo = userViewModel.getLocalUserInfo();
        fillEmail(userInfo);
        loadUserInfo();
    }


    @Override
    protected void initListener() {
        emailEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText in fillEmail, so a prefilled email
                // leaves saving enabled.
                if (hasInput()) {
                    rightButton.setEnabled(true);
                } else {
                    rightButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * A non-null profile with an empty id still counts as not loaded, which triggers a fetch and
     * blocks submit.
     */
    private boolean isUserInfoLoaded() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getId());
    }

    private void loadUserInfo() {
        if (isUserInfoLoaded()) {
            return;
        }
        userViewModel.fetchCurrentUserInfo().observe(this, this::onUserInfoResult);
    }

    /**
     * 200 replaces the profile and refills the field; 401 goes to LoginNavigator; any other code
     * keeps the current profile and shows nothing.
     */
    private void onUserInfoResult(HttpResult<UserInfoResult> result) {
        if (result.getCode() == 200) {
            userInfo = result.getData();
            fillEmail(userInfo);
        } else if (result.getCode() == 401) {
            // 登录失效
            LoginNavigator.onPermissionDenied(this);
        }
    }

    /**
     * A missing or empty email leaves the field as it is rather than clearing it.
     */
    private void fillEmail(UserInfoResult userInfo) {
        if (userInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            emailEditText.setText(userInfo.getEmail());
        }

    }


    /**
     * 是否有输入
     */
    private boolean hasInput() {
        // Trimmed, so input of only spaces, e.g. "   ", counts as empty.
        return !(emailEditText.getText().toString().trim().length() <= 0);
    }

    /**
     * Checks run in order: profile loaded, input non-empty, value unchanged, format valid. Each
     * exit that keeps the screen open re-enables the button.
     */
    private void submit() {
        rightButton.setEnabled(false);

        if (!isUserInfoLoaded()) {
            showToast(R.string.text_gain_user_info_fail);
            rightButton.setEnabled(true);
            return;
        }

        String userMail = emailEditText.getText().toString().trim();

        if (TextUtils.isEmpty(userMail)) {
            showMessage("请输入正确的邮箱地址");
            rightButton.setEnabled(true);
            return;
        }

        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            if (userMail.equals(userInfo.getEmail())) {
                finish();
                return;
            }
        }

        if (!StringUtils.isEmail(userMail)) {
            showMessage("请输入正确的邮箱地址");
            rightButton.setEnabled(true);
            return;
        }

        showLoading();
        // The loading indicator stays up until onSaveResult hides it.
        userViewModel.updateEmail(userMail).observe(this, this::onSaveResult);
    }

    private void onSaveResult(HttpResult<Void> result) {
        hideLoading();
        // Re-enabled before branching, so the button works again after any failure.
        rightButton.setEnabled(true);
        if (result.getCode() == 200) {
            showSuccessToast(R.string.text_save_success);
            finish();
        } else if (result.getCode() == 401) {
            // 登录失效
            LoginNavigator.onPermissionDenied(this);
        } else {
            // The server's message is preferred; the generic save-failure text covers an empty
            // one.
            if (!TextUtils.isEmpty(result.getMsg())) {
                showMessage(result.getMsg());
            } else {
                showToast(R.string.text_save_fail);
            }
        }
    }
}
