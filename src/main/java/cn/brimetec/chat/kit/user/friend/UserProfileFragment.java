/*
 * Shows one user's profile as a RecyclerView of three header rows (profile header, detail info,
 * setting buttons) and decides which rows, buttons and edit options appear depending on whether
 * the viewed user is the current user, a friend, a stranger, an org-structure contact or an admin
 * account. initView finds the list, initAdapter builds the rows, and initData relies on those rows
 * already existing when it reads the arguments, trims the layout and starts loading. Detailed
 * server data flows through loadUserInfo and handleUserInfoResult into bindUserInfoResult, while
 * basic UserInfo updates flow through updateFriendInfo into bindUserInfo. The fragment also
 * carries out the actions the rows trigger: permission-gated audio/video calls and phone dialing,
 * opening a chat, adding a friend, and picking, compressing and uploading a background image.
 */
package cn.brimetec.chat.kit.user.friend;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoginNavigator;
import app.core.UserSession;
import app.listener.ClickListeners;
import app.listener.ListenerDispatch;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.contact.ContactViewModel2;
import cn.brimetec.chat.kit.contact.newfriend.InviteFriendActivity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.user.ImageCheckActivity;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.user.adapter.ContactAdapter;
import cn.brimetec.chat.kit.user.viewholder.UserHeaderViewHolder;
import cn.brimetec.chat.kit.user.viewholder.UserDetailViewHolder;
import cn.brimetec.chat.kit.user.viewholder.UserSettingViewHolder;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.SystemUtils;
import cn.brimetec.chat.kit.widget.popview.PopMenuItem;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;

import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionState;
import com.lqr.permission.PermissionType;
import com.lqr.picker.luban.OnCompressListener;
import com.lqr.picker.luban.Luban;
import com.lqr.picker.utils.ImagePickerIntents;

import janus.webrtc.client.api.AVCallManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情页
 */
public class UserProfileFragment extends BaseFragment {

    /**
     * The profile being shown, taken from the "userInfo" argument and later replaced by the cached
     * copy in initData and by matching entries in updateFriendInfo; initData finishes the page
     * when it is missing, so later methods assume it is non-null.
     */
    private UserInfo userInfo;
    private String groupId;
    private FriendRequest friendRequest;
    /**
     * Set by initView and needed by initAdapter, which attaches the adapter to it.
     */
    private RecyclerView recyclerView;
    private ContactAdapter adapter;
    private UserHeaderViewHolder headerViewHolder;
    private UserDetailViewHolder infoViewHolder;
    private UserSettingViewHolder buttonViewHolder;
    /**
     * True when the page is opened from the organization structure; it forces a refreshing fetch
     * and unlocks the phone and email edit options and the action buttons for non-friends.
     */
    private boolean orgStructure;
    private UserViewModel2 userViewModel;
    private ContactViewModel2 friendViewModel;

    /**
     * The last detailed result that bindUserInfoResult accepted; it stays null until one succeeds,
     * and addFriend relies on that to decide whether it still has to load.
     */
    private UserInfoResult userInfoResult;

