// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.wildfirechat.message.Message;

/** One row of the conversation list: the conversation, its last message, its time and unread count. */
public class ConversationInfo implements Parcelable {
    public Conversation conversation;
    public Message lastMessage;
    /** Time of the last message (ms), 0 when it has none. */
    public long timestamp;
    public UnreadCount unreadCount = new UnreadCount();

    public ConversationInfo() {
    }

    protected ConversationInfo(Parcel in) {
        conversation = in.readParcelable(Conversation.class.getClassLoader());
        lastMessage = in.readParcelable(Message.class.getClassLoader());
        timestamp = in.readLong();
        unreadCount = in.readParcelable(UnreadCount.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(conversation, flags);
        dest.writeParcelable(lastMessage, flags);
        dest.writeLong(timestamp);
        dest.writeParcelable(unreadCount, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConversationInfo> CREATOR = new Creator<ConversationInfo>() {
        @Override
        public ConversationInfo createFromParcel(Parcel in) {
            return new ConversationInfo(in);
        }

        @Override
        public ConversationInfo[] newArray(int size) {
            return new ConversationInfo[size];
        }
    };
}
