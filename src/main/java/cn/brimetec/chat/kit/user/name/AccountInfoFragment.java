/*
 * Shows the current user's name and decides whether that name may be changed, then reports the
 * decision to the host activity. The displayed name comes from UserViewModel2. The change rule
 * comes from a UserInfoResult cached by UserViewModel, which is fetched from the network while the
 * cached copy has no id and kept current through a forever observer on its LiveData. A tap on the
 * change button either uses the cached result at once or starts a fetch marked as tap-started, and
 * the outcome is posted to the activity-scoped AccountViewModel. The forever observer must be
 * removed in onDestroyView.
 */
package cn.brimetec.chat.kit.user.name;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.utils.ClipboardUtils;
import cn.brimetec.chat.kit.utils.ToastUtils;
import cn.wildfirechat.model.UserInfo;

import app.core.LoginNavigator;

public class AccountInfoFragment extends BaseFragment {
    private TextView nameText;
    private TextView changeNameButton;

    private UserViewModel userViewModel;
    private UserInfoResult userInfo;
    private UserInfo currentUser;
    /**
     * True while a fetch is in flight; requestUserInfo starts no second fetch while it is set, so
     * only one runs at a time.
     */
    private boolean loading;
    /**
     * Records that a tap arrived during an in-flight fetch, so that fetch's result is handled as
     * if the tap had started it; it is cleared on each result.
     */
    private boolean pendingTap;
    /**
     * Kept in a field so removeObserver passes the very instance that observeForever registered; a
     * fresh method reference would not match.
     */
    private Observer<UserInfoResult> userInfoObserver = this::onUserInfoChanged;
    private AccountViewModel accountViewModel;

    public static AccountInfoFragment newInstance() {
        Bundle args = new Bundle();

        AccountInfoFragment fragment = new AccountInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.Q5;
    }

    @Override
    protected void initData() {
        // Scoped to the host activity, so the activity and its other fragments receive whatever
        // this fragment posts.
        accountViewModel = new ViewModelProvider(getHostActivity()).get(AccountViewModel.class);

        UserViewModel2 infoViewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        currentUser = infoViewModel.getUserInfo(infoViewModel.getCurrentUserId(), false);
        // Needs nameText, so initView must have bound the views before this runs.
        nameText.setText(getString(R.string.D4, currentUser.name));

        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userInfo = userViewModel.getLocalUserInfo();
        onInfoReady();

        // The observer is registered before the first fetch, and that fetch is background-only
        // (false), so its result posts nothing.
        observeUserInfo();
        requestUserInfo(false);
    }

    private void onInfoReady() {

    }

    @Override
    protected void initListener() {
        nameText.setOnLongClickListener(this::onNameLongClick);
        changeNameButton.setOnClickListener(this::onNameClick);
    }

    private void onNameClick(View view) {
        // Without a cached id the decision waits for a fetch; passing true makes that fetch's 200
        // result go through handleUserInfo.
        if (!hasUserId()) {
            requestUserInfo(true);
            return;
        }

        handleUserInfo(userInfo);
    }

    /**
     * A null result posts nothing; otherwise isCanUpdateName picks postSuccess or postFailure,
     * whose OperateResult differs only in the code 0 or 1 the host activity reads.
     */
    private void handleUserInfo(UserInfoResult result) {
        if (result == null)
            return;

        if (result.isCanUpdateName()) {
            accountViewModel.postSuccess();
        } else {
            accountViewModel.postFailure();
        }
    }

    private boolean hasUserId() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getId());
    }

    private boolean onNameLongClick(View view) {
        // The toast appears only when the copy reports success; returning true consumes the long
        // press so no click follows it.
        if (ClipboardUtils.copyLabeledToClipboard(getContext(), "real_num", currentUser.name)) {
            ToastUtils.showToast(getContext(), R.string.Q9);
        }
        return true;
    }

    @Override
    protected void initView(View view) {
        nameText = (TextView) view.findViewById(R.id.nt);
        changeNameButton = (TextView) view.findViewById(R.id.lk);
    }

    private void requestUserInfo(boolean simulate) {
        // Once an id is cached no fetch is made, which is also what stops the background calls
        // from onUserInfoChanged.
        if (hasUserId()) {
            return;
        }
        if (loading) {
            // Only a tap can raise the flag, because a background call ORs in false and leaves it
            // as it was.
            pendingTap |= simulate;
            return;
        }

        loading = true;
        userViewModel.fetchCurrentUserInfo().observe(this, response -> onRefreshResult(simulate, response));
    }

    /**
     * simulate is true only for tap-started fetches or fetches a tap waited on. Background fetches neither post a result nor
     * show error toasts. A 401 always goes to login.
     */
    private void onRefreshResult(boolean simulate, HttpResult result) {
        loading = false;
        // Example: a background fetch is in flight, the user taps and pendingTap becomes true;
        // when the 200 arrives simulate becomes true and the data is handled.
        simulate |= pendingTap;
        pendingTap = false;
        if (result.getCode() == 200) {
            if (simulate) {
                // Uses the response data directly, not the userInfo field, which changes only
                // through the LiveData observer.
                handleUserInfo((UserInfoResult) result.getData());
            }
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else {
            if (simulate) {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    showToast(result.getMsg());
                } else {
                    showErrorToast(R.string.Dd);
                }
            }
        }
    }

    private void observeUserInfo() {
        if (userViewModel == null)
            return;

        // observeForever ignores lifecycle, so this registration stays active until removeObserver
        // runs in onDestroyView.
        userViewModel.getUserInfoLiveData().observeForever(userInfoObserver);
    }

    private void removeObserver() {
        if (userViewModel == null)
            return;

        userViewModel.getUserInfoLiveData().removeObserver(userInfoObserver);
    }

    private void onUserInfoChanged(UserInfoResult info) {
        // Each update replaces the cached result and, if it still lacks an id, starts another
        // background fetch.
        userInfo = info;
        onInfoReady();
        requestUserInfo(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeObserver();
    }
}
