/*
 * Shows another user's profile page and the actions on it: opening a chat, sending a friend
 * request, voice or video calls, a QR card, and menu actions for alias, deletion and blacklist.
 * Arguments from newInstance are read in initData, which builds three view models and calls
 * updateView. updateView hides controls according to how the user relates to the current account,
 * renders cached info from ChatManager, observes user-list updates and starts a server fetch whose
 * result fills userInfoResult. The friend-request and QR actions need userInfoResult with isAuth
 * true and trigger a fetch while it is null. Calls go through startConversation, which may detour
 * through a permission activity and resume in onPermissionResult.
 */
package cn.brimetec.chat.kit.user;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.BroadcastActions;
import cn.brimetec.chat.kit.ChatConstants;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.common.OperationResult;
import cn.brimetec.chat.kit.contact.ContactViewModel2;
import cn.brimetec.chat.kit.contact.newfriend.InviteFriendActivity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.qrcode.QRCodeActivity;
import cn.brimetec.chat.kit.utils.ClipboardUtils;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.LogUtil;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.ToastUtils;
import cn.brimetec.chat.kit.widget.popview.PopMenuAdapter;
import cn.brimetec.chat.kit.widget.popview.PopMenuItem;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionState;
import com.lqr.permission.PermissionType;
import com.lqr.picker.statusbar.StatusBarUtil;

import janus.webrtc.client.api.AVCallManager;

import listener.DialogListenerDefaults;
import app.listener.ClickListeners;

import app.core.LoginNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewed user and the fetched profile live in fields shared by all handlers. View models are
 * created in initData and views are bound in initView, so the handlers assume both have run.
 */
@SuppressWarnings("ConstantConditions")
public class UserDetailFragment extends BaseFragment {
    /**
     * The user being shown. It is replaced by a newer copy when the observed user list reports the
     * same uid.
     */
    private UserInfo userInfo;
    /**
     * Group context passed to ChatManager.getUserInfo in showUserInfo; null when newInstance got
     * an empty groupId.
     */
    private String groupId;
    /**
     * When non-null, the page was opened from a friend request, and updateView hides the operation
     * bar for friends and strangers alike.
     */
    private FriendRequest friendRequest;
    private UserViewModel2 currentUserViewModel;
    private ContactViewModel2 contactViewModel;
    private UserViewModel userApiViewModel;
    /**
     * Set true only in updateView, when the user is neither the current account nor a friend. It
     * decides whether the message button adds a friend and whether bindUserInfo masks the phone
     * number.
     */
    private boolean isStranger;
    /**
     * Server profile from fetchUserInfoWithRefresh. It stays null until a 200 response arrives
     * with non-null data, and addFriend and showQrCode refuse to proceed without it.
     */
    private UserInfoResult userInfoResult;


    /**
     * Lets only one profile fetch be in flight at a time; onUserInfoResult clears it whatever the
     * response code.
     */
    private boolean loading;

    /**
     * Optional arguments are stored only when present, so initData reads null for a missing one.
     * For example, newInstance(u, "", null) stores only the "userInfo" key.
     */
    public static UserDetailFragment newInstance(UserInfo userInfo, String groupId, FriendRequest friendRequest) {
        UserDetailFragment userDetailFragment = new UserDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", userInfo);
        if (!TextUtils.isEmpty(groupId)) {
            bundle.putString("groupId", groupId);
        }
        if (friendRequest != null) {
            bundle.putParcelable("friendRequest", friendRequest);
        }
        userDetailFragment.setArguments(bundle);
        return userDetailFragment;
    }

    /**
     * Each contact operation observes its LiveData with the fragment itself as lifecycle owner and
     * hands the OperationResult to a matching handler that toasts success or logs and toasts the
     * error.
     */
    private void deleteFriend() {
        contactViewModel.deleteFriend(userInfo.uid).observe(this, result -> onDeleteFriendResult(result));
    }

    /**
     * Adding to and removing from the blacklist share setBlacklist with a true/false flag, and the
     * favorite calls below share setFavUser the same way.
     */
    private void addToBlacklist() {
        contactViewModel.setBlacklist(userInfo.uid, true).observe(this, result -> onAddBlacklistResult(result));
    }

    private void removeFromBlacklist() {
        contactViewModel.setBlacklist(userInfo.uid, false).observe(this, result -> onRemoveBlacklistResult(result));
    }

