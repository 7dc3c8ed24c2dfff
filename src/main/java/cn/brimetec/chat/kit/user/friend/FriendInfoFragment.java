/*
 * Builds the friend settings screen as a five-row list in a GeneralAdapter: set alias, recommend
 * to friend, star, blacklist and delete. Row clicks are routed by comparing each row's title with
 * string resources. The star and blacklist rows are switches backed by ContactViewModel2 calls
 * whose LiveData results are observed here. When a call fails, the handler flips the switch back
 * through adapter.updateSwitch and clears the matching *SwitchOn flag. Recommending goes through
 * contactLauncher to ContactListActivity, then a ForwardPromptView dialog that sends a card
 * message. setListeners depends on the adapter that initView creates, so initView must run first.
 */
package cn.brimetec.chat.kit.user.friend;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.BroadcastActions;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.common.OperationResult;
import cn.brimetec.chat.kit.contact.ContactListActivity;
import cn.brimetec.chat.kit.contact.ContactViewModel2;
import cn.brimetec.chat.kit.contact.group.PickContactGroupActivity;
import cn.brimetec.chat.kit.conversation.forward.ForwardPromptView;
import cn.brimetec.chat.kit.other.adapter.GeneralAdapter;
import cn.brimetec.chat.kit.user.SetAliasActivity;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.LogUtil;
import cn.brimetec.chat.kit.viewmodel.ConversationViewModel;
import cn.wildfirechat.message.CardMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.List;

import app.binding.FeedbackFragmentBinding;
import app.core.AppConfig;

