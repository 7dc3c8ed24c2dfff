package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: one request as a handler sees it: the path under the API root, the part after
 * a wildcard path ("tj/fav/del/*" gives "12"), query, headers, the JSON body as a map and the raw
 * body (for multipart uploads).
 */
public class Call {
    private static final Gson GSON = new Gson();

    public final RestServer server;
    public final State state;
    public final String method;
    public final String path;
    public final String pathRest;
    public final Map<String, String> query;
    public final Map<String, List<String>> headers;
    public final String contentType;
    public final byte[] rawBody;
    private Map<String, Object> body;

    Call(RestServer server, String method, String path, String pathRest, Map<String, String> query,
         Map<String, List<String>> headers, byte[] rawBody) {
        this.server = server;
        this.state = server.state();
        this.method = method;
        this.path = path;
        this.pathRest = pathRest;
        this.query = query;
        this.headers = headers;
        this.rawBody = rawBody;
        this.contentType = header("Content-Type");
    }

    /** A request header, matched without regard to case; null when absent. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The JSON body as a map (empty when there is no JSON object body). */
    public Map<String, Object> body() {
        if (body == null) {
            body = Collections.emptyMap();
            if (rawBody != null && rawBody.length > 0 && (contentType == null || contentType.contains("json"))) {
                String text = new String(rawBody, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    Map<String, Object> parsed = GSON.fromJson(text, new TypeToken<LinkedHashMap<String, Object>>() {
                    }.getType());
                    if (parsed != null) {
                        body = parsed;
                    }
                }
            }
        }
        return body;
    }

    /** A body value as text: numbers without a fraction lose the ".0" Gson gives them. */
    public String str(String key) {
        Object v = body().get(key);
        if (v == null) {
            v = query.get(key);
        }
        if (v == null) {
            return null;
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    /** A body value that must be present and non-empty. */
    public String required(String key) {
        String v = str(key);
        if (v == null || v.trim().isEmpty()) {
            throw ApiError.bad(key + " is required");
        }
        return v.trim();
    }

    /** The user of the session the request's blade-Auth token belongs to; 401 without one. */
    public State.User user() {
        String token = header("blade-Auth");
        State.User user = token == null ? null : state.userByAccessToken(token);
        if (user == null) {
            throw new ApiError(401, "Unauthorized, please log in again");
        }
        return user;
    }
}
