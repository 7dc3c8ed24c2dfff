package janus.webrtc.client.msg;

import cn.wildfirechat.message.MessageContent;

import janus.webrtc.client.api.AVCallManager;

/**
 * One side ended a call: the call id, why, and the uid of the invitation.
 */
public class CallEndMessage extends MessageContent {
    public static final int TYPE = 402;

    private String callId;
    /** Ordinal of the AVCallManager.CallEndReason. */
    private int reason;
    private long messageUid;

    public CallEndMessage() {
    }

    public CallEndMessage(String callId, AVCallManager.CallEndReason reason, long messageUid) {
        this.callId = callId;
        this.reason = reason == null ? -1 : reason.ordinal();
        this.messageUid = messageUid;
    }

    public String getCallId() {
        return callId;
    }

    /** Null when the message gave no reason. */
    public AVCallManager.CallEndReason getReason() {
        return reason < 0 ? null : AVCallManager.CallEndReason.fromOrdinal(reason);
    }

    public long getMessageUid() {
        return messageUid;
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }
}
