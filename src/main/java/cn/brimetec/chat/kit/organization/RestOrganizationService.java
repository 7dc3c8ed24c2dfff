package cn.brimetec.chat.kit.organization;

import android.text.TextUtils;

import cn.brimetec.chat.kit.bean.Department;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.net.MainThreadCallback;
import cn.brimetec.chat.kit.organization.model.Employee;
import cn.brimetec.chat.kit.organization.model.EmployeeEx;
import cn.brimetec.chat.kit.organization.model.Organization;
import cn.brimetec.chat.kit.organization.model.OrganizationEx;
import cn.brimetec.chat.kit.organization.model.OrganizationRelationship;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OperationCallback;

import app.api.ApiFacade;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The organisation of the user's company, read from the server's department tree (the same list
 * the org-structure screen shows): departments become organisations, their member uids employees.
 * The tree is loaded on first use; every lookup answers from it, through the callback on the main
 * thread.
 */
public class RestOrganizationService implements OrganizationService {
    private static RestOrganizationService instance;

    private final Map<Integer, Organization> organizations = new LinkedHashMap<>();
    private final Map<Integer, List<Integer>> subOrganizations = new LinkedHashMap<>();
    private final Map<Integer, List<String>> members = new LinkedHashMap<>();
    private final List<Integer> roots = new ArrayList<>();
    private boolean initialized;
    private boolean loading;
    private final List<Runnable> pending = new ArrayList<>();
    private final List<MainThreadCallback<?>> pendingCallbacks = new ArrayList<>();
    private OperationCallback organizationListener;

