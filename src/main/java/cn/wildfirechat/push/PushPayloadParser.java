package cn.wildfirechat.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The extra payload of a push message (a JSON object), as the push receiver hands it on to the
 * message handlers.
 */
public class PushPayloadParser {
    private final JSONObject payload;

    private PushPayloadParser(JSONObject payload) {
        this.payload = payload;
    }

    /**
     * Parses the payload text. A missing payload or text that is not a JSON object throws
     * JSONException.
     */
    public static PushPayloadParser parse(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("no push payload");
        }
        return new PushPayloadParser(new JSONObject(json));
    }
}
