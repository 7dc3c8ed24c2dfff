package cn.brimetec.chat.app.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import java.util.ArrayList;
import java.util.List;

import app.databinding.MainActivityBinding;
import cn.brimetec.chat.app.application.ApplicationFragment;
import cn.brimetec.chat.app.home.CountdownViewModel;
import cn.brimetec.chat.app.me.MineFragment;
import cn.brimetec.chat.app.service.ServiceFragment;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.contact.ContactTabsFragment;
import cn.brimetec.chat.kit.conversationlist.ConversationListFragment;
import cn.brimetec.chat.kit.bean.OperateResult;
import uni.UNIE5093DB.R;

/**
 * The main screen: a bottom navigation over a ViewPager2 of the tabs (messages, contacts,
 * applications, services, me). Reached by class after login and by the action
 * BroadcastActions.NAVIGATE_TO_MAIN ("<package>.main"). Its CountdownViewModel is the one the
 * service tab shares with it: a result posted there selects the tab at that position.
 */
public class MainActivity extends BaseActivity {
    public static final int TAB_CONVERSATION = 0;
    public static final int TAB_CONTACT = 1;
    public static final int TAB_APPLICATION = 2;
    public static final int TAB_SERVICE = 3;
    public static final int TAB_MINE = 4;

    private static final int[] TAB_TITLES = {R.string.main_tab_conversation, R.string.main_tab_contact,
            R.string.main_tab_application, R.string.main_tab_service, R.string.main_tab_mine};
    private static final int[] TAB_ICONS = {R.drawable.main_tab_conversation, R.drawable.main_tab_contact,
            R.drawable.main_tab_application, R.drawable.main_tab_service, R.drawable.main_tab_mine};

    private MainActivityBinding binding;
    private CountdownViewModel countdownViewModel;

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected View createContentView() {
        binding = MainActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /** The fragment of each tab. */
    private Fragment createTabFragment(int position) {
        switch (position) {
            case TAB_CONVERSATION:
                return new ConversationListFragment();
            case TAB_CONTACT:
                return ContactTabsFragment.newInstance(new Bundle());
            case TAB_APPLICATION:
                return new ApplicationFragment();
            case TAB_SERVICE:
                return ServiceFragment.newInstance("tag_main_activity");
            default:
                return new MineFragment();
        }
    }

    @Override
    protected void initView() {
        countdownViewModel = new ViewModelProvider(this).get(CountdownViewModel.class);

        List<Fragment> fragments = new ArrayList<>();
        Menu menu = binding.bottomNavigationView.getMenu();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            fragments.add(createTabFragment(i));
            menu.add(Menu.NONE, i, i, TAB_TITLES[i]).setIcon(TAB_ICONS[i]);
        }
        binding.bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        binding.contentViewPager.setUserInputEnabled(false);
        binding.contentViewPager.setOffscreenPageLimit(fragments.size());
        binding.contentViewPager.setAdapter(new FragmentListAdapter(this, fragments));
        binding.startingTextView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        binding.bottomNavigationView.setOnNavigationItemSelectedListener(this::onTabSelected);
        binding.contentViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (binding.bottomNavigationView.getSelectedItemId() != position) {
                    binding.bottomNavigationView.setSelectedItemId(position);
                }
            }
        });
        countdownViewModel.getResult().observe(this, this::onTabResult);
    }

    private boolean onTabSelected(MenuItem item) {
        binding.contentViewPager.setCurrentItem(item.getItemId(), false);
        return true;
    }

    /** A tab asks for another tab: the result's position is the tab to show. */
    private void onTabResult(OperateResult result) {
        if (result != null) {
            selectTab(result.getPosition());
        }
    }

    public void selectTab(int position) {
        if (position >= 0 && position < TAB_TITLES.length) {
            binding.bottomNavigationView.setSelectedItemId(position);
        }
    }

    public int getCurrentTab() {
        return binding.contentViewPager.getCurrentItem();
    }
}
