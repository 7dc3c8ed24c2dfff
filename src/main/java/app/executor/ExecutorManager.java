/*
 * Holds lazily created executors shared across the process: a fixed pool of three threads, a
 * one-thread low-priority pool for log tasks, and a Handler on its own HandlerThread. execute and
 * runOnHandler re-arm releaseRunnable on that handler each time they are called. When it fires,
 * releaseRunnable shuts down both pools and clears the handler and its thread, and the next call
 * recreates them. setInBackground decides the delay: in foreground, activity pushes release ten
 * minutes out; entering background cancels a pending release without posting a new one; leaving
 * background posts a five-minute release.
 */
package app.executor;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorManager {

    /**
     * The three-thread pool, created on first use by obtainExecutorService and set back to null by
     * releaseRunnable.
     */
    public static ExecutorService executorService;

    public static HandlerThread handlerThread;
    public static Handler handler;

    public static ThreadPoolExecutor threadPoolExecutor;
    /**
     * When true, scheduleReleaseLong only cancels a pending release and posts nothing.
     */
    public static boolean inBackground;

    public static ExecutorService setExecutorService(ExecutorService service) {
        executorService = service;
        return service;
    }

    public static ExecutorService getExecutorService() {
        return executorService;
    }

    public static HandlerThread setHandlerThread(HandlerThread thread) {
        handlerThread = thread;
        return thread;
    }

    public static HandlerThread getHandlerThread() {
        return handlerThread;
    }

    public static Handler setHandler(Handler h) {
        handler = h;
        return h;
    }

    /**
     * Created under the class lock, the same lock releaseRunnable holds while it shuts this pool
     * down and clears it.
     */
    public static ExecutorService obtainExecutorService() {
        if (executorService == null) {
            synchronized (ExecutorManager.class){
                if (executorService == null) {
                    executorService = Executors.newFixedThreadPool(3);
                }
            }
        }
        return executorService;
    }
    /**
     * Posted on the handler, so it runs on the handler thread. shutdownNow interrupts running
     * tasks and returns the ones still queued, which are dropped here.
     */
    public static Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ExecutorManager.class) {
                ExecutorService executorService = getExecutorService();
                if (executorService != null) {
                    List<Runnable> waitingRunnableList = executorService.shutdownNow();
                    int size = waitingRunnableList != null ? waitingRunnableList.size() : 0;
                }

                setExecutorService(null);
            }

            HandlerThread handlerThread = getHandlerThread();
            ThreadUtils.quitHandlerThread(handlerThread);
            // Clearing the thread and handler makes the next obtainHandler build a fresh thread
            // and handler.
            setHandlerThread(null);
            setHandler(null);

            if (threadPoolExecutor != null) {
                threadPoolExecutor.shutdownNow();
            }
            threadPoolExecutor = null;
        }
    };

    public static Handler obtainHandler() {
        if (handler == null) {
            synchronized (ExecutorManager.class) {
                if (handler == null) {
                    handlerThread = ThreadUtils.createHandlerThread("SingleThreadControl");
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return handler;
    }

    public static ThreadPoolExecutor obtainThreadPoolExecutor() {
        if (null == threadPoolExecutor) {
            synchronized (ExecutorManager.class) {
                if (null == threadPoolExecutor) {
                    // Core size 0 and maximum 1 give at most one thread, which ends after 10 idle
                    // seconds; up to 30 tasks can wait in the bounded queue.
                    threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(30), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable runnable) {
                            Thread t =new Thread(runnable);
                            // Priority 1 equals Thread.MIN_PRIORITY.
                            t.setPriority(1);
                            return t;
                        }
                    }, new ThreadPoolExecutor.DiscardOldestPolicy());
                    // Replaces the DiscardOldestPolicy passed to the constructor, so a task that
                    // arrives while one is running and 30 are queued is dropped without any
                    // signal.
                    threadPoolExecutor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

                        }
                    });
                }
            }
        }
        return threadPoolExecutor;
    }

    public static void setInBackground(boolean background) {
        inBackground = background;
        if (inBackground) {
            scheduleReleaseLong();
        } else {
            scheduleReleaseShort();
        }
    }

    public static void runOnThreadPool(Runnable runnable) {
        ThreadPoolExecutor executor = obtainThreadPoolExecutor();
        // If this pool is already shut down, the task is skipped without running.
        if (!executor.isShutdown()) {
            executor.execute(runnable);
        }
    }

    public static void execute(Runnable runnable) {
        // Every submission, even a null one, pushes the pending release further out.
        scheduleReleaseLong();
        if (runnable != null) {
            if (runnable instanceof TaggedTask) {
                TaggedTask t = (TaggedTask) runnable;
                // Tasks tagged "log", in any letter case, go to the one-thread pool; every other
                // task goes to the three-thread pool.
                if (TaggedTask.TYPE_LOG.equalsIgnoreCase(t.getTag())) {
                    runOnThreadPool(runnable);
                    return;
                }
            }

            ExecutorService service = obtainExecutorService();
            if (service != null && !service.isShutdown()) {
                try {
                    service.execute(runnable);
                } catch (RejectedExecutionException e) {
                    // A pool that is shut down or rejects the task hands it to the handler thread,
                    // where it runs serially.
                    runOnHandler(runnable);
                }
            } else {
                runOnHandler(runnable);
            }
        }
    }

    public static void runOnHandler(Runnable runnable) {
        scheduleReleaseLong();
        if (runnable != null) {
            Handler h = obtainHandler();
            if (h != null) {
                h.post(runnable);
            } else {
                // Runs the task on the caller's thread only if no handler is available.
                runnable.run();
            }
        }
    }

    public static void scheduleReleaseLong() {
        // obtainHandler creates the handler thread if needed, so scheduling a release can itself
        // start that thread.
        Handler h = obtainHandler();
        if (h != null) {
            h.removeCallbacks(releaseRunnable);
            if (!inBackground) {
                // 600000 ms is ten minutes.
                h.postDelayed(releaseRunnable, 600000);
            }
        }
    }

    public static void scheduleReleaseShort() {
        Handler h = obtainHandler();
        if (h != null) {
            h.removeCallbacks(releaseRunnable);
            // 300000 ms is five minutes. Unlike the long schedule, this posts even while
            // inBackground is true.
            h.postDelayed(releaseRunnable, 300000);
        }
    }
}
