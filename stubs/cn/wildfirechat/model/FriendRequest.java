// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** A friend request sent to or received from {@link #target}. */
public class FriendRequest implements Parcelable {
    public static final int DIRECTION_SENT = 0;
    public static final int DIRECTION_RECEIVED = 1;
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_ACCEPTED = 1;
    public static final int STATUS_REJECTED = 2;

    /** {@link #DIRECTION_SENT} or {@link #DIRECTION_RECEIVED}. */
    public int direction;
    /** The other user. */
    public String target;
    public String reason;
    /** {@link #STATUS_WAITING}, {@link #STATUS_ACCEPTED} or {@link #STATUS_REJECTED}. */
    public int status;
    /** 1 once the user has seen a received request, else 0. */
    public int readStatus;
    public long timestamp;
    /** Whether the list shows the whole reason (a display flag the list keeps on the request). */
    public boolean expand;

    public FriendRequest() {
    }

    /** A copy with the same values. */
    public FriendRequest(FriendRequest o) {
        direction = o.direction;
        target = o.target;
        reason = o.reason;
        status = o.status;
        readStatus = o.readStatus;
        timestamp = o.timestamp;
        expand = o.expand;
    }

    /** Two requests are the same when direction, user and time match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FriendRequest)) return false;
        FriendRequest r = (FriendRequest) o;
        return direction == r.direction && timestamp == r.timestamp && Objects.equals(target, r.target);
    }

    @Override
    public int hashCode() {
        return Objects.hash(direction, target, timestamp);
    }

    protected FriendRequest(Parcel in) {
        direction = in.readInt();
        target = in.readString();
        reason = in.readString();
        status = in.readInt();
        readStatus = in.readInt();
        timestamp = in.readLong();
        expand = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(direction);
        dest.writeString(target);
        dest.writeString(reason);
        dest.writeInt(status);
        dest.writeInt(readStatus);
        dest.writeLong(timestamp);
        dest.writeInt(expand ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FriendRequest> CREATOR = new Creator<FriendRequest>() {
        @Override
        public FriendRequest createFromParcel(Parcel in) {
            return new FriendRequest(in);
        }

        @Override
        public FriendRequest[] newArray(int size) {
            return new FriendRequest[size];
        }
    };
}
