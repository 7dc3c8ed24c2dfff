package com.lqr.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands work to the main thread (execute, post*, runOnMainThread) or to a shared background pool
 * (executeBackground, executeOnBackground).
 */
public class TaskExecutor {
    private static volatile TaskExecutor instance;

    private final ExecutorService background = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "TaskExecutor");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /** Posts the task to the main thread, e.g. view work after a background step. */
    public void execute(Runnable task) {
        mainHandler.post(task);
    }

    /** Runs the task on a background thread. */
    public void executeBackground(Runnable task) {
        background.execute(task);
    }

    public void executeOnBackground(Runnable task) {
        executeBackground(task);
    }

    /** Runs the task on the main thread, at once when already there. */
    public void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public void postToMainThread(Runnable task) {
        mainHandler.post(task);
    }

    /** Runs the task on the main thread after the delay. */
    public void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public void executeDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }
}
