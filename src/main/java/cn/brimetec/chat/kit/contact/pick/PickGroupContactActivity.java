package cn.brimetec.chat.kit.contact.pick;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoginNavigator;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.contact.ContactViewModel2;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.model.GroupInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the members of a contact group: all friends with a check box, the group's members
 * checked. Saving sends the checked friends as the group's members.
 */
public class PickGroupContactActivity extends BaseActivity {
    private static final String EXTRA_GROUP = "groupInfo";
    private static final String EXTRA_MAX_COUNT = "maxCount";
    private static final String EXTRA_CHECKED_IDS = "checkedIds";
    private static final String EXTRA_UNCHECKABLE_IDS = "uncheckableIds";
    private static final String EXTRA_UNCHECKED_IDS = "uncheckedIds";

    private GroupInfo2 groupInfo;
    private PickSelectionHandler adapter;
    private PickViewModel pickViewModel;
    private TextView confirmButton;

    /**
     * maxCount 0 means no limit; checkedIds are checked besides the group's members, and
     * uncheckableIds are shown checked but cannot be changed. Both may be null.
     */
    public static Intent buildIntent(Context context, GroupInfo2 groupInfo, int maxCount, ArrayList<String> checkedIds, ArrayList<String> uncheckableIds) {
        Intent intent = new Intent(context, PickGroupContactActivity.class);
        intent.putExtra(EXTRA_GROUP, groupInfo);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_CHECKED_IDS, checkedIds);
        intent.putExtra(EXTRA_UNCHECKABLE_IDS, uncheckableIds);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_group_contact;
    }

    @Override
    protected void initViews() {
        groupInfo = (GroupInfo2) getIntent().getSerializableExtra(EXTRA_GROUP);
        if (groupInfo == null) {
            finish();
            return;
        }
        titleTextView.setText(groupInfo.groupName);
        confirmButton = findViewById(R.id.confirmButton);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PickSelectionHandler(null);
        adapter.setNormalMode(false);
        recyclerView.setAdapter(adapter);

        pickViewModel = new ViewModelProvider(this).get(PickViewModel.class);
        int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 0);
        if (maxCount > 0) {
            pickViewModel.setMaxPickCount(maxCount);
        }
        pickViewModel.getContactCheckLiveData().observe(this, contact -> adapter.updateContactStatus(contact));
        adapter.setOnContactClickListener(contact -> {
            if (!contact.isCheckable()) {
                return;
            }
            boolean check = !contact.isChecked();
            if (!pickViewModel.checkContact(contact, check)) {
                showToast("选人超限");
            } else {
                String uid = contact.getUserInfo().uid;
                ArrayList<String> unchecked = uncheckedIds();
                if (check) {
                    unchecked.remove(uid);
                } else if (!unchecked.contains(uid)) {
                    unchecked.add(uid);
                }
                getIntent().putStringArrayListExtra(EXTRA_UNCHECKED_IDS, unchecked);
            }
        });
        confirmButton.setOnClickListener(v -> save());

        ContactViewModel2 contactViewModel = new ViewModelProvider(this).get(ContactViewModel2.class);
        contactViewModel.getContactsLiveData().observe(this, this::showContacts);
        contactViewModel.reloadContacts();
    }

    private void showContacts(List<ContactItem> contacts) {
        List<String> checked = new ArrayList<>();
        if (groupInfo.uidList != null) {
            checked.addAll(groupInfo.uidList);
        }
        List<String> extraChecked = getIntent().getStringArrayListExtra(EXTRA_CHECKED_IDS);
        if (extraChecked != null) {
            checked.addAll(extraChecked);
        }
        checked.removeAll(uncheckedIds());
        List<String> uncheckable = getIntent().getStringArrayListExtra(EXTRA_UNCHECKABLE_IDS);
        for (ContactItem contact : contacts) {
            String uid = contact.getUserInfo().uid;
            if (uncheckable != null && uncheckable.contains(uid)) {
                contact.setChecked(true);
                contact.setCheckable(false);
            } else if (checked.contains(uid)) {
                pickViewModel.checkContact(contact, true);
            }
        }
        adapter.setContacts(contacts);
    }

    private ArrayList<String> uncheckedIds() {
        ArrayList<String> ids = getIntent().getStringArrayListExtra(EXTRA_UNCHECKED_IDS);
        return ids != null ? ids : new ArrayList<>();
    }

    private void save() {
        List<String> uids = new ArrayList<>();
        for (ContactItem contact : pickViewModel.getCheckedContacts()) {
            uids.add(contact.getUserInfo().uid);
        }
        GroupInfo2 members = new GroupInfo2(groupInfo.id, groupInfo.groupName, groupInfo.sort, uids);
        confirmButton.setEnabled(false);
        showLoading();
        new ViewModelProvider(this).get(ContactViewModel.class).setGroupMembers(members).observe(this, this::onSaved);
    }

    private void onSaved(HttpResult result) {
        hideLoading();
        if (result.getCode() == 200) {
            showToast(R.string.save_success);
            setResult(RESULT_OK);
            finish();
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        } else {
            confirmButton.setEnabled(true);
            showToast(TextUtils.isEmpty(result.getMsg()) ? getString(R.string.save_failed) : result.getMsg());
        }
    }
}
