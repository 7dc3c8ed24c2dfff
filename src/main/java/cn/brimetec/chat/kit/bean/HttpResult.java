package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * The REST envelope: {"code":200,"msg":"...","data":...,"success":true}. Callers treat code 200
 * as success; transport failures are turned into code 1008 with the error's message.
 */
public class HttpResult<T> implements Serializable {

    private int code;
    private String msg;
    private T data;
    private boolean success;

    public HttpResult() {
    }

    public HttpResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", msg='" + msg + "', data=" + data + ", success=" + success + '}';
    }
}
