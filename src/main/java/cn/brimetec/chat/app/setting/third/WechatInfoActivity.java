/*
 * Lets the user view and change the wechat value on their profile. initData fills the field from
 * the cached UserViewModel profile and fetches from the server only when that profile lacks an id.
 * submit checks the trimmed input and sends it through updateWechat. onSaveResult closes the
 * screen on success or shows the error. The text watcher enables saving for any non-blank input.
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
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;

import app.core.LoginNavigator;

import uni.UNIE5093DB.R;

/**
 * 第三方绑定 -  微信
 */
public class WechatInfoActivity extends BaseActivity {

    private UserViewModel userViewModel;
    /**
     * Its id gates saving, and its wechat value lets an unchanged entry close the screen with no
     * request.
     */
    private UserInfoResult userInfo;

    /**
     * Assigned in initView, before fillWechat and the watcher use it.
     */
    private EditText wechatEditText;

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
        return R.layout.activity_wechat_info;
    }

    @Override
    protected void initView() {
        titleTextView.setText(R.string.text_wechat_account);
        rightButton.setText(R.string.text_save);
        rightButton.setVisibility(View.VISIBLE);
        wechatEditText = findViewById(R.id.wechatEdiText);
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The cached copy fills the field before any network reply.
        userInfo = userViewModel.getLocalUserInfo();
        fillWechat(userInfo);
        loadUserInfo();
    }


    @Override
    protected void initListener() {
        wechatEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Evaluated on each edit, including the setText from fillWechat.
                if (hasInput()) {
                    rightButton.setEnabled(true);
                } else {
                    rightButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Needs a non-empty id; a profile object with an empty id still counts as not loaded.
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
     * Only 200 replaces the profile; 401 hands off to LoginNavigator; other codes are dropped
     * without a message.
     */
    private void onUserInfoResult(HttpResult<UserInfoResult> result) {
        if (result.getCode() == 200) {
            userInfo = result.getData();
            fillWechat(userInfo);
        } else if (result.getCode() == 401) {
            // 登录失效
            LoginNavigator.onPermissionDenied(this);
        }
    }

    /**
     * An empty stored value leaves the current text untouched.
     */
    private void fillWechat(UserInfoResult userInfo) {
        if (userInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(userInfo.getWechat())) {
            wechatEditText.setText(userInfo.getWechat());
        }

    }


    /**
     * 是否有输入
     */
    private boolean hasInput() {
        // Trimmed, so whitespace-only input such as "  " counts as no input.
        return !(wechatEditText.getText().toString().trim().length() <= 0);
    }

    /**
     * Disables saving first; each exit that keeps the screen open enables it again.
     */
    private void submit() {
        rightButton.setEnabled(false);

        if (!isUserInfoLoaded()) {
            showToast(R.string.text_gain_user_info_fail);
            rightButton.setEnabled(true);
            return;
        }

        String userWechat = wechatEditText.getText().toString().trim();

        if (TextUtils.isEmpty(userWechat)) {
            showMessage("请输入正确的微信号");
            rightButton.setEnabled(true);
            return;
        }

        // Input equal to the stored value, after trimming, finishes the screen without a server
        // call.
        if (!TextUtils.isEmpty(userInfo.getWechat())) {
            if (userWechat.equals(userInfo.getWechat())) {
                finish();
                return;
            }
        }

        showLoading();
        // Loading remains shown until onSaveResult hides it.
        userViewModel.updateWechat(userWechat).observe(this, this::onSaveResult);
    }

    private void onSaveResult(HttpResult<Void> result) {
        hideLoading();
        // Enabled again before the result branch, so a failed save can be retried.
        rightButton.setEnabled(true);
        if (result.getCode() == 200) {
            showSuccessToast(R.string.text_save_success);
            finish();
        } else if (result.getCode() == 401) {
            // 登录失效
            LoginNavigator.onPermissionDenied(this);
        } else {
            // The server message wins when non-empty; otherwise the generic save-failure string is
            // shown.
            if (!TextUtils.isEmpty(result.getMsg())) {
                showMessage(result.getMsg());
            } else {
                showToast(R.string.text_save_fail);
            }
        }
    }
}
