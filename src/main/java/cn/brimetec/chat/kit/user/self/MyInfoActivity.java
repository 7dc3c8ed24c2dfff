/*
 * Shows the user's own info screen: the toolbar is on, the status bar is not transparent, the
 * title is the my-info string, and the content is the root of the view-binding layout inflated in
 * createContentView.
 */
package cn.brimetec.chat.kit.user.self;

import android.view.View;

import cn.brimetec.chat.kit.R.string;
import cn.brimetec.chat.kit.BaseActivity;

import app.binding.ActivityMyInfoBinding;

public class MyInfoActivity extends BaseActivity {
    private ActivityMyInfoBinding binding;

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void initView() {
        titleView.setText(string.my_info);
    }

    @Override
    protected View createContentView() {
        binding = ActivityMyInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
