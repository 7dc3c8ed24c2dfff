/*
 * Lets the user choose groups for the user whose id arrives in the intent, with the ids in
 * KEY_CURRENT_GROUPS preselected through ContactGroupViewModel. The picker fragment receives the
 * same user id. The confirm button gathers the ids of the checked items and submits them with the
 * user id through ContactViewModel.removeMembers. It finishes on success and re-enables the button
 * on failures other than 401.
 */
package cn.brimetec.chat.kit.contact.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.core.LoginNavigator;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.contact.model.ContactGroupItem;

import java.util.ArrayList;
import java.util.List;

public class PickContactGroupActivity extends BaseActivity {
    /**
     * Intent extra holding the string list of group ids to start checked.
     */
    public static final String KEY_CURRENT_GROUPS = "currentGroups";

    private ContactGroupViewModel viewModel;

    private String userId;
    private ContactViewModel contactViewModel;
    private View emptyView;
    private TextView confirmButton;

    @Override
    protected int contentLayout() {
        return R.layout.activity_contact_group_manager;
    }

    @Override
    protected void initView() {
        titleTextView.setText(R.string.modify_groups);
        emptyView = findViewById(R.id.emptyHintView);
        confirmButton = findViewById(R.id.confirmButton);
    }

    @Override
    protected boolean hideRightTextView() {
        return true;
    }

    @Override
    protected boolean hideRightIcon() {
        return true;
    }

    @Override
    protected void afterViews() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        // Without a user id there is nothing to edit, so the activity closes before any view model
        // or fragment is created.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        contactViewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        ArrayList<String> currentGroups = intent.getStringArrayListExtra(KEY_CURRENT_GROUPS);

        viewModel = new ViewModelProvider(this).get(ContactGroupViewModel.class);
        // observeForever is not tied to the activity lifecycle, which is why onDestroy removes
        // this observer explicitly.
        viewModel.getLiveData().observeForever(groupsObserver);
        // The list may be null when the extra is absent; it is passed on as is.
        viewModel.setSelectedIds(currentGroups);

        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        PickContactGroupFragment fragment = PickContactGroupFragment.newInstance(bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        submitSelection();
    }

    void submitSelection() {
        // Stays disabled until the result arrives; only the path for codes other than 200 and 401
        // turns it back on.
        confirmButton.setEnabled(false);
        List<ContactGroupItem> selectedItems = viewModel.getCheckedItems();
        List<String> groupIds = new ArrayList<>();
        // A null or empty selection still submits, with an empty id list.
        if (selectedItems != null) {
            for (ContactGroupItem selectedItem : selectedItems) {
                groupIds.add(selectedItem.getGroup().id);
            }
        }
        showLoading();
        contactViewModel.removeMembers(userId, groupIds).observe(this, this::onSubmitResult);
    }

    private final Observer<ContactGroupItem> groupsObserver = group -> onGroupsChanged(group);

    /**
     * The emitted group is ignored; the checked items are re-read from the view model on each
     * change.
     */
    private void onGroupsChanged(ContactGroupItem group) {
        handleGroupList(viewModel.getCheckedItems());
    }

    public void showHintView() {
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void handleGroupList(List<ContactGroupItem> contacts) {
        if (contacts != null) {
            contacts.isEmpty();
        }
    }

    private void onSubmitResult(HttpResult result) {
        hideLoading();
        if (result.getCode() == 200) {
            showSuccessToast(R.string.save_success);
            finish();
        } else if (result.getCode() == 401) {
            // On 401 the button remains disabled and login handling takes over.
            LoginNavigator.onPermissionDenied(this);
        } else {
            confirmButton.setEnabled(true);
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showErrorToast(R.string.save_failed);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewModel is still null when afterViews returned early for a missing user id.
        if (viewModel != null) {
            viewModel.getLiveData().removeObserver(groupsObserver);
        }
    }

}
