/*
 * Shows the user's emergency contacts in a list or an empty state, and lets the user add one by
 * hand, import one from the chat contact picker, delete one, or call or copy a number. Contacts
 * come from EmergencyContactViewModel.fetchContacts as LiveData. handleListResult fills the
 * adapter, switches between the list and the empty view, and hides the add and import buttons once
 * the limit check trips. The loaded and loading flags gate fetching: loadContacts does nothing
 * while a request is in flight or after a successful load, so anything that changes the server
 * list must call resetLoading first. Import chains two launchers: the picker's result is forwarded
 * into EmergencyContactActivity, and only that activity's RESULT_OK triggers a reload.
 */
package cn.brimetec.chat.kit.contact.emergency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConfig;
import app.core.LoginNavigator;
import app.listener.ClickListeners;
import app.listener.ListenerDispatch;

import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.ArrayEntity;
import cn.brimetec.chat.kit.bean.EmergencyContact;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.contact.ContactListActivity;
import cn.brimetec.chat.kit.utils.ClipboardUtils;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.SystemUtils;
import cn.brimetec.chat.kit.widget.popview.PopMenuItem;
import cn.wildfirechat.model.UserInfo;

import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;

import java.util.ArrayList;
import java.util.List;

/**
 * 紧急联系人信息
 */
public class EmergencyContactFragment extends BaseFragment {
    private View rootView;
    private View emptyView;
    private ImageView emptyIcon;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private TextView importButton;
    private TextView addButton;

    private EmergencyContactAdapter adapter;
    private EmergencyContactViewModel viewModel;
    /**
     * True after a fetch returned 200. It stays false after any failure, so the next add or import
     * tap retries the fetch instead of opening a screen.
     */
    private boolean loaded;
    /**
     * True while a fetch is outstanding; it stops a second request from being issued before
     * handleListResult clears it.
     */
    private boolean loading;

