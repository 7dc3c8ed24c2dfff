package cn.wildfirechat.push;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * What the push client of this device reports about itself.
 */
class ClientHelper {

    /**
     * The registration id the Jiguang client has given this device; empty before it has one. The
     * Jiguang client answers this without a context.
     */
    static String getRegistrationId() {
        return JPushInterface.getRegistrationID(null);
    }

    /**
     * Whether push works on this device, that is whether it has a registration id.
     */
    static boolean isSupported(String registrationId) {
        return !TextUtils.isEmpty(registrationId);
    }
}
