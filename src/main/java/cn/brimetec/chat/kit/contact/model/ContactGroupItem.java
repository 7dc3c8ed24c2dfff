package cn.brimetec.chat.kit.contact.model;

import java.util.Objects;

/**
 * A row of the contact-group lists: the group, its working sort position (changed by dragging
 * before it is saved) and its check state in pick mode.
 */
public class ContactGroupItem {
    private GroupInfo2 groupInfo;
    private int sort;
    private boolean checked;
    private boolean checkable = true;

    public GroupInfo2 getGroupInfo() {
        return groupInfo;
    }

    public GroupInfo2 getGroup() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo2 groupInfo) {
        this.groupInfo = groupInfo;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /** Marks the group as one the user belongs to, which starts it checked. */
    public void setSelected(boolean selected) {
        this.checked = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /** Two rows are the same when they show the same group. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContactGroupItem)) return false;
        return Objects.equals(groupInfo, ((ContactGroupItem) o).groupInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(groupInfo);
    }
}