    private UserViewModel profileViewModel;
    /**
     * Guards loadUserInfo against overlapping requests; it is set before a fetch and cleared only
     * in handleUserInfoResult.
     */
    private boolean loading;
    /**
     * Re-fetches the profile whenever the shared profile LiveData changes, ignoring the emitted
     * value itself; it is registered with observeForever in initData for the current user only, so
     * it must be removed in onDestroyView.
     */
    private Observer<UserInfoResult> userInfoObserver = new Observer<UserInfoResult>() {
        @Override
        public void onChanged(UserInfoResult userInfoResult) {
            loadUserInfo(false);
        }
    };
    /**
     * Handles the result of the image preview started by previewImage: on RESULT_OK the first
     * selected path is compressed and uploaded as the profile background, and an empty selection
     * shows a failure toast.
     */
    private ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data == null) {
                    return;
                }
                List<String> mSelectList = ImagePickerIntents.getSelectedPaths(data);
                if (mSelectList == null || mSelectList.isEmpty()) {
                    showToast(R.string.image_select_failed);
                    return;
                }
                ImagePickerIntents.isSingleMode(data);
                // Only the first path is used even when several are returned.
                String path = mSelectList.get(0);
                compressAndUploadImage(path, 100);
            }
        }
    });

    /**
     * Clears the loading flag first so that the next loadUserInfo can run. A 200 result binds its
     * data, a 401 hands over to the login flow, and any other code shows a toast only when the
     * caller asked for errors, falling back to a fixed message when the server message is empty.
     */
    private void handleUserInfoResult(boolean showLoadError, HttpResult<UserInfoResult> result) {
        loading = false;
        if (result.getCode() == 200) {
            bindUserInfoResult(result.getData());
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else if (showLoadError) {
            showToast(TextUtils.isEmpty(result.getMsg()) ? "信息获取失败" : result.getMsg());
        }
    }

    /**
     * 权限申请返回后继续执行拨号或音视频通话
     */
    private ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Continues the action that was waiting for a permission, using the extras the permission
        // screen returns; PermissionType.valueOf throws if the returned name is not a constant of
        // that enum.
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        String permissionType = data.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(permissionType)) {
            return;
        }
        PermissionType type = PermissionType.valueOf(permissionType);
        // Nothing is resumed when the result is not RESULT_OK, so a denied permission simply ends
        // the action.
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (type == PermissionType.CallPhone) {
                // A CallPhone result needs the "mobile" extra put in by callPhone, while the call
                // types need the "conversation" and "record" extras put in by startCall.
                String mobile = data.getStringExtra("mobile");
                if (TextUtils.isEmpty(mobile)) {
                    return;
                }
                SystemUtils.callPhone(getHostActivity(), mobile);
            } else if (type == PermissionType.AVCallAudio) {
                Conversation conversation = data.getParcelableExtra("conversation");
                boolean isCaller = data.getBooleanExtra("record", false);
                if (conversation == null) {
                    return;
                }
                startSingleAudioCall(conversation, isCaller);
            } else if (type == PermissionType.AVCallVideo) {
                Conversation conversation = data.getParcelableExtra("conversation");
                boolean isCaller = data.getBooleanExtra("record", false);
                if (conversation == null) {
                    return;
                }
                startSingleVideoCall(conversation, isCaller);
            }
        }
    });

    /**
     * Builds the fragment with the caller's bundle; initData reads "userInfo" (required),
     * "groupId", "friendRequest" and "orgStructure" from it.
     */
    public static UserProfileFragment newInstance(Bundle args) {
        UserProfileFragment fragment = new UserProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 提示框
     *
     * @param content 提示内容
     */
    private void showTip(String content) {
        // Shows the message in a centered dialog with only a confirm button.
        DialogHelper.showRichTextDialog(getContext(), true, false, false, null, content, getString(R.string.confirm), Gravity.CENTER, null, -1, null);
    }

    /**
     * Starts an audio call only for a Single conversation whose target is a friend other than the
     * current user; calling yourself or a non-friend shows a tip instead, and any other
     * conversation type falls through the switch with no action.
     */
    private void startSingleAudioCall(Conversation conversation, boolean isCaller) {
        switch (conversation.type) {
            case Single:
                //单聊
                if (friendViewModel.isCurrentUser(conversation.target)) {
                    showTip(getString(R.string.audio_call_self_tip));
                } else if (friendViewModel.isFriend(conversation.target)) {
                    //是好友
                    WfcUIKit.startSingleCall(getHostActivity(), conversation.target, true, isCaller);
                } else {
                    showTip(getString(R.string.audio_call_not_friend_tip));
                }
                break;
        }
    }

    /**
     * Same checks as startSingleAudioCall, but it passes false as the audio-only flag so that the
     * call starts with video and shows the video-specific tips.
     */
    private void startSingleVideoCall(Conversation conversation, boolean isCaller) {
        switch (conversation.type) {
            case Single:
                //单聊
                if (friendViewModel.isCurrentUser(conversation.target)) {
                    showTip(getString(R.string.video_call_self_tip));
                } else if (friendViewModel.isFriend(conversation.target)) {
                    //是好友
                    WfcUIKit.startSingleCall(getHostActivity(), conversation.target, false, isCaller);
                } else {
                    showTip(getString(R.string.video_call_not_friend_tip));
                }
                break;
        }
    }

    /**
     * Observes the upload with the fragment itself as lifecycle owner, so the result is delivered
     * until the fragment is destroyed, not just while the view exists.
     */
    private void uploadBackground(String path) {
        profileViewModel.uploadBackground(path).observe(this, result -> handleBackgroundResult(result));
    }

    /**
     * A 401 result goes to the login flow; other failures show the server message or a fixed
     * fallback.
     */
    private void handleBackgroundResult(HttpResult<?> result) {
        if (result.getCode() == 200) {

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
     * 将用户详细信息绑定到头部和信息视图
     *
     */
    private void bindUserInfoResult(UserInfoResult result) {
        if (result == null) {
            return;
        }
        this.userInfoResult = result;
        if (headerViewHolder != null) {
            headerViewHolder.setInfoResult(result);
        }
        if (infoViewHolder != null) {
            infoViewHolder.bindAuthInfo(result);
        }
    }

    /**
     * Pushes basic user fields into the header and detail rows; a null user leaves the current
     * display unchanged.
     */
    private void bindUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (headerViewHolder != null) {
            headerViewHolder.bindUserInfo(userInfo);
        }
        if (infoViewHolder != null) {
            infoViewHolder.bindUserInfo(userInfo);
        }
    }

    private void loadUserInfoIfNeeded() {
        if (profileViewModel == null) {
            return;
        }
        if (userInfoResult == null || TextUtils.isEmpty(userInfoResult.getId())) {
            profileViewModel.fetchCurrentUserInfo().observe(getViewLifecycleOwner(), result -> handleAuthResult(result));
        }
    }

    private void handleAuthResult(HttpResult<?> result) {
        if (result.getCode() == 200) {

        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        }
    }

    /**
     * Compresses the chosen image with Luban and uploads the first output as the background. The
     * callbacks return early once the view is destroyed, because showing toasts or starting an
     * upload after that point would fail or leak; an empty result list counts as a failure.
     */
    private void compressAndUploadImage(String sendPath, int maxSize) {
        Luban.with(getContext())
                .load(sendPath)
                .ignoreBy(maxSize)
                .setMaxSize(100)
                .setTargetDir(null)
                .filter(path -> true)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<Luban.Result> results) {
                        if (isViewDestroyed()) {
                            return;
                        }
                        if (results == null || results.isEmpty()) {
                            showToast("更新背景失败");
                            return;
                        }
                        Luban.Result result = results.get(0);
                        uploadBackground(result.path);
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

    /**
     * Fetches detailed info for the shown user, skipping the call if a fetch is still pending. The
     * refresh flag is true for friends, org-structure entries and the current user; for example, a
     * stranger opened outside the org structure gets refresh=false. Results are observed on the
     * view lifecycle so they stop after the view is gone.
     */
    private void loadUserInfo(boolean showLoadError) {
        if (loading) {
            return;
        }
        loading = true;
        boolean refresh = friendViewModel.isFriend(userInfo.uid) || orgStructure;
        refresh = refresh || userViewModel.getCurrentUserId().equals(userInfo.uid);
        profileViewModel.fetchUserInfoWithRefresh(refresh,userInfo.uid).observe(getViewLifecycleOwner(), result -> handleUserInfoResult(showLoadError, result));
    }

    /**
     * Casts the host to UserInfoActivity, so this fragment may only be hosted there; any other
     * host throws ClassCastException.
     */
    private void refreshParentTabs() {
        ((UserInfoActivity) getHostActivity()).hideView();
    }

    /**
     * Looks for the shown user's uid in the emitted list; the first match replaces userInfo and is
     * rebound, and when nothing matches the display stays as it is.
     */
    private void updateFriendInfo(List<UserInfo> friendUserInfos) {
        for (UserInfo u : friendUserInfos) {
            if (userInfo.uid.equals(u.uid)) {
                userInfo = u;
                bindUserInfo(u);
                break;
            }
        }
    }

    /**
     * 预览背景图
     */
    public void previewImage(String imageUrl) {
        // Opens the image viewer in background mode through pickImageLauncher, so an image chosen
        // there comes back as a new background; without a URL the viewer is opened with no image.
        Intent intent = new Intent(getContext(), ImageCheckActivity.class);
        intent.putExtra("BusyType", ImageCheckActivity.BusyType.BACKGROUND);
        if (!TextUtils.isEmpty(imageUrl)) {
            intent.putExtra("imageUrl", imageUrl);
        }
        pickImageLauncher.launch(intent);
    }

    /**
     * 好友设置
     */
    public void openFriendSetting() {
        // Needs userInfo because it is passed whole to the settings screen.
        if (userInfo == null) {
            showToast("暂无好友信息");
            return;
        }
        Intent intent = new Intent(getContext(), FriendSettingActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        // Arguments are optional, but a missing "userInfo" closes the page before any view model
        // is created.
        Bundle bundle = getArguments();
        if (null != bundle) {
            userInfo = bundle.getParcelable("userInfo");
            groupId = bundle.getString("groupId");
            friendRequest = bundle.getParcelable("friendRequest");
            orgStructure = bundle.getBoolean("orgStructure", false);
        }
        if (userInfo == null) {
            finishPage();
            return;
        }
        // All three view models are scoped to this fragment, so they live as long as the fragment
        // does and not the activity.
        userViewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        friendViewModel = new ViewModelProvider(this).get(ContactViewModel2.class);
        profileViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        String currentUserId = userViewModel.getCurrentUserId();
        // 根据类型定制视图
        if (currentUserId.equals(userInfo.uid)) {
            //自己
            refreshParentTabs();
            adapter.removeHeader(buttonViewHolder);
            infoViewHolder.enableEmailEdit();
        } else if (friendViewModel.isFriend(userInfo.uid)) {
            //是好友
            infoViewHolder.enableEmailEdit();
            // A friend opened without a pending friend request gets the second button.
            if (friendRequest == null) {
                buttonViewHolder.showButton2();
                if (userInfo.type > 0) {
                } else {
                    boolean admin = profileViewModel.isAdminAccount(userInfo.uid);
                    if (admin) {
                        //管理员
                    }
                }
                refreshParentTabs();
            } else {
                refreshParentTabs();
            }
        } else {
            refreshParentTabs();
            // A stranger without a friend request gets the second button when the session is
            // guardian-verified or the viewed account is an admin; otherwise the button state is
            // cleared and the action buttons appear only in org-structure mode.
            if (friendRequest == null) {
                if (UserSession.getInstance().isGuardianVerified()) {
                    buttonViewHolder.showButton2();
                } else {
                    boolean admin = profileViewModel.isAdminAccount(userInfo.uid);
                    if (admin) {
                        buttonViewHolder.showButton2();
                    } else {
                        buttonViewHolder.clearState();
                        if (orgStructure) {
                            //组织架构
                            buttonViewHolder.showActionButtons();
                        }
                    }
                }
            }
        }
        if (orgStructure) {
            //组织架构
            infoViewHolder.enablePhoneEdit();
            infoViewHolder.enableEmailEdit();
        }
        // A user without a name or marked deleted (deleted > 0) gets no buttons at all, whatever
        // the branches above chose.
        if (TextUtils.isEmpty(userInfo.name) || userInfo.deleted > 0) {
            adapter.removeHeader(buttonViewHolder);
        }
        boolean admin = profileViewModel.isAdminAccount(userInfo.uid);
        // Admin accounts show neither gender nor alias and have no detail row.
        if (admin) {
            headerViewHolder.hideGenderAndAlias();
            adapter.removeHeader(infoViewHolder);
        } else {
            headerViewHolder.showActionLayouts();
        }
        // Keeps the shown user in step with later user-list updates for as long as the view lives.
        userViewModel.getUserListLiveData().observe(getViewLifecycleOwner(), userInfos -> updateFriendInfo(userInfos));
        // The second argument to getUserInfo is passed as true, and the result replaces the
        // argument copy before the first bind.
        userInfo = userViewModel.getUserInfo(userInfo.uid, true);
        bindUserInfo(userInfo);
        boolean friendInfo = profileViewModel.isFriendInfo(userInfo);
        if (friendInfo) {
            refreshParentTabs();
        }
        boolean isSelf = currentUserId.equals(userInfo.uid);
        // For the current user the cached local result is shown right away, then changes are
        // observed and a fetch is started; admin accounts are never fetched, and everyone else is
        // fetched once.
        if (isSelf) {
            // 显示自身用户信息
            UserInfoResult localUserInfo = profileViewModel.getLocalUserInfo();
            bindUserInfoResult(localUserInfo);
            // 订阅个人信息变更
            profileViewModel.getUserInfoLiveData().observeForever(userInfoObserver);
            loadUserInfo(false);
        } else {
            if (profileViewModel.isAdminAccount(userInfo.uid)) {
                //管理员不加载用户信息
                return;
            }
            loadUserInfo(false);
        }
    }

    /**
     * Single conversations need the matching runtime permission first; when it is missing, a
     * request intent carrying the conversation and the caller flag (as "record") is launched, and
     * permissionLauncher resumes the call afterwards. Other conversation types go straight to the
     * start methods, whose switch only handles Single.
     */
    public void startCall(Conversation conversation, boolean isAudioOnly, boolean isCaller) {
        if (conversation.type != Conversation.ConversationType.Single) {
            if (isAudioOnly) {
                startSingleAudioCall(conversation, isCaller);
            } else {
                startSingleVideoCall(conversation, isCaller);
            }
        } else {
            if (isAudioOnly) {
                if (PermissionHelper.hasPermission(getContext(), PermissionType.AVCallAudio)) {
                    startSingleAudioCall(conversation, isCaller);
                } else {
                    Intent intent = PermissionHelper.createRequestIntent(getContext(), PermissionType.AVCallAudio.name());
                    intent.putExtra("PermissionState", PermissionState.ProcessState);
                    intent.putExtra("conversation", conversation);
                    intent.putExtra("record", isCaller);
                    permissionLauncher.launch(intent);
                }
            } else {
                if (PermissionHelper.hasPermission(getContext(), PermissionType.AVCallVideo)) {
                    startSingleVideoCall(conversation, isCaller);
                } else {
                    Intent intent = PermissionHelper.createRequestIntent(getContext(), PermissionType.AVCallVideo.name());
                    intent.putExtra("PermissionState", PermissionState.ProcessState);
                    intent.putExtra("conversation", conversation);
                    intent.putExtra("record", isCaller);
                    permissionLauncher.launch(intent);
                }
            }
        }
    }

    @Override
    protected void initAdapter() {
        // The rows are added in a fixed order (header, details, settings), and initData later
        // removes some of them by holder, so each holder reference has to stay valid.
        adapter = new ContactAdapter(this);
        recyclerView.setAdapter(adapter);
        //初始化头部 ViewHolder
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with the list as parent but not attached, so the adapter can attach each row
        // itself.
        View headerView = layoutInflater.inflate(R.layout.item_user_header, recyclerView, false);
        headerViewHolder = new UserHeaderViewHolder(this, headerView);
        adapter.addHeader(headerViewHolder);

        headerView = layoutInflater.inflate(R.layout.item_user_info, recyclerView, false);
        infoViewHolder = new UserDetailViewHolder(this, headerView);
        adapter.addHeader(infoViewHolder);

        headerView = layoutInflater.inflate(R.layout.item_user_setting, recyclerView, false);
        buttonViewHolder = new UserSettingViewHolder(this, headerView);
        adapter.addHeader(buttonViewHolder);
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_profile;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The launchers are unregistered and nulled when the fragment is destroyed; any launch
        // after this point would fail.
        pickImageLauncher.unregister();
        pickImageLauncher = null;

        permissionLauncher.unregister();
        permissionLauncher = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (profileViewModel != null) {
            // Removes the forever observer so that profile changes after the view is gone do not
            // run loadUserInfo, which needs the view lifecycle owner.
            profileViewModel.getUserInfoLiveData().removeObserver(userInfoObserver);
        }
        // Releases Luban resources when the view goes away.
        Luban.release();
    }

    /**
     * 展示更多操作
     */
    public void showMoreMenu() {
        // Refuses to open the menu while a non-idle call exists that has participants but does not
        // include this user, and shows a busy toast for the call's kind instead; a call that
        // already includes this user does not block the menu.
        AVCallManager instance = AVCallManager.getInstance();
        AVCallManager.CallSession callSession = instance.getCallSession();
        if (callSession != null && callSession.getState() != AVCallManager.CallState.Idle) {
            List<String> callUIds = callSession.getUserIds();
            if (callUIds != null && !callUIds.isEmpty() && !callUIds.contains(userInfo.uid)) {
                if (callSession.isAudioOnly()) {
                    showToast(R.string.busy_in_audio_call);
                } else {
                    showToast(R.string.busy_in_video_call);
                }
                return;
            }
        }
        // Builds three rows: index 0 video call, index 1 audio call (pre-checked), and a final
        // cancel row whose order is 2.
        String[] titles = new String[]{getString(R.string.video_call), getString(R.string.audio_call)};
        List<PopMenuItem> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            PopMenuItem item = new PopMenuItem();
            item.setOrder(i);
            item.setType(1);
            item.setChecked(i == 1);
            item.setTitle(titles[i]);
            item.setTag(getString(R.string.call_menu_tag));
            items.add(item);
        }
        PopMenuItem itemCancel = new PopMenuItem();
        itemCancel.setOrder(items.size());
        itemCancel.setType(1);
        itemCancel.setTitle(getString(R.string.cancel));
        items.add(itemCancel);

        DialogHelper.showPopupList(getContext(), items, new ClickListeners.ItemClickListener() {
            @Override
            public void onItemClick(int type, int position, Object item, AdapterView<?> parent, View view, int index, long id) {
                ListenerDispatch.dispatchItemClick(this, type, position, item, parent, view, index, id);
            }

            @Override
            public void onItemChildClick(Object item, int groupPosition, View itemView, int parentPosition, Object childObject) {
                // The last row is cancel; position 0 starts a video call with the caller flag
                // false, and position 1 starts an audio call with the caller flag true.
                if (parentPosition == items.size() - 1) {
                    return;
                }
                Conversation conversation = new Conversation(Conversation.ConversationType.Single, userInfo.uid);
                if (parentPosition == 0) {
                     startCall(conversation, false, false);
                } else if (parentPosition == 1) {
                    startCall(conversation, true, true);
                }
            }
        });
    }

    /**
     * Dials right away when CallPhone is granted; otherwise it requests the permission and carries
     * the number in "mobile" so that permissionLauncher can dial after approval.
     */
    public void callPhone(String mobile) {
        if (PermissionHelper.hasPermission(getContext(), PermissionType.CallPhone)) {
            SystemUtils.callPhone(getHostActivity(), mobile);
        } else {
            Intent intent = PermissionHelper.createRequestIntent(getContext(), PermissionType.CallPhone.name());
            intent.putExtra("mobile", mobile);
            permissionLauncher.launch(intent);
        }
    }

    /**
     * Opens a single chat with this user and finishes the host activity, so going back skips the
     * profile page.
     */
    public void startChat() {
        Intent intent = new Intent(getContext(), ConversationActivity.class);
        Conversation convers = new Conversation(Conversation.ConversationType.Single, userInfo.uid, 0);
        intent.putExtra("conversation", convers);
        startActivity(intent);
        getHostActivity().finish();
    }

    /**
     * When no detailed result has loaded yet, this only triggers a fetch that shows errors, so the
     * user must tap again once it arrives; users who are not verified are refused with a toast,
     * and verified users go to the invite screen.
     */
    public void addFriend() {
        if (userInfoResult == null) {
            loadUserInfo(true);
        } else {
            if (!userInfoResult.isAuth()) {
                showToast("该用户未实名");
            } else {
                Intent intent = new Intent(getContext(), InviteFriendActivity.class);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
            }
        }
    }

}
