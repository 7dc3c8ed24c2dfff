// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.remote;

/** Result of an operation of the chat client (the readable form of {@link a8_2}). */
public interface GeneralCallback {
    void onSuccess();

    void onFail(int errorCode);
}
