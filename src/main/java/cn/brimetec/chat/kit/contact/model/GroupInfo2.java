package cn.brimetec.chat.kit.contact.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A contact group of the server's friend groups: id, name, sort position and member uids. type
 * tells listeners what happened to it (0 members changed, 1 created, 2 deleted, 3 renamed,
 * 4 reordered, 5 reload).
 */
public class GroupInfo2 implements Comparable<GroupInfo2>, Serializable {
    public String id;
    public String groupName;
    public int sort;
    public List<String> uidList;
    public int type;

    public GroupInfo2(String id, String groupName, int sort, List<String> uidList) {
        this.id = id;
        this.groupName = groupName;
        this.sort = sort;
        this.uidList = uidList;
    }

    /** Lower sort first; equal sorts keep the id order. */
    @Override
    public int compareTo(GroupInfo2 o) {
        if (sort != o.sort) {
            return sort < o.sort ? -1 : 1;
        }
        return String.valueOf(id).compareTo(String.valueOf(o.id));
    }

    /** One group per id. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupInfo2)) return false;
        return Objects.equals(id, ((GroupInfo2) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
