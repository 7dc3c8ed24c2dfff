package com.dtf.face.utils;

/**
 * Stand-in for the ID/face SDK's client configuration. f() is the number of recent face frames
 * kept (the SDK's default).
 */
public class ClientConfigUtil {
    private static int faceCacheSize = 5;

    public static int f() {
        return faceCacheSize;
    }
}
