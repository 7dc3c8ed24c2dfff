/*
 * Wraps Android Log behind a static DEBUG switch: each tagged method writes only while DEBUG is
 * true, and DEBUG starts out false. Untagged methods forward to their tagged counterparts using
 * the fixed tag "LogUtil".
 */
package cn.brimetec.chat.kit.utils;

import android.util.Log;

public class LogUtil {

    private static boolean DEBUG;
    private static String TAG = "LogUtil";

    /**
     * 输出Debug信息
     */
    public static void debug(String message) {
        debugWithTag(TAG, message);
    }

    /**
     * 输出Debug信息
     */
    public static void debugWithTag(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    /**
     * 输出Error信息
     */
    public static void error(String message) {
        errorWithTag(TAG, message);
    }

    /**
     * 输出Error信息
     */
    public static void errorWithTag(String tag, String message) {
        if (DEBUG) {
            Log.e(tag, message);
        }
    }

    /**
     * 输出Info信息
     */
    public static void info(String message) {
        infoWithTag(TAG, message);
    }

    /**
     * 输出Info信息
     */
    public static void infoWithTag(String tag, String message) {
        if (DEBUG) {
            Log.i(tag, message);
        }
    }

    /**
     * Splits long messages into pieces of at most number characters; length 10 with number 4 logs
     * pieces of 4, 4 and 2 characters, recursing while more than one full piece remains.
     */
    public static void infoChunked(String t, String message, int number) {
        if (message.length() > number) {
            infoWithTag(t, message.substring(0, number));
            if (message.length() - number > number) {
                infoChunked(t, message.substring(number, message.length()), number);
            } else {
                infoWithTag(t, message.substring(number, message.length()));
            }
        } else {
            infoWithTag(t, message);
        }
    }

    /**
     * 输出Verbose信息
     */
    public static void verbose(String message) {
        verboseWithTag(TAG, message);
    }

    /**
     * 输出Verbose信息
     */
    public static void verboseWithTag(String tag, String message) {
        if (DEBUG) {
            Log.v(tag, message);
        }
    }

    /**
     * 输出Warn信息
     */
    public static void warn(String message) {
        warnWithTag(TAG, message);
    }

    /**
     * 输出Warn信息
     */
    public static void warnWithTag(String tag, String message) {
        if (DEBUG) {
            Log.w(tag, message);
        }
    }
}
