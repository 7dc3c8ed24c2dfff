// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * What a message carries. Each kind gives its type number ({@link #getMessageType()}, also spelled
 * {@link #d()}) and a one-line {@link #digest(Message2)}.
 * <p>
 * Parcelling writes every instance field of the concrete class (String, numbers, Parcelable, List,
 * enum...), so a kind needs no parcel code of its own, but it needs a no-argument constructor.
 */
public abstract class MessageContent implements Parcelable {

    /** Extra text the sender attaches to the content. */
    public String extra;

    /** The type number of this kind of content. */
    public abstract int getMessageType();

    /** Same as {@link #getMessageType()}. */
    public int d() {
        return getMessageType();
    }

    /** One line of text that stands for the content in lists and notifications. */
    public String digest(Message2 message) {
        return "";
    }

    /**
     * Stand-in internals: brings fields the code writes under two names into step. Kinds that
     * have such fields override this; the chat client calls it when it takes content in.
     */
    public void syncFields() {
    }

    private static List<Field> parcelFields(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        syncFields();
        dest.writeString(getClass().getName());
        try {
            for (Field f : parcelFields(getClass())) {
                dest.writeValue(f.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Builds the content kind named in the parcel, through its no-argument constructor. */
    static MessageContent newInstance(String className) {
        try {
            Class<?> c = Class.forName(className, true, MessageContent.class.getClassLoader());
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (MessageContent) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build message content " + className, e);
        }
    }

    public static final Creator<MessageContent> CREATOR = new Creator<MessageContent>() {
        @Override
        public MessageContent createFromParcel(Parcel in) {
            MessageContent content = newInstance(in.readString());
            try {
                for (Field f : parcelFields(content.getClass())) {
                    Object value = in.readValue(content.getClass().getClassLoader());
                    if (value != null || !f.getType().isPrimitive()) {
                        f.set(content, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return content;
        }

        @Override
        public MessageContent[] newArray(int size) {
            return new MessageContent[size];
        }
    };
}
