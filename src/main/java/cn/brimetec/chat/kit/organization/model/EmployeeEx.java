package cn.brimetec.chat.kit.organization.model;

import java.util.List;

/**
 * A member with the departments it belongs to.
 */
public class EmployeeEx extends Employee {
    public List<OrganizationRelationship> relationships;
}
