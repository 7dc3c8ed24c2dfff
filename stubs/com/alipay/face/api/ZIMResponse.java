package com.alipay.face.api;

/**
 * Stand-in for the face verification SDK's (ZIM) result: 1000 passed; 1001 system error,
 * 1003 cancelled, 2002 network error, 2003 time error, 2006 face did not pass.
 */
public class ZIMResponse {
    public int code;
    public String reason;
    public String msg;

    public ZIMResponse() {
    }

    public ZIMResponse(int code, String reason) {
        this.code = code;
        this.reason = reason;
        this.msg = reason;
    }
}
