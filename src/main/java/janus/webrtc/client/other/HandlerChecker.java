package janus.webrtc.client.other;

import android.os.Handler;
import android.os.Looper;

/**
 * Assertions of the call code: a condition that must hold, or that the caller runs on a handler's
 * thread.
 */
public final class HandlerChecker {

    private HandlerChecker() {
    }

    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("Expected condition to be true");
        }
    }

    public static void check(Handler handler) {
        if (handler != null && handler.getLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Not on the handler's thread: " + Thread.currentThread().getName());
        }
    }
}
