/*
 * Shows the user's contact groups in a list whose rows can be dragged, and lets the user rename or
 * delete a group from a popup menu. Groups are fetched through
 * ContactViewModel.getGroupedContacts, guarded by the loading and loaded flags, and the result
 * fills ContactGroupAdapter. After loads and deletes, the group count is pushed to the host
 * ContactGroupManagerActivity. Rename and delete each run menu, then dialog, then confirm
 * callback, then view model request, then result handler, which patches the adapter in place
 * instead of reloading. getSelectedGroups hands the adapter's list to callers and starts a reload
 * when nothing has loaded yet.
 */
package cn.brimetec.chat.kit.contact.group;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.contact.group.viewholder.header.GroupHeaderViewHolder;
import cn.brimetec.chat.kit.contact.model.ContactGroupItem;
import cn.brimetec.chat.kit.contact.model.GroupInfo2;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.widget.popview.PopMenuAdapter;
import cn.brimetec.chat.kit.widget.popview.PopMenuItem;

import app.listener.ClickListeners;
import app.listener.ListenerDispatch;
import app.core.LoginNavigator;
import touch.ItemDragCallback;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupManagerFragment extends BaseFragment implements ContactGroupAdapter.OnContactItemListener, ContactGroupAdapter.OnHeaderClickListener {
    /**
     * True while a group request is in flight; it blocks duplicate loads and makes
     * getSelectedGroups return null with a toast.
     */
    private boolean loading;
    /**
     * Set only on a 200 result; while true, loadGroups returns at once until resetLoaded clears
     * it.
     */
    private boolean loaded;
    private ContactViewModel viewModel;
    private RecyclerView recyclerView;
    private View emptyView;
    private LinearLayoutManager layoutManager;
    private ContactGroupAdapter contactGroupAdapter;
    /**
     * The drag callback wrapping the adapter, not an adapter itself; it is attached through
     * ItemTouchHelper in initViews.
     */
    private ItemDragCallback groupAdapter;
    /**
     * When true, a failed load shows a toast; every result clears it, and both load entry points
     * set it first.
     */
    private boolean forceReload;

    public static ContactGroupManagerFragment newInstance(Bundle args) {
        ContactGroupManagerFragment fragment = new ContactGroupManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_group;
    }

    @Override
    protected void findViews(View view) {
        emptyView = view.findViewById(R.id.content_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView.setBackgroundColor(0xffffffff);
    }

    @Override
    protected void initViews() {
        // The fragment is passed as the adapter's owner and is registered as both its row and
        // header listener.
        contactGroupAdapter = new ContactGroupAdapter(this);
        contactGroupAdapter.setItemListener(this);
        contactGroupAdapter.setHeaderListener(this);
        setupHeaders();
        setupListeners();
        recyclerView.setAdapter(contactGroupAdapter);
        layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Drag handling needs the adapter wrapped in the callback and the callback attached to
        // this list; without attachToRecyclerView, touch drags on rows do nothing.
        groupAdapter = new ItemDragCallback(contactGroupAdapter);
        groupAdapter.setDragEnabled(true);
        ItemTouchHelper groupTouchHelper = new ItemTouchHelper(groupAdapter);
        groupTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment rather than the activity; the first load is forced so that a
        // failure is reported to the user.
        viewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        forceReload = true;
        loadGroups();
    }

    public void setupListeners() {

    }

    public void setupHeaders() {

    }

    /**
     * Three guards run in order: already loaded, no view model yet, request already in flight. A
     * null user id is passed here, unlike the picker fragment, which passes its userId argument.
     * Each call registers a new observer tied to this fragment's lifecycle.
     */
    private void loadGroups() {
        if (loaded) {
            return;
        }
        if (viewModel == null) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;

        viewModel.getGroupedContacts(null).observe(this, result -> {
            onGroupListResult(result);
        });
    }

    /**
     * Only clears the flag; the next loadGroups call does the actual refetch.
     */
    public void resetLoaded() {
        loaded = false;
    }

    /**
     * loading is cleared first so a later call can retry. 200 stores the data and refreshes the
     * count; 401 goes to LoginNavigator.onPermissionDenied; any other code shows a toast only when
     * forceReload is set. Example: code 500 with an empty message and forceReload true shows
     * load_failed.
     */
    private void onGroupListResult(HttpResult<List<ContactGroupItem>> result) {
        loading = false;
        if (result.getCode() == 200) {
            loaded = true;
            if (contactGroupAdapter != null) {
                contactGroupAdapter.setContacts(result.getData());
                notifyGroupCount();
            }
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else if (forceReload) {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToast(R.string.load_failed);
            }
        }
        forceReload = false;
    }

    /**
     * Skips when the activity is invalid; the cast means this fragment must be hosted by
     * ContactGroupManagerActivity.
     */
    private void notifyGroupCount() {
        if (isActivityInvalid()) {
            return;
        }
        int count = contactGroupAdapter.getContactCount();
        ((ContactGroupManagerActivity) getHostActivity()).updateCount(count);
    }

    @Override
    public void onItemClick(ContactGroupItem item) {
        // A tap on any group row opens the rename and delete menu.
        showMenuDialog(item);
    }

    @Override
    public void onHeaderClick(GroupHeaderViewHolder holder) {

    }

    /**
     * Builds three entries with orders 0 to 2, all of type 1, and shows them through
     * DialogHelper.showPopupList; the item is captured for the callbacks.
     */
    private void showMenuDialog(ContactGroupItem item) {
        String[] titles = {"重命名", "删除", "取消"};
        List<PopMenuItem> popItems = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            PopMenuItem popMenuItem = new PopMenuItem();
            popMenuItem.setOrder(i);
            popMenuItem.setTitle(titles[i]);
            popMenuItem.setType(1);
            popItems.add(popMenuItem);
        }
        DialogHelper.showPopupList(getContext(), popItems, new ClickListeners.ItemClickListener() {
            @Override
            public void onItemClick(int position, int menuPosition, Object data, AdapterView parent, View view, int adPosition, long id) {
                // falls back to the listener's default handling
                ListenerDispatch.dispatchItemClick(this, position, menuPosition, data, parent, view, adPosition, id);
            }

            @Override
            public void onItemChildClick(Object data, int position, View view, int pos, Object extra) {
                // pos 0 renames and pos 1 deletes; the third entry and any other position do
                // nothing.
                if (pos == 0) {
                    showRenameDialog(item.getGroupInfo());
                } else if (pos == 1) {
                    showDeleteDialog(item.getGroupInfo());
                }
            }
        });
    }

    /**
     * Builds a focusable PopupWindow of fixed width with a transparent window background, so the
     * bg_pop_menu drawable on the inner list provides the visible look.
     */
    private void showPopupMenu(ContactGroupItem item) {
        View view = getLayoutInflater().inflate(R.layout.layout_pop_menu, null, false);
        PopupWindow popupWindow = new PopupWindow(view, getResources().getDimensionPixelSize(R.dimen.pop_menu_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // This local list is the popup's own list and shadows the fragment's recyclerView field.
        RecyclerView recyclerView = view.findViewById(R.id.pop_recycler_view);
        recyclerView.setBackgroundResource(R.drawable.bg_pop_menu);
        PopMenuAdapter adapter = new PopMenuAdapter(getContext());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener<PopMenuItem>() {
            @Override
            public void onItemClick(int dataPos, View view, int menuPos, PopMenuItem menuItem) {
                // the last entry is "cancel"
                if (menuPos != adapter.getItemCount() - 1) {
                    if (menuPos == 0) {
                        showRenameDialog(item.getGroupInfo());
                    } else if (menuPos == 1) {
                        showDeleteDialog(item.getGroupInfo());
                    }
                }
                // Runs for every choice, cancel included, so the popup always closes after a tap.
                popupWindow.dismiss();
            }
        });

        String[] titles = {"重命名", "删除", "取消"};
        List<PopMenuItem> menuItems = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            PopMenuItem popMenuItem = new PopMenuItem();
            popMenuItem.setOrder(i);
            popMenuItem.setTitle(titles[i]);
            popMenuItem.setType(1);
            menuItems.add(popMenuItem);
        }

        adapter.setItems(menuItems);
        popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
    }

    private void showRenameDialog(GroupInfo2 groupInfo) {
        // The dialog is prefilled with the current name so the user edits it rather than retyping
        // it.
        DialogHelper.showEditTextDialog(getContext(), true,
                getString(R.string.rename_group),
                null,
                10, getString(R.string.input_group_name_hint),
                groupInfo.groupName,
                getString(R.string.confirm),
                getString(R.string.cancel), (view, which, extras, extra3) -> {
                    onRenameConfirmed(groupInfo, view, which, extras, extra3);
                });
    }

    /**
     * which == 1 is the confirm path, and extra3 carries the entered text as a String. An
     * unchanged name returns without a request. Otherwise a copy keeps id, sort and uidList with
     * the new name, so the original object is left as it was.
     */
    private void onRenameConfirmed(GroupInfo2 groupInfo, View view, int which, int extras, Object extra3) {
        if (which == 1) {
            String label = (String) extra3;
            if (groupInfo.groupName.equals(label)) {
                return;
            }
            GroupInfo2 groupInfo2 = new GroupInfo2(groupInfo.id, label, groupInfo.sort, groupInfo.uidList);
            // operation type: update
            groupInfo2.type = 3;
            updateGroupName(groupInfo2);
        }
    }

    private void updateGroupName(GroupInfo2 groupInfo2) {
        // The loading indicator is hidden again in onRenameResult.
        showLoading();
        viewModel.updateGroup(groupInfo2).observe(this, result -> {
            onRenameResult(groupInfo2, result);
        });
    }

    /**
     * On 200, the edited GroupInfo2 is wrapped in a fresh ContactGroupItem for renameContact; the
     * count is not refreshed because a rename does not change it. Failures other than 401 always
     * show a toast, with no forceReload check.
     */
    private void onRenameResult(GroupInfo2 groupInfo, HttpResult<Object> result) {
        hideLoading();
        if (result.getCode() == 200) {
            if (contactGroupAdapter != null) {
                ContactGroupItem groupItem = new ContactGroupItem();
                groupItem.setGroupInfo(groupInfo);
                contactGroupAdapter.renameContact(groupItem);
            }
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            showToast(result.getMsg());
        } else {
            showToast(R.string.rename_failed);
        }
    }

    private void showDeleteDialog(GroupInfo2 groupInfo) {
        // The group name is formatted into the confirmation text; the second button label is
        // passed as null.
        String content = getString(R.string.delete_group_confirm, groupInfo.groupName);
        String positive = getString(R.string.delete);
        DialogHelper.showTwoButtonNotice(getContext(), true,
                content,
                positive,
                null, (view, which, extras, extra3) -> {
                    onDeleteConfirmed(groupInfo, view, which, extras, extra3);
                });
    }

    private void onDeleteConfirmed(GroupInfo2 groupInfo, View view, int which, int extras, Object extra3) {
        if (which == 1) {
            // A copy of the group with the delete type is sent, leaving the original object
            // unchanged.
            GroupInfo2 groupInfo2 = new GroupInfo2(groupInfo.id, groupInfo.groupName, groupInfo.sort, groupInfo.uidList);
            // operation type: delete
            groupInfo2.type = 2;
            deleteGroup(groupInfo2);
        }
    }

    private void deleteGroup(GroupInfo2 groupInfo) {
        showLoading();
        viewModel.deleteGroup(groupInfo).observe(this, result -> {
            onDeleteResult(groupInfo, result);
        });
    }

    /**
     * On 200, shows a toast, removes the group from the adapter, then recounts so the host's count
     * drops by one.
     */
    private void onDeleteResult(GroupInfo2 groupInfo, HttpResult<Object> result) {
        hideLoading();
        if (result.getCode() == 200) {
            showToast(R.string.delete_success);
            if (contactGroupAdapter != null) {
                ContactGroupItem groupItem = new ContactGroupItem();
                groupItem.setGroupInfo(groupInfo);
                contactGroupAdapter.removeContact(groupItem);
                notifyGroupCount();
            }
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            showToast(result.getMsg());
        } else {
            showToast(R.string.delete_failed);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemChildClick(int position, ContactGroupItem groupItem, View view) {
        // Only child position 2 reveals the host's save control; other positions are ignored.
        if (position == 2) {
            updateActivityEditable(true);
        }
    }

    /**
     * Uses the same guard and host cast as notifyGroupCount.
     */
    private void updateActivityEditable(boolean editable) {
        if (isActivityInvalid()) {
            return;
        }
        ((ContactGroupManagerActivity) getHostActivity()).setSaveVisible(editable);
    }

    /**
     * Returns null in three cases: a load is in flight (with a toast), nothing has loaded yet (a
     * forced reload starts and the caller must ask again later), or there is no adapter. Callers
     * must null-check the result.
     */
    public List<ContactGroupItem> getSelectedGroups() {
        if (loading) {
            showToast(R.string.loading_wait);
            return null;
        }
        if (!loaded) {
            forceReload = true;
            loadGroups();
            return null;
        }
        if (contactGroupAdapter == null) {
            return null;
        }

        return contactGroupAdapter.getContacts();
    }
}
