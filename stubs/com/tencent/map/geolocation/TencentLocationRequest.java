// Stand-in for the Tencent location SDK's request (com.tencent.map.geolocation); see TencentLocationManager.
package com.tencent.map.geolocation;

/** A request for position fixes; the app only asks for the default one. */
public final class TencentLocationRequest {
    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