    /**
     * First step of import: on RESULT_OK the picked UserInfo is passed as the userInfo extra into
     * EmergencyContactActivity. That activity is launched through addContactLauncher, so its
     * result also drives the reload.
     */
    private ActivityResultLauncher<Intent> contactPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                UserInfo info = result.getData().getParcelableExtra("userInfo");
                Intent intent2 = new Intent(getContext(), EmergencyContactActivity.class);
                intent2.putExtra("userInfo", info);
                addContactLauncher.launch(intent2);
            }
        }
    });

    /**
     * Shared by manual add and import. loaded must be cleared before loadContacts is called, or
     * the call would return at once and the new contact would not appear.
     */
    private ActivityResultLauncher<Intent> addContactLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                resetLoading();
                loadContacts(false);
            }
        }
    });

    public EmergencyContactFragment() {
        // Registered in the constructor, like the two field-initialized launchers, because
        // activity-result launchers must be registered before the fragment is created. The field
        // is declared without an initializer, so this assignment is the only one.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPermissionResult(result));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.W5;
    }

    @Override
    protected void findViews(View contentView) {
        rootView = contentView.findViewById(R.id.Jo);
        emptyView = contentView.findViewById(R.id.qk);
        emptyIcon = contentView.findViewById(R.id.pk);
        emptyText = contentView.findViewById(R.id.sk);
        recyclerView = contentView.findViewById(R.id.T6);
        importButton = contentView.findViewById(R.id.fm);
        addButton = contentView.findViewById(R.id.s1);
    }

    @Override
    protected void initAdapter() {
        adapter = new EmergencyContactAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Clears loaded so the next loadContacts call actually fetches.
        resetLoading();
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(EmergencyContactViewModel.class);
        // Initial silent load: force is false, so there is no loading dialog and no error toast.
        // The fetch needs viewModel, hence it follows the assignment.
        loadContacts(false);
    }

    @Override
    protected void bindListeners() {
        importButton.setOnClickListener(v -> onImportClick(v));
        addButton.setOnClickListener(v -> onAddClick(v));
        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener<EmergencyContact>() {
            @Override
            public void onItemClick(int index, View view, int position, EmergencyContact item) {
                // index tells which part of the row the adapter reports: 0 opens the call/copy
                // dialog and 1 the delete menu; other values are ignored.
                if (index == 0) {
                    showContactActions(item);
                } else if (index == 1) {
                    showContactMenu(item);
                }
            }
        });
    }

    private void onImportClick(View v) {
        importContacts();
    }

    private void onAddClick(View v) {
        openAddContact();
    }

    private void importContacts() {
        // Before a successful load, the tap only starts a forced fetch with a loading dialog and
        // error toast; the picker opens on a later tap, once loaded is true.
        if (!loaded) {
            loadContacts(true);
            return;
        }
        if (isContactLimitReached()) return;

        Intent intent = new Intent(getContext(), ContactListActivity.class);
        ArrayList<String> ids = new ArrayList<>();
        ids.add(AppConfig.fileTransferChannel);
        intent.putExtra(ContactListActivity.EXTRA_SELECTED_USER_IDS, ids);
        contactPickerLauncher.launch(intent);
    }

    private void openAddContact() {
        if (!loaded) {
            loadContacts(true);
            return;
        }

        if (isContactLimitReached()) return;

        Intent intent = new Intent(getContext(), EmergencyContactActivity.class);
        addContactLauncher.launch(intent);
    }

    /**
     * Counts the rows currently in the adapter and reports the limit as reached only when there
     * are more than five; for example, 5 rows returns false and 6 returns true. The adapter holds
     * only page 1 of the fetch, up to 10 records.
     */
    private boolean isContactLimitReached() {
        int cnt = adapter.getItemCount();
        if (cnt > 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * force marks a user-triggered load: it shows the loading dialog and, on a failure other than
     * 401, a toast. Background reloads pass false. Each call gets a fresh LiveData from the view
     * model, observed with this fragment as lifecycle owner.
     */
    private void loadContacts(boolean force) {
        if (loaded) return;
        if (loading) return;
        loading = true;

        if (force) showLoading();

        viewModel.fetchContacts(1)
            .observe(this, result -> handleListResult(force, result));
    }

    private void handleListResult(boolean force, HttpResult<ArrayEntity<EmergencyContact>> result) {
        // Cleared first so a failed fetch can be retried. hideLoading pairs with the showLoading
        // that runs only when force was true.
        loading = false;
        if (force) {
            hideLoading();
        }

        if (result.getCode() == 200) {
            loaded = true;

            ArrayEntity<EmergencyContact> arr = result.getData();
            List<EmergencyContact> contacts = arr != null ? arr.getRecords() : null;
            // The list is replaced, not appended to, so a reload after an add does not duplicate
            // rows.
            adapter.clear();
            if (contacts == null || contacts.isEmpty()) {
                // This return skips updateButtons, so the buttons keep their previous visibility
                // when the list is empty.
                showEmptyView();
                return;
            }

            showList();
            adapter.addData(contacts);
            updateButtons();
        } else if (result.getCode() == 401) {
            // 401 hands off to the login flow and leaves the list untouched.
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else {
            showEmptyView();
            if (force) {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    showToast(result.getMsg());
                } else {
                    showToast(R.string.Dd);
                }
            }
        }
    }

    private void resetLoading() {
        loaded = false;
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Called after each change to the row count, so the add and import buttons disappear at the
     * same count at which isContactLimitReached blocks them.
     */
    private void updateButtons() {
        if (isContactLimitReached()) {
            importButton.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
        } else {
            importButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
        }
    }

    private void showList() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showContactMenu(EmergencyContact contact) {
        // Two menu entries, both of type 1 and ordered by index. Only the entry at position 0 is
        // acted on, through onItemChildClick, which opens the delete confirmation.
        String[] titles = {getString(R.string.fa), getString(R.string.J8)};
        List<PopMenuItem> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            PopMenuItem item = new PopMenuItem();
            item.setOrder(i);
            item.setTitle(titles[i]);
            item.setType(1);
            items.add(item);
        }
        DialogHelper.showPopupMenu(getContext(), items, new ClickListeners.ItemClickListener() {
            @Override
            public void onItemClick(int type, int position, Object item, AdapterView<?> parent, View view, int index, long id) {
                // Plain item clicks are handed to ListenerDispatch unchanged; the delete path runs
                // through onItemChildClick instead.
                ListenerDispatch.dispatchItemClick(this, type, position, item, parent, view, index, id);
            }

            @Override
            public void onItemChildClick(Object extra, int requestCode, View childView, int position, Object data) {
                if (position == 0) {
                    confirmDelete(contact);
                }
            }
        });
    }

    private void confirmDelete(EmergencyContact contact) {
        // The confirmation text is formatted with the contact's name. requestCode 1 from the
        // two-button dialog is the confirming choice; any other code leaves the contact in place.
        String content = getString(R.string.qa, contact.getName());
        String cancelText = getString(R.string.pa);
        DialogHelper.showTwoButtonNotice(getContext(), true, content, cancelText, null, (view2, requestCode, index, data) -> {
            onDeleteConfirmed(contact, view2, requestCode, index, data);
        });
    }

    private void onDeleteConfirmed(EmergencyContact contact, View view, int requestCode, int index, Object data) {
        if (requestCode == 1) {
            deleteContact(contact);
        }
    }

    private void deleteContact(EmergencyContact contact) {
        // The delete request takes a list of ids, though only this one contact's id is sent.
        List<String> ids = new ArrayList<>();
        ids.add(contact.getId());
        // The loading dialog shown here is hidden first thing in handleDeleteResult, whatever the
        // outcome.
        showLoading();
        viewModel.deleteContacts(ids)
            .observe(this, result -> handleDeleteResult(contact, result));
    }

    private void handleDeleteResult(EmergencyContact contact, HttpResult<Object> result) {
        hideLoading();
        if (result.getCode() == 200) {
            showToast(R.string.za);
            if (adapter != null) {
                // On success the row is removed locally instead of refetching, then the empty view
                // and buttons follow the new count; for example, going from 6 rows to 5 brings the
                // add and import buttons back.
                adapter.removeItem(contact);
                if (adapter.getItemCount() == 0) {
                    showEmptyView();
                }
                updateButtons();
            }
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            showToast(result.getMsg());
        } else {
            showToast(R.string.ra);
        }
    }

    private void showContactActions(EmergencyContact contact) {
        DialogHelper.showTwoOptionDialog(getContext(), true, null, getString(R.string.Fa), getString(R.string.P9), null, false, false, new ClickListeners.ViewClickListener() {
            @Override
            public void onViewClick(View view2, int requestCode, int index, Object data) {
                if (requestCode == 1) {// 拨打电话
                    if (PermissionHelper.hasPermission(getContext(), PermissionType.CallPhone)) {
                        SystemUtils.callPhone(getHostActivity(), contact.getMobile());
                    } else {
                        // Without the call permission, the number rides along as the mobile extra
                        // on the permission request, so onPermissionResult can dial it once the
                        // permission is granted.
                        Intent intent = PermissionHelper.createRequestIntent(getContext(), PermissionType.CallPhone.name());
                        intent.putExtra("mobile", contact.getMobile());
                        permissionLauncher.launch(intent);
                    }
                } else if (requestCode == 2) {// 复制文字
                    ClipboardUtils.copyToClipboard(getContext(), contact.getMobile());
                    showToast(R.string.Q9);
                }
            }
        });
    }

    /**
     * Arguments are attached only when the bundle is non-null.
     */
    public static EmergencyContactFragment newInstance(Bundle args) {
        EmergencyContactFragment fragment = new EmergencyContactFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    private ActivityResultLauncher<Intent> permissionLauncher;

    /**
     * Reads the permission name and the mobile number back from the result data. A missing intent,
     * an empty name or an empty number ends without action, and only RESULT_OK for CallPhone
     * dials. Enum.valueOf throws IllegalArgumentException if the name matches no PermissionType
     * constant.
     */
    private void onPermissionResult(ActivityResult result) {
        Intent data = result.getData();
        if (data == null) return;
        String permission = data.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(permission)) return;
        PermissionType permissionType = PermissionType.valueOf(permission);

        switch (result.getResultCode()) {
            case Activity.RESULT_OK:
                if (permissionType == PermissionType.CallPhone) {
                    String mobile = data.getStringExtra("mobile");
                    if (TextUtils.isEmpty(mobile)) return;
                    SystemUtils.callPhone(getHostActivity(), mobile);
                }
                break;
            case Activity.RESULT_CANCELED:
                if (permissionType == PermissionType.CallPhone) {

                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each launcher is unregistered and dropped when the fragment is destroyed; the fields are
        // null from here on.
        contactPickerLauncher.unregister();
        contactPickerLauncher = null;
        addContactLauncher.unregister();
        addContactLauncher = null;
        permissionLauncher.unregister();
        permissionLauncher = null;
    }
}
