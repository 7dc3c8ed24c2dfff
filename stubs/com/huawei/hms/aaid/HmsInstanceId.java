// Stand-in for the unserved Huawei Mobile Services client (HMS): written from the app's own calls.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/** Push tokens of the Huawei services. This device has no Huawei services, so none is given. */
public class HmsInstanceId {
    /** Status code: the Huawei services are missing on this device. */
    public static final int SERVICE_MISSING = 1;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(SERVICE_MISSING, "Huawei Mobile Services are not available on this device");
    }
}
