/*
 * Manages youngsters mode while it is on; only the close button has a listener. Confirming the
 * close dialog removes the enable flag, clears AppConfig.authPending, notifies
 * YoungstersViewModel, and returns to the intro page. The stored password hash is left in place,
 * so opening the mode again goes through VERIFY_PWD.
 */
package cn.brimetec.chat.app.setting.youngsters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.widget.OptionItemView;
import app.core.AppConfig;

import uni.UNIE5093DB.R;

/**
 * @Describe 青少年模式 管理页面
 */
public class YoungstersModelActivity extends BaseActivity {
    OptionItemView guardianOption;  // 家长指南
    OptionItemView chatOption;      // 聊天
    OptionItemView applicationOption; // 应用
    TextView nextView;          // 关闭按钮

    // Data
    private YoungstersViewModel viewModel;


    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        // The same ViewModel class that ConfirmPwdFragment notifies with true when the mode is
        // turned on.
        viewModel = new ViewModelProvider(this).get(YoungstersViewModel.class);
    }

    @Override
    protected void initListeners() {
        nextView.setOnClickListener(this::onNextClick);
    }

    @Override
    protected void initViews() {
        guardianOption = (OptionItemView) findViewById(R.id.guardianOptionItemView);
        chatOption = (OptionItemView) findViewById(R.id.chatOptionItemView);
        applicationOption = (OptionItemView) findViewById(R.id.applicationOptionItemView);
        nextView = (TextView) findViewById(R.id.nextTextView);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youngsters_model;
    }


    // 点击关闭
    private void onNextClick(View v) {
        // 关闭青少年模式 提醒
        showCloseDialog();
    }


    // 显示关闭 青少年模式提醒
    private void showCloseDialog() {
        // The dialog result is handled in onCloseConfirmed.
        DialogHelper.showCustomDialogDefault(this, false, getString(R.string.text_close_youngsters_model_tip), null,
                getString(R.string.text_cancel), getString(R.string.text_close), Gravity.CENTER, null, 0,
                this::onCloseConfirmed);
    }

    // 关闭
    private void onCloseConfirmed(View v, int which, int position, Object data) {
        // Only which == 1 closes the mode; any other value leaves it on.
        if (which == 1) {
            // 确定，关闭
            SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
            // commit writes synchronously, so the flag is gone before the intro page starts.
            // KEY_YOUNGSTERS_MODEL_PWD is kept.
            sp.edit().remove("KEY_YOUNGSTERS_MODEL_ENABLE").commit();
            AppConfig.authPending = false;
            // 更新通知
            viewModel.notifyFaceAuth(false);
            // 切换到 青少年引导页面
            startActivity(new Intent(this, OpenYoungstersModelActivity.class));
            // Closing this page means the intro page replaces it instead of sitting on top of it.
            finish();
        }

    }
}
