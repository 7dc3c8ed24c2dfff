/*
 * Runs the two-step name change: an input step at index 0 and a verification-code step at index 1,
 * both added to one container and switched with hide and show. Each OperateResult posted to the
 * activity-scoped AccountViewModel moves the display to the fragment at that result's position.
 * VerifyCodeFragment observes the same results to start or stop its countdown. Leaving the code
 * step by back press or by the title-bar back button asks for confirmation first.
 */
package cn.brimetec.chat.kit.user.name;

import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.OperateResult;
import cn.brimetec.chat.kit.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class AlterAccountActivity extends BaseActivity {
    private View headerView;
    private AccountViewModel accountViewModel;

    /**
     * Index-aligned with the positions carried by OperateResult; it is null after onDestroy.
     */
    private List<BaseFragment> fragments;
    /**
     * Index of the fragment now shown; both back paths read it to decide whether to confirm.
     */
    private int currentIndex;

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.A7;
    }

    @Override
    protected boolean interceptBack() {
        return true;
    }

    @Override
    protected boolean useLightStatusBar() {
        return true;
    }

    @Override
    protected void initView() {
        titleBar.setVisibility(View.VISIBLE);
        headerView = findViewById(R.id.Jo);
        headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.Th));

        initFragments();
    }

    @Override
    protected void initData() {
        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        // Observed with this activity as owner, so results are delivered only while the activity
        // is at least started.
        accountViewModel.getResultLiveData().observe(this, this::onOperateResult);
    }

    private void initFragments() {
        // Fragments restored into the container after recreation are dropped, so only the new
        // instances below live there.
        FragmentTransaction cleanup = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.B6) {
                cleanup.remove(restored);
            }
        }
        cleanup.commit();

        currentIndex = 0;
        fragments = new ArrayList<>(2);
        fragments.add(InputAccountFragment.newInstance());
        fragments.add(VerifyCodeFragment.newInstance());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are added at once and all but currentIndex are hidden, so switching steps
        // keeps each fragment's view and state instead of recreating it.
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(R.id.B6, fragments.get(i));
            if (i != currentIndex) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    private void onOperateResult(OperateResult result) {
        switchToFragment(result.getPosition());
    }

    /**
     * The parameter shadows the field: the field still names the shown fragment when it is hidden,
     * and it is updated only after the commit. The position must be 0 or 1, or get throws
     * IndexOutOfBoundsException.
     */
    private void switchToFragment(int currentIndex) {
        if (fragments == null || fragments.isEmpty())
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments.get(this.currentIndex));
        transaction.show(fragments.get(currentIndex));
        transaction.commit();
        this.currentIndex = currentIndex;
    }

    @Override
    public void onBackPressed() {
        if (currentIndex == 1) {
            showExitConfirmDialog();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onBackClick() {
        if (currentIndex == 1) {
            showExitConfirmDialog();
            return;
        }
        super.onBackClick();
    }

    private void showExitConfirmDialog() {
        DialogHelper.showCustomDialogDefault(this, false,
                getString(R.string.b8),
                null, getString(R.string.J8),
                getString(R.string.B9),
                Gravity.CENTER, null, 0, this::onExitDialogClick);
    }

    private void onExitDialogClick(View view, int button, int which, Object thiz) {
        // Only button 1 acts; it posts a code-0 result, which this activity turns into a switch
        // and which VerifyCodeFragment answers by clearing its input and stopping its countdown.
        if (button == 1) {
            accountViewModel.postSuccessDefault();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // switchToFragment returns early on a null list, so results that arrive after this do
        // nothing.
        fragments.clear();
        fragments = null;
    }
}
