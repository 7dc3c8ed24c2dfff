// Stand-in for the privacy switch of the Tencent map SDK (com.tencent.map:tencent-map-vector-sdk), which the served 4.3.9.9 lacks: written from the app's own calls.
package com.tencent.tencentmap.mapsdk.maps;

/**
 * The user's consent to the map SDK's privacy terms, which later SDK versions require before use.
 */
public final class TencentMapInitializer {
    private static volatile boolean agreePrivacy;

    private TencentMapInitializer() {
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }
}
