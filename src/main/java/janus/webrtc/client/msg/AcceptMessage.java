package janus.webrtc.client.msg;

import cn.wildfirechat.message.MessageContent;

/**
 * A callee answered: the call id, whether it was answered on that device, whether as audio only,
 * and the uid of the invitation it answers.
 */
public class AcceptMessage extends MessageContent {
    public static final int TYPE = 401;

    private String callId;
    private boolean answeredLocally;
    private boolean audioOnly;
    private long messageUid;

    public AcceptMessage() {
    }

    public AcceptMessage(String callId, boolean answeredLocally, boolean audioOnly, long messageUid) {
        this.callId = callId;
        this.answeredLocally = answeredLocally;
        this.audioOnly = audioOnly;
        this.messageUid = messageUid;
    }

    public String getCallId() {
        return callId;
    }

    public boolean isAnsweredLocally() {
        return answeredLocally;
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }

    public long getMessageUid() {
        return messageUid;
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }
}
