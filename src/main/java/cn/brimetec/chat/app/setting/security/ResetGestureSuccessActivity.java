/*
 * Success page shown after a gesture lock is set during identity recovery, which then sends the
 * user on according to the "BusyType" extra. initData records a first-launch flag or a sync
 * timestamp in AppConfig for the chosen mode, and the button, the title back button and the system
 * back key all lead to navigateNext.
 */
package cn.brimetec.chat.app.setting.security;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.service.ServiceActivity;
import cn.brimetec.chat.kit.BaseActivity;
import app.core.AppConfig;

import uni.UNIE5093DB.R;

public class ResetGestureSuccessActivity extends BaseActivity {
    /**
     * Stays OPEN_APP when the extra is missing or empty.
     */
    private VerifyLockActivity.VerifyMode busyType = VerifyLockActivity.VerifyMode.OPEN_APP;

    private TextView saveButton;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_gesture_success;
    }

    @Override
    protected void initView() {
        saveButton = findViewById(R.id.saveBtn);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String modelName = intent.getStringExtra("BusyType");
        if (!TextUtils.isEmpty(modelName)) {
            // Any non-empty extra must be an exact VerifyMode name.
            busyType = VerifyLockActivity.VerifyMode.valueOf(modelName);
        }
        if (busyType == VerifyLockActivity.VerifyMode.OPEN_APP) {
            AppConfig.firstLaunch = true;
        } else if (busyType == VerifyLockActivity.VerifyMode.OPEN_SERVICE) {
            AppConfig.lastSyncTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void initListener() {
        saveButton.setOnClickListener(this::onSaveClick);
    }

    @Override
    protected boolean isFullScreenLayout() {
        return true;
    }

    @Override
    protected void onTitleBackClick() {
        navigateNext();
    }

    @Override
    public void onBackPressed() {
        navigateNext();
    }

    private void onSaveClick(View view) {
        navigateNext();
    }

    // 打开成功，导航到下一个页面
    private void navigateNext() {
        if (busyType == VerifyLockActivity.VerifyMode.OPEN_APP) {
            Intent intent = new Intent(this, MainActivity.class);
            // Clearing the task makes MainActivity the only screen left, so back cannot return to
            // the lock flow.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (busyType == VerifyLockActivity.VerifyMode.OPEN_SERVICE) {
            Intent intent = new Intent(this, ServiceActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Any other mode just closes this page and shows whatever launched it.
            finish();
        }
    }
}
