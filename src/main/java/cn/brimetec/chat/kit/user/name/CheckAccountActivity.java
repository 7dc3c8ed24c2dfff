/*
 * Hosts the screen that checks whether the user may change their name, then acts on the answer
 * posted to its AccountViewModel. A result at position 1 replaces the info fragment with the tip
 * fragment; any other result opens AlterAccountActivity and finishes this one.
 */
package cn.brimetec.chat.kit.user.name;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.OperateResult;

public class CheckAccountActivity extends BaseActivity {
    private View headerView;
    private AccountViewModel accountViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.A7;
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

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.B6, AccountInfoFragment.newInstance())
                .commit();
    }

    @Override
    protected void initData() {
        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        // AccountInfoFragment posts into this same instance, because it asks the host activity's
        // ViewModelProvider.
        accountViewModel.getResultLiveData().observe(this, this::onCheckResult);
    }

    private void onCheckResult(OperateResult result) {
        if (result.getPosition() == 1) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.B6, UpdateNameTipFragment.newInstance())
                    .commit();
            return;
        }

        // Finishing here means that going back from the change flow does not return to this check
        // screen.
        startActivity(new Intent(this, AlterAccountActivity.class));
        finish();
    }
}