    public static synchronized RestOrganizationService getInstance() {
        if (instance == null) {
            instance = new RestOrganizationService();
        }
        return instance;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /** Told when the organisation has been loaded (or could not be). */
    @Override
    public void setOrganizationListener(OperationCallback operationCallback) {
        this.organizationListener = operationCallback;
    }

    /** Drops the loaded tree, so the next lookup reads it from the server again. */
    public synchronized void reset() {
        initialized = false;
        organizations.clear();
        subOrganizations.clear();
        members.clear();
        roots.clear();
    }

    /** Runs the lookup once the tree is there, loading it first when needed. */
    private void whenLoaded(Runnable lookup, MainThreadCallback<?> callback) {
        synchronized (this) {
            if (initialized) {
                lookup.run();
                return;
            }
            pending.add(lookup);
            pendingCallbacks.add(callback);
            if (loading) {
                return;
            }
            loading = true;
        }
        ApiFacade.fetchDepartments(new HttpCallback<HttpResult<List<Department>>>() {
            @Override
            public void onSuccess(HttpResult<List<Department>> result) {
                if (result.getCode() == 200) {
                    load(result.getData());
                    finishLoading(0);
                } else {
                    failPending(result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                failPending(1008, e.getMessage());
            }
        });
    }

    private void finishLoading(int errorCode) {
        List<Runnable> lookups;
        synchronized (this) {
            loading = false;
            initialized = errorCode == 0;
            lookups = new ArrayList<>(pending);
            pending.clear();
            pendingCallbacks.clear();
        }
        for (Runnable lookup : lookups) {
            lookup.run();
        }
        if (organizationListener != null) {
            if (errorCode == 0) {
                organizationListener.onSuccess();
            } else {
                organizationListener.onFail(errorCode);
            }
        }
    }

    private void failPending(int code, String msg) {
        List<MainThreadCallback<?>> callbacks;
        synchronized (this) {
            pending.clear();
            callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        finishLoading(code);
        for (MainThreadCallback<?> waiting : callbacks) {
            waiting.onFailure(code, msg);
        }
    }

    private synchronized void load(List<Department> departments) {
        organizations.clear();
        subOrganizations.clear();
        members.clear();
        roots.clear();
        if (departments != null) {
            for (Department department : departments) {
                roots.add(add(department, 0));
            }
        }
    }

    private int add(Department department, int parentId) {
        Organization organization = new Organization();
        organization.id = idOf(department.getId());
        organization.parentId = parentId;
        organization.name = department.getDeptName();
        List<String> uids = department.getUidList() == null ? new ArrayList<>() : new ArrayList<>(department.getUidList());
        organization.memberCount = uids.size();
        organizations.put(organization.id, organization);
        members.put(organization.id, uids);
        List<Integer> children = new ArrayList<>();
        if (department.getChildren() != null) {
            for (Department child : department.getChildren()) {
                children.add(add(child, organization.id));
            }
        }
        subOrganizations.put(organization.id, children);
        return organization.id;
    }

    private int idOf(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return id == null ? organizations.size() + 1 : id.hashCode();
        }
    }

    private static Employee employeeOf(String uid, int organizationId) {
        Employee employee = new Employee();
        fill(employee, uid, organizationId);
        return employee;
    }

    private static void fill(Employee employee, String uid, int organizationId) {
        UserInfo userInfo = ChatManager.Instance().getUserInfo(uid, false);
        employee.employeeId = uid;
        employee.organizationId = organizationId;
        employee.name = ChatManager.Instance().getUserDisplayName(userInfo);
        employee.mobile = userInfo.mobile;
        employee.portraitUrl = userInfo.portrait;
    }

    private synchronized int organizationOf(String uid) {
        for (Map.Entry<Integer, List<String>> entry : members.entrySet()) {
            if (entry.getValue().contains(uid)) {
                return entry.getKey();
            }
        }
        return 0;
    }

    private synchronized void collectEmployeeIds(int organizationId, Set<String> ids) {
        List<String> uids = members.get(organizationId);
        if (uids != null) {
            ids.addAll(uids);
        }
        List<Integer> children = subOrganizations.get(organizationId);
        if (children != null) {
            for (int child : children) {
                collectEmployeeIds(child, ids);
            }
        }
    }

    @Override
    public void getRootOrganizations(MainThreadCallback<List<Organization>> callback) {
        whenLoaded(() -> {
            List<Organization> result = new ArrayList<>();
            synchronized (this) {
                for (int id : roots) {
                    result.add(organizations.get(id));
                }
            }
            callback.onSuccess(result);
        }, callback);
    }

    @Override
    public void getOrganizations(List<Integer> ids, MainThreadCallback<List<Organization>> callback) {
        whenLoaded(() -> {
            List<Organization> result = new ArrayList<>();
            synchronized (this) {
                for (int id : ids) {
                    Organization organization = organizations.get(id);
                    if (organization != null) {
                        result.add(organization);
                    }
                }
            }
            callback.onSuccess(result);
        }, callback);
    }

    /** The department with its sub-departments and members; id 0 is the company (top departments). */
    @Override
    public void getOrganizationEx(int id, MainThreadCallback<OrganizationEx> callback) {
        whenLoaded(() -> {
            OrganizationEx ex = new OrganizationEx();
            ex.id = id;
            ex.subOrganizations = new ArrayList<>();
            ex.employees = new ArrayList<>();
            synchronized (this) {
                ex.organization = organizations.get(id);
                if (ex.organization == null && id != 0) {
                    callback.onFailure(404, "organization not found");
                    return;
                }
                List<Integer> children = id == 0 ? roots : subOrganizations.get(id);
                for (int child : children) {
                    ex.subOrganizations.add(organizations.get(child));
                }
                if (id != 0) {
                    for (String uid : members.get(id)) {
                        ex.employees.add(employeeOf(uid, id));
                    }
                }
            }
            callback.onSuccess(ex);
        }, callback);
    }

    @Override
    public void getOrganizationEmployeeIds(int id, MainThreadCallback<List<String>> callback) {
        whenLoaded(() -> {
            List<String> uids;
            synchronized (this) {
                uids = members.containsKey(id) ? new ArrayList<>(members.get(id)) : new ArrayList<>();
            }
            callback.onSuccess(uids);
        }, callback);
    }

    @Override
    public void getEmployee(String id, MainThreadCallback<Employee> callback) {
        whenLoaded(() -> callback.onSuccess(employeeOf(id, organizationOf(id))), callback);
    }

    @Override
    public void getEmployeeEx(String id, MainThreadCallback<EmployeeEx> callback) {
        whenLoaded(() -> {
            EmployeeEx employee = new EmployeeEx();
            fill(employee, id, organizationOf(id));
            employee.relationships = relationshipsOf(id);
            callback.onSuccess(employee);
        }, callback);
    }

    /** The members of these departments and of all departments below them, each once. */
    @Override
    public void getEmployeeIdsByOrganizations(List<Integer> organizationIds, MainThreadCallback<List<String>> employeeIds) {
        whenLoaded(() -> {
            Set<String> ids = new LinkedHashSet<>();
            for (int id : organizationIds) {
                collectEmployeeIds(id, ids);
            }
            employeeIds.onSuccess(new ArrayList<>(ids));
        }, employeeIds);
    }

    /** Members of the department and those below it whose name or mobile contains the keyword. */
    @Override
    public void searchEmployees(int organizationId, String keyword, MainThreadCallback<List<Employee>> callback) {
        whenLoaded(() -> {
            Set<String> ids = new LinkedHashSet<>();
            synchronized (this) {
                if (organizationId == 0) {
                    for (int root : roots) {
                        collectEmployeeIds(root, ids);
                    }
                } else {
                    collectEmployeeIds(organizationId, ids);
                }
            }
            List<Employee> result = new ArrayList<>();
            for (String uid : ids) {
                Employee employee = employeeOf(uid, organizationOf(uid));
                boolean match = TextUtils.isEmpty(keyword)
                    || (employee.name != null && employee.name.contains(keyword))
                    || (employee.mobile != null && employee.mobile.contains(keyword));
                if (match) {
                    result.add(employee);
                }
            }
            callback.onSuccess(result);
        }, callback);
    }

    @Override
    public void getOrganizationRelationships(String employeeId, MainThreadCallback<List<OrganizationRelationship>> callback) {
        whenLoaded(() -> callback.onSuccess(relationshipsOf(employeeId)), callback);
    }

    private synchronized List<OrganizationRelationship> relationshipsOf(String uid) {
        List<OrganizationRelationship> result = new ArrayList<>();
        for (Map.Entry<Integer, List<String>> entry : members.entrySet()) {
            if (entry.getValue().contains(uid)) {
                OrganizationRelationship relationship = new OrganizationRelationship();
                relationship.employeeId = uid;
                relationship.organizationId = entry.getKey();
                int depth = 0;
                Organization organization = organizations.get(entry.getKey());
                while (organization != null && organization.parentId != 0) {
                    depth++;
                    organization = organizations.get(organization.parentId);
                }
                relationship.depth = depth;
                result.add(relationship);
            }
        }
        return result;
    }
}
