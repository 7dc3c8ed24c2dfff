package cn.brimetec.chat.kit.contact;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.core.AuthGuard;
import app.core.UserSession;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.contact.newfriend.FriendRequestListActivity;
import cn.brimetec.chat.kit.contact.orgstructure.OrgStructureActivity;
import cn.brimetec.chat.kit.evidence.EvidencePagerAdapter;
import cn.brimetec.chat.kit.group.GroupListActivity;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.LogUtil;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.wildfirechat.remote.ChatManager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录页：新的朋友、群组、企业组织入口，以及两个联系人 Tab
 */
public class ContactTabsFragment extends BaseFragment {

    // ========== Fields ==========
    private View newFriendView;
    /**
     * Entries above the tabs; orgView stays hidden unless the user has a company.
     */
    private View groupListView;
    private View orgView;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private EvidencePagerAdapter pagerAdapter;
    private PickContactFragment pickFragment;
    private ContactViewModel2 contactViewModel;

    private TextView companyNameView;
    private TextView unreadBadge;

    private UserViewModel userViewModel;
    private UserInfoResult userInfo;

    // ========== Observers ==========
    private Observer<UserInfoResult> userInfoObserver = new Observer<UserInfoResult>() {
        @Override
        public void onChanged(UserInfoResult userInfoResult) {
            userInfo = userInfoResult;
            TextUtils.isEmpty(userInfoResult.getId());
            updateCompanyName(userInfoResult);
        }
    };

    // ========== Lifecycle ==========

    @Override
    protected int getLayoutId() {
        return R.layout.d6;
    }

    @Override
    protected void initViews(View view) {
        View orgLayout = view.findViewById(R.id.Io);
        companyNameView = view.findViewById(R.id.T5);
        unreadBadge = view.findViewById(R.id.Iu);
        tabLayout = view.findViewById(R.id.lt);
        viewPager = view.findViewById(R.id.c7);
        newFriendView = view.findViewById(R.id.Oo);
        groupListView = view.findViewById(R.id.Lo);
        orgView = orgLayout;

        // 默认隐藏企业
        orgView.setVisibility(View.GONE);
    }

    @Override
    protected void initViewModels() {
        // 新联系人视图模型
        contactViewModel = new ViewModelProvider(this).get(ContactViewModel2.class);
        contactViewModel.getUnreadLiveData().observe(this, unreadCount -> {
            updateUnreadBadge(unreadCount);
        });

        // 用户信息监听
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userInfo = userViewModel.getLocalUserInfo();
        // Local info fills the company entry at once; the observer below updates it when fresh
        // data arrives.
        updateCompanyName(userInfo);
        userViewModel.getUserInfoLiveData().observeForever(userInfoObserver);
    }

    @Override
    protected void bindListeners() {
        newFriendView.setOnClickListener(this::onNewFriendsClick);
        groupListView.setOnClickListener(this::onGroupsClick);
        orgView.setOnClickListener(this::onOrgClick);
    }

