/*
 * Settings screen with a back button and the setting title; its content is the SettingBinding
 * layout as inflated, and it loads no data and attaches no listeners.
 */
package cn.brimetec.chat.app.setting;

import android.view.View;

import cn.brimetec.chat.kit.WfcBaseActivity;

import app.databinding.SettingBinding;

import uni.UNIE5093DB.R;

public class SettingActivity extends WfcBaseActivity {
    private SettingBinding binding;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        titleTextView.setText(R.string.setting);
    }

    @Override
    protected View createContentView() {
        // binding is kept only to return its root view as the content.
        binding = SettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
