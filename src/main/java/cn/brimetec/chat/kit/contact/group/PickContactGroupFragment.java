/*
 * Lets the user pick contact groups for a given userId and create new groups from a header row.
 * Groups load via ContactViewModel.getGroupedContacts(userId) into the activity-scoped
 * ContactGroupViewModel, which applies the check flags before the list reaches
 * SelectableContactGroupAdapter. Taps toggle selection through that shared view model. Its
 * liveData is observed from onCreate until onDestroy, so each change is pushed back into the
 * adapter. Creating a group posts to the server and then reloads everything, carrying the current
 * checks across as selected ids.
 */
package cn.brimetec.chat.kit.contact.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.contact.group.viewholder.header.AddGroupHeaderViewHolder;
import cn.brimetec.chat.kit.contact.group.viewholder.header.GroupHeaderViewHolder;
import cn.brimetec.chat.kit.contact.model.ContactGroupItem;
import cn.brimetec.chat.kit.contact.model.ContactHeaderModel;
import cn.brimetec.chat.kit.contact.model.GroupInfo2;
import cn.brimetec.chat.kit.utils.DialogHelper;

import app.core.LoginNavigator;

import java.util.ArrayList;
import java.util.List;

public class PickContactGroupFragment extends BaseFragment implements ContactGroupAdapter.OnContactItemListener, ContactGroupAdapter.OnHeaderClickListener {
    private boolean loading;
    private boolean loaded;
    private ContactViewModel viewModel;
    /**
     * Scoped to the host activity, so selection state lives beyond this fragment's view.
     */
    private ContactGroupViewModel selectViewModel;
    private RecyclerView recyclerView;
    private View emptyView;
    private LinearLayoutManager layoutManager;
    private SelectableContactGroupAdapter groupAdapter;
    private boolean forceReload;
    /**
     * Read from the "userId" argument; it stays null when there are no arguments.
     */
    private String userId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
        }
        selectViewModel = new ViewModelProvider(getHostActivity()).get(ContactGroupViewModel.class);
        // observeForever is not bound to a lifecycle, so onDestroy must remove the observer or it
        // keeps receiving updates.
        selectViewModel.getLiveData().observeForever(groupObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectViewModel != null) {
            selectViewModel.getLiveData().removeObserver(groupObserver);
        }
    }

    /**
     * As a field initializer, this is set when the fragment is constructed, so it is non-null when
     * onCreate registers it.
     */
    private final Observer<ContactGroupItem> groupObserver = contactGroupItem -> {
        updateItem(contactGroupItem);
    };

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

    public static PickContactGroupFragment newInstance(Bundle args) {
        PickContactGroupFragment fragment = new PickContactGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewModel() {
        // A per-fragment ContactViewModel; the first load is forced so that a failure shows a
        // toast.
        viewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        forceReload = true;
        loadGroups();
    }

    @Override
    protected void initViews() {
        groupAdapter = new SelectableContactGroupAdapter(this);
        groupAdapter.setItemListener(this);
        groupAdapter.setHeaderListener(this);
        // The add-group header is registered before the adapter is attached; taps on it arrive at
        // onHeaderClick.
        registerHeaderProvider();
        setupHeaders();
        recyclerView.setAdapter(groupAdapter);
        layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    public void registerHeaderProvider() {
        groupAdapter.addHeader(AddGroupHeaderViewHolder.class, R.layout.header_add_group, new ContactHeaderModel());
    }

    public void setupHeaders() {

    }

    /**
     * Same three guards as in the manager fragment, but it passes userId.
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
        viewModel.getGroupedContacts(userId).observe(this, result -> {
            onLoadResult(result);
        });
    }

    /**
     * Before the list is replaced, the ids of checked items are saved as selectedIds, so setGroups
     * re-checks the same groups in the fresh list. Example: group id x is checked and a new group
     * is created; x is stored, and the new item with id x comes back checked. If nothing is
     * checked, the earlier selectedIds stay in place.
     */
    private void onLoadResult(HttpResult<List<ContactGroupItem>> result) {
        loading = false;
        if (result.getCode() == 200) {
            loaded = true;
            if (groupAdapter != null) {
                // keep the current selection across reloads
                List<ContactGroupItem> list = selectViewModel.getCheckedItems();
                if (list != null && !list.isEmpty()) {
                    List<String> ids = new ArrayList<>();
                    for (ContactGroupItem item : list) {
                        ids.add(item.getGroupInfo().id);
                    }
                    selectViewModel.setSelectedIds(ids);
                }
                selectViewModel.setGroups(result.getData());
                groupAdapter.setContacts(selectViewModel.getGroups());
                // The cast requires PickContactGroupActivity as the host.
                notifyParentUpdated();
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

    private void notifyParentUpdated() {
        if (isActivityInvalid()) {
            return;
        }
        ((PickContactGroupActivity) getHostActivity()).showHintView();
    }

    public void resetLoaded() {
        loaded = false;
    }

    /**
     * Ignored when the adapter is not built yet.
     */
    private void updateItem(ContactGroupItem item) {
        if (groupAdapter != null) {
            groupAdapter.updateContact(item);
        }
    }

    @Override
    public void onItemClick(ContactGroupItem item) {
        // Disabled items ignore taps. When the cap is hit, a toast shows and the item keeps its
        // state.
        if (item.isCheckable()) {
            boolean success = selectViewModel.setContactSelected(item, !item.isChecked());
            if (!success) {
                showToast("选则超限");
            }
        }
    }

    @Override
    public void onItemChildClick(int position, ContactGroupItem item, View view) {

    }

    @Override
    public void onHeaderClick(GroupHeaderViewHolder header) {
        // Creation needs a loaded list for getMaxSort: an in-flight load shows a wait toast, and
        // an unloaded state starts a forced reload instead of opening the dialog.
        if (loading) {
            showToast(R.string.loading_wait);
            return;
        }
        if (!loaded) {
            forceReload = true;
            loadGroups();
            return;
        }
        String label = getString(R.string.new_group);
        DialogHelper.showEditTextDialog(getContext(), true, label, null, 10,
                getString(R.string.input_group_name_hint), null, getString(R.string.confirm),
                getString(R.string.cancel), (view, which, extras, extra3) -> {
                    onCreateConfirmed(view, which, extras, extra3);
                });
    }

    /**
     * which == 1 is confirm. The new sort is the adapter's maximum plus one, so a maximum of 4
     * gives 5. The id is left empty and the type marks a create.
     */
    private void onCreateConfirmed(View view, int which, int extras, Object extra3) {
        if (which == 1) {
            String label = (String) extra3;
            int sort = groupAdapter.getMaxSort();
            GroupInfo2 groupInfo = new GroupInfo2("", label, sort + 1, null);
            // operation type: create
            groupInfo.type = 1;
            addGroupMember(groupInfo);
        }
    }

    public void addGroupMember(GroupInfo2 groupInfo) {
        // Unlike rename and delete, no loading indicator is shown here.
        viewModel.createGroup(groupInfo).observe(this, result -> {
            onAddResult(result);
        });
    }

    /**
     * On 200, loaded is cleared and the list is reloaded so the new group appears; forceReload is
     * already false, so a failed reload is silent.
     */
    private void onAddResult(HttpResult<Object> result) {
        if (result.getCode() == 200) {
            showToast(R.string.create_success);
            resetLoaded();
            loadGroups();
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            showToast(result.getMsg());
        } else {
            showToast(R.string.create_failed);
        }
    }
}
