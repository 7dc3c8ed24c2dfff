package cn.brimetec.chat.kit.organization.pick;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.net.MainThreadCallback;
import cn.brimetec.chat.kit.organization.RestOrganizationService;
import cn.brimetec.chat.kit.organization.model.Employee;
import cn.brimetec.chat.kit.organization.model.Organization;
import cn.brimetec.chat.kit.organization.model.OrganizationEx;

import java.util.Collection;

/**
 * Lists one organisation ("organizationId" argument, 0 for the company's top departments): its
 * sub-departments and members, each with a check box. Opening a sub-department's arrow shows it
 * in place; checks are kept across departments.
 */
public class PickOrganizationFragment extends Fragment {
    private PickOrganizationAdapter adapter;
    private PickOrganizationAdapter.OnSelectionListener selectionListener;

    public void setSelectionListener(PickOrganizationAdapter.OnSelectionListener listener) {
        this.selectionListener = listener;
        if (adapter != null) {
            adapter.setSelectionListener(listener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new PickOrganizationAdapter(this);
        adapter.setSelectionListener(new PickOrganizationAdapter.OnSelectionListener() {
            @Override
            public void onOrganizationClick(Organization organization) {
                loadOrganization(organization.id);
                if (selectionListener != null) {
                    selectionListener.onOrganizationClick(organization);
                }
            }

            @Override
            public void onOrganizationChecked(Organization organization, boolean checked) {
                if (selectionListener != null) {
                    selectionListener.onOrganizationChecked(organization, checked);
                }
            }

            @Override
            public void onEmployeeChecked(Employee employee, boolean checked) {
                if (selectionListener != null) {
                    selectionListener.onEmployeeChecked(employee, checked);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int organizationId = getArguments() == null ? 0 : getArguments().getInt("organizationId", 0);
        loadOrganization(organizationId);
    }

    private void loadOrganization(int organizationId) {
        RestOrganizationService.getInstance().getOrganizationEx(organizationId, new MainThreadCallback<OrganizationEx>() {
            @Override
            public void handleSuccess(OrganizationEx result) {
                if (adapter != null) {
                    adapter.setOrganization(result);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void handleFailure(int code, String msg) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), msg == null ? "加载失败" : msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public Collection<Organization> getSelectedOrganizations() {
        return adapter.getSelectedOrganizations();
    }

    public Collection<Employee> getSelectedEmployees() {
        return adapter.getSelectedEmployees();
    }
}
