/*
 * Feeds a ViewPager2 with fragments that callers build beforehand and append to a list, and keeps
 * a parallel list of titles that label a TabLayout by the same index. createFragment and
 * getItemCount read the fragment list directly, so pages appear in the order they were added.
 * bindNavigation registers one wrapper callback that forwards page events to an optional caller
 * callback and moves a NavigationView's selection. detachNavigation removes the most recent
 * wrapper.
 */
package cn.brimetec.chat.kit.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.brimetec.chat.kit.widget.navigation.NavigationView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStateAdapter {

    private List<String> titles = new ArrayList<>();
    /**
     * createFragment hands back these stored instances instead of building new ones, so each
     * position maps to one fixed fragment object.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private NavigationPageChangeListener pageListener;

    public TabPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public TabPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }
    @Override
    @NonNull
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * Appends to both lists. Indices stay aligned only when the two lists passed in have the same
     * length and no fragments were added alone before.
     */
    public void addTitlesAndFragments(List<String> titles, List<Fragment> list) {
        this.titles.addAll(titles);
        this.fragments.addAll(list);
    }

    public void setTitle(int position, String title) {
        // Only replaces an existing title: with three titles, position 3 fails since 3 > 2. Null
        // or empty text is ignored, so the list never grows here.
        if (TextUtils.isEmpty(title) || position < 0 || position > titles.size() - 1) {
            return;
        }

        titles.set(position, title);
    }

    public void addFragments(List<Fragment> list) {
        fragments.addAll(list);
    }

    /**
     * 绑定导航栏
     */
    public void bindNavigation(@NonNull NavigationView navigationView, @NonNull ViewPager2 viewPager2, ViewPager2.OnPageChangeCallback pageCallback) {
        NavigationPageChangeListener listener = new NavigationPageChangeListener(navigationView, pageCallback);
        viewPager2.registerOnPageChangeCallback(listener);
        // Only the latest wrapper is kept, so detachNavigation can remove just that one.
        pageListener = listener;
    }

    /**
     * tab 绑定
     */
    public void attachTabLayout(TabLayout tabLayout, ViewPager2 viewPager2) {
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Every page position must have an entry in titles, or get throws.
                tab.setText((CharSequence) titles.get(position));
            }
        });
        mediator.attach();
    }

    public void detachNavigation(ViewPager2 viewPager2) {
        if (pageListener == null) {
            return;
        }

        viewPager2.unregisterOnPageChangeCallback(pageListener);
        pageListener = null;
    }

    static class NavigationPageChangeListener extends ViewPager2.OnPageChangeCallback {

        private NavigationView navigationView;
        private ViewPager2.OnPageChangeCallback pageCallback;

        public NavigationPageChangeListener(@NonNull NavigationView navigationView, ViewPager2.OnPageChangeCallback pageCallback) {
            this.navigationView = navigationView;
            this.pageCallback = pageCallback;
        }

        @Override
        public void onPageSelected(int state) {
            super.onPageSelected(state);
            if (pageCallback != null) {
                pageCallback.onPageSelected(state);
            }
            // Runs after the caller's callback, keeping the NavigationView in step with the
            // selected page.
            navigationView.setSelectPosition(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Scroll events are only forwarded; the NavigationView changes on selection alone.
            if (pageCallback != null) {
                pageCallback.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageCallback != null) {
                pageCallback.onPageScrollStateChanged(state);
            }
        }
    }
}
