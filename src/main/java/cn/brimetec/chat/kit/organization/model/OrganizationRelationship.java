package cn.brimetec.chat.kit.organization.model;

import java.io.Serializable;

/**
 * That a member belongs to a department, and how deep below the top that department is.
 */
public class OrganizationRelationship implements Serializable {
    public String employeeId;
    public int organizationId;
    public int depth;
}
