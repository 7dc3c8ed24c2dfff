// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One member of a group. */
public class GroupMember implements Parcelable {

    public enum GroupMemberType {
        Normal,
        Manager,
        Owner,
        Removed
    }

    public String groupId;
    public String memberId;
    /** The member's name inside this group, if set. */
    public String alias;
    public GroupMemberType type = GroupMemberType.Normal;

    public GroupMember() {
    }

    public GroupMember(String groupId, String memberId, GroupMemberType type) {
        this.groupId = groupId;
        this.memberId = memberId;
        this.type = type;
    }

    /** A copy with the same values. */
    public GroupMember(GroupMember o) {
        groupId = o.groupId;
        memberId = o.memberId;
        alias = o.alias;
        type = o.type;
    }

    protected GroupMember(Parcel in) {
        groupId = in.readString();
        memberId = in.readString();
        alias = in.readString();
        int t = in.readInt();
        type = t < 0 ? null : GroupMemberType.values()[t];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(memberId);
        dest.writeString(alias);
        dest.writeInt(type == null ? -1 : type.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel in) {
            return new GroupMember(in);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
}
