/*
 * Hosts the digit password screens. It reads the modelName and busyType extras and puts the
 * matching fragment into containerView. The fragments close it through finishWithSuccess or
 * cancelAndFinish; both return the launching intent as result data, so callers can read their own
 * extras back. The flow runs as a stack: InputPwdFragment launches another DigitPwdActivity at
 * CONFIRM_PWD and waits for its result.
 */
package cn.brimetec.chat.app.setting.youngsters;

import android.content.Intent;

import cn.brimetec.chat.kit.BaseActivity;

import uni.UNIE5093DB.R;

/**
 * @Describe 青少年模式 密码相关 UI容器
 */
public class DigitPwdActivity extends BaseActivity {

    public enum PwdStage {
        INPUT_PWD,      // 输入密码
        CONFIRM_PWD,    // 确认密码
        VERIFY_PWD      // 校验密码
    }

    public enum ModelAction {
        OPEN_MODEL,     // 开启模式
        CLOSE_MODEL,    // 关闭模式
        RESET_PWD       // 重置密码
    }

    // Data
    private ModelAction model;      // 模式行为


    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        model = ModelAction.valueOf(intent.getStringExtra("modelName"));
        // An unknown busyType throws. INPUT_PWD, CONFIRM_PWD and VERIFY_PWD each pick one
        // fragment; the two enum values are passed on through the fragment factories.
        PwdStage stage = PwdStage.valueOf(intent.getStringExtra("busyType"));

        // replace keeps at most one fragment in containerView.
        if (stage == PwdStage.INPUT_PWD) {
            // 设置密码
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.containerView, InputPwdFragment.newInstance(model))
                    .commit();
        } else if (stage == PwdStage.CONFIRM_PWD) {
            // 确认密码
            String firstPwd = intent.getStringExtra("firstPwd");
            // Only this stage reads firstPwd, the plain code from the previous step.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.containerView, ConfirmPwdFragment.newInstance(model, firstPwd))
                    .commit();
        } else if (stage == PwdStage.VERIFY_PWD) {
            // 密码校验
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.containerView, DigitPwdFragment.newInstance(model))
                    .commit();
        }

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_digit_pwd;
    }

    @Override
    protected void onBackIconClick() {
        cancelAndFinish();
    }

    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.model = null;
    }

    //取消并关闭Activity 实现返回按钮功能
    public void cancelAndFinish() {
        // Back, the back icon and fragments all end here with RESULT_CANCELED.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }


    //密码设置成功
    public void finishWithSuccess() {
        // InputPwdFragment checks for RESULT_OK together with a matching modelName before it
        // closes its own host.
        setResult(RESULT_OK, getIntent());
        finish();
    }


}
