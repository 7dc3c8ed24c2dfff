package janus.webrtc.client.janus;

import java.math.BigInteger;

/**
 * A plugin handle of the Janus session and the user it carries: the local publisher's handle with
 * the local user id, or a subscriber handle with the display name (chat user id) of the publisher
 * it receives.
 */
public class JanusHandle {
    public BigInteger handleId;
    public String userId;

    public JanusHandle(BigInteger handleId, String userId) {
        this.handleId = handleId;
        this.userId = userId;
    }
}
