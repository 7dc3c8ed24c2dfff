// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Constructor;

import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;

/**
 * A chat message under its readable field names. {@link Message} is the same record with the
 * short field names as well, and {@link u_2} is a Message; all three are one kind of record.
 */
public class Message2 implements Parcelable {
    /** Local id, given when the message is stored on this device. */
    public long messageId;
    public Conversation conversation;
    /** User id of the sender. */
    public String sender;
    public MessageContent content;
    public MessageDirection direction;
    public MessageStatus status;
    /** Id the server gives the message, the same on every device. */
    public long messageUid;
    /** Server time of the message (ms). */
    public long timestamp;

    public Message2() {
    }

    /** The content's one-line digest, or "" without content. */
    public String getDigest() {
        return content == null ? "" : content.digest(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        dest.writeLong(messageId);
        dest.writeParcelable(conversation, flags);
        dest.writeString(sender);
        dest.writeParcelable(content, flags);
        dest.writeInt(direction == null ? -1 : direction.ordinal());
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeLong(messageUid);
        dest.writeLong(timestamp);
    }

    void readFromParcel(Parcel in) {
        ClassLoader loader = Message2.class.getClassLoader();
        messageId = in.readLong();
        conversation = in.readParcelable(loader);
        sender = in.readString();
        content = in.readParcelable(loader);
        int d = in.readInt();
        direction = d < 0 ? null : MessageDirection.values()[d];
        int s = in.readInt();
        status = s < 0 ? null : MessageStatus.values()[s];
        messageUid = in.readLong();
        timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Builds the record class named in the parcel (Message2, Message or u_2). */
    public static final Creator<Message2> CREATOR = new Creator<Message2>() {
        @Override
        public Message2 createFromParcel(Parcel in) {
            String className = in.readString();
            Message2 message;
            try {
                Constructor<?> c = Class.forName(className, true, Message2.class.getClassLoader()).getDeclaredConstructor();
                c.setAccessible(true);
                message = (Message2) c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot build message " + className, e);
            }
            message.readFromParcel(in);
            return message;
        }

        @Override
        public Message2[] newArray(int size) {
            return new Message2[size];
        }
    };
}
