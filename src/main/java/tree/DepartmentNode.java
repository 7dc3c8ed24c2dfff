package tree;

import android.text.TextUtils;

import java.util.List;

/**
 * A node of the organisation tree: a department (with its member and sub-department nodes as
 * children) or a member of the department above it (uid set). level is the depth, 0 for the top.
 */
public class DepartmentNode {
    private String id;
    private String parentId;
    private String name;
    private int level;
    private String category;
    private String categoryName;
    private String count;
    private String uid;
    private List<DepartmentNode> children;
    private boolean expanded;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /** The member count of the department, as the server gives it. */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /** The member's uid; null for a department node. */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isMember() {
        return !TextUtils.isEmpty(uid);
    }

    public List<DepartmentNode> getChildren() {
        return children;
    }

    public void setChildren(List<DepartmentNode> children) {
        this.children = children;
    }

    /** A node without children; member nodes always are. */
    public boolean isLeaf() {
        return children == null || children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
