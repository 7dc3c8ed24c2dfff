/*
 * Hosts the group manager fragment and saves the group order when the right-hand done text is
 * tapped. It collects the selected groups from the fragment and skips the network call when no
 * item's sort differs from its group's stored sort. Otherwise it sends the id, name and sort of
 * each group through ContactViewModel.importGroups and finishes on success.
 */
package cn.brimetec.chat.kit.contact.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.core.LoginNavigator;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.contact.model.ContactGroupItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactGroupManagerActivity extends BaseActivity {

    private ContactGroupManagerFragment groupListFragment;

    private ContactViewModel viewModel;

    @Override
    protected int contentLayout() {
        return R.layout.activity_contact_group_manager;
    }

    @Override
    protected void initView() {
        updateCount(0);
        rightTextView.setText(R.string.done);
    }

    @Override
    protected void afterViews() {
        groupListFragment = ContactGroupManagerFragment.newInstance(new Bundle());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, groupListFragment)
                .commit();

        viewModel = new ViewModelProvider(this).get(ContactViewModel.class);
    }

    @Override
    protected void onRightTextClick() {
        // Disabled for the whole save so repeated taps cannot send duplicate requests; each
        // failure path that lets the user retry turns it back on.
        rightTextView.setEnabled(false);
        List<ContactGroupItem> selectedGroups = groupListFragment.getSelectedGroups();
        if (selectedGroups != null && !selectedGroups.isEmpty()) {
            List<Map<String, Object>> groups = new ArrayList<>();
            boolean modified = false;
            for (ContactGroupItem selectedGroup : selectedGroups) {
                // getSort holds the order after any drag while the group's own sort is the stored
                // value, so any mismatch means the order changed.
                if (selectedGroup.getSort() != selectedGroup.getGroup().sort) {
                    modified = true;
                }
                Map<String, Object> item = new HashMap<>();
                item.put("id", selectedGroup.getGroup().id);
                item.put("groupName", selectedGroup.getGroup().groupName);
                // Sends the current order value, not the stored one.
                item.put("sort", selectedGroup.getSort());
                groups.add(item);
            }
            // nothing to save when no sort order changed
            if (!modified) {
                groups.clear();
                showSuccessToast(R.string.save_success);
                finish();
                return;
            }
            showLoading();
            viewModel.importGroups(groups).observe(this, this::onSaveResult);
        } else {
            showToast("暂无分组");
            rightTextView.setEnabled(true);
        }
    }

    public void updateCount(int count) {
        // A positive count shows the formatted group count; zero or a negative count falls back to
        // the all-persons title.
        if (count > 0) {
            titleTextView.setText(getString(R.string.group_count, count));
        } else {
            titleTextView.setText(R.string.all_persons);
        }
    }

    private void onSaveResult(HttpResult result) {
        hideLoading();
        if (result.getCode() == 200) {
            showSuccessToast(R.string.save_success);
            finish();
        } else if (result.getCode() == 401) {
            // The button stays disabled here and control passes to the login handling.
            LoginNavigator.onPermissionDenied(this);
        } else {
            rightTextView.setEnabled(true);
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showErrorToast(R.string.save_failed);
            }
        }
    }

    public void setSaveVisible(boolean visibility) {
        if (visibility) {
            rightTextView.setVisibility(View.VISIBLE);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
    }
}
