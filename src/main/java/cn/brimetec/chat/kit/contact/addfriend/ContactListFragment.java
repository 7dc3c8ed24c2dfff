/*
 * Builds the list under the add-friend screen: a header with the user's name and the address-book,
 * share-card, scan and refresh actions, above address-book contacts fetched from the server.
 * loadData needs the current user's info and finishes the host activity without it; copyName and
 * shareCard later use the stored userInfo. loadAddressBook blocks overlapping requests with the
 * refreshing flag and a spinning icon, replaces the list on success, and shows a placeholder item
 * when there is nothing to show. Scanned QR text is routed by its content to joining a company, PC
 * login, or user, group, channel or conference info; anything else opens in a web view.
 */
package cn.brimetec.chat.kit.contact.addfriend;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiFacade;
import app.core.AuthGuard;
import app.core.LoginNavigator;
import http.HttpCallback;
import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.ChatConstants;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.bean.AddressBookContact;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.channel.ChannelInfoActivity;
import cn.brimetec.chat.kit.contact.newfriend.InviteFriendActivity;
import cn.brimetec.chat.kit.group.GroupInfoActivity;
import cn.brimetec.chat.kit.other.JoinCompanyActivity;
import cn.brimetec.chat.kit.pc.PCLoginActivity;
import cn.brimetec.chat.kit.qrcode.ScanQRCodeActivity;
import cn.brimetec.chat.kit.user.friend.UserInfoActivity;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.utils.ClipboardUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.voip.conference.ConferenceInfoActivity;
import cn.wildfirechat.model.UserInfo;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import janus.webrtc.client.call.WebRtcCallHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactListFragment extends BaseFragment {

    private UserViewModel2 userViewModel;
    private UserInfo userInfo;
    private TextView nameView;
    private ImageView refreshIcon;
    private Animation refreshAnimation;
    private boolean refreshing;
    /**
     * The scanned text arrives in the scan_result extra, and only a RESULT_OK result with data
     * reaches handleScanResult.
     */
    private ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        String scanResult = intent.getStringExtra("scan_result");
                        handleScanResult(scanResult);
                    }
                }
            }
        });

    /**
     * The pwd query parameter becomes the password extra; when the link has no pwd, the extra is
     * null.
     */
    private void openConferenceInfo(String conferenceId, Map<String, Object> values) {
        Intent intent = new Intent(getContext(), ConferenceInfoActivity.class);
        intent.putExtra("conferenceId", conferenceId);
        intent.putExtra("password", (String) values.get("pwd"));
        startActivity(intent);
    }

    private void openGroupInfo(String target) {
        Intent intent = new Intent(getContext(), GroupInfoActivity.class);
        intent.putExtra("groupId", target);
        startActivity(intent);
    }

    @Override
    protected void loadData() {
        // This view model is scoped to the fragment, not to the host activity.
        userViewModel = new ViewModelProvider(this).get(UserViewModel2.class);

        String userId = userViewModel.getCurrentUserId();
        userInfo = userViewModel.getUserInfo(userId, false);
        // Without user info the account header cannot be filled, so the host activity is closed
        // and loadAddressBook never starts.
        if (userInfo == null) {
            getActivity().finish();
            return;
        }
        nameView.setText(getString(R.string.my_account, userInfo.name));
        loadAddressBook();
    }

    private AddressBookAdapter adapter;
    /**
     * Position of the contact whose invite is in progress; it stays -1 until the first invite
     * click.
     */
    private int contactPosition = -1;
    private ActivityResultLauncher<Intent> inviteLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Uses the position recorded when the invite was launched, so the row that
                    // started this invite is the one marked.
                    adapter.markContactAdded(contactPosition);
                }
            }
        });

    private void onNameClick(View view) {
        copyName();
    }

    private void onAddressBookClick(View view) {
        openAddressBook();
    }

    private void onShareCardClick(View view) {
        shareCard();
    }

    private void onScanClick(View view) {
        checkScanPermission();
    }

    private void onRefreshClick(View view) {
        loadAddressBook();
    }

    @Override
    protected void bindListeners() {
        nameView.setOnClickListener(this::onNameClick);
        headerView.findViewById(R.id.addressBookTextView).setOnClickListener(this::onAddressBookClick);
        headerView.findViewById(R.id.shareCardTextView).setOnClickListener(this::onShareCardClick);
        headerView.findViewById(R.id.scanContainer).setOnClickListener(this::onScanClick);
        headerView.findViewById(R.id.refreshContainer).setOnClickListener(this::onRefreshClick);

        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener<AddressBookContact>() {
            @Override
            public void onItemClick(int what, View v, int position, AddressBookContact item) {
                // Only what 1 acts; what 0 and any other value do nothing.
                switch (what) {
                    case 0:
                        break;
                    case 1:
                        // 邀請添加
                        contactPosition = position;
                        // A partial UserInfo holding just the contact's uid, mobile and display
                        // name is what InviteFriendActivity receives.
                        UserInfo userInfo = new UserInfo();
                        userInfo.uid = item.getUid();
                        userInfo.mobile = item.getMobile();
                        userInfo.displayName = item.getDisplayName();

                        Intent intent = new Intent(getContext(), InviteFriendActivity.class);
                        intent.putExtra("userInfo", userInfo);
                        inviteLauncher.launch(intent);
                        break;
                }
            }
        });
    }

    private void loadAddressBook() {
        // A second refresh tap while a request is running is ignored; the flag is reset in
        // onComplete.
        if (refreshing) return;
        refreshing = true;
        // The animation is loaded once and reused for later refreshes.
        if (refreshAnimation == null) {
            refreshAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.refresh_rotate);
            refreshAnimation.setInterpolator(new LinearInterpolator());
        }
        refreshIcon.startAnimation(refreshAnimation);

        ApiFacade.getAddressBookContacts(new HttpCallback<HttpResult<List<AddressBookContact>>>() {
            @Override
            public void onSuccess(HttpResult<List<AddressBookContact>> result) {
                // A callback can arrive after the view is gone, so it stops before touching the
                // adapter or showing messages.
                if (isViewDestroyed()) return;

                if (result.getCode() == 200) {
                    List<AddressBookContact> data = result.getData();
                    // Existing rows are cleared before new data is added, so repeated refreshes
                    // replace the list rather than append to it.
                    if (hasContacts()) {
                        adapter.clearAll();
                    }
                    // A null or empty list shows a single ExtraItem placeholder in place of
                    // contacts.
                    if (data == null || data.isEmpty()) {
                        adapter.addExtraItem(new AddressBookAdapter.ExtraItem());
                    } else {
                        adapter.addContacts(data);
                    }
                } else if (result.getCode() == 401) {
                    // A 401 goes to LoginNavigator and is not shown as a load failure.
                    LoginNavigator.onPermissionDenied(getActivity());
                } else {
                    // For other codes, the placeholder is added only when the list is empty, so
                    // contacts already shown stay visible beside the error message.
                    if (!hasContacts()) {
                        adapter.addExtraItem(new AddressBookAdapter.ExtraItem());
                    }
                    showMessage(R.string.load_address_book_failed);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewDestroyed()) return;

                if (!hasContacts()) {
                    adapter.addExtraItem(new AddressBookAdapter.ExtraItem());
                }
                showMessage(R.string.load_address_book_failed);
            }

            @Override
            public void onComplete() {
                refreshIcon.clearAnimation();
                refreshing = false;
            }
        });
    }

    @Override
    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is turned off, so reloading only happens through the header's refresh
        // button.
        recyclerView.setPullRefreshEnabled(false);

        adapter = new AddressBookAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // The header is inflated against the recycler without being attached, then added as the
        // XRecyclerView header. nameView and refreshIcon come from it, so this method must run
        // before loadData, loadAddressBook or bindListeners use them.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.add_friend_header, recyclerView, false);
        recyclerView.addHeaderView(headerView);
        nameView = headerView.findViewById(R.id.nameTextView);
        refreshIcon = headerView.findViewById(R.id.refreshIconView);
    }

    @Override
    protected void findViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_friend;
    }

    private XRecyclerView recyclerView;
    private View headerView;


    public static ContactListFragment newInstance(Bundle editBundle) {
        ContactListFragment fragment = new ContactListFragment();
        if (null != editBundle) {
            fragment.setArguments(editBundle);
        }
        return fragment;
    }

    private void handleScanResult(String scanResult) {
        if (TextUtils.isEmpty(scanResult)) {
            showToast("未扫到信息");
            return;
        }
        // For tenant codes the name is the text between 'tenantName=' and '&tenantId=', and the id
        // is everything after 'tenantId='. For example, '...tenantName=X&tenantId=7' gives name X
        // and id 7.
        if (scanResult.contains(ChatConstants.QR_CODE_TENANT_MARK) && hasTenantParts(scanResult)){
            String tenantName = scanResult.substring(scanResult.indexOf("tenantName=") + "tenantName=".length(), scanResult.indexOf("&tenantId="));
            String tenantId = scanResult.substring(scanResult.indexOf("tenantId=") + "tenantId=".length(), scanResult.length());
            openJoinCompany(tenantName, tenantId);
        } else {
            // prefix keeps everything up to and including the last '/', and target is the rest;
            // 'p/q/abc' gives prefix 'p/q/' and target 'abc'. With no '/', lastIndexOf returns -1,
            // so prefix is empty and target is the whole string.
            String prefix = scanResult.substring(0, scanResult.lastIndexOf('/') + 1);
            String target = scanResult.substring(scanResult.lastIndexOf("/") + 1);
            // Each prefix must equal its constant exactly, so all the text before the final
            // segment has to match.
            if (prefix.equals(ChatConstants.QR_CODE_PREFIX_PC_SESSION)) {
                openPcLogin(target);
            } else if (prefix.equals(ChatConstants.QR_CODE_PREFIX_USER)) {
                openUserInfo(target);
            } else if (prefix.equals(ChatConstants.QR_CODE_PREFIX_GROUP)) {
                openGroupInfo(target);
            } else if (prefix.equals(ChatConstants.QR_CODE_PREFIX_CHANNEL)) {
                openChannelInfo(target);
            } else if (prefix.equals(ChatConstants.QR_CODE_PREFIX_CONFERENCE)) {
                try {
                    // Every query parameter is copied into a map for openConferenceInfo. target is
                    // still the text after the last '/', including any query string.
                    Uri uri = Uri.parse(scanResult);
                    Set<String> names = uri.getQueryParameterNames();
                    Map<String, Object> values = new HashMap<>();
                    for (String name : names) {
                        String value = uri.getQueryParameter(name);
                        values.put(name, value);
                    }
                    openConferenceInfo(target, values);
                } catch (Throwable e) {
                    // If parsing or launching throws, the raw text is shown the same way as an
                    // unrecognised code.
                    if (scanResult.startsWith("http://") || scanResult.startsWith("https://")) {
                        WfcWebViewActivity.loadUrl(getContext(), "扫码结果", scanResult);
                    } else {
                        WfcWebViewActivity.loadContent(getContext(), "扫码结果", scanResult, false);
                    }
                }
            } else {
                if (scanResult.startsWith("http://") || scanResult.startsWith("https://")) {
                    WfcWebViewActivity.loadUrl(getContext(), "扫码结果", scanResult);

                } else {
                    WfcWebViewActivity.loadContent(getContext(), "扫码结果", scanResult, false);
                }
            }
        }

    }

    private void openPcLogin(String token) {
        Intent intent = new Intent(getContext(), PCLoginActivity.class);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    private void checkScanPermission() {
        if (!AuthGuard.checkAuthPassed(getContext())) return;
        startScan();
    }

    private void openUserInfo(String target) {
        // getUserInfo is called with true here, unlike the false used for the current user. A null
        // result opens nothing.
        UserViewModel2 userViewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        UserInfo userInfo = userViewModel.getUserInfo(target, true);
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent(getContext(), UserInfoActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    private void openChannelInfo(String target) {
        Intent intent = new Intent(getContext(), ChannelInfoActivity.class);
        intent.putExtra("channelId", target);
        startActivity(intent);
    }

    private void startScan() {
        // Scanning is refused during a WebRTC call, and the in-call tip is shown instead.
        if (WebRtcCallHelper.isInCall()) {
            WebRtcCallHelper.showInCallTip(getContext());
        } else {
            Intent intent = new Intent(getContext(), ScanQRCodeActivity.class);
            scanLauncher.launch(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both result launchers are unregistered and dropped when the fragment is destroyed.
        scanLauncher.unregister();
        scanLauncher = null;

        inviteLauncher.unregister();
        inviteLauncher = null;
    }

    private void shareCard() {
        String shareTitle = getString(R.string.app_name);
        // The display name goes through StringUtils.trimOrEmpty before formatting, and the app
        // name fills two of the share_card_text placeholders.
        String name = StringUtils.trimOrEmpty(userInfo.displayName);
        String hintFormat = getString(R.string.share_card_text, name, shareTitle, shareTitle);
        ClipboardUtils.copyToClipboard(getContext(), hintFormat);
        showMessage(R.string.copied_to_clipboard);
    }

    private void openAddressBook() {
        Intent intent = new Intent(getContext(), AddressBookActivity.class);
        startActivity(intent);
    }

    private void copyName() {
        ClipboardUtils.copyToClipboard(getContext(), userInfo.name);
        showMessage(R.string.copied_to_clipboard);
    }

    private boolean hasContacts() {
        // Every adapter item counts, whatever its kind, because only getItemCount is checked.
        return adapter.getItemCount() > 0;
    }

    private static boolean hasTenantParts(String scanResult) {
        // True only when 'tenantName=' occurs and '&tenantId=' starts at or after its end, so the
        // name substring in handleScanResult never has a negative length. For example,
        // 'tenantName=&tenantId=1' passes (11 >= 0 + 11) and gives an empty name with id '1'.
        int nameIndex = scanResult.indexOf("tenantName=");
        int idIndex = scanResult.indexOf("&tenantId=");
        return nameIndex >= 0 && idIndex >= nameIndex + "tenantName=".length();
    }

    private void openJoinCompany(String tenantName, String tenantId) {
        Intent intent = new Intent(getContext(), JoinCompanyActivity.class);
        intent.putExtra("tenantName", tenantName);
        intent.putExtra("tenantId", tenantId);
        startActivity(intent);
    }
}
