/*
 * Drives the signed-in user's personal page: a header inside the recycler view shows the portrait,
 * name, real-name badge and bank card count above a five-entry menu, and its taps lead to profile,
 * QR code, bank, bill and settings screens. Several view models feed the fields currentUser,
 * userResult and cardCount, which the header reads. Observers attached with observeForever are
 * removed again in onDestroyView. Boolean flags keep each network load (user info, card list,
 * device and push report) to one request in flight and skip it once it has succeeded. Scan,
 * image-pick and web-page results come back through launchers registered in the constructor.
 */
package cn.brimetec.chat.app.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.core.AppConfig;
import app.core.AuthGuard;
import app.core.LoginNavigator;
import app.core.UserSession;
import app.databinding.MeFtTopBinding;
import app.databinding.MineBinding;

import cn.brimetec.chat.app.me.adapter.GeneralEntityAdapter;
import cn.brimetec.chat.app.me.feedback.FeedbackActivity;
import cn.brimetec.chat.app.service.bank.BankCardViewModel;
import cn.brimetec.chat.app.setting.AboutUsActivity;
import cn.brimetec.chat.app.setting.SettingActivity;
import cn.brimetec.chat.app.setting.security.AppLockActivity;
import cn.brimetec.chat.app.setting.youngsters.YoungstersViewModel;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.ChatConstants;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.bean.ArrayEntity;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.callrecord.AVCallRecordActivity;
import cn.brimetec.chat.kit.channel.ChannelInfoActivity;
import cn.brimetec.chat.kit.group.GroupInfoActivity;
import cn.brimetec.chat.kit.other.AppInfoViewModel;
import cn.brimetec.chat.kit.other.JoinCompanyActivity;
import cn.brimetec.chat.kit.other.WebNewActivity;
import cn.brimetec.chat.kit.other.adapter.GeneralAdapter;
import cn.brimetec.chat.kit.pc.PCLoginActivity;
import cn.brimetec.chat.kit.qrcode.QRCodeActivity;
import cn.brimetec.chat.kit.qrcode.ScanQRCodeActivity;
import cn.brimetec.chat.kit.user.ImageCheckActivity;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.user.friend.UserInfoActivity;
import cn.brimetec.chat.kit.user.self.IdentityAuthActivity;
import cn.brimetec.chat.kit.user.self.MyInfoActivity;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.PermissionUtils;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.SystemUtils;
import cn.brimetec.chat.kit.utils.ToastUtils;
import cn.brimetec.chat.kit.voip.conference.ConferenceInfoActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.push.PushHelper;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lqr.picker.luban.CompressionPredicate;
import com.lqr.picker.luban.Luban;
import com.lqr.picker.luban.OnCompressListener;
import com.lqr.picker.utils.ImagePickerIntents;
import com.lqr.picker.utils.LogUtils;
import com.brivania.rxretrofit.utils.NetworkViewModel;

import janus.webrtc.client.call.WebRtcCallHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import uni.UNIE5093DB.R;

public class MineFragment extends BaseFragment {

    /**
     * Returns the picked background image to onPicked. This launcher and the next two are created
     * in the constructor and unregistered in onDestroy.
     */
    private ActivityResultLauncher<Intent> imageCheckLauncher;
    private ActivityResultLauncher<Intent> scanLauncher;
    private ActivityResultLauncher<Intent> webLauncher;
    private MineBinding binding;

    private MeFtTopBinding headerBinding;
    private GeneralAdapter recyclerAdapter;
    private GeneralEntityAdapter menuAdapter;
    private UserViewModel mineViewModel;
    private AppInfoViewModel otherViewModel;
    private YoungstersViewModel youngstersViewModel;
    private UserInfo currentUser;
    private UserViewModel2 userInfoViewModel;
    private BankCardViewModel cardViewModel;
    private NetworkViewModel connectionViewModel;

