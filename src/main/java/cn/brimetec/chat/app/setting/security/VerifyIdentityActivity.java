/*
 * Checks a real name and ID card number and, once verified, lets the user set a new gesture lock.
 * Input is checked locally with ChineseIdCardUtils, then UserViewModel.verifyIdCard sends the
 * pair, and handleVerifyResult opens ResetGestureLockActivity in OPEN_LOCK mode through
 * resultLauncher. When that screen returns RESULT_OK, onLockResult opens
 * ResetGestureSuccessActivity with the "BusyType" received here and closes this page with
 * RESULT_OK. The submit button is enabled only while both fields look complete, and is off while a
 * request runs.
 */
package cn.brimetec.chat.app.setting.security;

import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.ChineseIdCardUtils;
import cn.brimetec.chat.kit.utils.InputFilterUtils;
import cn.brimetec.chat.kit.widget.ClearEditText;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;
import app.core.LoginNavigator;

import uni.UNIE5093DB.R;

/*
 * 身份核验页面
 * */
public class VerifyIdentityActivity extends BaseActivity {

    private ClearEditText realNameEdit;
    private ClearEditText idCardEdit;
    private TextView submitButton;
    private UserViewModel viewModel;
    /**
     * Stays OPEN_APP unless a non-empty "BusyType" extra names another mode; it is passed on to
     * the success page.
     */
    private VerifyLockActivity.VerifyMode busyType = VerifyLockActivity.VerifyMode.OPEN_APP;
    private ActivityResultLauncher<Intent> resultLauncher;

    public VerifyIdentityActivity() {
        super();
        // Registering in the constructor meets the requirement that result launchers be registered
        // before the activity starts.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLockResult);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_verify_identity;
    }

    @Override
    protected void initView() {
        realNameEdit = findViewById(R.id.realNameEt);
        idCardEdit = findViewById(R.id.idCardEt);
        submitButton = findViewById(R.id.saveBtn);
        InputFilterUtils.setChineseOnlyFilter(realNameEdit, 10);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String modelName = intent.getStringExtra("BusyType");
        if (!TextUtils.isEmpty(modelName)) {
            busyType = VerifyLockActivity.VerifyMode.valueOf(modelName);
        }
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    protected void initListener() {
        realNameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Both fields re-run the same check on every edit, so the button tracks the
                // current state of both.
                setSubmitEnabled(isInputFilled());
            }
        });
        idCardEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setSubmitEnabled(isInputFilled());
            }
        });
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected boolean isFullScreenLayout() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering releases the callback held for onLockResult.
        resultLauncher.unregister();
        resultLauncher = null;
    }

    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    private boolean isInputFilled() {
        // An ID number needs at least 18 characters; with 17 the button stays disabled. Full
        // validation happens in submitVerification.
        if (realNameEdit.getText().length() > 0
            && idCardEdit.getText().length() > 17) {
            return true;
        } else {
            return false;
        }
    }

    private void onSubmitClick(View view) {
        submitVerification();
    }

    private void submitVerification() {
        // Disabling blocks repeat taps; the button comes back on a local validation failure or
        // when handleVerifyResult runs.
        setSubmitEnabled(false);
        String idCard = idCardEdit.getText().toString();
        if (!ChineseIdCardUtils.isValidIdCard(idCard)) {
            showToast(R.string.text_id_card_illegal);
            setSubmitEnabled(true);
            return;
        }
        String realName = realNameEdit.getText().toString();
        showLoading();
        // The LiveData is observed with this activity as owner, so results reach
        // handleVerifyResult only while it is active.
        viewModel.verifyIdCard(realName, idCard).observe(this, this::handleVerifyResult);
    }

    private void handleVerifyResult(HttpResult result) {
        hideLoading();
        setSubmitEnabled(true);
        // Only code 200 with a Boolean true payload counts as verified; 200 with anything else
        // reports failure, 401 goes to permission handling, and other codes show the server
        // message or a generic failure.
        if (result.getCode() == 200) {
            Object data = result.getData();
            if (data != null && data instanceof Boolean && (Boolean) data) {
                showToast(R.string.text_identify_verify_success);
                openResetLock();

            } else {
                showToast(R.string.text_identify_verify_fail);
            }
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToast(R.string.text_operate_fail);
            }
        }
    }

    private void onLockResult(ActivityResult result) {
        // ResetGestureLockActivity returns its launch intent as data, so this reads back the
        // "modelName" set in openResetLock.
        String modelName = result.getData()
            .getStringExtra("modelName");
        ResetGestureLockActivity.ResetLockMode resetLockMode = ResetGestureLockActivity.ResetLockMode.valueOf(
                modelName);
        // Only RESULT_OK for OPEN_LOCK moves on; a cancelled lock screen leaves this page open for
        // another attempt.
        if (result.getResultCode() == RESULT_OK) {
            if (resetLockMode == ResetGestureLockActivity.ResetLockMode.OPEN_LOCK) {
                openResetSuccess();
            }
        } else {
        }
    }

    /*
    * 重新设置手势锁
    * */
    private void openResetLock() {
        Intent intent = new Intent(this, ResetGestureLockActivity.class);
        intent.putExtra("modelName", ResetGestureLockActivity.ResetLockMode.OPEN_LOCK.name());
        resultLauncher.launch(intent);
    }

    /*
    * 手势锁设置成功
    * */
    private void openResetSuccess() {
        Intent intent = new Intent(this, ResetGestureSuccessActivity.class);
        intent.putExtra("BusyType", busyType.name());
        startActivity(intent);
        // The result is set before finishing so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
