/*
 * Generic callback that receives either a typed result or a failure code with a message.
 */
package cn.brimetec.chat.kit.net;

public interface ResponseCallback<T> {

    void onSuccess(T result);

    void onFailure(int code, String msg);
}
