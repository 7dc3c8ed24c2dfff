/*
 * Hosts the account center screen: shows the back button, uses its inflated view binding as the
 * content view and sets the title bar to text_account_center.
 */
package cn.brimetec.chat.app.setting.account;

import android.view.View;

import cn.brimetec.chat.kit.BaseActivity;

import app.databinding.ActivityAccountCenterBinding;

import uni.UNIE5093DB.R;

public class AccountCenterActivity extends BaseActivity {

    private ActivityAccountCenterBinding binding;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected View createContentView() {
        binding = ActivityAccountCenterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // titleTextView is inherited from BaseActivity.
        titleTextView.setText(R.string.text_account_center);
    }
}