    @Override
    protected void initViewPager() {
        // Tab 名称
        int[] titleRes = new int[]{R.string.k7, R.string.mc};
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Tab 0 is the PickContactFragment, kept in pickFragment for setContactsEnabled; tab 1 is
        // a plain ContactsFragment.
        for (int i = 0; i < titleRes.length; i++) {
            titles.add(getString(titleRes[i]));
            Bundle bundle = new Bundle();
            bundle.putBoolean("Transparent", true);
            bundle.putBoolean("pick", false);
            if (i == 0) {
                pickFragment = PickContactFragment.newInstance(bundle);
                fragments.add(pickFragment);
            } else {
                fragments.add(ContactsFragment.newInstance(bundle));
            }
        }
        pagerAdapter = new EvidencePagerAdapter(getChildFragmentManager());
        pagerAdapter.addPages(titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Tabs exist only after this call, so setupTabs and the listener must come after it.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
        setupTabListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (userViewModel != null) {
            // observeForever is not cleared by the lifecycle; without this the LiveData keeps a
            // reference to this fragment.
            userViewModel.getUserInfoLiveData().removeObserver(userInfoObserver);
        }
    }

    // ========== Click Handlers ==========

    private void onNewFriendsClick(View v) {
        openNewFriends();
    }

    private void onGroupsClick(View v) {
        openGroups();
    }

    private void onOrgClick(View v) {
        openOrgStructure();
    }

    private void openNewFriends() {
        // When isGuardianVerified is true, none of the three entries opens anything.
        if (UserSession.getInstance().isGuardianVerified()) {
            return;
        }
        Intent intent = new Intent(getHostContext(), FriendRequestListActivity.class);
        startActivity(intent);
    }

    private void openGroups() {
        if (UserSession.getInstance().isGuardianVerified()) {
            return;
        }
        Intent intent = new Intent(getHostContext(), GroupListActivity.class);
        startActivity(intent);
    }

    private void openOrgStructure() {
        if (UserSession.getInstance().isGuardianVerified()) {
            return;
        }
        // The org screen also needs AuthGuard to pass; checkAuthPassed is given the context.
        if (!AuthGuard.checkAuthPassed(getContext())) {
            return;
        }
        Intent intent = new Intent(getHostContext(), OrgStructureActivity.class);
        startActivity(intent);
    }

    // ========== UI Helpers ==========

    private void updateCompanyName(UserInfoResult userInfoResult) {
        if (userInfoResult == null) {
            return;
        }
        boolean exist = userInfoResult.isCompanyExist();
        if (exist) {
            orgView.setVisibility(View.VISIBLE);
            companyNameView.setText(StringUtils.trimOrEmpty(userInfoResult.getDeptCompanyName()));
        } else {
            orgView.setVisibility(View.GONE);
        }
    }

    private void updateUnreadBadge(Integer unread) {
        // The number shown is read from ChatManager at call time; the LiveData change only
        // triggers the refresh.
        int unreadCount = ChatManager.Instance().b5();
        if (unreadCount > 0) {
            unreadBadge.setVisibility(View.VISIBLE);
            // The concatenation turns the count into text, so setText does not take it as a
            // resource id.
            unreadBadge.setText("" + unreadCount);
        } else {
            unreadBadge.setVisibility(View.GONE);
        }
    }

    public static ContactTabsFragment newInstance(Bundle args) {
        ContactTabsFragment f = new ContactTabsFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Needs the custom view from createTabView set first; tab text is copied into its title.
     */
    private void bindTabTitle(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        TextView tabMainTitle = tabView.findViewById(R.id.hs);
        tabMainTitle.setText(tab.getText());
    }

    private View createTabView(int position) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent; TabLayout attaches it through setCustomView.
        return inflater.inflate(R.layout.Z6, null);
    }

    private void setupTabs() {
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = createTabView(i);
            tab.setCustomView(view);
            bindTabTitle(tab);
            // The tab selected at start gets the same 1.1 scale and bold title the listener gives
            // selected tabs, so the first state matches later ones.
            if (tab.isSelected()) {
                view.setScaleX(1.1f);
                view.setScaleY(1.1f);
                TextView tabMainTitle = view.findViewById(R.id.hs);
                tabMainTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    private void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // A tab leaving selection shrinks from 1.1 to 1.0 and its title turns normal.
                animateTabSelected(tab);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A newly selected tab grows from 1.0 to 1.1 and its title turns bold.
                animateTabUnselected(tab);
            }
        });
    }

    private void animateTabSelected(TabLayout.Tab tab) {
        final View tabView = tab.getCustomView();
        ObjectAnimator animator = ObjectAnimator.ofFloat(tabView, "scaleX", new float[]{1.1f, 1.0f}).setDuration(200);
        animator.start();
        // The listener sets scale and typeface on every frame over the 200 ms run.
        animator.addUpdateListener(animation -> applyTabSelectedStyle(tabView, animation));
    }

    private static void applyTabSelectedStyle(final View tabView, ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        tabView.setScaleX(scale);
        tabView.setScaleY(scale);
        TextView tabMainTitle = tabView.findViewById(R.id.hs);
        tabMainTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    private void animateTabUnselected(TabLayout.Tab tab) {
        final View tabView = tab.getCustomView();
        ObjectAnimator animator = ObjectAnimator.ofFloat(tabView, "scaleX", new float[]{1.0f, 1.1f}).setDuration(200);
        animator.start();
        animator.addUpdateListener(animation -> applyTabUnselectedStyle(tabView, animation));
    }

    private static void applyTabUnselectedStyle(final View tabView, ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        tabView.setScaleX(scale);
        tabView.setScaleY(scale);
        TextView tabMainTitle = tabView.findViewById(R.id.hs);
        tabMainTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Has no effect before initViewPager has created pickFragment.
     */
    public void setContactsEnabled(boolean isContactsEnabled) {
        if (pickFragment != null) {
            pickFragment.setQuickIndexVisible(isContactsEnabled);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.warnWithTag("HttpRequest", "-----NewContactListFragment------------onResume------------------");
        // Runs on every resume, so counts and lists are refreshed each time the page comes back.
        contactViewModel.refreshData();
    }
}
