// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Unread messages of one conversation. */
public class UnreadCount implements Parcelable {
    public int unread;

    public UnreadCount() {
    }

    protected UnreadCount(Parcel in) {
        unread = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(unread);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UnreadCount> CREATOR = new Creator<UnreadCount>() {
        @Override
        public UnreadCount createFromParcel(Parcel in) {
            return new UnreadCount(in);
        }

        @Override
        public UnreadCount[] newArray(int size) {
            return new UnreadCount[size];
        }
    };
}
