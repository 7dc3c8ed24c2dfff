/*
 * Static helpers: one trims a URL down to its scheme and host, the other reports whether the
 * active network is connected.
 */
package com.brivania.rxretrofit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UrlUtils {

    /**
     * 去掉URL的路径部分，只保留协议、host以及其后的第一个"/"
     * @param url eg:"https://www.google.com:9091/aaa"
     * @return like "https://www.google.com:9091/"
     */
    final public static String stripPath(String url) {
        String prefix = "";
        int index1 = url.indexOf("://");
        if (index1 != -1) {
            prefix = url.substring(0, index1 + 3);
            url = url.substring(index1 + 3);
        }
        int index2 = url.indexOf("/");
        if (index2 != -1) {
            url = url.substring(0, index2 + 1);
        }
        return prefix + url;
    }


    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // True only when an active network exists, reports itself connected and is in
                // state CONNECTED. A missing service or any exception yields false.
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED)
                    return true;
            }

            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
