// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A user as the chat client knows it. */
public class UserInfo implements Parcelable {
    public String uid;
    public String name;
    public String displayName;
    public String portrait;
    public String mobile;
    public String friendAlias;
    public String groupAlias;
    public int gender;
    public int type;
    public int deleted;

    public UserInfo() {
    }

    public UserInfo(String uid) {
        this.uid = uid;
    }

    /** A copy with the same values. */
    public UserInfo(UserInfo other) {
        uid = other.uid;
        name = other.name;
        displayName = other.displayName;
        portrait = other.portrait;
        mobile = other.mobile;
        friendAlias = other.friendAlias;
        groupAlias = other.groupAlias;
        gender = other.gender;
        type = other.type;
        deleted = other.deleted;
    }

    protected UserInfo(Parcel in) {
        uid = in.readString();
        name = in.readString();
        displayName = in.readString();
        portrait = in.readString();
        mobile = in.readString();
        friendAlias = in.readString();
        groupAlias = in.readString();
        gender = in.readInt();
        type = in.readInt();
        deleted = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(portrait);
        dest.writeString(mobile);
        dest.writeString(friendAlias);
        dest.writeString(groupAlias);
        dest.writeInt(gender);
        dest.writeInt(type);
        dest.writeInt(deleted);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