    private void setFavorite() {
        contactViewModel.setFavUser(userInfo.uid, true).observe(this, result -> onSetFavResult(result));
    }

    private void removeFromFavorites() {
        contactViewModel.setFavUser(userInfo.uid, false).observe(this, result -> onRemoveFavResult(result));
    }

    /**
     * Visibility is decided in layers, and later checks override earlier ones. For example, a
     * stranger with no friend request keeps the operation bar, loses the call button and gets the
     * add-friend label on the message button; if that stranger's name is empty, the whole bar is
     * hidden anyway.
     */
    private void updateView() {
        String userId = currentUserViewModel.getCurrentUserId();
        // Hidden by default; showUserInfo shows it again only when a friend alias exists.
        aliasLayout.setVisibility(View.GONE);
        if (userId.equals(userInfo.uid)) {
            operationView.setVisibility(View.GONE);
            operationLayout.setVisibility(View.GONE);
        } else if (contactViewModel.isFriend(userInfo.uid)) {
            moreButton.setVisibility(View.VISIBLE);
            if (this.friendRequest != null) {
                operationView.setVisibility(View.GONE);
                operationLayout.setVisibility(View.GONE);
            }
        } else {
            isStranger = true;
            if (this.friendRequest != null) {
                operationView.setVisibility(View.GONE);
                operationLayout.setVisibility(View.GONE);
            } else {
                callButton.setVisibility(View.GONE);
                messageButton.setText(R.string.text_initiative_add_friend);
            }
        }

        // This runs after the relation branch, so an empty name or a deleted user hides the
        // operation bar even for friends.
        if (TextUtils.isEmpty(userInfo.name) || userInfo.deleted > 0) {
            operationView.setVisibility(View.GONE);
            operationLayout.setVisibility(View.GONE);
        }

        // The same type check also makes showMorePopup return without showing a menu.
        if (userInfo.type > 0) {
            callButton.setVisibility(View.GONE);
        }

        // For users matching isKefuUser, most profile rows and the call button are hidden, and the
        // message button gets the chat label. handleUserFriend then opens the conversation even if
        // isStranger was set above.
        if (userApiViewModel.isKefuUser(userInfo.uid)) {
            qrCodeButton.setVisibility(View.INVISIBLE);
            actionLayout.setVisibility(View.INVISIBLE);
            messageLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
            introLayout.setVisibility(View.GONE);
            extraLayout.setVisibility(View.GONE);
            callButton.setVisibility(View.GONE);
            messageButton.setText(R.string.text_chat);
        }

        // Cached data is rendered first; later user-list changes re-render through
        // onUserInfoUpdated.
        showUserInfo(userInfo);

        currentUserViewModel.getUserListLiveData().observe(getViewLifecycleOwner(), list -> onUserInfoUpdated(list));
        currentUserViewModel.getUserInfo(userInfo.uid, true);

        // Background fetch with isInitiative false, so a failed response shows no toast.
        loadUserInfo(false);
    }

