/*
 * Hosts two calculator tabs in one container and swaps between them by hiding the fragment that
 * was showing and adding or showing the one chosen. initData closes the screen unless the
 * "applicationData" extra parses to an entity. Otherwise it removes fragments restored into the
 * container, builds the two fragments in tab order and simulates a tap on the first tab. The index
 * into fragments is also the tab index used by updateTabState and switchFragment, and
 * selectedIndex records which fragment is visible.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.ApplicationEntity;
import cn.brimetec.chat.kit.utils.JsonUtils;

import com.lqr.picker.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import uni.UNIE5093DB.R;

public class InterestRateCalActivity extends BaseActivity {

    View rootView;
    FrameLayout contentLayout;
    ImageView interestRateImageView;
    ImageView loanImageView;

    /**
     * Index 0 holds the interest-rate fragment and index 1 the loan fragment; the click handlers
     * pass these fixed indices, so the add order in initData must not change.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * -1 means nothing has been shown yet, which makes switchFragment skip the hide step on its
     * first call.
     */
    private int selectedIndex = -1;

    private void onInterestRateClick(View view) {
        updateTabState(0);
        // 切换到利息计算
        switchFragment(0);
    }

    private void onLoanClick(View view) {
        // 切换到贷款计算
        updateTabState(1);
        switchFragment(1);
    }

    /**
     * Fragments are only hidden, never removed, so each keeps its state between switches. Example:
     * the first switch from 0 to 1 hides fragment 0 and adds fragment 1; switching back hides 1
     * and shows 0 again, because 0 is already added.
     */
    private void switchFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hide the fragment shown before, then add or show the chosen one
        if (selectedIndex > -1){
            transaction.hide(fragments.get(selectedIndex));
        }
        Fragment fragment = fragments.get(index);
        if (!fragment.isAdded()) {
            transaction.add(R.id.contentFrameLayout, fragment).commit();
        } else {
            transaction.show(fragment).commit();
        }
        selectedIndex = index;
    }

    /**
     * Any index other than 0 or 1 leaves both tab images unchanged.
     */
    private void updateTabState(int index) {
        switch (index) {
            case 0: {
                interestRateImageView.setSelected(true);
                loanImageView.setSelected(false);
            }
            break;
            case 1: {
                interestRateImageView.setSelected(false);
                loanImageView.setSelected(true);
            }
            break;
        }
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        ApplicationEntity applicationEntity = JsonUtils.get().fromJson(intent.getStringExtra("applicationData"), ApplicationEntity.class);
        // A null result closes the screen before any fragment is built, so fragments stays empty.
        if (applicationEntity == null) {
            finish();
            return;
        }

        // Fragments restored into the container after recreation are dropped, so only the new
        // instances below live there.
        FragmentTransaction cleanup = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.contentFrameLayout) {
                cleanup.remove(restored);
            }
        }
        // This removal is committed before the first tab transaction, so it runs first and the
        // container holds only the new instances.
        cleanup.commit();

        Bundle bundle = new Bundle();
        InterestRateFragment interestRateFragment = InterestRateFragment.newInstance(bundle);
        LoanCalFragment loanCalFragment = LoanCalFragment.newInstance(bundle);
        fragments.add(interestRateFragment);
        fragments.add(loanCalFragment);

        // The click goes through the listener set in bindListeners, so the first tab is selected
        // and its fragment added only if bindListeners has already run.
        interestRateImageView.performClick();
    }

    @Override
    protected void bindListeners() {
        interestRateImageView.setOnClickListener(this::onInterestRateClick);
        loanImageView.setOnClickListener(this::onLoanClick);
    }

    @Override
    protected void initViews() {
        rootView = findViewById(R.id.rootContentView);
        contentLayout = (FrameLayout) findViewById(R.id.contentFrameLayout);
        interestRateImageView = (ImageView) findViewById(R.id.interestRateCalImageView);
        loanImageView = (ImageView) findViewById(R.id.loanCalImageView);

        StatusBarUtil.fitStatusBar(this, rootView);
        StatusBarUtil.fitStatusBar(this, titleBarView, -1);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white_bg));
        backView.setSelected(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interest_rate_cal;
    }
}
