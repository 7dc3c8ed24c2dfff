/*
 * Lists three rows, for the wechat account, qq account and email address, each showing a bound or
 * not-bound status, and opens the matching edit activity when a row is tapped. initView builds the
 * rows. initData reads the status from the cached profile, registers a permanent observer on
 * getUserInfoLiveData, and fetches from the server when the profile has no id. The observer is
 * added in initData and removed in onDestroyView. Because observeForever is not tied to a
 * lifecycle, that removal is what stops later callbacks.
 */
package cn.brimetec.chat.app.setting.third;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.other.adapter.GeneralAdapter;
import cn.brimetec.chat.kit.user.UserViewModel;

import app.core.LoginNavigator;

import java.util.ArrayList;
import java.util.List;

import app.binding.FeedbackFragmentBinding;

import uni.UNIE5093DB.R;

public class ThirdAccountFragment extends BaseFragment {
    private GeneralAdapter adapter;
    private FeedbackFragmentBinding binding;

    private UserViewModel userViewModel;

    private UserInfoResult userInfo;

    // 用户信息变化时刷新绑定状态
    private final Observer<UserInfoResult> userInfoObserver = this::onUserInfoChanged;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FeedbackFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initView(View v) {
        adapter = new GeneralAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);

        // The row order here sets the adapter positions 0, 1 and 2 that updateBindStatus writes
        // to.
        int[] title = {R.string.text_wechat_account, R.string.text_qq_account
                , R.string.text_email_address};

        int margin = com.lqr.picker.utils.ScreenHelper.getDimensionPixelSize(getContext(), R.dimen.item_padding_left_and_right);
        List<GeneralEntity> list = new ArrayList<>(title.length);
        for (int i = 0; i < title.length; i++) {
            GeneralEntity entity = new GeneralEntity();
            entity.setBusType("item");
            entity.setTitle(getString(title[i]));
            // Every row starts as not bound until updateBindStatus overwrites it.
            entity.setDesc(getString(R.string.text_not_bind));

            entity.setSubImageRes(R.mipmap.ic_black_right_arrow);

            entity.shapeType = 0;
            // Only the first row gets a top gap. With 3 titles, rows 0 and 1 get a bottom divider
            // indented by margin, and row 2 gets none.
            if (i == 0) {
                entity.showTopGap = true;
            }
            if (i < (title.length - 1)) {
                entity.showBottomLine = true;
                entity.divider_left_margin = margin;
            }
            list.add(entity);
        }
        adapter.setData(list);
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userInfo = userViewModel.getLocalUserInfo();
        // Fills the status from the cached profile before any observer or fetch result arrives.
        updateBindStatus(userInfo);
        observeUserInfo();
        loadUserInfo();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void observeUserInfo() {
        // The null check covers a destroyed view whose initData never ran.
        if (userViewModel != null) {
            userViewModel.getUserInfoLiveData().observeForever(userInfoObserver);
        }
    }

    private void unobserveUserInfo() {
        if (userViewModel != null) {
            userViewModel.getUserInfoLiveData().removeObserver(userInfoObserver);
        }
    }

    private boolean isUserInfoLoaded() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getId());
    }

    private void loadUserInfo() {
        if (isUserInfoLoaded()) {
            return;
        }
        userViewModel.fetchCurrentUserInfo().observe(this, this::onUserInfoResult);
    }

    /**
     * 200 refreshes the rows; 401 redirects to login through the host activity; other codes leave
     * the rows as they are.
     */
    private void onUserInfoResult(HttpResult<UserInfoResult> result) {
        if (result.getCode() == 200) {
            userInfo = result.getData();
            updateBindStatus(userInfo);
        } else if (result.getCode() == 401) {
            // 登录失效
            LoginNavigator.onPermissionDenied(getActivity());
        }
    }

    /**
     * A pushed profile without an id triggers a server fetch through loadUserInfo; a profile with
     * an id skips it.
     */
    private void onUserInfoChanged(UserInfoResult userInfo) {
        this.userInfo = userInfo;
        loadUserInfo();
        updateBindStatus(userInfo);
    }

    /**
     * A null or empty value shows not bound, e.g. a qq of "" sets row 1 to not bound; a null
     * profile leaves all rows unchanged.
     */
    private void updateBindStatus(UserInfoResult userInfo) {
        if (userInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(userInfo.getWechat())) {
            adapter.updateDesc(0, 0, getString(R.string.text_has_bind));
        } else {
            adapter.updateDesc(0, 0, getString(R.string.text_not_bind));
        }

        if (!TextUtils.isEmpty(userInfo.getQq())) {
            adapter.updateDesc(1, 1, getString(R.string.text_has_bind));
        } else {
            adapter.updateDesc(1, 1, getString(R.string.text_not_bind));
        }

        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            adapter.updateDesc(2, 2, getString(R.string.text_has_bind));
        } else {
            adapter.updateDesc(2, 2, getString(R.string.text_not_bind));
        }
    }

    /**
     * Matches by title text instead of position, so it relies on the three titles being distinct
     * strings.
     */
    private void onItemClick(int position, View view, int type, GeneralEntity data) {

        if (getString(R.string.text_wechat_account).equals(data.getTitle())) {
            startActivity(new Intent(getContext(), WechatInfoActivity.class));
            return;
        }
        if (getString(R.string.text_qq_account).equals(data.getTitle())) {
            startActivity(new Intent(getContext(), QQtInfoActivity.class));
            return;
        }
        if (getString(R.string.text_email_address).equals(data.getTitle())) {
            startActivity(new Intent(getContext(), EmailInfoActivity.class));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the forever observer; without this, profile changes would keep updating a
        // destroyed view's adapter.
        unobserveUserInfo();
    }
}
