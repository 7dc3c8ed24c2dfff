package janus.webrtc.client.msg;

import cn.wildfirechat.message.MessageContent;

/**
 * A signalling step of the older two-party call flow.
 */
public class MsgSignal extends MessageContent {
    public static final int TYPE = 406;

    public MsgSignal() {
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }
}
