/*
 * Shows an info-permission explanation built from view binding, and its settings text opens the
 * app's system settings through PermissionSettings with request code 101.
 */
package cn.brimetec.chat.app.setting.permission;

import android.view.View;

import app.databinding.ActivityInfoPermissionBinding;

import cn.brimetec.chat.kit.BaseActivity;

import com.lqr.permission.PermissionSettings;

/**
 * 信息权限说明
 */
public class InfoPermissionActivity extends BaseActivity {

    private ActivityInfoPermissionBinding binding;

    private void requestPermissions() {
        PermissionSettings.getInstance().openAppSettings(this, 101);
    }

    private void onRequestClick(View v) {
        requestPermissions();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected boolean isFullScreenLayout() {
        return true;
    }

    @Override
    protected void bindListeners() {
        binding.settingTv.setOnClickListener(this::onRequestClick);
    }

    @Override
    protected View createContentView() {
        // The binding is created here, and bindListeners then reads settingTv from it, so this
        // must run first.
        binding = ActivityInfoPermissionBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
