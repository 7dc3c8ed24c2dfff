package janus.webrtc.client.janus;

import org.json.JSONObject;

import java.math.BigInteger;

/**
 * Signalling events of a {@link JanusClient}. They arrive on the client's own thread.
 */
public interface JanusListener {
    /** The WebSocket to the server is open; the Janus session can be created. */
    void onChannelOpen();

    /** The WebSocket closed or failed; true when it was not closed by this side. */
    void onChannelClose(boolean error);

    /** The server refused a request, or the room could not be used. */
    void onSendSignalError(String reason);

    /** The local publisher joined the room on this handle. */
    void onPublisherJoined(JanusHandle handle);

    /** An SDP from the server: the answer to the local offer, or a remote publisher's offer. */
    void onRemoteJsep(JanusHandle handle, JSONObject jsep);

    /** The user on this handle left the room. */
    void onLeft(JanusHandle handle);

    /** The server reports lost packets on a handle ("slowlink"). */
    void onLostPacket(BigInteger sender, boolean uplink, int lost);
}
