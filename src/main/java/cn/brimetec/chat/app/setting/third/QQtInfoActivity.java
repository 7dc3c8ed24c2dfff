/*
 * Lets the user view and change the qq value on their profile. initData fills the field from the
 * cached UserViewModel profile and fetches from the server only when that profile has no id.
 * submit sends the trimmed input through updateQq, and onSaveResult closes the screen on success
 * or reports the failure. The text watcher controls the save button using a length rule, while
 * submit itself rejects only empty input.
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
 * 第三方绑定 -  QQ
 */
public class QQtInfoActivity extends BaseActivity {

    private UserViewModel userViewModel;
    /**
     * Its id gates saving, and its qq value lets an unchanged entry close the screen without a
     * request.
     */
    private UserInfoResult userInfo;

    /**
     * Assigned in initView, which must run before fillQq or initListener use it.
     */
    EditText qqEditText;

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
        return R.layout.activity_qq_info;
    }

    @Override
    protected void initView() {
        titleTextView.setText(R.string.text_qq_account);
        rightButton.setText(R.string.text_save);
        rightButton.setVisibility(View.VISIBLE);

        qqEditText = findViewById(R.id.qqEdiText);
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Shown immediately so the field is filled before any fetch returns.
        userInfo = userViewModel.getLocalUserInfo();
        fillQq(userInfo);
        loadUserInfo();
    }


    @Override
    protected void initListener() {
        qqEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed length must exceed 4: "12345" enables saving, "1234" disables it.
                if (isQqLengthValid()) {
                    rightButton.setEnabled(true);
                } else {
                    rightButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Requires a non-empty id, not just a non-null profile.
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
     * Only 200 updates the profile and field; 401 redirects to login; other codes are ignored
     * silently.
     */
    private void onUserInfoResult(HttpResult<UserInfoResult> result) {
        if (result.getCode() == 200) {
            userInfo = result.getData();
            fillQq(userInfo);
        } else if (result.getCode() == 401) {
            // 登录失效
            LoginNavigator.onPermissionDenied(this);
        }
    }

    /**
     * An empty stored value keeps whatever is already typed.
     */
    private void fillQq(UserInfoResult userInfo) {
        if (userInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(userInfo.getQq())) {
            qqEditText.setText(userInfo.getQq());
        }

    }

    /**
     * 输入长度是否大于4
     */
    private boolean isQqLengthValid() {
        return qqEditText.getText().toString().trim().length() > 4;
    }

    /**
     * The button is disabled first; exits that keep the screen open turn it back on.
     */
    private void submit() {
        rightButton.setEnabled(false);

        if (!isUserInfoLoaded()) {
            showToast(R.string.text_gain_user_info_fail);
            rightButton.setEnabled(true);
            return;
        }

        String userQQ = qqEditText.getText().toString().trim();

        // Reachable when the button is triggered while the watcher has not disabled it, such as
        // before any edit.
        if (TextUtils.isEmpty(userQQ)) {
            showMessage("请输入正确的QQ号");
            rightButton.setEnabled(true);
            return;
        }

        // An entry equal to the stored value closes the screen without calling the server.
        if (!TextUtils.isEmpty(userInfo.getQq())) {
            if (userQQ.equals(userInfo.getQq())) {
                finish();
                return;
            }
        }

        showLoading();
        // Loading stays visible until onSaveResult runs.
        userViewModel.updateQq(userQQ).observe(this, this::onSaveResult);
    }

    private void onSaveResult(HttpResult<Void> result) {
        hideLoading();
        // Restored before the result check so a failed save can be retried.
        rightButton.setEnabled(true);
        if (result.getCode() == 200) {
            showSuccessToast(R.string.text_save_success);
            finish();
        } else if (result.getCode() == 401) {
            // 登录失效
            LoginNavigator.onPermissionDenied(this);
        } else {
            // Uses the server message when present, otherwise the generic save-failure string.
            if (!TextUtils.isEmpty(result.getMsg())) {
                showMessage(result.getMsg());
            } else {
                showToast(R.string.text_save_fail);
            }
        }
    }
}
