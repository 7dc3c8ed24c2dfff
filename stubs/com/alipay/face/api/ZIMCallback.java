package com.alipay.face.api;

/**
 * Stand-in for the face verification SDK's (ZIM) result callback. Returns whether the SDK may
 * close its screen.
 */
public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
