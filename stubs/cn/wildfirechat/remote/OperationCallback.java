// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.remote;

/** Result of an operation of the chat client. */
public interface OperationCallback {
    void onSuccess();

    void onFail(int errorCode);
}
