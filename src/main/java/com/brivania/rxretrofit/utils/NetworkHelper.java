/*
 * Tracks connectivity and reports whether the network actually completes a ping. register()
 * creates the main-thread Handler and executor and listens for connectivity broadcasts. Each
 * broadcast or direct checkNetwork() call either reports no connection at once or hands a reusable
 * startup task to the executor. That task runs an external ping and posts a reusable result task
 * to the main thread, which notifies listeners. checkFuture, startupTask and scheduledTask are
 * replaced or cancelled under the instance lock, so a newer check cancels the older one and only
 * the latest result is delivered; release() undoes register().
 */
package com.brivania.rxretrofit.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class NetworkHelper {
    public static final String TAG = "NetworkHelper";

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static NetworkHelper instance = null;
    private ExecutorService executor;
    private Handler mainHandler;
    private List<NetworkListener> listeners;
    private NetworkCheckTask startupTask;
    private NetworkCheckTask scheduledTask;
    /**
     * Future of the ping that is queued or running. Cancelling it interrupts the worker, so
     * pingTest drops its result.
     */
    private Future checkFuture;
    private NetworkReceiver receiver;

    //网络状态说明
    public enum NetworkType{
        NETWORK_NONE,//无网络连接
        NETWORK_MOBILE,//移动网络
        NETWORK_WIFI,//WIFI网络
        NETWORK_OTHER//其它未知网络
    }

    /**
     * One runnable type plays two roles. With a negative mode it runs on the executor and pings;
     * with mode 0 it runs on the main thread and delivers the outcome. update() rewrites its
     * fields between runs, so each instance is reused.
     */
    private class NetworkCheckTask implements Runnable {
        private int mode = 0;//小于0表示执行连通性测试，否则通知测试结果
        private NetworkType networkType;
        private boolean connected;

        public NetworkCheckTask(int mode, NetworkType networkType, boolean connected) {
            this.mode = mode;
            this.networkType = networkType;
            this.connected = connected;
        }

        public void update(NetworkType networkType, boolean connected) {
            this.networkType = networkType;
            this.connected = connected;
        }

        @Override
        public void run() {
            if (mode < 0) {
                LogUtil.info(TAG, "测试开始：当前网络为" + (networkType == NetworkType.NETWORK_WIFI ? "WIFI网络" : (networkType == NetworkType
                        .NETWORK_MOBILE ? "移动网络" : "未知网络"))
                        + ",连通性是否正常：" + connected);
                pingTest(networkType);
            } else {
                LogUtil.info(TAG, "测试结果：当前网络为" + (networkType == NetworkType.NETWORK_WIFI ? "WIFI网络" : (networkType == NetworkType
                        .NETWORK_MOBILE ? "移动网络" : "未知网络"))
                        + ",连通性是否正常：" + connected);
                notifyListeners(networkType, connected);
            }
        }
    }

    private class NetworkTestCallable implements Callable {
        private int mode = 0;
        private NetworkType networkType;
        private boolean connected;

        public NetworkTestCallable(int mode, NetworkType networkType, boolean connected) {
            this.mode = mode;
            this.networkType = networkType;
            this.connected = connected;
        }

        public void update(NetworkType networkType, boolean connected) {
            this.networkType = networkType;
            this.connected = connected;
        }

        @Override
        public Object call() throws Exception {
            LogUtil.info(TAG, "测试开始：当前网络为" + (networkType == NetworkType.NETWORK_WIFI ? "WIFI网络" : (networkType == NetworkType
                    .NETWORK_MOBILE ? "移动网络" : "未知网络"))
                    + ",连通性是否正常：" + connected);
            pingTest(networkType);

            return null;
        }
    }

    private NetworkHelper() {
    }

    /**
     * Before register() or after release(), executor and mainHandler are null and the check is
     * dropped without notice. The first call creates startupTask. Later calls cancel the pending
     * ping, remove any queued result and reuse the task with new values, so rapid broadcasts
     * collapse into the latest check.
     */
    private synchronized void submitCheck(NetworkType type, boolean connected) {
        if (executor != null && mainHandler != null) {
            if (startupTask == null) {
                startupTask = new NetworkCheckTask(-1, type, connected);
            } else {
                LogUtil.info(TAG, "1--------checkNetworkOnline,连接状态：" + connected);
                if (checkFuture != null && !checkFuture.isCancelled()) {
                    boolean ret = checkFuture.cancel(true);
                    LogUtil.info(TAG, "2--------checkNetworkOnline,取消结果：" + ret);
                }
                checkFuture = null;
                if (mainHandler != null && scheduledTask != null) {
                    mainHandler.removeCallbacks(scheduledTask);
                }
                startupTask.update(type, connected);

            }
            checkFuture = executor.submit(startupTask);
        }
    }

    /**
     * A null executorService gives a pool of five threads. In either case release() later shuts
     * the executor down, including one the caller supplied.
     */
    private void init(ExecutorService executorService) {
        mainHandler = new Handler(Looper.getMainLooper());
        if (executorService == null) {
            executor = Executors.newFixedThreadPool(5);
        } else {
            executor = executorService;
        }
    }

    /**
     * Creates the instance on first use, checking again under the class lock.
     */
    public static NetworkHelper getInstance() {
        if (instance == null) {
            synchronized (NetworkHelper.class) {
                if (instance == null) {
                    instance = new NetworkHelper();
                }
            }
        }

        return instance;
    }

    public interface NetworkListener {
        void onNetworkChanged(NetworkType type, boolean connected);
    }

    /**
     * Duplicates are skipped by equals(), and the list is created on the first add.
     */
    public void addListener(NetworkListener listener) {
        if (listeners == null) listeners = new ArrayList<>();
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    //connected表示网络是否可用
    private void notifyListeners(NetworkType type, boolean connected) {
        //通知前先取消正在进行的检测
        synchronized (this) {
            // Cancels a ping still in flight and drops a queued result, so a stale result cannot
            // arrive after a direct disconnection notice.
            if (checkFuture != null && !checkFuture.isCancelled()) checkFuture.cancel(true);
            checkFuture = null;
            if (mainHandler != null && scheduledTask != null) {
                mainHandler.removeCallbacks(scheduledTask);
            }
        }

        // Listeners run on the calling thread. That is the main thread for ping results, and
        // whichever thread called checkNetwork for disconnections.
        if (listeners != null && !listeners.isEmpty()) {
            for (NetworkListener listener : listeners)
                listener.onNetworkChanged(type, connected);
        }
    }

    /**
     * Runs on an executor thread and blocks until the system ping sends three packets and exits.
     * Exit code 0 counts as reachable; any other code, or an IOException, counts as unreachable
     * and is still reported.
     */
    private void pingTest(NetworkType type) {
        long startTime = System.currentTimeMillis();
        boolean success = false;
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        boolean delayProcess = true;
        try {
            process = runtime.exec("ping -c 3 www.baidu.com");
            int ret = process.waitFor();
            LogUtil.info(TAG, "Process:" + ret + ",time:" + (System.currentTimeMillis() - startTime));
            success = (ret == 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // Interruption means submitCheck, notifyListeners or release cancelled this check, so
            // no result is posted.
            delayProcess = false;
            LogUtil.info(TAG, "Process:线程被中断");
        } finally {
            // Destroying the process in finally also ends a ping that was left running when
            // waitFor was interrupted.
            if (process != null) {
                process.destroy();
            }
        }

        if (delayProcess) {
            //在主线程通知检测结果
            synchronized (this) {
                // The interrupt flag is checked again under the lock in case the future was
                // cancelled after waitFor returned. A null handler means release() has already
                // run.
                if (mainHandler != null && !Thread.currentThread().isInterrupted()) {
                    if (scheduledTask == null) {
                        scheduledTask = new NetworkCheckTask(0, type, success);
                    } else {
                        // An earlier result still queued is removed, so listeners see only the
                        // newest outcome.
                        mainHandler.removeCallbacks(scheduledTask);
                        scheduledTask.update(type, success);
                    }

                    mainHandler.post(scheduledTask);
                }
            }
        }
    }


    class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) { //connection changed
                checkNetwork(context);
            }
        }
    }

    /**
     * 检查当前网络状态，网络已连接时在后台检测连通性，否则直接通知监听者
     *
     * @param context 上下文
     */
    public void checkNetwork(Context context) {
        // getType() decides the tag: TYPE_WIFI and TYPE_MOBILE map to their own types, and any
        // other type maps to NETWORK_OTHER. No active network notifies NETWORK_NONE with false.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            boolean connected = networkInfo.getState() == NetworkInfo.State.CONNECTED;
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                LogUtil.info(TAG, "当前网络处于WiFi状态,连接状态：" + connected);
                if (connected) {
                    submitCheck(NetworkType.NETWORK_WIFI, true);
                } else {
                    notifyListeners(NetworkType.NETWORK_WIFI, false);
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                LogUtil.info(TAG, "当前网络处于移动网状态,连接状态：" + connected);
                if (connected) {
                    submitCheck(NetworkType.NETWORK_MOBILE, true);
                } else {
                    notifyListeners(NetworkType.NETWORK_MOBILE, false);
                }
            } else {
                LogUtil.info(TAG, "当前网络处于未知网状态,连接状态：" + connected);
                if (connected) {
                    submitCheck(NetworkType.NETWORK_OTHER, true);
                } else {
                    notifyListeners(NetworkType.NETWORK_OTHER, false);
                }
            }

        } else {
            LogUtil.info(TAG, "暂无任何网络状态");
            notifyListeners(NetworkType.NETWORK_NONE, false);
        }
    }

    /**
     * 初始化并注册网络变化广播接收器
     *
     * @param context  上下文
     * @param executor 执行检测的线程池，为空时创建默认线程池
     */
    public void register(Context context, ExecutorService executor) {
        // Must run before connected checks, because submitCheck needs the handler and executor
        // created here.
        init(executor);

        receiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O the overload with flags is used, and it marks the receiver as
            // exported.
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void removeListener(NetworkListener listener) {
        if (listeners != null && !listeners.isEmpty()) {
            listeners.remove(listener);
        }
    }

    /**
     * Pass the same context that was given to register(). Unregistration errors are only logged.
     * Then the ping is cancelled, the executor shut down, queued main-thread posts removed, and
     * both tasks and all listeners dropped, so register() and addListener() are needed again
     * afterwards.
     */
    public void release(Context context) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                LogUtil.debug("HttpRequest", "-----------unregisterConnectionReceiver:" + e.getMessage());
            }
            receiver = null;
        }

        synchronized (this) {
            if (checkFuture != null && !checkFuture.isCancelled()) checkFuture.cancel(true);
            checkFuture = null;

            if (executor != null) {
                executor.shutdown();
                executor = null;
            }

            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }

            startupTask = null;
            scheduledTask = null;
        }

        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }
}
