// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message.core;

/** Where a message stands: sending, sent or failed for sent ones; unread, read or played for received ones. */
public enum MessageStatus {
    Sending,
    Sent,
    Send_Failure,
    Unread,
    Readed,
    Played
}
