/*
 * Collects a real name and an ID card number, checks the format locally, then checks with the
 * server through UserViewModel.verifyIdCard. Text watchers enable the save button only when both
 * fields look complete. It is disabled while a request runs and enabled again when the result
 * arrives. On success in INPUT_INFO mode it returns RESULT_OK with the intent that launched it, so
 * extras such as MD5Pwd go back to the caller. In VERIFY_INFO mode it opens DigitPwdActivity at
 * the INPUT_PWD stage instead. Back actions return RESULT_CANCELED.
 */
package cn.brimetec.chat.app.setting.youngsters;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.app.setting.youngsters.DigitPwdActivity.ModelAction;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.ChineseIdCardUtils;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.InputFilterUtils;
import cn.brimetec.chat.kit.widget.ClearEditText;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;
import app.core.LoginNavigator;

import uni.UNIE5093DB.R;

/**
 * @Describe 输入或验证身份证号码
 */
public class DigitIdentityActivity extends BaseActivity {
    /**
     * Chosen by the launcher through the busyType extra; it decides what onVerifySuccess does.
     */
    public enum IdentityMode {
        INPUT_INFO,     // 输入用户信息
        VERIFY_INFO     // 核实用户信息
    }

    // UI
    private TextView tipView, reasonView;
    private ClearEditText realNameInput, idCardInput;
    private TextView saveButton; // 保存


    // Data
    private UserViewModel viewModel;        // 用户信息

    private ModelAction model;      // 模式切换
    private IdentityMode identityMode;      // 身份验证模式

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onBackIconClick() {
        cancelAndFinish();
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        Intent intent = getIntent();
        // Both extras are required: valueOf throws if either one is missing or unknown.
        model = ModelAction.valueOf(intent.getStringExtra("modelName"));
        identityMode = IdentityMode.valueOf(intent.getStringExtra("busyType"));
    }

    @Override
    protected void initListeners() {
        realNameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed on every edit of either field, so deleting text disables the button
                // again.
                setSaveEnabled(isInputValid());
            }
        });
        idCardInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                setSaveEnabled(isInputValid());
            }
        });

        saveButton.setOnClickListener(this::onSaveClick);
    }

    @Override
    protected void initViews() {
        tipView = (TextView) findViewById(R.id.tipTextView);
        reasonView = (TextView) findViewById(R.id.reasonTextView);
        realNameInput = findViewById(R.id.realNameEt);
        idCardInput = findViewById(R.id.idCardEt);
        saveButton = findViewById(R.id.saveBtn);

        // 限制姓名输入，最多10个字
        InputFilterUtils.setChineseOnlyFilter(realNameInput, 10);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_digit_identity;
    }


    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * A name of at least one character and an ID number of at least 18 characters. Example: 17
     * characters keeps the button disabled. The full format check happens in submit.
     */
    private boolean isInputValid() {
        // 姓名不为空， 身份证大于17位
        return realNameInput.getText().length() > 0
                && idCardInput.getText().length() > 17;
    }


    //取消并关闭Activity 实现返回按钮功能
    private void cancelAndFinish() {
        // Returns the original intent, so the caller can still read modelName after a cancel.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }


    // 保存
    private void onSaveClick(View v) {
        submit();
    }

    // 提交
    private void submit() {
        // Disabled before the checks so a second tap cannot submit twice. It is enabled again on a
        // local failure or when the server answers.
        setSaveEnabled(false);
        String idCard = idCardInput.getText().toString();
        if (!ChineseIdCardUtils.isValidIdCard(idCard)) {
            showErrorToast(R.string.text_id_card_illegal);
            setSaveEnabled(true);
            return;
        }
        String userName = realNameInput.getText().toString();

        showLoading();
        // Observed with this activity as the lifecycle owner, so onVerifyResult only runs while
        // the activity is active.
        viewModel.verifyIdCard(userName, idCard).observe(this, this::onVerifyResult);
    }


    // 核实信息结果处理
    private void onVerifyResult(HttpResult result) {
        hideLoading();

        setSaveEnabled(true);

        // Code 200 with a Boolean true counts as success. Code 200 with null, a non-Boolean or
        // false shows the failure dialog. 401 goes to LoginNavigator. Any other code shows the
        // server message, or a generic toast if the message is empty.
        if (result.getCode() == 200) {
            Object data = result.getData();
            if (data == null || !(data instanceof Boolean) || !((Boolean) data)) {
                // 错误提示
                showVerifyFailDialog(getString(R.string.text_verify_guardian_info_fail_tip));
            } else {
                // 成功
                showSuccessToast(R.string.text_identify_verify_success);
                onVerifySuccess();
            }

        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showErrorMessage(result.getMsg());
            } else {
                showErrorToast(R.string.text_operate_fail);
            }
        }
    }


    //禁用或启用 保存按钮
    public void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    //显示验证失败
    private void showVerifyFailDialog(String msg) {
        DialogHelper.showRichTextDialog(this, true, false, false, null,
                msg, getString(R.string.text_ok), Gravity.CENTER, null, -1, null);
    }


    /**
     * In INPUT_INFO mode it returns RESULT_OK with the launching intent, which carries back the
     * extras the caller put on it.
     */
    private void onVerifySuccess() {
        // 跳转到下一页
        if (identityMode == IdentityMode.INPUT_INFO) {
            // 返回
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            // In VERIFY_INFO mode it starts a new password entry for the same model instead of
            // returning a result.
            Intent intent = new Intent(this, DigitPwdActivity.class);
            intent.putExtra("modelName", model.name());
            intent.putExtra("busyType", DigitPwdActivity.PwdStage.INPUT_PWD.name());
            startActivity(intent);
            finish();
        }
    }

}
