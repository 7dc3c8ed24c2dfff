package app.executor;

import android.os.HandlerThread;

/**
 * Starting and stopping the handler thread of ExecutorManager.
 */
public class ThreadUtils {
    private ThreadUtils() {
    }

    /** A started HandlerThread of that name, so its looper is ready. */
    public static HandlerThread createHandlerThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    /** Quits the thread's looper after the messages already due; null is ignored. */
    public static void quitHandlerThread(HandlerThread thread) {
        if (thread != null) {
            thread.quitSafely();
        }
    }
}
