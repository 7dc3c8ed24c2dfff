/*
 * Moves ResponseCallback results onto the Android main thread: onSuccess and onFailure can be
 * called from any thread and each posts a Runnable to a main-looper Handler, where the subclass's
 * handleSuccess or handleFailure runs. The posts run in the order they were made.
 */
package cn.brimetec.chat.kit.net;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadCallback<T> implements ResponseCallback<T> {

    /**
     * Bound to the main looper when the object is created, so the target thread does not depend on
     * which thread constructed the callback.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onFailure(int code, String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleFailure(code, msg);
            }
        });
    }

    @Override
    public void onSuccess(T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleSuccess(result);
            }
        });
    }

    public abstract void handleSuccess(T result);

    public abstract void handleFailure(int code, String msg);
}