    /**
     * isInitiative only controls whether a failed response shows a toast. If a fetch is already
     * running, a tap that calls this with true returns at once, and the running fetch, started
     * with false, then fails without a toast.
     */
    private void loadUserInfo(boolean isInitiative) {
        if (loading) {
            return;
        }
        loading = true;
        userApiViewModel.fetchUserInfoWithRefresh(false, userInfo.uid).observe(getViewLifecycleOwner(), result -> onUserInfoResult(isInitiative, result));
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userInfo = bundle.getParcelable("userInfo");
            groupId = bundle.getString("groupId");
            friendRequest = bundle.getParcelable("friendRequest");
        }
        // Without a user nothing can be shown, so the hosting activity is finished before any view
        // model is created or any view is touched.
        if (userInfo == null) {
            finishActivity();
            return;
        }
        // updateView reads and changes the view fields, so initView must have bound them before
        // this point.
        currentUserViewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        contactViewModel = new ViewModelProvider(this).get(ContactViewModel2.class);
        userApiViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        updateView();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(v -> onBackClick(v));
        moreButton.setOnClickListener(v -> onMoreClick(v));
        // Tapping the name and tapping the copy icon both copy the same name field.
        nameTextView.setOnClickListener(v -> onNameClick(v));
        copyButton.setOnClickListener(v -> onCopyClick(v));
        qrCodeButton.setOnClickListener(v -> onQrClick(v));
        callButton.setOnClickListener(v -> onCallClick(v));
        messageButton.setOnClickListener(v -> onMessageClick(v));
    }

    /**
     * The hosting activity is finished after the chat is started, so going back from the chat does
     * not return to this profile.
     */
    private void openConversation() {
        Intent intent = new Intent(requireActivity(), ConversationActivity.class);
        Conversation conversation = new Conversation(Conversation.ConversationType.Single, userInfo.uid, 0);
        intent.putExtra("conversation", conversation);
        startActivity(intent);

        requireActivity().finish();
    }

    /**
     * Action of the message button: users matching isKefuUser and friends open the chat, while
     * strangers go through addFriend.
     */
    private void handleUserFriend() {
        if (userApiViewModel.isKefuUser(userInfo.uid)) {
            openConversation();
        } else {
            if (isStranger) {
                addFriend();
            } else {
                openConversation();
            }
        }
    }

    /**
     * startVoiceCall picks audio or video. startVoice is passed unchanged to WfcUIKit.singleCall,
     * or stored under "record" while a permission request is pending. For example, picking the
     * video entry in showCallOptions calls this with (false, false).
     */
    public void startConversation(Conversation conversation, boolean startVoiceCall, boolean startVoice) {
        // Single conversations go through the permission check. For any other type, startAudioCall
        // and startVideoCall do nothing.
        if (conversation.type != Conversation.ConversationType.Single) {
            if (startVoiceCall) {
                startAudioCall(conversation, startVoice);
            } else {
                startVideoCall(conversation, startVoice);
            }
        } else {
            if (startVoiceCall) {
                if (PermissionHelper.hasPermission(this.getContext(), PermissionType.AVCallAudio)) {
                    startAudioCall(conversation, startVoice);
                } else {
                    // onPermissionResult expects the result data to bring back these conversation
                    // and "record" extras, together with a PermissionType name, so that it can
                    // resume the call.
                    Intent intent = PermissionHelper.createRequestIntent(this.getContext(), PermissionType.AVCallAudio.name());
                    intent.putExtra("PermissionState", PermissionState.ProcessState);
                    intent.putExtra("conversation", conversation);
                    intent.putExtra("record", startVoice);
                    permissionLauncher.launch(intent);
                }
            } else {
                if (PermissionHelper.hasPermission(this.getContext(), PermissionType.AVCallVideo)) {
                    startVideoCall(conversation, startVoice);
                } else {
                    Intent intent = PermissionHelper.createRequestIntent(this.getContext(), PermissionType.AVCallVideo.name());
                    intent.putExtra("PermissionState", PermissionState.ProcessState);
                    intent.putExtra("conversation", conversation);
                    intent.putExtra("record", startVoice);
                    permissionLauncher.launch(intent);
                }
            }
        }
    }

    /**
     * Registered in a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. Its results go to onPermissionResult.
     */
    private ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> onPermissionResult(activityResult));

    /**
     * The blacklist is checked before friendship, so a blacklisted friend gets the blacklist tip
     * rather than the not-friend tip. startVideoCall differs only by passing false to singleCall
     * and by its own tip strings.
     */
    private void startAudioCall(Conversation conversation, boolean startVoice) {
        switch (conversation.type) {
            case Single:
                if (contactViewModel.isBlacklisted(conversation.target)) {
                    showTipDialog(getString(R.string.text_target_in_blacklist));
                    return;
                }
                if (!contactViewModel.isFriend(conversation.target)) {
                    showTipDialog(getString(R.string.text_target_not_friend));
                    return;
                }
                WfcUIKit.singleCall(requireActivity(), conversation.target, true, startVoice);
                break;
            default:
                break;
        }
    }

    private void startVideoCall(Conversation conversation, boolean startVoice) {
        switch (conversation.type) {
            case Single:
                if (contactViewModel.isBlacklisted(conversation.target)) {
                    showTipDialog(getString(R.string.text_video_target_in_blacklist));
                    return;
                }
                if (!contactViewModel.isFriend(conversation.target)) {
                    showTipDialog(getString(R.string.text_video_target_not_friend));
                    return;
                }
                WfcUIKit.singleCall(requireActivity(), conversation.target, false, startVoice);
                break;
            default:
                break;
        }
    }

    private void onBackClick(View v) {
        finishActivity();
    }

    private void onMoreClick(View v) {
        showMorePopup();
    }

    private void onNameClick(View v) {
        copyName();
    }

    private void onCopyClick(View v) {
        copyName();
    }

    private void onQrClick(View v) {
        showQrCode();
    }

    private void onCallClick(View v) {
        showCallOptions();
    }

    private void onMessageClick(View v) {
        handleUserFriend();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.u_fragment_user_detail;
    }

    /**
     * View references bound in initView. updateView always hides operationView and operationLayout
     * together.
     */
    private View statusBarView;
    private ImageView backButton;
    private ImageView moreButton;
    private ImageView portraitImageView;
    private TextView nameTextView;
    private LinearLayout aliasLayout;
    private TextView aliasTextView;
    private LinearLayout actionLayout;
    private TextView idTextView;
    private ImageView copyButton;
    private ImageView qrCodeButton;
    private LinearLayout messageLayout;
    private LinearLayout phoneLayout;
    private LinearLayout addressLayout;
    private LinearLayout introLayout;
    private LinearLayout extraLayout;
    private TextView sexTextView;
    private TextView phoneTextView;
    private TextView realNameTextView;
    private TextView addressTextView;
    private TextView introduceTextView;
    private View operationView;
    private LinearLayout operationLayout;
    private TextView callButton;
    private TextView messageButton;


    @Override
    protected void initView(View view) {
        statusBarView = view.findViewById(R.id.statusBarView);
        backButton = view.findViewById(R.id.backImageView);
        moreButton = view.findViewById(R.id.moreImageView);

        portraitImageView = view.findViewById(R.id.portraitImageView);
        nameTextView = view.findViewById(R.id.nameTextView);
        aliasLayout = view.findViewById(R.id.aliasLayout);
        aliasTextView = view.findViewById(R.id.aliasTextView);
        actionLayout = view.findViewById(R.id.actionLayout);
        idTextView = view.findViewById(R.id.idTextView);
        copyButton = view.findViewById(R.id.copyImageView);
        qrCodeButton = view.findViewById(R.id.qrCodeImageView);
        messageLayout = view.findViewById(R.id.messageLayout);
        phoneLayout = view.findViewById(R.id.phoneLayout);
        addressLayout = view.findViewById(R.id.addressLayout);
        introLayout = view.findViewById(R.id.introLayout);
        extraLayout = view.findViewById(R.id.extraLayout);
        phoneTextView = view.findViewById(R.id.phoneTextView);
        sexTextView = view.findViewById(R.id.sexTextView);
        realNameTextView = view.findViewById(R.id.realNameTextView);
        addressTextView = view.findViewById(R.id.addressTextView);
        introduceTextView = view.findViewById(R.id.introduceTextView);

        operationView = view.findViewById(R.id.operationView);
        operationLayout = view.findViewById(R.id.operationLayout);
        callButton = view.findViewById(R.id.callButton);
        messageButton = view.findViewById(R.id.messageButton);

        // StatusBarUtil sizes the status bar view, and its background is cleared afterwards so the
        // page content shows through.
        StatusBarUtil.fitStatusBar(getContext(), statusBarView, Color.WHITE);
        statusBarView.setBackground(null);
    }

    /**
     * Display data comes from ChatManager with groupId; only the uid is taken from the argument.
     * The friend alias wins over the display name: with alias "A" and display name "B", the name
     * line shows A and the alias row shows the formatted string built with B.
     */
    private void showUserInfo(UserInfo userInfo) {
        UserInfo u = ChatManager.Instance().getUserInfo(userInfo.uid, groupId, false);

        Glide.with(this)
            .load(u.portrait)
            .placeholder(R.drawable.u_default_head)
            .apply(RequestOptions.circleCropTransform())
            .into(portraitImageView);

        if (!TextUtils.isEmpty(u.friendAlias)) {
            nameTextView.setText(u.friendAlias);
            aliasTextView.setText(getString(R.string.text_name_for_user, u.displayName));
            aliasLayout.setVisibility(View.VISIBLE);
        } else {
            nameTextView.setText(u.displayName);
        }
        TextUtils.isEmpty(u.groupAlias);
        // The ID line shows the name field, the same value copyName puts on the clipboard.
        idTextView.setText("ID:" + u.name);
    }

    /**
     * The menu is built fresh on each tap. Friends get the alias and delete entries, and every
     * user gets exactly one blacklist entry chosen by the current state, so a blacklisted friend
     * sees three entries ordered 0 to 2. Clicks are routed by comparing the item title with the
     * same literals used to build the list.
     */
    private void showMorePopup() {
        if (userInfo.type > 0) {
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.u_pop_menu_recy_more, null, false);
        PopupWindow popupWindow = new PopupWindow(contentView, getResources().getDimensionPixelSize(R.dimen.pop_menu_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView recyclerView = contentView.findViewById(R.id.moreRecyclerView);
        BaseRecyclerAdapter<PopMenuItem> adapter = new PopMenuAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener<PopMenuItem>() {
            @Override
            public void onItemClick(int pos, View v, int viewType, PopMenuItem item) {
                // The popup is dismissed before acting, so it is gone when an activity starts or a
                // request is sent.
                popupWindow.dismiss();

                String title = item.getTitle();
                if ("设置备注".equals(title)) {
                    setAlias();
                } else if ("删除好友".equals(title)) {
                    deleteFriend();
                } else if ("添加好友".equals(title)) {
                    addFriend();
                } else if ("加入黑名单".equals(title)) {
                    addToBlacklist();
                } else if ("移出黑名单".equals(title)) {
                    removeFromBlacklist();
                } else if ("设为星标好友".equals(title)) {
                    setFavorite();
                } else if ("取消星标好友".equals(title)) {
                    removeFromFavorites();
                }
            }
        });
        List<String> titles = new ArrayList<>();
        if (contactViewModel.isFriend(userInfo.uid)) {
            titles.add("设置备注");
            titles.add("删除好友");
        }
        if (contactViewModel.isBlacklisted(userInfo.uid)) {
            titles.add("移出黑名单");
        } else {
            titles.add("加入黑名单");
        }
        List<PopMenuItem> items = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            PopMenuItem item = new PopMenuItem();
            item.setOrder(i);
            item.setTitle(titles.get(i));
            items.add(item);
        }

        adapter.setData(items);

        // Anchored below the more button with a horizontal offset of -8 dp and aligned to its end
        // edge.
        popupWindow.showAsDropDown(moreButton, -ScreenUtils.dp2px(getContext(), 8.0F), 0, Gravity.END);
    }

    /**
     * When the viewed user is the current account, editing goes to the nickname screen; otherwise
     * the alias screen receives the target uid.
     */
    private void setAlias() {
        if (currentUserViewModel.getCurrentUserId().equals(userInfo.uid)) {
            startActivity(new Intent(requireActivity(), SetNickNameActivity.class));
        } else  {
            Intent intent = new Intent(requireActivity(), SetAliasActivity.class);
            intent.putExtra("userId", userInfo.uid);
            startActivity(intent);
        }
    }

    /**
     * Needs the server profile. While it is null, the first tap only starts a fetch that toasts on
     * failure, and the user must tap again once it arrives. A profile that is not authenticated
     * stops the flow with a toast.
     */
    private void addFriend() {
        if (userInfoResult == null) {
            loadUserInfo(true);
            return;
        }

        if (!userInfoResult.isAuth()) {
            showToast("用户未实名");
            return;
        }

        // 添加好友
        Intent intent = new Intent(getContext(), InviteFriendActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    /**
     * Does nothing when the name is empty, so no success toast appears either.
     */
    private void copyName() {
        if (!TextUtils.isEmpty(userInfo.name)) {
            ClipboardUtils.copyToClipboard(getContext(), userInfo.name);
            ToastUtils.showResource(getContext(), R.string.text_copy_succeed);
        }
    }

    /**
     * Uses the same profile gate as addFriend. The QR content is ChatConstants.USER_QRCODE_PREFIX
     * followed by the uid, and the user object goes along as an extra.
     */
    private void showQrCode() {
        if (userInfoResult == null) {
            loadUserInfo(true);
            return;
        }
        if (!userInfoResult.isAuth()) {
            showToast("用户未实名");
            return;
        }
        String url = ChatConstants.USER_QRCODE_PREFIX + userInfo.uid;
        Intent intent = QRCodeActivity.newIntent(requireActivity(), "添加好友", userInfo.portrait, url, "个人名片", this.getString(R.string.text_qrcode_tip, getString(R.string.text_account_id)));
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }


    /**
     * On success, starts the activity for ACTION_MAIN, limited to this app's package by
     * setPackage. On failure, logs the error code and shows a toast.
     */
    private void onDeleteFriendResult(OperationResult operation) {
        if (operation.isSuccess()) {
            Intent intent = new Intent(BroadcastActions.ACTION_MAIN);
            intent.setPackage(getContext().getPackageName());
            startActivity(intent);
        } else {
            LogUtil.warnWithTag("HttpResult", "delete friend occur error. code:" + operation.getErrorCode());
            showToast("删除好友出错");
        }
    }

    private void onAddBlacklistResult(OperationResult operation) {
        if (operation.isSuccess()) {
            showToastRes(R.string.text_operation_succeed);
        } else {
            LogUtil.warnWithTag("HttpResult", "add blacklist occur error. code:" + operation.getErrorCode());
            showToast("添加黑名单出错");
        }
    }

    private void onRemoveBlacklistResult(OperationResult operation) {
        if (operation.isSuccess()) {
            showToastRes(R.string.text_operation_succeed);
        } else {
            LogUtil.warnWithTag("HttpResult", "remove blacklist occur error. code:" + operation.getErrorCode());
            showToast("移出黑名单出错");
        }
    }

    private void onSetFavResult(OperationResult operation) {
        if (operation.isSuccess()) {
            showToastRes(R.string.text_operation_succeed);
        } else {
            LogUtil.warnWithTag("HttpResult", "set fav occur error. code:" + operation.getErrorCode());
            showToast("设为星标好友出错");
        }
    }

    private void onRemoveFavResult(OperationResult operation) {
        if (operation.isSuccess()) {
            showToastRes(R.string.text_operation_succeed);
        } else {
            LogUtil.warnWithTag("HttpResult", "remove fav occur error. code:" + operation.getErrorCode());
            showToast("取消星标好友出错");
        }
    }

    /**
     * Takes the first entry whose uid matches, stores it as the current user and re-renders. Lists
     * without this user leave the page unchanged.
     */
    private void onUserInfoUpdated(List<UserInfo> userInfos) {
        for (UserInfo info : userInfos) {
            if (userInfo.uid.equals(info.uid)) {
                userInfo = info;
                showUserInfo(info);
                return;
            }
        }
    }


    /**
     * One-button dialog with the confirm text, used when startAudioCall or startVideoCall refuses
     * a call.
     */
    private void showTipDialog(String msg) {
        DialogHelper.showRichTextDialog(getContext(), true, false, false, null, msg, getString(R.string.text_confirm), Gravity.CENTER, null, -1, null);
    }


    /**
     * The loading flag is cleared before branching, so any response allows a new fetch. A 200
     * response binds the data, and a 401 hands over to LoginNavigator. Other codes show a toast
     * only for user-triggered loads, using the server message or a fixed fallback when it is
     * empty.
     */
    private void onUserInfoResult(boolean isInitiative, HttpResult result) {
        loading = false;
        if (result.getCode() == 200) {
            bindUserInfo((UserInfoResult) result.getData());
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(requireActivity());
        } else {
            if (isInitiative) {
                showToast(TextUtils.isEmpty(result.getMsg()) ? "信息获取失败" : result.getMsg());
            }
        }
    }

    /**
     * A null payload leaves userInfoResult unchanged, so the gated actions keep triggering
     * fetches.
     */
    private void bindUserInfo(UserInfoResult result) {
        if (result == null) {
            return;
        }
        userInfoResult = result;
        // When the profile is not authenticated, real name and sex both show the same fixed text
        // instead of the trimmed server values.
        realNameTextView.setText(!result.isAuth() ? "未实名" : StringUtils.trimOrEmpty(result.getName()));
        sexTextView.setText(result.isAuth() ? StringUtils.trimOrEmpty(result.getSex()) : "未实名");

        if (!TextUtils.isEmpty(result.getPhone())) {
            // Width is measured on the full phone string before any masking and applied to the
            // address and intro text, so those rows match the phone row. When no phone is set,
            // their widths stay unchanged.
            float width = Layout.getDesiredWidth(result.getPhone(), phoneTextView.getPaint());
            // strangers only see a masked phone number
            phoneTextView.setText(isStranger ? StringUtils.maskString(result.getPhone(), 3, 2) : result.getPhone());
            addressTextView.setWidth((int) width);
            introduceTextView.setWidth((int) width);
        }

        if (!TextUtils.isEmpty(result.getCurrentAddress())) {
            addressTextView.setText(result.getCurrentAddress());
        }

        if (!TextUtils.isEmpty(result.getIntroduce())) {
            introduceTextView.setText(result.getIntroduce());
        }
    }

    /**
     * Returns without acting on missing data, a missing type name or a result code other than
     * RESULT_OK. PermissionType.valueOf throws IllegalArgumentException if the name matches no
     * constant.
     */
    private void onPermissionResult(ActivityResult result) {
        Intent intent = result.getData();
        if (intent == null) {
            return;
        }
        String typeName = intent.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(typeName)) {
            return;
        }
        PermissionType permissionType = PermissionType.valueOf(typeName);
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (permissionType == PermissionType.AVCallAudio) {
                Conversation conversation = intent.getParcelableExtra("conversation");
                boolean startVoice = intent.getBooleanExtra("record", false);
                if (conversation == null) {
                    return;
                }
                startAudioCall(conversation, startVoice);
            } else if (permissionType == PermissionType.AVCallVideo) {
                Conversation conversation = intent.getParcelableExtra("conversation");
                boolean startVoice = intent.getBooleanExtra("record", false);
                if (conversation == null) {
                    return;
                }
                startVideoCall(conversation, startVoice);
            }
        }
    }

    /**
     * Refuses to offer calls while a non-idle session has a non-empty participant list that lacks
     * this user, with the toast chosen by whether that session is audio-only. Otherwise it shows a
     * list with voice at index 0, video at index 1 and cancel at index 2.
     */
    private void showCallOptions() {
        AVCallManager.CallSession s = AVCallManager.getInstance().getCallSession();
        if (s != null && s.getState() != AVCallManager.CallState.Idle) {
            // another call with different participants is still running
            List<String> userIds = s.getUserIds();
            if (userIds != null && !userIds.isEmpty() && !userIds.contains(userInfo.uid)) {
                if (s.isAudioOnly()) {
                    ToastUtils.showResource(getContext(), R.string.safe_exit_audio);
                } else {
                    ToastUtils.showResource(getContext(), R.string.safe_exit_video);
                }
                return;
            }
        }
        String[] itemArray = {getString(R.string.voice_call), getString(R.string.video_call)};
        List<PopMenuItem> items = new ArrayList<>();
        // The two call entries share type 1 and a tag string; only the video entry starts checked.
        for (int i = 0; i < 2; i++) {
            PopMenuItem item = new PopMenuItem();
            item.setOrder(i);
            item.setType(1);
            item.setChecked(i == 1);
            item.setTitle(itemArray[i]);
            item.setTag(getString(R.string.text_call_item_tag));
            items.add(item);
        }
        PopMenuItem item = new PopMenuItem();
        item.setOrder(items.size());
        item.setType(1);
        item.setTitle(getString(R.string.text_cancel));
        items.add(item);
        DialogHelper.showPopupList(getContext(), items, new ClickListeners.ItemClickListener() {
            @Override
            public void onItemClick(int type, int index, Object o, AdapterView adapterView, View view, int position, long id) {
                // Plain item clicks go to the default handler; the actual choice arrives through
                // onItemChildClick.
                DialogListenerDefaults.defaultOnItemClick(this, type, index, o, adapterView, view, position, id);
            }

            @Override
            public void onItemChildClick(Object o, int index, View view, int position, Object extra) {
                // the last item only closes the list
                if (position == items.size() - 1) {
                    return;
                }
                // Position 0 starts an audio call with startVoice true, and position 1 starts a
                // video call with startVoice false.
                Conversation conversation = new Conversation(Conversation.ConversationType.Single, userInfo.uid);
                switch (position) {
                    case 0:
                        startConversation(conversation, true, true);
                        break;
                    case 1:
                        startConversation(conversation, false, false);
                        break;
                    case 2:
                        startConversation(conversation, true, true);
                        break;
                    case 3:
                        startConversation(conversation, false, true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The launcher is unregistered and cleared here. startConversation's permission branch
        // therefore must run only while the fragment exists.
        permissionLauncher.unregister();
        permissionLauncher = null;
    }
}
