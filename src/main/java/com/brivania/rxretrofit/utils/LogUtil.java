package com.brivania.rxretrofit.utils;

import android.util.Log;

/**
 * Log output of the network layer.
 */
public class LogUtil {
    private static final String TAG = "RxRetrofit";

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
