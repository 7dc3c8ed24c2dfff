/*
 * Screen with a back button and the privacy agreement title; all of its content comes from the
 * inflated PrivacyBinding layout, and it registers no listeners.
 */
package cn.brimetec.chat.app.setting;

import android.view.View;

import cn.brimetec.chat.kit.WfcBaseActivity;

import app.databinding.PrivacyBinding;

import uni.UNIE5093DB.R;

public class PrivacyActivity extends WfcBaseActivity {
    private PrivacyBinding binding;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initListener() {}

    @Override
    protected void initView() {
        titleTextView.setText(R.string.text_privacy_agreement);
    }

    @Override
    protected View createContentView() {
        // binding only supplies the root view; no field of it is read.
        binding = PrivacyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
