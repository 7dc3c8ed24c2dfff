/*
 * Hosts the account safety screen: enables the back button, uses its inflated view binding as the
 * content view and sets the title bar to text_account_safety.
 */
package cn.brimetec.chat.app.setting.account;

import android.view.View;

import cn.brimetec.chat.kit.BaseActivity;

import databinding.ActivityAccountSafetyBinding;

import uni.UNIE5093DB.R;

public class AccountSafetyActivity extends BaseActivity {
    private ActivityAccountSafetyBinding binding;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected View createContentView() {
        binding = ActivityAccountSafetyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // titleTextView is inherited from BaseActivity.
        titleTextView.setText(R.string.text_account_safety);
    }
}
