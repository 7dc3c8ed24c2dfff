/*
 * Lists the user's real name, gender, ID number and verification state, and opens
 * IdentityAuthActivity from the verification row while the user is unverified. initViews builds
 * four rows once, and showUserInfo fills them by position from the cached UserInfoResult. That
 * cache is first read from the view model's local info, then replaced by each value of its
 * user-info LiveData. A network fetch runs only while the cached info has no id, and the
 * requesting flag allows one fetch at a time.
 */
package cn.brimetec.chat.kit.user.self;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.R.drawable;
import cn.brimetec.chat.kit.R.string;
import cn.brimetec.chat.kit.R.dimen;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.other.adapter.GeneralAdapter;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.StringUtils;

import app.core.LoginNavigator;

import app.binding.FeedbackFragmentBinding;

import java.util.ArrayList;
import java.util.List;

public class IdentityInfoFragment extends BaseFragment {

    private FeedbackFragmentBinding binding;

    private boolean requesting;
    private GeneralAdapter adapter;
    private UserViewModel viewModel;
    private UserInfoResult userInfo;
    /**
     * Kept in a field so the same instance added with observeForever can be removed in
     * onDestroyView; a fresh lambda would not match.
     */
    private final Observer<UserInfoResult> userInfoObserver = result->onUserInfoChanged(result);

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userInfo = viewModel.getLocalUserInfo();     // 获取本地也要展示用户信息
        // showUserInfo uses adapter, so initViews must already have run; with no local info it
        // does nothing.
        showUserInfo();
        observeUserInfo();
        requestUserInfo(false);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener((position, view, viewId, data) -> {
            onItemClick(position, view, viewId, (GeneralEntity<?>) data);
        });
    }

    @Override
    protected void initViews(View view) {
        adapter = new GeneralAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);
        int[]s = new int[]{
                string.real_name,
                string.gender,
                string.id_number,
                string.real_name_auth,
        };
        final int marginPx = com.lqr.picker.utils.ScreenHelper.getDimensionPixelSize(getContext(), dimen.divider_left_margin);
        List<GeneralEntity> items;
        items = new ArrayList<>(s.length);
        GeneralEntity generalEntity;
        for (int i = 0, size = s.length; i < size; i++) {
            generalEntity = new GeneralEntity<String>();
            generalEntity.setBusType("Item");
            generalEntity.setTitle(getString(s[i]));
            generalEntity.divider_left_margin = marginPx;
            // Rows 0 and 3 start a group with a top gap, rows 0 and 1 draw a bottom line, and row
            // 3 starts as not verified with a right arrow. showUserInfo relies on this order, and
            // onItemClick relies on the titles.
            switch (i) {
                case 0:
                    generalEntity.showTopGap = true;
                    generalEntity.showBottomLine = true;
                    break;
                case 1:
                    generalEntity.showBottomLine = true;
                    break;
                case 2:
                    break;
                case 3:
                    generalEntity.showTopGap = true;
                    generalEntity.setDesc(getString(string.not_verified));
                    generalEntity.setSubImageRes(drawable.ic_arrow_right);
                    break;
            }
            items.add(generalEntity);
        }
        adapter.setData(items);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FeedbackFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private void onItemClick(int position, View view, int viewId, GeneralEntity<?> data) {
        // Rows are matched by title text. Without an id, the click starts a fetch, and
        // onUserInfoResponse navigates from the fetched data; otherwise the cached info decides.
        if (getString(string.real_name_auth).equals(data.getTitle())) {
            if (!hasUserId()) {
                requestUserInfo(true);
                return;
            }
            navigateToAuthIfNeeded(userInfo);
        }
    }

    private void onUserInfoChanged(UserInfoResult data) {
        this.userInfo = data;
        showUserInfo();
        requestUserInfo(false);
    }

    private void onUserInfoResponse(boolean showResultIfFailed, HttpResult<UserInfoResult> result) {
        // Cleared first so any response, success or error, allows the next fetch.
        requesting = false;
        // A 200 result is not stored in userInfo, so the rows change only through the LiveData
        // observer. A 401 always goes to permission-denied handling, even on background fetches.
        // Other errors show a toast only on a click-triggered fetch, using the server message or a
        // generic fallback.
        if (result.getCode() == 200) {
            if (showResultIfFailed) {
                navigateToAuthIfNeeded(result.getData());
            }
        } else {
            if (result.getCode() == 401) {
                LoginNavigator.onPermissionDenied(getHostActivity());
            } else if (showResultIfFailed) {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    showToast(result.getMsg());
                } else {
                    showToast(string.request_failed);
                }
            }
        }
    }

    private void showUserInfo() {
        if (null == userInfo) {
            return;
        }
        adapter.updateDesc(0, 0, StringUtils.maskString(userInfo.getName(), 0, 1));
        adapter.updateDesc(1, 1, StringUtils.trimOrEmpty(userInfo.getSex()));
        adapter.updateDesc(2, 2, StringUtils.maskString(userInfo.getIdNo(), 1, 1));
        // The row is only ever switched to verified, with its arrow cleared by resource 0;
        // unverified info keeps the text set in initViews.
        if (userInfo.isHaveIdCard()) {
            GeneralEntity entity = adapter.getItem(3);
            entity.setDesc(getString(string.verified));
            entity.setSubImageRes(0);
            adapter.setItem(3, entity);
            adapter.notifyItemChanged(3);
        }
    }

    private void requestUserInfo(boolean showResultIfFailed) { // 为 true 时：成功则跳转实名认证，失败则提示
        if (hasUserId()) {
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        // The fragment is the lifecycle owner, so this callback stops once the fragment is
        // destroyed.
        viewModel.fetchCurrentUserInfo().observe(this,
                result -> onUserInfoResponse(showResultIfFailed, result));
    }

    private void unobserveUserInfo() {
        if (null == viewModel) return ;
        viewModel.getUserInfoLiveData().removeObserver(userInfoObserver);
    }

    private void observeUserInfo() {
        if (null == viewModel) return ;
        // observeForever is not bound to a lifecycle, so the observer stays registered until
        // onDestroyView removes it.
        viewModel.getUserInfoLiveData().observeForever(userInfoObserver);
    }

    private void navigateToAuthIfNeeded(UserInfoResult data) {
        if (null == data || data.isHaveIdCard()) return ;
        // No busyType extra is passed, so IdentityAuthActivity reads 0 and shows the verification
        // title.
        startActivity(new Intent(getContext(), IdentityAuthActivity.class));
    }

    private boolean hasUserId() {
        if (null == userInfo) return false;
        if (!TextUtils.isEmpty(userInfo.getId())) return true;
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unobserveUserInfo();
    }
}
