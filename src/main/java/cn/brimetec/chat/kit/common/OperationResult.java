package cn.brimetec.chat.kit.common;

/**
 * Outcome of a chat-client operation: success with an optional value, or the error code it failed
 * with.
 */
public class OperationResult<T> {
    private T data;
    private boolean success;
    private int errorCode;

    /** A success carrying this value. */
    public OperationResult(T data) {
        this.data = data;
        this.success = true;
    }

    public OperationResult(boolean success, int errorCode) {
        this.success = success;
        this.errorCode = errorCode;
    }

    /** A result carrying only a code: 0 is success, anything else the error. */
    public OperationResult(int errorCode) {
        this.errorCode = errorCode;
        this.success = errorCode == 0;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getResultCode() {
        return errorCode;
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return data;
    }
}
