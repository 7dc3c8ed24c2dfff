package cn.brimetec.chat.kit.contact.model;

import java.util.List;

/**
 * A group row of the grouped contact list with its members as contact items.
 */
public class ContactGroup {
    public String groupId;
    public String groupName;
    public int sortOrder;
    public List<ContactItem> members;
    /** Whether tapping the group shows or hides its members. */
    public boolean expandable = true;

    public ContactGroup(String groupId, String groupName, int sortOrder, List<ContactItem> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.sortOrder = sortOrder;
        this.members = members;
    }

    public void setMembers(List<ContactItem> members) {
        this.members = members;
    }
}
