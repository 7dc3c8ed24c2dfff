/*
 * Shows a screen with a toolbar titled with the identity-info string, whose content is the root of
 * the view-binding layout inflated in createContentView.
 */
package cn.brimetec.chat.kit.user.self;

import android.view.View;

import cn.brimetec.chat.kit.R.string;
import cn.brimetec.chat.kit.BaseActivity;

import app.binding.ActivityIdentityInfoBinding;

public class IdentityInfoActivity extends BaseActivity {
    private ActivityIdentityInfoBinding binding;

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    protected void initView() {
        titleView.setText(string.identity_info);
    }

    @Override
    protected View createContentView() {
        binding = ActivityIdentityInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
