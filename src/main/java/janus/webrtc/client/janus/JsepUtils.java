package janus.webrtc.client.janus;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

/**
 * Conversions between Janus "jsep" objects ({"type":"offer|answer","sdp":"..."}) and WebRTC
 * session descriptions.
 */
public final class JsepUtils {

    private JsepUtils() {
    }

    public static SessionDescription parse(JSONObject jsep) {
        SessionDescription.Type type = SessionDescription.Type.fromCanonicalForm(jsep.optString("type"));
        return new SessionDescription(type, jsep.optString("sdp"));
    }

    public static JSONObject toJsep(SessionDescription sdp) {
        JSONObject jsep = new JSONObject();
        try {
            jsep.put("type", sdp.type.canonicalForm());
            jsep.put("sdp", sdp.description);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return jsep;
    }
}
