/*
 * Two-tab screen showing a certification image and evidence media, both built from intent extras.
 * initData clears fragments restored into the container, creates one fragment per tab, sets custom
 * tab views and registers the tab listener. Selecting a tab calls showFragment, which hides the
 * current fragment and adds or shows the chosen one; currentTabIndex tracks which one is visible.
 * Video playback goes through Jzvd: back presses go to the player first, and all videos are
 * released on pause.
 */
package cn.brimetec.chat.kit.evidence;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.Jzvd;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CertificationInfoActivity extends BaseActivity {
    TabLayout tabLayout;
    /**
     * Indexed by tab position; showFragment and setupTabs both depend on that order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private EvidenceMediaFragment evidenceDataFragment;

    /**
     * -1 means no fragment has been shown yet, so the first showFragment call has nothing to hide.
     */
    private int currentTabIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activityCertificationInfo;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected boolean isStatusBarFitted() {
        return true;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Title resources in tab order: certification first, evidence data second.
        int[] tabs = new int[]{
                R.string.certificationTitle,
                R.string.evidenceDataTitle
        };

        // Tab i must pair with fragments[i]. setupTabs and the selection listener both look
        // fragments up by tab position.
        // Fragments restored into the container after recreation are dropped, so only the new
        // instances below live there.
        FragmentTransaction cleanup = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            // A fragment's id equals the container id when it was added into that container, so
            // only this screen's tab fragments are removed.
            if (restored.getId() == R.id.fragmentContainer) {
                cleanup.remove(restored);
            }
        }
        cleanup.commit();

        // Passing false keeps TabLayout from auto-selecting the first tab, so the select() call at
        // the end is a real selection that fires onTabSelected.
        tabLayout.addTab(tabLayout.newTab().setText(tabs[0]), false);
        Bundle bundle = new Bundle();
        bundle.putString("certificationUrl", intent.getStringExtra("certificationUrl"));
        CertificationImageFragment chargeFragment = CertificationImageFragment.newInstance(bundle);
        fragments.add(chargeFragment);

        tabLayout.addTab(tabLayout.newTab().setText(tabs[1]), false);
        // The same Bundle object given to the first fragment is reused here; evidenceData is added
        // to it after the certification fragment was created.
        bundle.putString("evidenceData", intent.getStringExtra("evidenceData"));
        evidenceDataFragment = EvidenceMediaFragment.newInstance(bundle);
        fragments.add(evidenceDataFragment);

        // Because no tab is selected yet, the enlarged bold branch in setupTabs does not run here;
        // the selected styling comes from the animation after select().
        setupTabs();
        registerTabListener();

        // Selecting the first tab shows its fragment through the listener
        tabLayout.getTabAt(0).select();
    }

    @Override
    protected void initViews() {
        titleTextView.setText(R.string.certificationInfoTitle);
        tabLayout = findViewById(R.id.tabLayout);
    }

    /**
     * Each fragment is added once and then only hidden or shown, so its state survives tab
     * switches. Example: going from tab 0 to 1 hides fragments[0] and adds fragments[1]; going
     * back hides 1 and shows 0.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (currentTabIndex > -1) {
            transaction.hide(fragments.get(currentTabIndex));
        }

        Fragment to = fragments.get(position);
        if (!to.isAdded()) {
            transaction.add(R.id.fragmentContainer, to).commit();
        } else {
            transaction.show(to).commit();
        }

        currentTabIndex = position;
    }

    private void setupTabs() {
        // Needs a tab already added for each fragment, since getTabAt(i) would otherwise return
        // null and the next line would fail.
        int tabCount = fragments.size();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = createTabView(i);
            tab.setCustomView(tabView);
            setTabTitle(tab);
            if (tab.isSelected()) {
                tabView.setScaleX(1.1f);
                tabView.setScaleY(1.1f);
                ((TextView) tabView.findViewById(R.id.tabTitle)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    private void registerTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                showFragment(position);
                // Animate selection
                animateTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Animate deselection
                animateTabDeselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Not used
            }
        });
    }

    /**
     * Create a custom tab view.
     *
     * @param tabIndex position of the tab
     * @return custom tab view
     */
    private View createTabView(int tabIndex) {
        // With a null parent, the layout_ attributes on the tab item layout's root are not
        // applied.
        View v = LayoutInflater.from(this).inflate(R.layout.certificationTabItem, null);
        return v;
    }

    /**
     * Set tab title.
     *
     * @param tab tab
     */
    private void setTabTitle(TabLayout.Tab tab) {
        // Requires the custom view to be set first, as setupTabs does just before calling this.
        TextView textView = tab.getCustomView().findViewById(R.id.tabTitle);
        textView.setText(tab.getText());
    }

    /**
     * Animate tab selection.
     *
     * @param tab tab
     */
    private void animateTabSelected(TabLayout.Tab tab) {
        final View tabView = tab.getCustomView();
        // Only scaleX is named as the animated property; the update listener copies the same value
        // to scaleY and sets the bold typeface, so both axes grow from 1.0 to 1.1 over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tabView, "scaleX", 1.0f, 1.1f);
        animator.setDuration(200);
        animator.start();
        animator.addUpdateListener(animation -> applySelectedTabStyle(tabView, animation));
    }

    /**
     * Animate tab deselection.
     *
     * @param tab tab
     */
    private void animateTabDeselected(TabLayout.Tab tab) {
        final View tabView = tab.getCustomView();
        // Reverse of the selection animation: 1.1 back to 1.0, with the listener restoring the
        // normal typeface.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tabView, "scaleX", 1.1f, 1.0f);
        animator.setDuration(200);
        animator.start();
        animator.addUpdateListener(animation -> applyUnselectedTabStyle(tabView, animation));
    }

    /**
     * Apply style to unselected tabs.
     *
     * @param tabView tab view.
     * @param animation value animator
     */
    private static void applyUnselectedTabStyle(View tabView, ValueAnimator animation) {
        // The value is a boxed Float because the animator was created with ofFloat.
        float floatValue = (Float) animation.getAnimatedValue();
        tabView.setScaleX(floatValue);
        tabView.setScaleY(floatValue);
        TextView textView = tabView.findViewById(R.id.tabTitle);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Apply style to selected tabs.
     *
     * @param tabView tab view.
     * @param animation value animator
     */
    private static void applySelectedTabStyle(View tabView, ValueAnimator animation) {
        float floatValue = (Float) animation.getAnimatedValue();
        tabView.setScaleX(floatValue);
        tabView.setScaleY(floatValue);
        TextView textView = tabView.findViewById(R.id.tabTitle);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared and dropped once the activity is destroyed.
        fragments.clear();
        fragments = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every Jzvd player when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
