package cn.brimetec.chat.kit.contact.pick;

import android.content.Intent;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.ContactViewModel2;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.organization.model.Employee;
import cn.brimetec.chat.kit.organization.model.Organization;
import cn.brimetec.chat.kit.organization.pick.PickOrganizationMemberActivity;
import cn.wildfirechat.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks several friends (check boxes, with search) and, through the organisation entry, whole
 * departments or their members; confirming hands the picks to {@link #onContactPicked}. Members
 * picked in the organisation are in {@link PickViewModel#getSelectedUserIds()}.
 */
public abstract class PickContactActivity extends BaseActivity {
    protected PickViewModel pickUserViewModel;
    private final List<Organization> organizations = new ArrayList<>();
    private final ActivityResultLauncher<Intent> organizationLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                onOrganizationPicked(result.getData());
            }
        });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_contact;
    }

    @Override
    protected void afterViews() {
        pickUserViewModel = new ViewModelProvider(this).get(PickViewModel.class);
        TextView confirmButton = findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(v -> confirm());
        findViewById(R.id.organizationTextView).setOnClickListener(v ->
            organizationLauncher.launch(new Intent(this, PickOrganizationMemberActivity.class)));
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.containerFrameLayout, new PickFriendsFragment())
            .commit();
    }

    @SuppressWarnings("unchecked")
    private void onOrganizationPicked(Intent data) {
        List<Organization> picked = (List<Organization>) data.getSerializableExtra("organizations");
        if (picked != null) {
            for (Organization organization : picked) {
                boolean known = false;
                for (Organization o : organizations) {
                    known |= o.id == organization.id;
                }
                if (!known) {
                    organizations.add(organization);
                }
            }
        }
        List<Employee> employees = (List<Employee>) data.getSerializableExtra("employees");
        List<String> uids = pickUserViewModel.getSelectedUserIds();
        if (employees != null) {
            for (Employee employee : employees) {
                if (!uids.contains(employee.employeeId)) {
                    uids.add(employee.employeeId);
                }
            }
        }
        pickUserViewModel.setSelectedUserIds(uids);
    }

    private void confirm() {
        List<ContactItem> contacts = pickUserViewModel.getCheckedContacts();
        if (contacts.isEmpty() && organizations.isEmpty() && pickUserViewModel.getSelectedUserIds().isEmpty()) {
            showToast("请选择联系人");
            return;
        }
        onContactPicked(contacts, organizations);
    }

    protected abstract void onContactPicked(List<ContactItem> contacts, List<Organization> organizations);

    /** A picked existing group; nothing by default. */
    public void onGroupPicked(List<GroupInfo> groups) {
    }

    /** The friends, each with a check box. */
    public static class PickFriendsFragment extends PickContactFragment {
        @Override
        protected void loadData() {
            ContactViewModel2 contactViewModel = new ViewModelProvider(this).get(ContactViewModel2.class);
            contactViewModel.getContactsLiveData().observe(this, contacts -> {
                showContent();
                adapter.setContacts(contacts);
                updateEmptyView(false);
            });
            contactViewModel.reloadContacts();
        }
    }
}
