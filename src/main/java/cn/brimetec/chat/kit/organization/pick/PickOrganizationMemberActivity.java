/*
 * Hosts a PickOrganizationFragment for the organization id from the launching intent and returns
 * the picked organizations and employees as the activity result. It registers itself as the
 * fragment's selection listener, so every check or uncheck re-evaluates the confirm menu item.
 * That item stays disabled while both selections are empty. Choosing confirm copies the selections
 * into ArrayList extras and finishes with RESULT_OK.
 */
package cn.brimetec.chat.kit.organization.pick;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity2;
import cn.brimetec.chat.kit.organization.model.Employee;
import cn.brimetec.chat.kit.organization.model.Organization;

import java.util.ArrayList;
import java.util.Collection;

public class PickOrganizationMemberActivity extends BaseActivity2 implements PickOrganizationAdapter.OnSelectionListener {
    private int organizationId;
    private PickOrganizationFragment pickFragment;
    private MenuItem confirmMenuItem;

    @Override
    protected int getMenuId() {
        return R.menu.pick_member;
    }

    @Override
    public void onOrganizationClick(Organization organization) {
        // do nothing
    }

    @Override
    public void onOrganizationChecked(Organization organization, boolean checked) {
        updateConfirmButton();
    }

    @Override
    public void onEmployeeChecked(Employee employee, boolean checked) {
        updateConfirmButton();
    }

    @Override
    protected void onMenuCreated(Menu menu) {
        confirmMenuItem = menu.findItem(R.id.confirm);
        // Starts disabled because nothing is selected when the menu is first built.
        confirmMenuItem.setEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            finishWithResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupFragment() {
        // Falls back to 0 when the launching intent carries no id, and the same value is forwarded
        // to the fragment through its arguments.
        organizationId = getIntent().getIntExtra("organizationId", 0);
        pickFragment = new PickOrganizationFragment();
        // The listener is set before the fragment is committed, so the first toggle already
        // reaches updateConfirmButton.
        pickFragment.setSelectionListener(this);
        Bundle bundle = new Bundle();
        bundle.putInt("organizationId", organizationId);
        pickFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.pickContainer, pickFragment).commit();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        Collection<Organization> selectedOrganizationList = pickFragment.getSelectedOrganizations();
        Collection<Employee> selectedEmployeeList = pickFragment.getSelectedEmployees();
        // An extra is added only when its selection is non-empty, so the receiver sees a missing
        // key rather than an empty list.
        if (selectedOrganizationList != null && !selectedOrganizationList.isEmpty()) {
            // Collection has no putExtra overload, so the values are copied into an ArrayList
            // sized to the selection first.
            ArrayList<Organization> organizations = new ArrayList<>(selectedOrganizationList.size());
            organizations.addAll(selectedOrganizationList);
            intent.putExtra("organizations", organizations);
        }
        if (selectedEmployeeList != null && !selectedEmployeeList.isEmpty()) {
            ArrayList<Employee> employees = new ArrayList<>(selectedEmployeeList.size());
            employees.addAll(selectedEmployeeList);
            intent.putExtra("employees", employees);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateConfirmButton() {
        // This relies on onMenuCreated having already assigned confirmMenuItem, and it enables the
        // item as soon as either selection has at least one entry.
        if (pickFragment.getSelectedOrganizations().isEmpty() && pickFragment.getSelectedEmployees().isEmpty()) {
            confirmMenuItem.setEnabled(false);
        } else {
            confirmMenuItem.setEnabled(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pickOrganizationMember;
    }
}
