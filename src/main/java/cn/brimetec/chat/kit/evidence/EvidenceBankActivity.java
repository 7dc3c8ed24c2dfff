/*
 * Evidence list screen with five tabs over a ViewPager. Each page is an EvidenceListFragment whose
 * arguments carry a bundle_type filter. initViews builds the pages, links the tabs to the pager
 * and gives each tab a custom animated view. initData reads viewPager, which initViews assigns, so
 * it relies on initViews having run first. It then maps the intent's bundle_type to the page that
 * shows that type.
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
import androidx.viewpager.widget.ViewPager;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class EvidenceBankActivity extends BaseActivity {

    ViewPager viewPager;
    TabLayout tabLayout;

    private EvidencePagerAdapter pagerAdapter;
    private int selectedIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activityEvidenceBank;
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
        // With no intent, the pager stays on its first page, "all".
        if (intent == null) {
            return;
        }

        // The switch is the inverse of the types array in initViews. For example, bundle_type 2
        // gives position 3 because types[3] is 2. -1 and any unlisted value give 0. Both must
        // change together.
        int bundleType = intent.getIntExtra("bundle_type", -1);
        int pos = 0;
        switch (bundleType) {
            case -1:
                pos = 0;
                break;
            case 1:
                pos = 4;
                break;
            case 2:
                pos = 3;
                break;
            case 3:
                pos = 1;
                break;
            case 4:
                pos = 2;
                break;
        }
        // Switching from the first page selects a new tab, and the tab listener plays the
        // selection animation.
        viewPager.setCurrentItem(pos);
    }

    @Override
    protected void initViews() {
        titleTextView.setText(R.string.evidenceBankTitle);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // titleIds[i] and types[i] describe the same page, so both arrays must keep the same
        // length and order.
        int[] titleIds = new int[]{R.string.evidenceTabAll, R.string.evidenceTabTypeThree, R.string.evidenceTabTypeFour, R.string.evidenceTabTypeTwo, R.string.evidenceTabTypeOne};
        int[] types = new int[]{-1, 3, 4, 2, 1};//tab顺序与title保持一致
        List<String> titleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i=0, len=titleIds.length; i<len; i++) {
            titleList.add(getString(titleIds[i]));
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_type", types[i]);
            // Each page gets its own Bundle holding only its type.
            fragmentList.add(EvidenceListFragment.newInstance(bundle));
        }

        // A limit of 4 with 5 pages keeps every page alive once created, so switching tabs never
        // recreates a list fragment.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new EvidencePagerAdapter(getSupportFragmentManager());
        pagerAdapter.addPages(titleList, fragmentList);
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager creates one tab per adapter page, so it must follow setAdapter; the
        // custom views below must be set after it.
        tabLayout.setupWithViewPager(viewPager);

        setupTabViews();
        registerTabListener();
    }

    private void setupTabViews() {
        // Tab count comes from the adapter, which matches the tabs just created by
        // setupWithViewPager.
        int tabCount = pagerAdapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = createTabView(i);
            tab.setCustomView(tabView);
            setTabTitle(tab);
            // Here the tab for the pager's current page is already selected, so it starts at the
            // enlarged bold style without an animation.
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
     * @return custom tab view
     */
    private View createTabView(int tabIndex) {
        View v = LayoutInflater.from(this).inflate(R.layout.evidenceBankTabItem, null);
        return v;
    }

    /**
     * Set tab title.
     *
     * @param tab tab
     */
    private void setTabTitle(TabLayout.Tab tab) {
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
        // Only scaleX is the named property; the update listener applies the value to both axes
        // and sets the bold typeface, from 1.0 to 1.1 over 200 ms.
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
        // Reverse animation from 1.1 to 1.0, with the listener restoring the normal typeface.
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
}
