/*
 * Represents one node of a department tree: it links to child departments, records its parent id,
 * and carries members both as one uids string and as a list of ids. The helper checks decide root,
 * leaf and member presence from null or empty values alone. Nothing here keeps uids and uidList in
 * step.
 */
package cn.brimetec.chat.kit.bean;

import java.util.List;

public class Department {

    private List<Department> children;
    /**
     * Count is text; nothing here derives it from uidList or children.
     */
    private String count;
    private String deptCategory;
    private String deptCategoryName;
    private String deptName;
    private String id;
    private String parentId;
    private String uids;
    private List<String> uidList;

    public List<Department> getChildren() {
        return children;
    }

    public String getCount() {
        return count;
    }

    public String getDeptCategory() {
        return deptCategory;
    }

    public String getDeptCategoryName() {
        return deptCategoryName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public List<String> getUidList() {
        return uidList;
    }

    public String getUids() {
        return uids;
    }

    public boolean isRoot() {
        // A node is root when parentId is null or exactly "0"; an empty-string parentId is not
        // root.
        return parentId == null || parentId.equals("0");
    }

    public boolean isLeaf() {
        // A null children list counts the same as an empty one, so unset and empty nodes are both
        // leaves.
        return children == null || children.isEmpty();
    }

    public boolean isMemberExist() {
        // Looks only at uidList, so a node with only the uids string set still returns false.
        return uidList != null && !uidList.isEmpty();
    }

    public void setChildren(List<Department> children) {
        this.children = children;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDeptCategory(String deptCategory) {
        this.deptCategory = deptCategory;
    }

    public void setDeptCategoryName(String deptCategoryName) {
        this.deptCategoryName = deptCategoryName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUidList(List<String> uidList) {
        this.uidList = uidList;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
