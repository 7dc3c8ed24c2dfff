package cn.wildfirechat.push;

import android.content.Context;

/**
 * The push calls of the settings screens, done by PushManager.
 */
public class PushHelper {

    public static void setTags(Context context, String[] tags) {
        PushManager.setTags(context, tags);
    }

    public static String getRegistrationId(Context context) {
        return PushManager.getRegistrationId(context);
    }
}
