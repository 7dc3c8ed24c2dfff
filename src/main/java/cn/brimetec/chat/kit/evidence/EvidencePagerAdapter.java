/*
 * Feeds a ViewPager two lists, page titles and fragments, matched by index, with pages appended in
 * order by addPages.
 */
package cn.brimetec.chat.kit.evidence;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvidencePagerAdapter extends FragmentPagerAdapter {
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public EvidencePagerAdapter(@NonNull FragmentManager fm) {
        // The value 1 selects FragmentPagerAdapter's resume-only-current-fragment behavior, so
        // only the visible page reaches the resumed state.
        super(fm, 1);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Both lists must grow by the same count, since getPageTitle indexes titles with positions
     * counted from fragments.
     */
    public void addPages(List<String> titles, List<Fragment> fragments) {
        this.titles.addAll(titles);
        this.fragments.addAll(fragments);
    }
}
