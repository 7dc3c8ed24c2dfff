// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A chat group. */
public class GroupInfo implements Parcelable {
    /** The group id. */
    public String target;
    public String name;
    public String portrait;
    /** User id of the owner. */
    public String owner;
    public int type;
    public int memberCount;
    /** 1 when members may not start private chats with each other, else 0. */
    public int privateChat;

    public GroupInfo() {
    }

    /** A copy with the same values. */
    public GroupInfo(GroupInfo o) {
        target = o.target;
        name = o.name;
        portrait = o.portrait;
        owner = o.owner;
        type = o.type;
        memberCount = o.memberCount;
        privateChat = o.privateChat;
    }

    protected GroupInfo(Parcel in) {
        target = in.readString();
        name = in.readString();
        portrait = in.readString();
        owner = in.readString();
        type = in.readInt();
        memberCount = in.readInt();
        privateChat = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(target);
        dest.writeString(name);
        dest.writeString(portrait);
        dest.writeString(owner);
        dest.writeInt(type);
        dest.writeInt(memberCount);
        dest.writeInt(privateChat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel in) {
            return new GroupInfo(in);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
