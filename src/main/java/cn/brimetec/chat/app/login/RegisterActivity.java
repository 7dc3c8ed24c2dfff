/*
 * Registration screen that places a RegisterFragment in its container and asks for confirmation
 * before leaving. Toolbar back and system back both open the same dialog, and the activity
 * finishes only when the dialog reports which == 1. Like the login screens, it skips the base
 * login check.
 */
package cn.brimetec.chat.app.login;

import android.view.Gravity;
import android.view.View;

import app.databinding.RegisterBinding;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.utils.DialogHelper;

import uni.UNIE5093DB.R;

public class RegisterActivity extends BaseActivity {
    private RegisterBinding binding;

    private void showExitDialog() {
        DialogHelper.showCustomDialogDefault(this, true, getString(R.string.text_back_from_register_tip), null,
                getString(R.string.text_abandon_register), getString(R.string.text_continue_register), Gravity.CENTER, null, 0, this::onExitDialogClick);
    }

    private void onExitDialogClick(View view, int which, int idx, Object data) {
        // Any other choice closes the dialog and keeps the registration screen open.
        if (which == 1) {
            finish();
        }
    }

    @Override
    protected void onNavigationBack() {
        showExitDialog();
    }

    @Override
    protected boolean confirmBeforeExit() {
        return true;
    }

    @Override
    protected boolean isBackIntercepted() {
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
        RegisterFragment fragment = RegisterFragment.newInstance(null);
        // replace swaps out whatever fragment is currently in containerView for the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerView, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so system back never closes the screen directly.
        showExitDialog();
    }

    @Override
    protected View createContentView() {
        binding = RegisterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected boolean skipLoginCheck() {
        return true;
    }
}
