package backend;

/**
 * Stand-in backend: one endpoint. Returns the envelope's data (any Gson-serialisable value, or
 * null) or throws ApiError to refuse the request.
 */
public interface Handler {
    Object handle(Call call) throws Exception;
}
