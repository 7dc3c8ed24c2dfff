// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.remote;

/** Told of the number of unread friend requests when it changes (short name; {@link #a(int)}). */
public interface u8_2 {
    void a(int unreadCount);
}
