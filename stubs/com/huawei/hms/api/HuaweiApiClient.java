// Stand-in for the unserved Huawei Mobile Services client (HMS): written from the app's own calls.
package com.huawei.hms.api;

/** A connection to the Huawei services. */
public class HuaweiApiClient {
    private boolean connected;

    public void disconnect() {
        connected = false;
    }
}
