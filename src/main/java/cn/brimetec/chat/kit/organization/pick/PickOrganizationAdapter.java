/*
 * Shows one organization's direct sub-organizations followed by its employees in a RecyclerView,
 * with a checkbox on each row for multi-selection. Positions below the sub-organization count map
 * to sub-organizations, and the rest map to employees offset by that count. getItemCount,
 * getItemViewType, onBindViewHolder and both click handlers all rely on this split. Checked rows
 * are kept in two maps that outlive view recycling, so binding restores each checkbox from them,
 * and every toggle is reported to the OnSelectionListener. Tapping an organization row's arrow
 * asks the listener to open that sub-organization instead of toggling it.
 */
package cn.brimetec.chat.kit.organization.pick;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.organization.model.Employee;
import cn.brimetec.chat.kit.organization.model.Organization;
import cn.brimetec.chat.kit.organization.model.OrganizationEx;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import viewholder.EmployeeHolder;
import viewholder.ItemHolder;
import viewholder.OrganizationHolder;

public class PickOrganizationAdapter extends RecyclerView.Adapter<ItemHolder> {
    private OnSelectionListener listener;
    private Fragment fragment;
    private OrganizationEx organization;
    /**
     * Keyed by employeeId, so checking the same employee again replaces its one entry instead of
     * adding a second.
     */
    private Map<String, Employee> selectedEmployees;
    /**
     * Keyed by organization id, with the same one-entry-per-key rule as the employee map.
     */
    private Map<Integer, Organization> selectedOrganizations;

    public PickOrganizationAdapter(Fragment fragment) {
        this.fragment = fragment;
        selectedEmployees = new HashMap<>();
        selectedOrganizations = new HashMap<>();
    }

    /**
     * HashMap.values() is a live view rather than a copy, so later checks and unchecks show
     * through the returned collection.
     */
    public Collection<Employee> getSelectedEmployees() {
        return selectedEmployees.values();
    }

    public Collection<Organization> getSelectedOrganizations() {
        return selectedOrganizations.values();
    }


    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        View itemView = holder.itemView;
        CheckBox checkBox = itemView.findViewById(R.id.checkBox);
        Object object;
        // For example, with 3 sub-organizations and 2 employees, positions 0 to 2 are
        // sub-organizations and position 4 maps to employees.get(1).
        if (position < getOrganizationCount()) {
            object = organization.subOrganizations.get(position);
            Organization organization = (Organization) object;
            // The checked state is read from the selection map rather than the view, because a
            // recycled holder still carries the previous row's checkbox state.
            checkBox.setChecked(selectedOrganizations.containsKey(organization.id));
        } else {
            object = organization.employees.get(position - getOrganizationCount());
            Employee employee = (Employee) object;
            checkBox.setChecked(selectedEmployees.containsKey(employee.employeeId));
        }
        holder.bind(object);

    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        ItemHolder holder;
        // getItemViewType returns layout ids, so viewType can be inflated directly.
        if (viewType == R.layout.organizationItem) {
            itemView = inflater.inflate(viewType, parent, false);
            holder = new OrganizationHolder(itemView);
            ItemHolder finalHolder = holder;
            // Only the arrow opens the sub-organization; a tap anywhere else on the row goes to
            // the selection toggle set up below.
            itemView.findViewById(R.id.organizationArrow).setOnClickListener(v -> onOrganizationItemClick(finalHolder, v));
        } else {
            itemView = inflater.inflate(R.layout.employeeItem, parent, false);
            holder = new EmployeeHolder(itemView);
        }

        CheckBox checkBox = itemView.findViewById(R.id.checkBox);
        ItemHolder finalHolder1 = holder;
        // Attached to both row kinds, so a whole-row tap toggles the selection for organizations
        // and employees alike.
        itemView.setOnClickListener(v -> onItemCheckClick(checkBox, finalHolder1, v));
        return holder;
    }

    private void onOrganizationItemClick(ItemHolder holder, View view) {
        if (listener != null) {
            // The position is read at click time rather than captured at creation; NO_POSITION
            // means the holder no longer maps to a row, so the click is dropped.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Indexing subOrganizations directly holds because only organization rows have the
            // arrow, and they occupy the first positions.
            listener.onOrganizationClick(organization.subOrganizations.get(position));
        }
    }

    private void onItemCheckClick(CheckBox checkBox, ItemHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The new state is the inverse of what the checkbox shows, and it is written back to the
        // view before the selection maps are updated.
        boolean checked = !checkBox.isChecked();
        checkBox.setChecked(checked);

        Object object;
        if (position < getOrganizationCount()) {
            object = organization.subOrganizations.get(position);
            Organization organization = (Organization) object;
            if (checked) {
                // Selecting adds or overwrites the entry by id; unselecting removes it, and
                // removing a missing id does nothing.
                selectedOrganizations.put(organization.id, organization);
            } else {
                selectedOrganizations.remove(organization.id);
            }
            if (listener != null) {
                listener.onOrganizationChecked(organization, checked);
            }
        } else {
            object = organization.employees.get(position - getOrganizationCount());
            Employee employee = (Employee) object;
            if (checked) {
                selectedEmployees.put(employee.employeeId, employee);
            } else {
                selectedEmployees.remove(employee.employeeId);
            }
            if (listener != null) {
                listener.onEmployeeChecked(employee, checked);
            }
        }
    }

    public void setSelectionListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * This only swaps the data and does not notify the adapter, so the list shows the new
     * organization once a refresh runs. Selections made earlier stay in the maps.
     */
    public void setOrganization(OrganizationEx ex) {
        this.organization = ex;
    }

    @Override
    public int getItemCount() {
        // The organization is null until setOrganization is called, which gives an empty list; the
        // private count helpers below assume it is non-null.
        if (organization == null) {
            return 0;
        }
        return getOrganizationCount() + getEmployeeCount();
    }

    // the item layout id doubles as the view type
    @Override
    public int getItemViewType(int position) {
        if (position < getOrganizationCount()) {
            return R.layout.organizationItem;
        } else {
            return R.layout.employeeItem;
        }
    }

    private int getOrganizationCount() {
        // A null list counts as zero rows, so an organization without sub-organizations shows only
        // employees.
        return organization.subOrganizations == null ? 0 : organization.subOrganizations.size();
    }

    private int getEmployeeCount() {
        return organization.employees == null ? 0 : organization.employees.size();
    }

    /**
     * Receives arrow taps on sub-organizations and every selection change together with its new
     * checked state.
     */
    interface OnSelectionListener {
        void onOrganizationClick(Organization organization);

        void onOrganizationChecked(Organization organization, boolean checked);

        void onEmployeeChecked(Employee employee, boolean checked);
    }

}
