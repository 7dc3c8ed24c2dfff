/*
 * Builds and walks the organisation tree of `DepartmentNode`s. `fillNodes` converts `Department`
 * data into nodes, adding a child node for each member uid ahead of the sub-departments. The other
 * methods work on the finished tree: they flatten the expanded part for display, expand or
 * collapse subtrees, gather checked uids and total the top-level member counts.
 */
package cn.brimetec.chat.kit.contact.orgstructure;

import cn.brimetec.chat.kit.bean.Department;
import cn.brimetec.chat.kit.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import tree.DepartmentNode;

public class DepartmentUtils {
    /**
     * Seeded with the current time. Because it is atomic, concurrent `fillNodes` calls reserve
     * separate id ranges.
     */
    private static final AtomicLong MEMBER_ID_CREATOR = new AtomicLong(System.currentTimeMillis());

    /**
     * Appends one node per department to `departmentNodes`, at `level`. Each node's children list
     * holds the member nodes first, then the sub-department nodes added by the recursive call. For
     * example, a department with 2 members and 1 sub-department gets the children [m1, m2, sub].
     */
    public static void fillNodes(int level, List<Department> parentNodes, List<DepartmentNode> departmentNodes) {
        for (Department parent : parentNodes) {
            DepartmentNode node = new DepartmentNode();
            departmentNodes.add(node);
            node.setLevel(level);
            node.setId(parent.getId());
            node.setParentId(parent.getParentId());
            node.setName(parent.getDeptName());
            node.setCategory(parent.getDeptCategory());
            node.setCategoryName(parent.getDeptCategoryName());
            node.setCount(parent.getCount());

            ArrayList<DepartmentNode> list = new ArrayList<>();
            node.setChildren(list);

            if (parent.isMemberExist()) {
                // member nodes get consecutive ids reserved from a shared counter
                List<String> memberUids = parent.getUidList();
                // With the counter at 1000 and 3 members, this returns 1000 and moves the counter
                // to 1003, so the members get ids 1000, 1001 and 1002.
                long idCreator = MEMBER_ID_CREATOR.getAndAdd(memberUids.size());
                for (String memberUid : memberUids) {
                    DepartmentNode u = new DepartmentNode();
                    list.add(u);
                    u.setLevel(node.getLevel() + 1);
                    u.setId(idCreator + "");
                    u.setParentId(node.getId());
                    // Member nodes copy the department's name, category and count; only the id,
                    // uid and level set them apart.
                    u.setName(node.getName());
                    u.setCategory(node.getCategory());
                    u.setCategoryName(node.getCategoryName());
                    u.setCount(node.getCount());
                    u.setUid(memberUid);
                    idCreator++;
                }
            }

            // Sub-departments are descended only for non-leaf departments, one level deeper than
            // this node.
            if (!parent.isLeaf()) {
                fillNodes(node.getLevel() + 1, parent.getChildren(), list);
            }
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input. Otherwise it returns a preorder
     * list of the nodes that are reachable through expanded parents.
     */
    public static List<DepartmentNode> getVisibleNodes(List<DepartmentNode> trees) {
        if (trees == null || trees.isEmpty()) {
            return null;
        }
        ArrayList<DepartmentNode> leafs = new ArrayList<>();
        collectVisible(trees, leafs);
        return leafs;
    }

    /**
     * Sets the expanded state of a node that is not checked. Checked nodes and their subtrees are
     * left as they are. Collapsing cascades through the unchecked descendants, so a re-expanded
     * node shows its children collapsed, while expanding opens only this node. The recursion
     * happens only when the state actually changes.
     */
    public static void setSelectedRecursive(DepartmentNode parent, boolean selected) {
        if (!parent.isChecked()) {
            if (parent.isExpanded() != selected) {
                parent.setExpanded(selected);
                if (!selected && !parent.isLeaf()) {
                    List<DepartmentNode> children = parent.getChildren();
                    for (DepartmentNode child : children) {
                        setSelectedRecursive(child, selected);
                    }
                }
            }
        }
    }

    private static void collectVisible(List<DepartmentNode> parent, List<DepartmentNode> leafs) {
        for (DepartmentNode n : parent) {
            // Adding the node before its children keeps the display order parent-first.
            leafs.add(n);
            if (!n.isLeaf() && n.isExpanded()) {
                collectVisible(n.getChildren(), leafs);
            }
        }
    }

    /**
     * Adds the uid of every checked node at any depth, including nodes under collapsed parents.
     */
    public static void collectCheckedIds(List<DepartmentNode> trees, List<String> checkedIds) {
        for (DepartmentNode n : trees) {
            if (n.isChecked()) {
                checkedIds.add(n.getUid());
            }
            if (!n.isLeaf()) {
                collectCheckedIds(n.getChildren(), checkedIds);
            }
        }
    }

    /**
     * Sums only the top-level nodes, without recursion. Counts that are not all digits are
     * skipped, so "12", "abc" and "3" give 15. Null or empty input gives 0.
     */
    public static int sumMemberCount(List<DepartmentNode> trees) {
        int count = 0;
        if (trees == null || trees.isEmpty())
            return count;
        for (DepartmentNode n : trees) {
            if (StringUtils.isDigits(n.getCount())) {
                count += Integer.parseInt(n.getCount());
            }
        }
        return count;
    }
}
