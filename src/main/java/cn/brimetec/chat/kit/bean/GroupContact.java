package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * One row of the contact-group listing: the group (id, groupName, sort) and one member
 * uid (empty for a group without members).
 */
public class GroupContact implements Serializable {

    private String id;
    private String groupName;
    private int sort;
    private String uid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
