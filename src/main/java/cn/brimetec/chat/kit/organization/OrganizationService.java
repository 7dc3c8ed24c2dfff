/*
 * Declares asynchronous lookups over an organization directory: root and listed organizations, one
 * organization's extended details and employee ids, single employees and their extended details,
 * keyword search inside one organization, and an employee's organization relationships. Each
 * getter and search delivers its result through a MainThreadCallback instead of returning it. Only
 * isInitialized answers synchronously, and setOrganizationListener registers a plain
 * OperationCallback.
 */
package cn.brimetec.chat.kit.organization;

import cn.brimetec.chat.kit.net.MainThreadCallback;
import cn.brimetec.chat.kit.organization.model.Employee;
import cn.brimetec.chat.kit.organization.model.EmployeeEx;
import cn.brimetec.chat.kit.organization.model.Organization;
import cn.brimetec.chat.kit.organization.model.OrganizationEx;
import cn.brimetec.chat.kit.organization.model.OrganizationRelationship;
import cn.wildfirechat.remote.OperationCallback;

import java.util.List;

public interface OrganizationService {

    boolean isInitialized();

    void getRootOrganizations(MainThreadCallback<List<Organization>> callback);

    void setOrganizationListener(OperationCallback operationCallback);

    void getOrganizations(List<Integer> ids, MainThreadCallback<List<Organization>> callback);

    void getOrganizationEx(int id, MainThreadCallback<OrganizationEx> callback);

    void getOrganizationEmployeeIds(int id, MainThreadCallback<List<String>> callback);

    void getEmployee(String id, MainThreadCallback<Employee> callback);

    void getEmployeeEx(String id, MainThreadCallback<EmployeeEx> callback);

    /**
     * Despite its name, employeeIds is the callback that receives the ids gathered for all of the
     * given organizations.
     */
    void getEmployeeIdsByOrganizations(List<Integer> organizationIds, MainThreadCallback<List<String>> employeeIds);

    void searchEmployees(int organizationId, String keyword, MainThreadCallback<List<Employee>> callback);

    void getOrganizationRelationships(String employeeId, MainThreadCallback<List<OrganizationRelationship>> callback);
}
