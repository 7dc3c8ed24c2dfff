package janus.webrtc.client.msg;

import cn.wildfirechat.message.MessageContent;

/**
 * The end of a call in the older two-party call flow.
 */
public class MsgEndCall extends MessageContent {
    public static final int TYPE = 407;

    public MsgEndCall() {
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }
}
