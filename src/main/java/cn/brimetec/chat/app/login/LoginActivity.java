/*
 * Hosts two login fragments in one container and shows one at a time: the main login page at index
 * 0 and the verification-code page at index 1. The activity-scoped LoginViewModel emits
 * OperateResult values whose position picks the fragment to show. While the code page is visible,
 * both toolbar back and system back open a confirmation dialog instead of leaving. Launch extras
 * are read in initView before the fragments are built, because they feed the login fragment's
 * arguments.
 */
package cn.brimetec.chat.app.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.LoginBinding2;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.OperateResult;
import cn.brimetec.chat.kit.other.LoginViewModel;
import cn.brimetec.chat.kit.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import uni.UNIE5093DB.R;

public class LoginActivity extends BaseActivity {
    /**
     * Index order matters. Indexes 0 and 1 match the tags "login_fragment_0" and
     * "login_fragment_1" and the positions sent in OperateResult.
     */
    private List<BaseFragment> fragments; //碎片集合
    private LoginBinding2 binding;

    private int selectedIndex; // 当前选择的碎片索引
    private LoginViewModel loginViewModel;
    private String fromTag;
    private boolean isKickedOff;
    private String userName;
    private String idCardNo;

    private void showBackDialog() {
        DialogHelper.showCustomDialogDefault(this, false, getString(R.string.text_back_from_login_code_tip), null,
                getString(R.string.text_cancel), getString(R.string.text_confirm), Gravity.CENTER, null, 0, this::onBackDialogClick);
    }

    private void initFragments() {
        selectedIndex = 0;
        fragments = new ArrayList<>(2);
        // After the activity is recreated, the fragment manager restores both fragments. Looking
        // them up by tag avoids adding second copies to the container.
        BaseFragment restoredLogin = (BaseFragment) getSupportFragmentManager().findFragmentByTag("login_fragment_0");
        BaseFragment restoredCode = (BaseFragment) getSupportFragmentManager().findFragmentByTag("login_fragment_1");
        if (restoredLogin != null && restoredCode != null) {
            fragments.add(restoredLogin);
            fragments.add(restoredCode);
            // Only one fragment is shown at a time, so a hidden login fragment means the code page
            // was on screen.
            if (restoredLogin.isHidden()) {
                selectedIndex = 1;
            }
            return;
        }
        fragments.add(LoginFragment.newInstance(fromTag, isKickedOff, userName, idCardNo));
        fragments.add(LoginCodeFragment.newInstance(fromTag));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int index = 0; index < fragments.size(); index++) {
            transaction.add(R.id.containerView, fragments.get(index), "login_fragment_" + index);
            // selectedIndex starts at 0, so the login fragment stays visible and the code fragment
            // is added hidden.
            if (index != selectedIndex) {
                transaction.hide(fragments.get(index));
            }
        }

        transaction.commit();
    }

    private boolean isToLogin() {
        return "to_login".equals(fromTag);
    }

    private void onBackDialogClick(View view, int which, int pos, Object data) {
        // which == 1 asks the shared view model to reset its operate result. Any other choice
        // leaves the code page showing.
        if (which == 1) {
            loginViewModel.resetOperateResult();
        }
    }

    private void onOperateResult(OperateResult result) {
        int position = result.getPosition();
        switchTo(position);
    }

    // 切换碎片
    private void switchTo(int position) {
        // Returns early if results arrive before initFragments has run or after onDestroy has
        // cleared the list.
        if (fragments == null || fragments.isEmpty()) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments.get(selectedIndex));
        transaction.show(fragments.get(position));
        transaction.commit();
        // Updated after commit so the next switch hides the fragment now shown. Switching to the
        // current position hides and then shows the same fragment, which leaves it visible.
        selectedIndex = position;
    }

    @Override
    protected void onNavigationBack() {
        if (selectedIndex == 1) {
            showBackDialog();
            return;
        }
        super.onNavigationBack();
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
        // Scoped to this activity, so a fragment that asks its activity for LoginViewModel gets
        // this same instance, and its results reach onOperateResult.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        loginViewModel.getOperateResult().observe(this, this::onOperateResult);
    }

    @Override
    protected boolean showNavigationIcon() {
        return false;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        fromTag = intent.getStringExtra("from_Tag");
        isKickedOff = intent.getBooleanExtra("isKickedOff", false);
        userName = intent.getStringExtra("name");
        idCardNo = intent.getStringExtra("idCardNo");
        initFragments();
    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as onNavigationBack: leaving the code page needs confirmation.
        if (selectedIndex == 1) {
            showBackDialog();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.clear();
        fragments = null;
    }

    @Override
    protected View createContentView() {
        binding = LoginBinding2.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected boolean skipLoginCheck() {
        return true;
    }
}
