/*
 * Hosts the third-party binding screen. createContentView inflates ThirdAccountBinding instead of
 * using a layout id, and initView only sets the title, so the content comes from that layout.
 */
package cn.brimetec.chat.app.setting.third;

import android.view.View;

import app.databinding.ThirdAccountBinding;

import cn.brimetec.chat.kit.BaseActivity;

import uni.UNIE5093DB.R;

/**
 * 第三方绑定
 */
public class ThirdAccountActivity extends BaseActivity {
    /**
     * Kept after inflation so the inflated views stay reachable.
     */
    private ThirdAccountBinding binding;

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
        titleTextView.setText(R.string.text_more_safety_setting);
    }

    @Override
    protected View createContentView() {
        binding = ThirdAccountBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


}
