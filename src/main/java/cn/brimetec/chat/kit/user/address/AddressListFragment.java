/*
 * Shows the user's addresses, loads them through AddressViewModel and opens AddressActivity to add
 * or edit one. loaded and loading guard loadAddresses, so a finished load is not repeated and only
 * one fetch runs at a time. loadFailed and empty record whether the empty/error panel replaced the
 * list. An add result clears loaded and refetches, an edit result patches one row from the
 * returned JSON, and a confirmed delete removes the row locally. After each load outcome except
 * 401 and each delete success, the host's add button is hidden once five or more addresses exist.
 */
package cn.brimetec.chat.kit.user.address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.AddressEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.widget.popview.PopMenuItem;

import app.core.LoginNavigator;
import app.listener.ClickListeners;
import app.listener.ListenerDispatch;

import java.util.ArrayList;
import java.util.List;

public class AddressListFragment extends BaseFragment {

    private AddressViewModel viewModel;
    private AddressAdapter adapter;

    private View containerView;
    private View emptyView;
    private ImageView reloadButton;
    private TextView statusText;
    private RecyclerView recyclerView;

    private boolean loaded;
    private boolean loading;
    private boolean loadFailed;
    private boolean empty;

    /**
     * Creation returns no entity, so a fresh fetch is the only way to show the new row.
     * markNotLoaded must run first, or loadAddresses would stop at its loaded guard.
     */
    private ActivityResultLauncher<Intent> addLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                markNotLoaded();
                loadAddresses();
            }
        }
    });

    private ActivityResultLauncher<Intent> editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                // A missing intent, a missing extra or JSON that parses to null leaves the row
                // untouched.
                String addressJson = data == null ? null : data.getStringExtra("addressData");
                if (!TextUtils.isEmpty(addressJson)) {
                    AddressEntity entity = JsonUtils.getInstance().fromJson(addressJson, AddressEntity.class);
                    if (entity != null) {
                        adapter.updateItem(entity);
                    }
                }
            }
        }
    });

    /**
     * Resets whichever panel flag is set and shows the recycler view. It runs at the start of each
     * fetch, so a retry hides the error panel while loading.
     */
    private void showList() {
        if (loadFailed) {
            loadFailed = false;
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        if (empty) {
            empty = false;
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showEmpty() {
        empty = true;
        statusText.setText(R.string.address_empty);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Setting loadFailed is what lets onRetryClick start another fetch. The same emptyView panel
     * serves both the empty and the error state, each with its own text.
     */
    private void showError() {
        loadFailed = true;
        statusText.setText(R.string.address_load_failed);
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public static AddressListFragment newInstance(Bundle bundle) {
        AddressListFragment fragment = new AddressListFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_address_list;
    }

    @Override
    protected void initViews(View view) {
        containerView = view.findViewById(R.id.containerView);
        emptyView = view.findViewById(R.id.emptyView);
        reloadButton = view.findViewById(R.id.reloadButton);
        statusText = view.findViewById(R.id.statusText);
        recyclerView = view.findViewById(R.id.recyclerView);
        containerView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        loadAddresses();
    }

    @Override
    protected void bindListeners() {
        reloadButton.setOnClickListener(v -> onRetryClick(v));
        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener<AddressEntity>() {
            @Override
            public void onItemClick(int id, View view, int pos, AddressEntity data) {
                // A tap that arrives before the first successful load shows a toast and retries
                // the fetch instead of acting on the row.
                if (!loaded) {
                    showToastRes(R.string.address_list_loading);
                    loadAddresses();
                    return;
                }
                if (id == 0) {
                    openEditor(data);
                } else if (id == 1) {
                    showItemMenu(data);
                }
            }
        });
    }

    @Override
    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AddressAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    private void openEditor(AddressEntity entity) {
        Intent intent = new Intent(getContext(), AddressActivity.class);
        intent.putExtra("addressData", JsonUtils.getInstance().toJson(entity));
        editLauncher.launch(intent);
    }

    public void addAddress() {
        if (!loaded) {
            showToastRes(R.string.address_list_loading);
            loadAddresses();
            return;
        }
        // With five or more items the add request is dropped silently.
        if (isListFull()) {
            return;
        }
        Intent intent = new Intent(getContext(), AddressActivity.class);
        addLauncher.launch(intent);
    }

    private boolean isListFull() {
        // More than four means five or more rows. Example: deleting one of five leaves 4, and
        // updateParentAddButton shows the button again.
        return adapter.getItemCount() > 4;
    }

    private void updateParentAddButton() {
        // Skipped when the fragment has no host. Otherwise the cast requires the host to be
        // AddressListActivity.
        if (isHostDetached()) {
            return;
        }
        ((AddressListActivity) getHostActivity()).setAddButtonHidden(isListFull());
    }

	// -----------------------------------------------------------------
	// Loading and refresh
	// -----------------------------------------------------------------

    private void loadAddresses() {
        // A completed load is not repeated until markNotLoaded clears the flag. A second call
        // while a request is in flight is ignored.
        if (loaded) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        showList();

        viewModel.fetchAddresses().observe(this, this::onLoadResult);
    }

    private void onLoadResult(HttpResult result) {
        loading = false;
        if (result.getCode() == 200) {
            loaded = true;
            // getData is cast to the list type. A null or empty list is treated as having no
            // addresses.
            List<AddressEntity> items = (List<AddressEntity>) result.getData();
            // Clearing first makes a reload replace the rows rather than append to them.
            adapter.clear();
            if (items == null || items.isEmpty()) {
                showEmpty();
                updateParentAddButton();
                return;
            }
            adapter.addData(items);
            updateParentAddButton();
            return;
        }
        if (result.getCode() == 401) {
            // On 401, loaded stays false and no error panel is shown, so the next tap or add tries
            // the fetch again.
            LoginNavigator.onPermissionDenied(getHostActivity());
            return;
        }
        // Any other code, including the 1008 the view model sets on failures, shows the error
        // panel. A toast then shows the server message or a fallback text.
        showError();
        updateParentAddButton();
        if (!TextUtils.isEmpty(result.getMsg())) {
            showToastText(result.getMsg());
        } else {
            showToastRes(R.string.address_fetch_failed);
        }
    }

    private void onRetryClick(View v) {
        // Retry acts only in the error state. A tap while the panel shows the empty message does
        // nothing.
        if (loadFailed) {
            loadAddresses();
        }
    }

	// -----------------------------------------------------------------
	// Delete confirmation and menus
	// -----------------------------------------------------------------

    private void showItemMenu(AddressEntity entity) {
        // Builds two popup entries in a fixed order, edit first with order 0 and delete second
        // with order 1, each of type 1.
        String[] actions = new String[2];
        actions[0] = getString(R.string.address_edit);
        actions[1] = getString(R.string.address_delete);
        List<PopMenuItem> menuItems = new ArrayList<>();
        for (int i = 0; i < actions.length; i++) {
            PopMenuItem popMenuItem = new PopMenuItem();
            popMenuItem.setOrder(i);
            popMenuItem.setTitle(actions[i]);
            popMenuItem.setType(1);
            menuItems.add(popMenuItem);
        }
        DialogHelper.showPopupMenu(getContext(), menuItems, new ClickListeners.ItemClickListener() {
            @Override
            public void onItemClick(int position, int id, Object data, AdapterView adapterView, View view, int subPosition, long subId) {
                // Plain item clicks are passed to ListenerDispatch unchanged.
                ListenerDispatch.dispatchItemClick(this, position, id, data, adapterView, view, subPosition, subId);
            }

            @Override
            public void onItemChildClick(Object data, int pos, View view, int id, Object extra) {
                // A child click with id 0 starts the delete confirmation. This listener ignores
                // other ids.
                if (id == 0) {
                    confirmDelete(entity);
                }
            }
        });
    }

    private void confirmDelete(AddressEntity entity) {
        String title = getString(R.string.address_delete_confirm_title);
        String msg = getString(R.string.address_delete_confirm_msg);
        DialogHelper.showTwoButtonNotice(
            getContext(),
            true,
            title,
            msg,
            null,
            (view, which, extra, data) -> onDeleteConfirm(entity, view, which, extra, data)
        );
    }

    private void onDeleteConfirm(AddressEntity entity, View view, int which, int extra, Object data) {
        // Only which == 1 deletes. Any other button closes the notice without sending anything.
        if (which == 1) {
            deleteAddress(entity);
        }
    }

    private void deleteAddress(AddressEntity entity) {
        showLoading();
        // The entity is captured in the observer, so the row removed is the one confirmed, even if
        // the list changes while the request runs.
        viewModel.deleteAddress(entity.getId()).observe(this, result -> onDeleteResult(entity, result));
    }

    private void onDeleteResult(AddressEntity entity, HttpResult result) {
        hideLoading();
        if (result.getCode() == 200) {
            showToastRes(R.string.address_delete_success);
            // The row is removed locally after the server confirms, without a refetch. Reaching
            // zero rows switches to the empty panel.
            adapter.removeItem(entity);
            if (adapter.getItemCount() == 0) {
                showEmpty();
            }
            updateParentAddButton();
            return;
        }
        if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
            return;
        }
        // On failure the row stays, and a toast reports the server message or the fallback text.
        if (!TextUtils.isEmpty(result.getMsg())) {
            showToastText(result.getMsg());
        } else {
            showToastRes(R.string.address_delete_failed);
        }
    }

	// -----------------------------------------------------------------
	// Lifecycle cleanup
	// -----------------------------------------------------------------

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both launchers are unregistered and dropped with the fragment, releasing their
        // callbacks.
        addLauncher.unregister();
        addLauncher = null;
        editLauncher.unregister();
        editLauncher = null;
    }

    private void markNotLoaded() {
        loaded = false;
    }

    private boolean hasItems() {
        return adapter.getItemCount() > 0;
    }

}
