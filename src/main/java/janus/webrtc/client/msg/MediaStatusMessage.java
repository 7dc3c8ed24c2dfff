package janus.webrtc.client.msg;

import cn.wildfirechat.message.MessageContent;

/**
 * A participant's media changed: video on/off (0/1), mirror on/off (2/3), audio on/off (4/5),
 * speaker/earpiece (6/7).
 */
public class MediaStatusMessage extends MessageContent {
    public static final int TYPE = 403;

    private String callId;
    private int mediaType;
    private int mediaState;

    public MediaStatusMessage() {
    }

    public MediaStatusMessage(String callId, int mediaType, int mediaState) {
        this.callId = callId;
        this.mediaType = mediaType;
        this.mediaState = mediaState;
    }

    public String getCallId() {
        return callId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getMediaState() {
        return mediaState;
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }
}
