/*
 * Checks a user's real name and ID card number before a gesture lock is created. The card number
 * is first checked locally by ChineseIdCardUtils and then sent through UserViewModel.verifyIdCard.
 * When the server confirms it, SetGestureLockActivity opens in OPEN_LOCK mode. A successful result
 * from that screen opens SetGestureSuccessActivity and closes this one. A 401 response goes to
 * LoginNavigator.
 */
package cn.brimetec.chat.app.setting.security;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.ChineseIdCardUtils;
import cn.brimetec.chat.kit.utils.InputFilterUtils;
import cn.brimetec.chat.kit.widget.ClearEditText;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;

import app.core.LoginNavigator;

import uni.UNIE5093DB.R;

public class LockIdentityActivity extends BaseActivity {
    private UserViewModel viewModel;
    private ClearEditText nameEdit;
    private ClearEditText idCardEdit;
    private TextView saveButton;
    /**
     * Registered as a field initialiser so the launcher exists before the activity starts.
     */
    private androidx.activity.result.ActivityResultLauncher<Intent> gestureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onGestureResult(result));

    @Override
    protected boolean hideKeyboardOnTouchOutside() {
        return true;
    }

    @Override
    protected void initData() {
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    protected void bindListeners() {
        nameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers re-evaluate the same rule, so the button tracks whichever field
                // changed last.
                setSaveEnabled(isInputValid());
            }
        });
        idCardEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setSaveEnabled(isInputValid());
            }
        });
        saveButton.setOnClickListener(v -> onSaveClick(v));
    }

    private boolean isInputValid() {
        // Requires a non-empty name and an ID of at least 18 characters; the format itself is
        // checked only on save.
        return nameEdit.getText().length() > 0 && idCardEdit.getText().length() > 17;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_identity;
    }

    @Override
    protected void initViews() {
        nameEdit = findViewById(R.id.realNameEt);
        idCardEdit = findViewById(R.id.idCardEt);
        saveButton = findViewById(R.id.saveBtn);
        InputFilterUtils.setChineseOnlyFilter(nameEdit, 10);
    }

    private void verifyIdentity() {
        // The button stays disabled while a request is in flight to block repeat submits; each
        // exit path below or in onVerifyResult re-enables it.
        setSaveEnabled(false);
        String idCard = idCardEdit.getText().toString();
        if (!ChineseIdCardUtils.isValidIdCard(idCard)) {
            showToast(R.string.text_id_card_illegal);
            setSaveEnabled(true);
            return;
        }
        String name = nameEdit.getText().toString();
        showLoading();
        viewModel.verifyIdCard(name, idCard).observe(this,
                result -> onVerifyResult(result));
    }

    private void onSaveClick(View v) {
        verifyIdentity();
    }

    public void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    private void onVerifyResult(HttpResult result) {
        hideLoading();
        setSaveEnabled(true);
        // Only code 200 with Boolean true data counts as verified; null or any other data type is
        // treated as a failed match.
        if (result.getCode() == 200) {
            boolean verified = result.getData() instanceof Boolean && (Boolean) result.getData();
            if (verified) {
                showToast(R.string.text_identify_verify_success);
                launchOpenGesture();
            } else {
                showToast(R.string.text_identify_verify_fail);
            }
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            showToastText(result.getMsg());
        } else {
            showToast(R.string.text_operate_fail);
        }
    }

    private void onGestureResult(androidx.activity.result.ActivityResult result) {
        String name = result.getData().getStringExtra("modelName");
        SetGestureLockActivity.SetLockMode mode = SetGestureLockActivity.SetLockMode.valueOf(name);
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Only a successful OPEN_LOCK result moves on; a cancelled set-up leaves the user here
            // to retry.
            if (mode == SetGestureLockActivity.SetLockMode.OPEN_LOCK) {
                openSuccessPage();
            }
        } else if (mode == SetGestureLockActivity.SetLockMode.OPEN_LOCK) {
            // 无需处理
        }
    }

    private void launchOpenGesture() {
        Intent intent = new Intent(this, SetGestureLockActivity.class);
        intent.putExtra("modelName", SetGestureLockActivity.SetLockMode.OPEN_LOCK.name());
        gestureLauncher.launch(intent);
    }

    private void openSuccessPage() {
        Intent intent = new Intent(this, SetGestureSuccessActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the success page does
        // not return to identity entry.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering drops the result callback, so it can no longer reach this destroyed
        // activity.
        gestureLauncher.unregister();
        gestureLauncher = null;
    }
}
