/*
 * Hosts the splash flow. It first shows AgreementFragment, swaps in LogoFragment when the
 * activity-scoped OperateViewModel posts result 1, and routes onward when result 2 arrives.
 * Routing goes to the main or lock screen when the session may access the app, to identity
 * verification when logged in without access, and to login otherwise. Alongside, it requests
 * system config and audit data and fetches the current user if a logged-in session has no local
 * user id. It caches the first conversations 800 ms after start, and keeps launch extras to
 * forward to login.
 */
package cn.brimetec.chat.app.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.app.auth.RealAuthActivity;
import cn.brimetec.chat.app.login.LoginActivity;
import cn.brimetec.chat.app.service.contract.SignContractActivity;
import cn.brimetec.chat.app.setting.security.VerifyLockActivity;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.OperateResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.conversationlist.ConversationListFragment;
import cn.brimetec.chat.kit.conversationlist.ConversationListViewModel;
import cn.brimetec.chat.kit.conversationlist.ConversationListViewModelFactory;
import cn.brimetec.chat.kit.other.AppInfoViewModel;
import cn.brimetec.chat.kit.user.UserViewModel;

import com.lqr.picker.statusbar.StatusBarUtil;

import app.core.AppConfig;
import app.core.UserSession;
import app.databinding.SplashBinding;

import java.util.List;

import uni.UNIE5093DB.R;

public class SplashActivity extends BaseActivity {
    /**
     * Launch extras; they are copied to the login screen unless shareLoginState forwards the whole
     * launch intent.
     */
    private String name;
    private String idCardNo;
    private boolean kickedOff;
    private boolean shareLoginState;
    private UserInfoResult userInfo;

    /**
     * Created on the first delayed post and dropped in onDestroy, which also removes its queued
     * tasks.
     */
    private Handler handler;

    private SplashBinding binding;
    private OperateViewModel authViewModel;
    private UserViewModel userViewModel;
    private AppInfoViewModel appViewModel;

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected View createContentView() {
        binding = SplashBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this, false);

        authViewModel = new ViewModelProvider(this)
                .get(OperateViewModel.class);
        userViewModel = new ViewModelProvider(this)
                .get(UserViewModel.class);
        appViewModel = new ViewModelProvider(this)
                .get(AppInfoViewModel.class);

        // The agreement step is shown first; the fragments reach this activity only through
        // authViewModel, which they obtain with this activity as owner.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.containerView,
                        new AgreementFragment())
                .commit();

        Intent intent = getIntent();
        kickedOff = intent.getBooleanExtra("isKickedOff", false);
        shareLoginState = intent.getBooleanExtra("isShareLoginState", false);
        name = intent.getStringExtra("name");
        idCardNo = intent.getStringExtra("idCardNo");

        observeVerifyResult();
        observeUserInfo();
        // The local user is read before checkSignContract, which uses it to decide whether a
        // network fetch is needed.
        userInfo = userViewModel.getLocalUserInfo();
        checkSignContract();
    }

    private void checkSignContract() {
        if (!UserSession.getInstance().isLoggedIn()) return;
        // A stored user with a non-empty id is enough; otherwise the current user info is fetched.
        if (hasUserInfo()) return;
        userViewModel.fetchCurrentUserInfo()
                .observe(this, SplashActivity::onAuthResult);
    }

    private boolean hasUserInfo() {
        return userInfo != null
                && !TextUtils.isEmpty(userInfo.getId());
    }

    @Override
    protected void initListener() {
        // LiveData hands its latest value to a newly active observer, so a result posted before
        // this observer becomes active is still delivered.
        authViewModel.getResult()
                .observe(this, this::onOperateResult);
    }

    @Override
    protected void initData() {
        if (UserSession.getInstance().isLoggedIn()) {
            // Queued on the activity's handler, so onDestroy cancels it if the activity goes away
            // within 800 ms.
            postDelayedTask(this::loadConversations, 800);
        }
    }

    private static void cacheConversations(List list) {
        // Keeps at most the first 15 entries, e.g. 40 conversations become indices 0 to 14;
        // subList is a view of the original list, not a copy. A null list is stored as null.
        if (list != null && list.size() > 15) {
            list = list.subList(0, 15);
        }
        UserSession.getInstance().setConversations(list);
    }

    private void loadConversations() {
        // State is checked again because the activity or session may have changed during the
        // delay.
        if (isFinishing()) return;
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        ConversationListViewModelFactory queryParam =
                new ConversationListViewModelFactory(
                        ConversationListFragment.types,
                        ConversationListFragment.lines);
        new ViewModelProvider(this, queryParam)
                .get(ConversationListViewModel.class)
                .getConversationList()
                .observe(this, SplashActivity::cacheConversations);
    }

    private void onOperateResult(OperateResult result) {
        int position = result.getPosition();
        // 1 comes from AgreementFragment once consent exists; 2 comes from LogoFragment after its
        // 3-second timer.
        if (position == 1) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(R.id.containerView, new LogoFragment())
                    .commit();
        } else if (position == 2) {
            navigateAfterSplash();
        }
    }

    private static void onConfigResult(HttpResult result) {
        result.getCode();
    }

    private static void onBindResult(HttpResult result) {
        result.getCode();
    }

    private static void onAuthResult(HttpResult result) {
        result.getCode();
    }

    private void observeVerifyResult() {
        appViewModel.fetchSystemConfig().observe(this, SplashActivity::onBindResult);
    }

    private void observeUserInfo() {
        appViewModel.fetchAudit().observe(this, SplashActivity::onConfigResult);
    }

    private void postDelayedTask(Runnable task, long delayMillis) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(task, delayMillis);
    }

    private void cancelPendingTask() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelPendingTask();
    }

    private void navigateAfterSplash() {
        if (isFinishing()) return;
        // canAccess is tested before isLoggedIn, so a session that passes both goes to the main
        // flow.
        if (UserSession.getInstance().canAccess()) {
            goToMain();
        } else if (UserSession.getInstance().isLoggedIn()) {
            goToRealAuth();
        } else {
            goToLogin();
        }
    }

    private void goToRealAuth() {
        Intent intent = new Intent(this, RealAuthActivity.class);
        intent.putExtra("from_Tag", "tag_splash_activity");
        startActivity(intent);
        finish();
    }

    private void goToLogin() {
        if (isFinishing()) return;
        Intent intent;
        if (shareLoginState) {
            // Reuses the launch intent, keeping all its extras, and only changes its target to
            // LoginActivity.
            intent = getIntent();
            intent.setClass(this, LoginActivity.class);
            intent.putExtra("isShareLoginState", shareLoginState);
        } else {
            intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isKickedOff", kickedOff);
            // Name and ID number are forwarded only if they were present in the launch intent.
            if (name != null) {
                intent.putExtra("name", name);
            }
            if (idCardNo != null) {
                intent.putExtra("idCardNo", idCardNo);
            }
        }
        startActivity(intent);
        finish();
    }

    private void goToSignContract() {
        Intent intent = new Intent(this, SignContractActivity.class);
        intent.putExtra("from_Tag", "tag_splash_activity");
        startActivity(intent);
        finish();
    }

    private void goToMain() {
        Intent intent;
        // When firstLaunch is false, the user first passes the lock screen in open-app mode;
        // otherwise MainActivity opens directly.
        if (!AppConfig.firstLaunch) {
            intent = new Intent(this, VerifyLockActivity.class);
            intent.putExtra("BusyType", VerifyLockActivity.VerifyMode.OPEN_APP.name());
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        // NEW_TASK with CLEAR_TASK replaces the whole task, so back does not return to the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
