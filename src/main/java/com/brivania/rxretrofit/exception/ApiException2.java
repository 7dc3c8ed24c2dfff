/*
 * Turns a failure from a Retrofit call into an exception carrying an app error code and a
 * user-facing Chinese message. The constructor logs the throwable, then tests its type in a fixed
 * order. An HTTP error gets HTTP_ERROR and a message chosen by its status code. Network, timeout,
 * JSON and certificate failures get their own codes, and anything else becomes UNKNOWN_ERROR.
 * Callers read the result through getCode and getMessage.
 */
package com.brivania.rxretrofit.exception;

import androidx.annotation.Nullable;

import com.brivania.rxretrofit.utils.LogUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ApiException2 extends Exception {

    private static final int CODE_UNAUTHORIZED = 401;
    private static final int CODE_FORBIDDEN = 403;
    private static final int CODE_NOT_FOUND = 404;
    private static final int CODE_REQUEST_TIMEOUT = 408;
    private static final int CODE_SERVER_ERROR = 500;
    private static final int CODE_BAD_GATEWAY = 502;
    private static final int CODE_SERVICE_UNAVAILABLE = 503;
    private static final int CODE_GATEWAY_TIMEOUT = 504;
    private static final int CODE_FOUND = 302;


    private int code;
    private String message;


    /**
     * App-level categories stored in code; for an HTTP failure the field holds HTTP_ERROR, and the
     * status only picks the message.
     */
    public static class ErrorCode {
        public static final int UNKNOWN_ERROR = 1000; /*未知错误*/
        public static final int PARSE_ERROR = 1001;  /*解析错误*/
        public static final int CONNECT_ERROR = 1002;  /*网络错误*/
        public static final int HTTP_ERROR = 1003;  /*协议出错*/
        public static final int SSL_ERROR = 1005; /*证书出错*/
        public static final int TIMEOUT_ERROR = 1006;    /*连接超时*/
        public static final int CERTIFICATE_ERROR = 1007;
    }


    public ApiException2(@Nullable Throwable throwable) {

        LogUtil.log("HttpRequest", "ResponseException:" + throwable.toString());

        if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            // The status itself is not kept: a 404, for instance, yields code 1003 with the
            // message "HTTP 404".
            this.code = ErrorCode.HTTP_ERROR;
            switch (e.code()) {
                case CODE_UNAUTHORIZED:
                    /*权限错误*/
                    this.message = "请求未授权";
                    break;
                // 403 shares the server-error text with 500, and further down 302 shares the
                // network text with 502 and 503.
                case CODE_FORBIDDEN:
                case CODE_SERVER_ERROR:
                    this.message = "服务器异常";
                    break;
                case CODE_NOT_FOUND:
                    this.message = "HTTP 404";
                    break;
                case CODE_REQUEST_TIMEOUT:
                    this.message = "请求超时,请检查网络";
                    break;
                case CODE_GATEWAY_TIMEOUT:
                    this.message = "请求超时,请检查网络";
                    break;
                case CODE_FOUND:
                case CODE_SERVICE_UNAVAILABLE:
                case CODE_BAD_GATEWAY:
                    this.message = "网络异常";
                    break;
                // Any status not listed above, such as 400, lands here.
                default:
                    this.message = "网络错误";
                    break;
            }
        }  /*系通过网络原因*/
        else if (throwable instanceof UnknownHostException) {
            this.code = ErrorCode.CONNECT_ERROR;
            this.message = "无法建立连接,请检查网络";
        } else if (throwable instanceof ConnectException) {
            this.code = ErrorCode.CONNECT_ERROR;
            this.message = "网络连接失败";
        } else if (throwable instanceof SocketTimeoutException) {
            this.code = ErrorCode.TIMEOUT_ERROR;
            this.message = "网络连接超时";
        } else if (throwable instanceof TimeoutException) {
            this.code = ErrorCode.TIMEOUT_ERROR;
            this.message = "请求超时,请检查网络";
        } else if (throwable instanceof JSONException) { /*json解析错误*/
            this.code = ErrorCode.PARSE_ERROR;
            this.message = "解析错误";
        } else if (throwable instanceof CertPathValidatorException) {
            this.code = ErrorCode.CERTIFICATE_ERROR;
            this.message = "证书未找到";
        } else if (throwable instanceof SSLHandshakeException) {
            this.code = ErrorCode.SSL_ERROR;
            this.message = "证书验证失败";
        } else {
            this.code = ErrorCode.UNKNOWN_ERROR;
            this.message = "未知错误";
        }
    }


    public int getCode() {
        return code;
    }

    @Nullable
    @Override
    public String getMessage() {
        return message;
    }

    private static class ErrorInfo {

        private int code;
        private String message;
        private String detail;

        public int getCode() {
            return code;
        }

        public String getDetail() {
            return detail;
        }

        public String getMessage2() {
            return message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
