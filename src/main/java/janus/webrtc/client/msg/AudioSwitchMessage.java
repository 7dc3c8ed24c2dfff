package janus.webrtc.client.msg;

import cn.wildfirechat.message.MessageContent;

/**
 * A participant switched the call to audio only (or back).
 */
public class AudioSwitchMessage extends MessageContent {
    public static final int TYPE = 404;

    private String callId;
    private boolean audioOnly;

    public AudioSwitchMessage() {
    }

    public AudioSwitchMessage(String callId, boolean audioOnly) {
        this.callId = callId;
        this.audioOnly = audioOnly;
    }

    public String getCallId() {
        return callId;
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }
}
