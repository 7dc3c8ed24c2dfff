// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.remote;

import java.util.List;

import cn.wildfirechat.message.Message;

/** Told of messages that reach this device. */
public interface OnReceiveMessageListener {
    void onReceiveMessage(List<Message> messages, boolean hasMore);
}
