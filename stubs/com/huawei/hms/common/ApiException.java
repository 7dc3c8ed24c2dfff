// Stand-in for the unserved Huawei Mobile Services client (HMS): written from the app's own calls.
package com.huawei.hms.common;

/** A failed call to the Huawei services, with its status code. */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
