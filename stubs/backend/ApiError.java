package backend;

/**
 * Stand-in backend: a refused request. The server answers it inside the usual envelope with this
 * code and message (the app reads the code, e.g. 401 sends it back to login).
 */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public static ApiError bad(String msg) {
        return new ApiError(400, msg);
    }
}
