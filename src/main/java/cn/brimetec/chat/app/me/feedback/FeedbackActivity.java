/*
 * Hosts the feedback screen. The screen requires login, shows the base title bar with the feedback
 * title string, and uses the FeedbackBinding layout as its content.
 */
package cn.brimetec.chat.app.me.feedback;

import android.view.View;

import cn.brimetec.chat.kit.BaseActivity;

import app.databinding.FeedbackBinding;

import uni.UNIE5093DB.R;

/**
 * 投诉建议
 */
public class FeedbackActivity extends BaseActivity {
    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    protected View createContentView() {
        binding = FeedbackBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initTitle() {
        titleView.setText(R.string.text_feedback);
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    private FeedbackBinding binding;

}
