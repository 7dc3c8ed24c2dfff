package cn.brimetec.chat.kit.organization.model;

import java.io.Serializable;
import java.util.List;

/**
 * A department with its direct sub-departments and its own members.
 */
public class OrganizationEx implements Serializable {
    public int id;
    public Organization organization;
    public List<Organization> subOrganizations;
    public List<Employee> employees;
}
