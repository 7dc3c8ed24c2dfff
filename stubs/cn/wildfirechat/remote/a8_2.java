// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.remote;

/** Result of an operation of the chat client, under its short names: {@link #a(int)} is the failure. */
public interface a8_2 {
    void onSuccess();

    void a(int errorCode);
}
