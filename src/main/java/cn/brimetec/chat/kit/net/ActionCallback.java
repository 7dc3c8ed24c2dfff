/*
 * Callback reporting whether an action succeeded, or a failure code with a message.
 */
package cn.brimetec.chat.kit.net;

public interface ActionCallback {
    void onResult(boolean success);

    void onFail(int code, String msg);
}
