// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message.core;

/** Whether this device's user sent the message or received it. */
public enum MessageDirection {
    Send,
    Receive
}
