package com.lqr.picker.utils;

import android.util.Log;

/**
 * Log helper: debug lines are written only while DEBUG is on, errors always.
 */
public class LogUtils {
    public static boolean DEBUG = true;

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
