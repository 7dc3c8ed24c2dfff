/*
 * Edits the current user's self-introduction and shows a live character count. Like the company
 * screen, initData shows the cached UserInfoResult first and fetches the current user only when
 * the cache has no id. The title bar's right button submits the trimmed text through
 * UserViewModel.updateIntroduce unless it equals the stored introduction. Code 200 closes with a
 * success toast, 401 hands off to LoginNavigator, and other codes show a failure toast.
 */
package cn.brimetec.chat.kit.user;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.core.LoginNavigator;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;

public class SetIntroductionActivity extends BaseActivity {

    private UserViewModel viewModel;

    private EditText introInput;
    private TextView countView;

    private UserInfoResult userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_introduction;
    }

    @Override
    protected boolean hasRightButton() {
        return true;
    }

    @Override
    protected void initView() {
        titleView.setText(R.string.set_introduction);
        rightButton.setVisibility(View.VISIBLE);
        introInput = (EditText) findViewById(R.id.introduction_input);
        countView = (TextView) findViewById(R.id.introduction_count);

        // The counter starts at 0 before any text loads; the watcher keeps it current afterwards.
        updateCount(0);
    }

    /**
     * True only for a non-null user with a non-empty id; fetchUserInfo uses it to skip the network
     * call.
     */
    private boolean hasUser() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getId());
    }

    private void handleIntroduceResult(HttpResult result) {
        hideLoading();
        // Re-enabled before branching so a failed save can be retried.
        rightButton.setEnabled(true);
        if (result.getCode() == 200) {
            showSuccessToast(R.string.modify_success);
            finish();
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        } else {
            showErrorToast(R.string.modify_failed);
        }
    }

    private void handleUserInfoResult(HttpResult result) {
        if (result.getCode() == 200) {
            userInfo = (UserInfoResult) result.getData();
            showIntroduce(userInfo);
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        }
    }

    /**
     * The button is disabled first and re-enabled at once when user info has not loaded, so the
     * user can try again after the fetch completes.
     */
    private void submitIntroduction() {
        rightButton.setEnabled(false);
        if (userInfo == null || TextUtils.isEmpty(userInfo.getId())) {
            showErrorToast(R.string.user_info_not_loaded);
            rightButton.setEnabled(true);
            return;
        }

        String newIntroduce = introInput.getText().toString().trim();
        // Compared with the stored introduction, e.g. stored "hi" and typed " hi " close without a
        // request; a null stored value never matches, so even empty text is sent.
        if (newIntroduce.equals(userInfo.getIntroduce())) {
            finish();
            return;
        }

        showLoading();
        viewModel.updateIntroduce(newIntroduce).observe(this, result -> handleIntroduceResult(result));
    }

    /**
     * Shows the raw length it is given, spaces included, and marks the view selected only when
     * that length is above 0.
     */
    private void updateCount(int length) {
        countView.setText(length + "");
        countView.setSelected(length > 0);
    }

    private void showIntroduce(UserInfoResult userInfo) {
        if (userInfo == null) {
            return;
        }
        // Only a non-empty introduction replaces the input, with the cursor moved to the end.
        if (!TextUtils.isEmpty(userInfo.getIntroduce())) {
            introInput.setText(userInfo.getIntroduce());
            introInput.setSelection(introInput.length());
        }
    }

    private void fetchUserInfo() {
        if (hasUser()) {
            return;
        }
        viewModel.fetchCurrentUserInfo().observe(this, result -> handleUserInfoResult(result));
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userInfo = viewModel.getLocalUserInfo();
        showIntroduce(userInfo);
        fetchUserInfo();
    }

    @Override
    protected void initListener() {
        introInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text, so leading and trailing spaces are included.
                updateCount(s.length());
            }
        });
    }

    @Override
    protected void onRightClick() {
        submitIntroduction();
    }
}