public class FriendInfoFragment extends BaseFragment {
    private FeedbackFragmentBinding binding;
    private GeneralAdapter adapter;
    private UserInfo userInfo;
    private ContactViewModel2 viewModel;
    /**
     * Receives the contact picked in ContactListActivity. Only RESULT_OK with a non-null
     * "userInfo" extra continues. The forward dialog then targets a single chat with the picked
     * contact, while the card fields come from the outer userInfo field, the friend this screen
     * shows, not from the picked user.
     */
    private ActivityResultLauncher<Intent> contactLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                Intent data = result.getData();
                UserInfo userInfo = data.getParcelableExtra("userInfo");
                if (userInfo != null) {
                    Conversation conversation = new Conversation(Conversation.ConversationType.Single, userInfo.uid);
                    // Type 0 selects the personal-card label in showForwardDialog.
                    showForwardDialog(conversation, 0, FriendInfoFragment.this.userInfo.uid, FriendInfoFragment.this.userInfo.name, FriendInfoFragment.this.userInfo.displayName, FriendInfoFragment.this.userInfo.portrait);
                }
            }
        }
    });

    // When false, the next toggle event of the switch is ignored because its state was reverted in code
    private boolean favoriteSwitchOn = true;
    /**
     * Follows the same skip-next-event rule as favoriteSwitchOn, for the blacklist switch on row
     * 3.
     */
    private boolean blacklistSwitchOn = true;

    /**
     * Runs for any button of the forward prompt, and the dialog is dismissed first in every case.
     * Only which == 1 sends anything. The card is sent before the optional typed text, so the note
     * arrives after the card. Empty text sends no second message.
     */
    private void sendRecommendation(Dialog dialog, int type, String title, String content, String imageUrl, String extraInfo,
                                    Conversation conversation, ForwardPromptView forwardPromptView,
                                    View view, int which, int position, Object data) {
        dialog.dismiss();
        if (which == 1) {
            CardMessageContent shareCardMessageContent = new CardMessageContent(type, title, content, imageUrl, ChatManager.getInstance().getUserId());
            shareCardMessageContent.setName(extraInfo);

            // The ViewModel is scoped to this fragment, so repeated recommendations reuse the same
            // ConversationViewModel instance.
            ConversationViewModel conversationViewModel = new ViewModelProvider(this).get(ConversationViewModel.class);
            conversationViewModel.sendMessage(conversation, shareCardMessageContent);
            String text = forwardPromptView.getEditText();
            if (!TextUtils.isEmpty(text)) {
                TextMessageContent message = new TextMessageContent(text);
                conversationViewModel.sendMessage(conversation, message);
            }
            showToast("推荐成功");
        }
    }

    /**
     * Stores the user under the "userInfo" key, which initView reads back from the arguments.
     */
    public static FriendInfoFragment newInstance(UserInfo userInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", userInfo);
        FriendInfoFragment fragment = new FriendInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fills the prompt header from the target conversation. A single chat shows that user's
     * displayName and portrait. A group shows the group display name and portrait and passes the
     * group id. Any other conversation type gets no setData call.
     */
    private void showForwardDialog(Conversation conversation, int type, String title, String content, String imageUrl, String extraInfo) {
        Dialog dialog = new Dialog(getContext(), R.style.ForwardPromptDialog);
        ForwardPromptView forwardPromptView = new ForwardPromptView(getContext());
        forwardPromptView.setClickListener((view, which, position, data) -> {
            sendRecommendation(dialog, type, title, imageUrl, extraInfo, content, conversation, forwardPromptView, view, which, position, data);
        });
        // The label depends on type and is then joined with the imageUrl argument. For example,
        // type 0 with imageUrl "Tom" gives "[个人名片]Tom". An unknown type leaves the label empty, so
        // only "Tom" remains.
        String extraPrefix = "";
        switch (type) {
            case 0:
                extraPrefix = "[个人名片]";
                break;
            case 1:
                extraPrefix = "[群组]";
                break;
            case 2:
                extraPrefix = "[聊天室]";
                break;
            case 3:
                extraPrefix = "[频道]";
                break;
            default:
                break;
        }
        extraPrefix = extraPrefix + imageUrl;
        if (conversation.type == Conversation.ConversationType.Single) {
            UserInfo userInfo = ChatManager.getInstance().getUserInfo(conversation.target, false);
            forwardPromptView.setData(userInfo.displayName, userInfo.portrait, extraPrefix, null, this);
        } else if (conversation.type == Conversation.ConversationType.Group) {
            GroupInfo groupInfo = ChatManager.getInstance().getGroupInfo(conversation.target, false);
            forwardPromptView.setData(ChatManager.getInstance().getGroupDisplayName(groupInfo), groupInfo.portrait, extraPrefix, conversation.target, this);
        }
        dialog.setContentView(forwardPromptView);
        dialog.setCancelable(true);

        // Window attributes are changed after setContentView. They make the dialog span the full
        // screen width while its height wraps the prompt view.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        dialog.show();
    }

    /**
     * Called from onDestroy. Unregisters the result callback and drops the reference.
     */
    private void releaseLauncher() {
        // Unregistering releases the registry callback. After this the field is null, so any
        // launch made after onDestroy would throw.
        contactLauncher.unregister();
        contactLauncher = null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {
        // All row clicks go to onItemClicked. This dereferences adapter, which only exists once
        // initView has gone past the null-user check.
        adapter.setOnItemClickListener((position, view, index, entity) -> onItemClicked(position, view, index, entity));
    }

    @Override
    protected void initView(View view) {

        // A missing user closes the host and returns before viewModel and adapter are created.
        userInfo = getArguments().getParcelable("userInfo");
        if (userInfo == null) {
            closeHost();
            return;
        }

        viewModel = new ViewModelProvider(this).get(ContactViewModel2.class);

        adapter = new GeneralAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);

        // The array order fixes the row indices: 0 alias, 1 recommend, 2 star, 3 blacklist, 4
        // delete. The updateSwitch calls with 2 and 3 rely on this order.
        int[] titles = new int[]{
                R.string.set_alias,
                R.string.recommend_to_friend,
                R.string.star_friend,
                R.string.add_to_blacklist,
                R.string.delete_friend,
        };
        int divider_left_margin = com.lqr.picker.utils.ScreenHelper.getDimensionPixelSize(getContext(), R.dimen.item_divider_left_margin);
        List<GeneralEntity> entities = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            GeneralEntity entity = new GeneralEntity();
            // Rows 2 and 3 are switches. When the friend is already starred or blacklisted, the
            // row starts checked and its flag is set false, so the first toggle event for that row
            // is swallowed.
            if (i == 2 || i == 3) {
                entity.setBusType("switch");
                if (i == 2) {
                    if (viewModel.isFavUser(userInfo.uid)) {
                        favoriteSwitchOn = false;
                        entity.isChecked = true;
                    }
                } else {
                    if (viewModel.isBlacklisted(userInfo.uid)) {
                        blacklistSwitchOn = false;
                        entity.isChecked = true;
                    }
                }
            } else if (i == 4) {
                // Row 4, delete friend, uses the "middle" style and the delete text colour.
                entity.setBusType("middle");
                GeneralEntity.ContentDesc contentDesc = new GeneralEntity.ContentDesc();
                contentDesc.setColor(ContextCompat.getColor(getContext(), R.color.delete_friend_text));
                entity.setTitleDes(contentDesc);
            } else {
                // Rows 0 and 1 are navigation items that show a right arrow.
                entity.setBusType("Item");
                entity.setSubImageRes(R.drawable.ic_arrow_right);
            }

            entity.setTitle(getString(titles[i]));
            entity.divider_left_margin = divider_left_margin;
            entity.showTopGap = true;
            entity.shapeType = 0;
            entities.add(entity);
        }
        adapter.setData(entities);
    }

    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FeedbackFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseLauncher();
    }

    private void onItemClicked(int pos, View view, int type, GeneralEntity entity) {

        // Rows are matched by their title text against the resource strings. Any title change must
        // stay equal to the strings that initView sets.
        if (getString(R.string.set_alias).equals(entity.getTitle())) {
            // alias setting
            Intent intent = new Intent(getContext(), SetAliasActivity.class);
            intent.putExtra("userId", userInfo.uid);
            startActivity(intent);
        } else if (getString(R.string.contact_group).equals(entity.getTitle())) {
            // group setting
            Intent intent = new Intent(getContext(), PickContactGroupActivity.class);
            intent.putExtra("userId", userInfo.uid);
            startActivity(intent);
        } else if (getString(R.string.recommend_to_friend).equals(entity.getTitle())) {
            // The picker receives this friend's uid and the file transfer channel id as already
            // selected. The chosen contact comes back through contactLauncher.
            Intent intent = new Intent(getContext(), ContactListActivity.class);
            ArrayList<String> selected = new ArrayList<>();
            selected.add(userInfo.uid);
            selected.add(AppConfig.fileTransferChannel);
            intent.putExtra(ContactListActivity.EXTRA_SELECTED_IDS, selected);
            contactLauncher.launch(intent);
        } else if (getString(R.string.star_friend).equals(entity.getTitle())) {
            // favorite switch
            onFavoriteToggled(entity.isChecked);
        } else if (getString(R.string.add_to_blacklist).equals(entity.getTitle())) {
            // blacklist switch
            onBlacklistToggled(entity.isChecked);
        } else if (getString(R.string.delete_friend).equals(entity.getTitle())) {
            // delete friend
            confirmDeleteContact();
        }
    }

    private void confirmDeleteContact() {

        // Builds the warning from the display name returned by UserViewModel2. Confirming routes
        // to onDeleteConfirmed.
        String message = "将联系人" + new ViewModelProvider(this).get(UserViewModel2.class).getDisplayName(userInfo)
            + "删除，你将无法与该联系人聊天";
        DialogHelper.showCustomDialogDefault(getContext(), true,
            "删除联系人",
            message,
            null,
            null,
            Gravity.CENTER,
            null,
            0,
            (view, which, position, data) -> onDeleteConfirmed(view, which, position, data));
    }

    private void onBlacklistToggled(boolean checked) {
        // A cleared flag means this event came from a programmatic revert. The flag is reset to
        // true and the event is ignored, so only one event is skipped each time.
        if (!blacklistSwitchOn) {
            blacklistSwitchOn = true;
            return;
        }
        // Turning the switch on asks for confirmation first. Turning it off calls
        // setBlacklist(false) right away with no dialog.
        if (checked) {
            DialogHelper.showCustomDialogDefault(getContext(), false,
                "确认添加黑名单",
                "加入黑名单，你将不再收到对方的消息",
                null,
                null,
                Gravity.CENTER,
                null,
                0, (view, which, position, data) -> onAddBlacklistConfirmed(view, which, position, data));
        } else {
            viewModel.setBlacklist(userInfo.uid, false)
                .observe(FriendInfoFragment.this, operationResult -> onRemoveBlacklistResult(operationResult));
        }
    }

    private void onAddBlacklistConfirmed(View view, int which, int pos, Object obj) {
        // which == 1 confirms the add. Any other button turns row 3 back off and clears the flag,
        // so the event produced by that revert is skipped.
        if (which == 1) {
            viewModel.setBlacklist(userInfo.uid, true)
                .observe(FriendInfoFragment.this, operationResult -> onAddBlacklistResult(operationResult));
        } else {
            blacklistSwitchOn = false;
            adapter.updateSwitch(3,
                3,
                false);
        }
    }

    /**
     * Starring and unstarring both run right away with no confirmation. Each result handler only
     * acts on its own outcome.
     */
    private void onFavoriteToggled(boolean checked) {
        if (!favoriteSwitchOn) {
            favoriteSwitchOn = true;
            return;
        }
        if (checked) {
            viewModel.setFavUser(userInfo.uid, true).observe(FriendInfoFragment.this, result -> onSetFavoriteResult(result));
        } else {
            viewModel.setFavUser(userInfo.uid, false).observe(FriendInfoFragment.this, result -> onRemoveFavoriteResult(result));
        }
    }

    private void onSetFavoriteResult(OperationResult result) {
        // On failure, row 2 is set back to unchecked and the flag is cleared, so the resulting
        // toggle does not call setFavUser again.
        if (result.isSuccess()) {
            showToastRes(R.string.star_friend_success);
        } else {
            LogUtil.warnWithTag("HttpResult", "set fav occur error. code:" + result.getErrorCode());
            showToast("设为星标好友出错");
            favoriteSwitchOn = false;
            adapter.updateSwitch(2,
                2,
                false);
        }
    }

    private void onRemoveFavoriteResult(OperationResult result) {
        // Success needs no action because the switch already shows off. On failure, row 2 goes
        // back to checked and the flag is cleared.
        if (!result.isSuccess()) {
            LogUtil.warnWithTag("HttpResult", "remove fav occur error. code:" + result.getErrorCode());
            showToast("取消星标好友出错");
            favoriteSwitchOn = false;
            adapter.updateSwitch(2,
                2,
                true);
        }
    }

    private void onAddBlacklistResult(OperationResult result) {
        // On failure, row 3 goes back to unchecked, the state before the confirmed add.
        if (!result.isSuccess()) {
            LogUtil.warnWithTag("HttpResult", "add blacklist occur error. code:" + result.getErrorCode());
            showToast("添加黑名单出错");
            blacklistSwitchOn = false;
            adapter.updateSwitch(3,
                3,
                false);
        }
    }

    private void onRemoveBlacklistResult(OperationResult result) {
        // On failure, row 3 goes back to checked, because the user had turned it off before the
        // call failed.
        if (!result.isSuccess()) {
            LogUtil.warnWithTag("HttpResult", "remove blacklist occur error. code:" + result.getErrorCode());
            showToast("移出黑名单出错");
            blacklistSwitchOn = false;
            adapter.updateSwitch(3,
                3,
                true);
        }
    }

    private void onDeleteConfirmed(View view, int which, int position, Object object) {
        // Only which == 1 proceeds. Deletion is refused while the friend is still starred or
        // blacklisted, so those switches must be cleared first. The checks use the view model's
        // current state, not the switch rows.
        if (which == 1) {
            if (viewModel.isFavUser(userInfo.uid)) {
                showToast("请先取消星标好友");
                return;
            }
            if (viewModel.isBlacklisted(userInfo.uid)) {
                showToast("请先将好友移出黑名单");
                return;
            }

            viewModel.deleteFriend(userInfo.uid)
                .observe(FriendInfoFragment.this, result -> onDeleteFriendResult(result));
        }
    }

    private void onDeleteFriendResult(OperationResult result) {
        // On success, an intent with the FRIEND_DELETED action, limited to this app's package, is
        // started before the host is closed.
        if (result.isSuccess()) {
            showSuccessToast("已删除好友");
            Intent intent = new Intent(BroadcastActions.FRIEND_DELETED);
            intent.setPackage(getContext().getPackageName());
            startActivity(intent);
            closeHost();
        } else {
            LogUtil.warnWithTag("HttpResult", "delete friend occur error. code:" + result.getErrorCode());
            showToast("删除好友出错");
        }
    }
}
