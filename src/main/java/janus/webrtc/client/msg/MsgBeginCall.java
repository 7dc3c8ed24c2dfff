package janus.webrtc.client.msg;

import cn.wildfirechat.message.MessageContent;

/**
 * The start of a call in the older two-party call flow (room and call id).
 */
public class MsgBeginCall extends MessageContent {
    public static final int TYPE = 405;

    public MsgBeginCall() {
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }
}