    /**
     * Set only by a 200 reply in onPushRegistered, so the device report is sent once per fragment;
     * resetPushRegistered clears it so the next loadPushStatus reports again.
     */
    private boolean pushRegistered;
    /**
     * In-flight guard for the device report. It is cleared in onDestroyView because the reply is
     * observed on the view lifecycle, and a reply that never arrives would otherwise block every
     * later report.
     */
    private boolean pushRequesting;
    /**
     * True after a card list load returns 200. It stops further automatic reloads until
     * onWebClosed clears it after the bank page closes.
     */
    private boolean cardsLoaded;
    private boolean cardListLoading;
    /**
     * In-flight guard for fetchCurrentUserInfo. It is reset in onDestroyView for the same reason
     * as pushRequesting.
     */
    private boolean userInfoLoading;

    private int cardCount;
    private UserInfoResult userResult;

    /**
     * Reloads user info and card count whenever the network view model reports a connection; both
     * loads skip themselves if already done or running.
     */
    private Observer<Boolean> connectionObserver = connected -> onConnected(connected);

    /**
     * registerForActivityResult has to be called before the fragment is created, so all three
     * launchers are set up here rather than in a view callback.
     */
    public MineFragment() {
        imageCheckLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPicked(result));
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onScanResult(result));
        webLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onWebClosed(result));
    }

    @Override
    protected void initData() {
        youngstersViewModel = new ViewModelProvider(this).get(YoungstersViewModel.class);
        youngstersViewModel.getEnabledLiveData().observe(MineFragment.this, mode -> ignoreResult(mode));
        userInfoViewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        // Observed on the view lifecycle owner, so this single-user stream stops delivering once
        // the view is destroyed; the list observer below covers later profile changes.
        userInfoViewModel.getUserInfoLiveData(userInfoViewModel.getCurrentUserId(), true).observe(getViewLifecycleOwner(), info -> onUserInfoLoaded(info));
        observeUserInfo();
        mineViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Seeds userResult from the locally stored copy. If it already carries an id, loadUserInfo
        // on the next line does no network fetch.
        userResult = mineViewModel.getLocalUserInfo();
        updateAuthView(userResult);
        loadUserInfo(false);
        observeUserResult();

        cardViewModel = new ViewModelProvider(this).get(BankCardViewModel.class);
        cardCount = cardViewModel.getBankCardCount();
        showCardCount(cardCount);
        observeCardCount();
        loadCardCount(false);

        loadPushStatus();
        connectionViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        observeConnection();
    }

    @Override
    protected void initListeners() {
        // 个人信息入口
        headerBinding.infoEntranceView.setOnClickListener(view -> openMyInfo(view));
        // 我的二维码
        headerBinding.qrCodeImageView.setOnClickListener(view -> showQrCode(view));
        headerBinding.checkMoreIv.setOnClickListener(view -> onCardsClick(view));
        headerBinding.settlementRootView.setOnClickListener(view -> onLinkZClick(view));
        headerBinding.payRecordRootView.setOnClickListener(view -> onLinkYClick(view));
        // Item点击
        menuAdapter.setOnItemClickListener((position, view, viewType, generalEntity) -> onMenuItemClick(position, view, viewType, generalEntity));
    }

    private static void ignoreResult(Boolean ignored) {
        boolean youngstersMode = AppConfig.authPending;
    }

    /**
     * Receives batches of updated users and redraws the header only for the first entry whose uid
     * equals the current user id; other users in the batch are ignored.
     */
    private Observer<List<UserInfo>> userInfoObserver = new Observer<List<UserInfo>>() {
        @Override
        public void onChanged(@Nullable List<UserInfo> userInfos) {
            if (userInfos == null) {
                return;
            }
            LogUtils.d("UpdatePortrait", "MineFragment" + "-----------用户信息更新了");
            for (UserInfo userInfo : userInfos) {
                if (userInfo.uid.equals(userInfoViewModel.getCurrentUserId())) {
                    currentUser = userInfo;
                    showUserProfile(currentUser);
                    break;
                }
            }
        }
    };

    /**
     * Uses observeForever, which is not tied to any lifecycle, so the matching unobserveUserInfo
     * in onDestroyView is what keeps this observer from outliving the view whose header it writes
     * to.
     */
    private void observeUserInfo() {
        if (userInfoViewModel != null) {
            userInfoViewModel.getUserListLiveData().observeForever(userInfoObserver);
        }
    }

    private void unobserveUserInfo() {
        if (userInfoViewModel != null) {
            userInfoViewModel.getUserListLiveData().removeObserver(userInfoObserver);
        }
    }

    @Override
    protected void initUi() {
        recyclerAdapter = new GeneralAdapter(getContext());
        binding.contentRecyclerView.setAdapter(recyclerAdapter);
        headerBinding = MeFtTopBinding.inflate(getLayoutInflater(), binding.contentRecyclerView, false);
        binding.contentRecyclerView.addHeaderView(headerBinding.getRoot());
        menuAdapter = new GeneralEntityAdapter(getContext());
        headerBinding.funcRecyclerView.setAdapter(menuAdapter);
        int[] imageResArr = {R.mipmap.mine_app_lock_icon, R.mipmap.mine_call_record, R.mipmap.mine_feedback_icon, R.mipmap.mine_about_us_icon, R.mipmap.mine_setting_icon};
        int[] titleResArr = {R.string.text_application_lock, R.string.text_call_record, R.string.text_feedback, R.string.text_about_us, R.string.setting};
        List<GeneralEntity> entities = new ArrayList<>(5);
        for (int i = 0; i < imageResArr.length; i++) {
            GeneralEntity entity = new GeneralEntity();
            entity.setImageRes(imageResArr[i]);
            entity.setTitle(getString(titleResArr[i]));
            entities.add(entity);
        }
        menuAdapter.setData(entities);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = MineBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void bindViewModels(View view) {
        otherViewModel = new ViewModelProvider(this).get(AppInfoViewModel.class);
    }

    public void resetPushRegistered() {
        pushRegistered = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageCheckLauncher.unregister();
        imageCheckLauncher = null;
        scanLauncher.unregister();
        scanLauncher = null;
        releaseWebLauncher();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unobserveUserInfo();
        unobserveUserResult();
        unobserveCardCount();
        unobserveConnection();
        userInfoLoading = false;
        pushRequesting = false;
        Luban.release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d("HttpRequest", "-----MineFragment-----------onHiddenChanged------------------" + hidden);
        if (!hidden) {
            loadUserInfo(false);
            loadCardCount(false);
            loadPushStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("HttpRequest", "-----MineFragment-----------onResume------------------");
        loadUserInfo(false);
        loadCardCount(false);
        loadPushStatus();
    }

    private void observeCardCount() {
        if (cardViewModel != null) {
            cardViewModel.getTotalLiveData().observeForever(cardCountObserver);
        }
    }

    private void unobserveCardCount() {
        if (cardViewModel != null) {
            cardViewModel.getTotalLiveData().removeObserver(cardCountObserver);
        }
    }

    private Observer<Integer> cardCountObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer integer) {
            showCardCount(integer);
        }
    };

    /**
     * Stores the count and updates the two header texts. For example, a count of 3 puts 3 into the
     * formatted card-count string and shows the check-more label, while 0 shows the to-add label.
     */
    private void showCardCount(int count) {
        cardCount = count;
        headerBinding.bankCountTv.setText(getString(R.string.text_my_card_num, count));
        if (count > 0) {
            headerBinding.checkMoreTv.setText(R.string.text_check_more);
        } else {
            headerBinding.checkMoreTv.setText(R.string.text_to_add);
        }
    }

    /**
     * Skips the request when logged out, already loaded or already loading. manual means a user
     * tap: it shows a loading spinner and, on success, opens the bank page. The reply is observed
     * on the fragment itself, not on the view.
     */
    private void loadCardCount(boolean manual) {
        if (!UserSession.getInstance().isLoggedIn() || cardsLoaded || cardViewModel == null || cardListLoading) {
            return;
        }
        cardListLoading = true;
        if (manual) {
            showLoading();
        }
        cardViewModel.loadBankCards(1, 100).observe(MineFragment.this, result -> onCardListLoaded(manual, result));
    }

    private void onCardListLoaded(boolean manual, HttpResult result) {
        cardListLoading = false;
        if (manual) {
            hideLoading();
        }
        // Only a manual load updates the count from the reply's total (0 when there is no data)
        // and goes on to the bank page. An automatic success just marks the list loaded and leaves
        // the display unchanged here.
        if (result.getCode() == 200) {
            cardsLoaded = true;
            if (manual) {
                ArrayEntity data = (ArrayEntity) result.getData();
                if (data != null) {
                    showCardCount(data.getTotal());
                } else {
                    showCardCount(0);
                }
                openCardWeb();
            }
        } else if (result.getCode() == 401) {
            // A 401 reply hands control to the login flow. Other failures raise a toast only on a
            // manual load, so background refreshes fail silently.
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else {
            if (manual) {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    showToast(result.getMsg());
                } else {
                    showToastRes(R.string.text_load_fail);
                }
            }
        }
    }

    private void openCardWeb() {
        Intent intent = WebNewActivity.newIntent(getContext(), null, appendToken(AppConfig.bankPageUrl));
        // Launched for a result so that onWebClosed can refresh the card count once the user
        // leaves the page.
        webLauncher.launch(intent);
    }

    private String appendToken(String url) {
        // The token is appended with no separator, so each configured page URL must already end
        // exactly where the token value belongs.
        return url + UserSession.getInstance().getToken();
    }

    private void observeConnection() {
        if (connectionObserver != null) {
            connectionViewModel.getResult().observeForever(connectionObserver);
        }
    }

    private void unobserveConnection() {
        if (connectionObserver != null) {
            connectionViewModel.getResult().removeObserver(connectionObserver);
        }
    }

    private void onConnected(Boolean connected) {
        if (connected) {
            loadUserInfo(false);
            loadCardCount(false);
        }
    }

    private void observeUserResult() {
        if (mineViewModel != null) {
            mineViewModel.getUserInfoLiveData().observeForever(userResultObserver);
        }
    }

    private void unobserveUserResult() {
        if (mineViewModel != null) {
            mineViewModel.getUserInfoLiveData().removeObserver(userResultObserver);
        }
    }

    private Observer<UserInfoResult> userResultObserver = result -> onUserResultLoaded(result);

    private void onUserResultLoaded(UserInfoResult result) {
        // The emitted result replaces the cached one and redraws the badge. If it has no id, the
        // call to loadUserInfo fetches a fresh copy from the server.
        userResult = result;
        updateAuthView(userResult);
        loadUserInfo(false);
    }

    private void updateAuthView(UserInfoResult info) {
        if (info == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so the name row does
        // not shift when the badge toggles. Every badge update also re-sends the push tags.
        if (info.isAuth()) {
            headerBinding.realNameIv.setVisibility(View.VISIBLE);
        } else {
            headerBinding.realNameIv.setVisibility(View.INVISIBLE);
        }
        registerPushTags();
    }

    private void openGroupInfo(String groupId) {
        Intent intent = new Intent(getContext(), GroupInfoActivity.class);
        intent.putExtra("groupId", groupId);
        startActivity(intent);
    }

    private void openConference(String conferenceId, Map<String, Object> params) {
        Intent intent = new Intent(getContext(), ConferenceInfoActivity.class);
        intent.putExtra("conferenceId", conferenceId);
        // The password comes from the scanned link's pwd query parameter and is null when the link
        // has none.
        intent.putExtra("password", (String) params.get("pwd"));
        startActivity(intent);
    }

    private void openJoinCompany(String name, String id) {
        Intent intent = new Intent(getContext(), JoinCompanyActivity.class);
        intent.putExtra("tenantName", name);
        intent.putExtra("tenantId", id);
        startActivity(intent);
    }

    /**
     * Fetches the server copy of the user only while no user id is cached. Once userResult has a
     * non-empty id, every later call returns at once, and refreshes then come only through the
     * observed user-info stream. Requests are also skipped when logged out or already running.
     */
    private void loadUserInfo(boolean manual) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        if (hasUserId()) {
            return;
        }
        if (mineViewModel == null) {
            return;
        }
        if (userInfoLoading) {
            return;
        }
        userInfoLoading = true;
        if (manual) {
            showLoading();
        }
        mineViewModel.fetchCurrentUserInfo().observe(getViewLifecycleOwner(), result -> onUserInfoFetched(manual, result));
    }

    private boolean hasUserId() {
        return userResult != null && !TextUtils.isEmpty(userResult.getId());
    }

    private void loadAuthStatus() {
        if (currentUser == null) {
            return;
        }
        mineViewModel.deleteAccount(currentUser.uid).observe(MineFragment.this, result -> onAuthChecked(result));
    }

    private void onAuthChecked(HttpResult result) {
        // Only a 401 reply acts, by sending the user to login; every other code is ignored.
        if (result.getCode() != 200 && result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        }
    }

    private void showUserProfile(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // Center-crops the portrait and rounds its corners by a dimension resource, with the
        // default avatar shown while loading or when portrait is empty.
        Glide.with(MineFragment.this).load(userInfo.portrait).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(ScreenUtils.getDimensionPixels(getContext(), R.dimen.item_portrait_corner))).placeholder(R.mipmap.avatar_def).into(headerBinding.portraitImageView);
        headerBinding.nameTextView.setText(StringUtils.trimOrEmpty(userInfo.displayName));
    }

    private void registerPushTags() {
        if (userResult == null) {
            return;
        }
        // Tags are set only when a phone number is known: the chat user id, the phone and the
        // session token, in that order.
        if (!TextUtils.isEmpty(userResult.getPhone())) {
            LogUtils.d("JPush", "--------推送设置Tag");
            PushHelper.setTags(getContext(), new String[]{ChatManager.Instance().getUserId(), userResult.getPhone(), UserSession.getInstance().getToken()});
        }
    }

    /**
     * Public entry for scanning; the auth check runs first and may stop the scan.
     */
    public void onScanClick() {
        if (!AuthGuard.checkAuthPassed(getContext())) {
            return;
        }
        startScan();
    }

    private void startScan() {
        // Scanning is refused during an active call, with a tip shown instead of the scanner.
        if (WebRtcCallHelper.isInCall()) {
            WebRtcCallHelper.showInCallTip(getContext());
            return;
        }
        scanLauncher.launch(new Intent(getContext(), ScanQRCodeActivity.class));
    }

    public void openImageCheck(String str) {
        Intent intent = new Intent(getContext(), ImageCheckActivity.class);
        // Opens the image picker in background mode and passes the current image when one is
        // given; the pick result goes to onPicked.
        intent.putExtra("BusyType", ImageCheckActivity.BusyType.BACKGROUND);
        if (!TextUtils.isEmpty(str)) {
            intent.putExtra("imageUrl", str);
        }
        imageCheckLauncher.launch(intent);
    }

    private void openAppLock(View view, int position, int viewType, Object bundle) {
        // Dialog button callback: position 1 is taken as the confirm button here and in
        // openIdentityAuth, and any other position just closes the dialog.
        if (position == 1) {
            startActivity(new Intent(getContext(), AppLockActivity.class));
        }
    }

    private void openIdentityAuth(View view, int position, int viewType, Object bundle) {
        if (position == 1) {
            startActivity(new Intent(getContext(), IdentityAuthActivity.class));
        }
    }

    private void openMyInfo(View view) {
        // A guardian-verified session gets no response at all; otherwise a toast appears until
        // currentUser has been loaded.
        if (UserSession.getInstance().isGuardianVerified()) {
            return;
        }
        if (currentUser == null) {
            ToastUtils.showText(getContext(), "暂无个人信息");
            return;
        }
        startActivity(new Intent(getContext(), MyInfoActivity.class));
    }

    private void showQrCode(View view) {
        if (UserSession.getInstance().isGuardianVerified()) {
            return;
        }
        if (!AuthGuard.checkAuthPassed(getContext())) {
            return;
        }
        if (currentUser == null) {
            ToastUtils.showText(getContext(), "暂无个人信息");
            return;
        }
        // The QR payload is the user prefix constant plus the uid, the same shape handleScanResult
        // later splits at the last '/' to recover the uid.
        String value = ChatConstants.QR_CODE_PREFIX_USER + currentUser.uid;
        Intent intent = QRCodeActivity.newIntent(getContext(), "添加好友", currentUser.portrait, value, "个人名片", getString(R.string.my_qrcode_tip, getString(R.string.app_name)));
        intent.putExtra("userInfo", currentUser);
        startActivity(intent);
    }

    private void onCardsClick(View view) {
        // Bank cards, bills and the settlement page all require an ID card on file; without one
        // the bind prompt appears. The first tap loads the list with a spinner and then opens the
        // page; later taps open it directly.
        if (userResult == null || !userResult.isHaveIdCard()) {
            showIdCardTip();
        } else {
            if (!cardsLoaded) {
                loadCardCount(true);
            } else {
                openCardWeb();
            }
        }
    }

    private void onLinkYClick(View view) {
        if (userResult == null || !userResult.isHaveIdCard()) {
            showIdCardTip();
        } else {
            WebNewActivity.start(getContext(), null, appendToken(AppConfig.billListPageUrl));
        }
    }

    private void onLinkZClick(View view) {
        if (userResult == null || !userResult.isHaveIdCard()) {
            showIdCardTip();
        } else {
            WebNewActivity.start(getContext(), null, appendToken(AppConfig.settleProvePageUrl));
        }
    }

    private void onMenuItemClick(int position, View itemView, int viewType, GeneralEntity item) {
        // Dispatches on the item's image resource rather than its position, so reordering the
        // arrays in initUi does not change which screen each item opens. A guardian-verified
        // session blocks app lock, call record and feedback, but not about-us or settings.
        switch (item.getImageRes()) {
            case R.mipmap.mine_about_us_icon:
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;
            case R.mipmap.mine_app_lock_icon:
                if (UserSession.getInstance().isGuardianVerified()) {
                    return;
                }
                startActivity(new Intent(getContext(), AppLockActivity.class));
                break;
            case R.mipmap.mine_call_record:
                if (UserSession.getInstance().isGuardianVerified()) {
                    return;
                }
                startActivity(new Intent(getContext(), AVCallRecordActivity.class));
                break;
            case R.mipmap.mine_feedback_icon:
                if (UserSession.getInstance().isGuardianVerified()) {
                    return;
                }
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case R.mipmap.mine_setting_icon:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
        }
    }

    private void showIdCardTip() {
        // The dialog is created non-cancelable (false), so the user must pick one of the two
        // buttons, and openIdentityAuth acts only on the bind button.
        DialogHelper.showCustomDialogDefault(getContext(), false, getString(R.string.text_no_id_card_tip), null, getString(R.string.text_not_bind_now), getString(R.string.text_to_bind), Gravity.CENTER, null, 0, (view, position, viewType, bundle) -> openIdentityAuth(view, position, viewType, bundle));
    }

    private void showAppLockDialog() {
        DialogHelper.showCustomDialogDefault(getContext(), true, getString(R.string.text_not_set_app_lock_tip), null, getString(R.string.text_not_set_now), getString(R.string.setting), Gravity.CENTER, null, 0, (view, position, viewType, bundle) -> openAppLock(view, position, viewType, bundle));
    }

    private void compressImage(String path, int quality) {
        // Compresses one image at the given quality. The filter accepts every path, and the first
        // result is uploaded as the new background.
        Luban.with(getContext()).load(path).quality(quality).ignoreBy(100).setTargetDir(null).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String imagePath) {
                return true;
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Luban.Result> list) {
                // The compression callback can arrive after the view is gone, so it returns early
                // to avoid toasts or uploads on a destroyed view.
                if (isViewDestroyed()) {
                    return;
                }
                if (list != null && !list.isEmpty()) {
                    uploadBackground(list.get(0).path);
                } else {
                    showToast("更新背景失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewDestroyed()) {
                    return;
                }
                showToast("更新背景失败");
            }
        }).launch();
    }

    private void uploadBackground(String image) {
        mineViewModel.uploadBackground(image).observe(MineFragment.this, result -> onBackgroundUpdated(result));
    }

    private void onPicked(ActivityResult result) {
        // Only an OK result with data and at least one selected path continues. An empty selection
        // shows a toast, and the first path is compressed at quality 100.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data == null) {
                return;
            }
            List<String> list = ImagePickerIntents.getSelectedPaths(data);
            if (list == null || list.isEmpty()) {
                showToastRes(R.string.text_select_pic_fail);
                return;
            }
            ImagePickerIntents.isSingleMode(data);
            String path = list.get(0);
            compressImage(path, 100);
        }
    }

    private void onScanResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // The scanned text arrives under the scan_result extra; a missing extra gives
                // null, which handleScanResult treats as an empty scan.
                String text = data.getStringExtra("scan_result");
                handleScanResult(text);
            }
        }
    }

    private void onWebClosed(ActivityResult result) {
        // Clearing the flag lets the reload through, so changes made on the bank page show up in
        // the count.
        cardsLoaded = false;
        loadCardCount(false);
    }

    private void onBackgroundUpdated(HttpResult result) {
        // Success shows nothing here; only failures produce feedback.
        if (result.getCode() == 200) {
            // 这里什么都不做。
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToast("更新背景失败");
            }
        }
    }

    /**
     * Reports app version, OS version, brand with device info, power and notification state
     * together with the push registration id. The in-flight flag is set before the id lookup and
     * cleared again when no id exists yet, so a later call can retry.
     */
    private void loadPushStatus() {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        if (pushRegistered) {
            return;
        }
        if (pushRequesting) {
            return;
        }
        pushRequesting = true;
        String registrationId = PushHelper.getRegistrationId(getContext());
        if (registrationId == null) {
            pushRequesting = false;
            return;
        }
        String versionName = SystemUtils.getVersionName(getContext());
        String osVersion = SystemUtils.getOsVersion();
        String brand = SystemUtils.getBrand();
        // Stays null when device info cannot be read, and Java string concatenation then sends it
        // as the text null, for example Acme/null.
        String deviceInfo = null;
        if (SystemUtils.canReadDeviceInfo(getContext())) {
            deviceInfo = SystemUtils.getDeviceInfo();
        }
        // power is true only when the app ignores battery optimizations and auto-start is enabled;
        // either one missing gives false.
        boolean power = PermissionUtils.isIgnoringBatteryOptimizations(getContext()) && PermissionUtils.isAutoStartEnabled(getContext());
        boolean systemNotification = SystemUtils.isNotificationEnabled(getContext());
        otherViewModel.reportDeviceInfo(versionName, osVersion, brand + "/" + deviceInfo, power, systemNotification, registrationId).observe(getViewLifecycleOwner(), result -> onPushRegistered(result));
    }

    private void onPushRegistered(HttpResult result) {
        pushRequesting = false;
        if (result.getCode() == 200) {
            pushRegistered = true;
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        }
    }

    /**
     * Always clears the in-flight flag and spinner first, so a failed fetch can be retried. On 200
     * the reply replaces userResult and redraws the badge.
     */
    private void onUserInfoFetched(boolean manual, HttpResult result) {
        userInfoLoading = false;
        if (manual) {
            hideLoading();
        }
        if (result.getCode() == 200) {
            userResult = (UserInfoResult) result.getData();
            updateAuthView(userResult);
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else if (manual) {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToastRes(R.string.text_load_fail);
            }
        }
    }

    private void onUserInfoLoaded(UserInfo userInfo) {
        currentUser = userInfo;
        showUserProfile(currentUser);
    }

    private void releaseWebLauncher() {
        webLauncher.unregister();
        webLauncher = null;
    }

    /**
     * Routes scanned text. Tenant invites open the join screen, and otherwise the text is split at
     * its last '/': for abc/def/xyz the prefix is abc/def/ and the tail is xyz. With no '/' the
     * prefix is empty and the tail is the whole text. The prefix picks a PC login, user, group,
     * channel or conference screen; anything else is shown as a web page or as plain text.
     */
    private void handleScanResult(String result) {
        if (TextUtils.isEmpty(result)) {
            showToast("未扫到信息");
            return;
        }
        if (result.contains(ChatConstants.QR_CODE_PREFIX_TENANT)) {
            // The offsets 11 and 9 are the lengths of tenantName= and tenantId=. For
            // ...tenantName=Acme&tenantId=42 the name is Acme and the id is 42. A missing name, or
            // an &tenantId= placed before the name's value, shows the raw text instead.
            int nameIndex = result.indexOf("tenantName=");
            int nameEnd = result.indexOf("&tenantId=");
            if (nameIndex < 0 || nameEnd < nameIndex + 11) {
                WfcWebViewActivity.loadContent(getContext(), "扫码结果", result, false);
                return;
            }
            String name = result.substring(nameIndex + 11, nameEnd);
            String id = result.substring(result.indexOf("tenantId=") + 9, result.length());
            openJoinCompany(name, id);
        } else {
            int index = result.lastIndexOf('/');
            String prefix = result.substring(0, index + 1);
            String tail = result.substring(result.lastIndexOf("/") + 1);
            if (prefix.equals(ChatConstants.QR_CODE_PREFIX_PC_SESSION)) {
                openPcLogin(tail);
            } else if (prefix.equals(ChatConstants.QR_CODE_PREFIX_USER)) {
                showUserInfo(tail);
            } else if (prefix.equals(ChatConstants.QR_CODE_PREFIX_GROUP)) {
                openGroupInfo(tail);
            } else if (prefix.equals(ChatConstants.QR_CODE_PREFIX_CHANNEL)) {
                openChannelInfo(tail);
            } else if (prefix.equals(ChatConstants.QR_CODE_PREFIX_CONFERENCE)) {
                // If building the parameter map fails, the catch falls back to showing the text as
                // a web page or as plain text, the same way as for an unrecognized prefix.
                try {
                    Uri uri = Uri.parse(result);
                    Set<String> parameterNames = uri.getQueryParameterNames();
                    Map<String, Object> params = new HashMap<>();
                    for (String name : parameterNames) {
                        params.put(name, uri.getQueryParameter(name));
                    }
                    String conferenceId = tail;
                    openConference(conferenceId, params);
                } catch (Throwable e) {
                    if (result.startsWith("http://") || result.startsWith("https://")) {
                        WfcWebViewActivity.loadUrl(getContext(), "扫码结果", result);
                    } else {
                        WfcWebViewActivity.loadContent(getContext(), "扫码结果", result, false);
                    }
                }
            } else if (result.startsWith("http://") || result.startsWith("https://")) {
                WfcWebViewActivity.loadUrl(getContext(), "扫码结果", result);
            } else {
                WfcWebViewActivity.loadContent(getContext(), "扫码结果", result, false);
            }
        }
    }

    private void showUserInfo(String userId) {
        // Looks the user up through the view model, passing true as in initData. When no UserInfo
        // comes back, the scan does nothing.
        UserInfo userInfo = new ViewModelProvider(this).get(UserViewModel2.class).getUserInfo(userId, true);
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent(getContext(), UserInfoActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    private void openPcLogin(String token) {
        // The path tail after the last '/' is passed on as the PC session token.
        Intent intent = new Intent(getContext(), PCLoginActivity.class);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    private void openChannelInfo(String channelId) {
        Intent intent = new Intent(getContext(), ChannelInfoActivity.class);
        intent.putExtra("channelId", channelId);
        startActivity(intent);
    }
}
