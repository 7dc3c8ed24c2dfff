// Stand-in for the unserved Jiguang core client (JCore): written from the app's own calls.
package cn.jiguang.api.utils;

import android.content.Context;

/** Whether the user has agreed that the push client may collect device data. */
public class JCollectionAuth {
    private static boolean auth;

    public static synchronized void setAuth(Context context, boolean enable) {
        auth = enable;
    }
}
