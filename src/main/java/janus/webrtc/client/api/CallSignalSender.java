package janus.webrtc.client.api;

/**
 * 通话信号发送器
 */
public final class CallSignalSender {

    /**
     * 发送音视频事件
     *
     * @param type 事件类型
     * @param text 内容
     */
    @SuppressWarnings("EmptyMethod")
    public static void sendEvent(AVCallManager.CallSessionListener sessionListener, CallEventType type, String text) {
    }

    /**
     * 开启或关闭扬声器
     *
     */
    @SuppressWarnings("EmptyMethod")
    public static void setSpeaker(AVCallManager.CallSessionListener sessionListener, boolean enabled) {
    }

    /**
     * 发起邀请
     *
     * @param audioOnly 仅音频
     */
    @SuppressWarnings("EmptyMethod")
    public static void sendInvite(AVCallManager.CallSessionListener sessionListener, String callId, boolean audioOnly, int pin, boolean moderator) {
    }

    /**
     * 接受邀请
     *
     * @param audioOnly 仅音频
     */
    @SuppressWarnings("EmptyMethod")
    public static void sendAccept(AVCallManager.CallSessionListener sessionListener, String callId, boolean audioOnly) {
    }

    /**
     * 拒绝邀请
     *
     * @param audioOnly 仅音频
     */
    @SuppressWarnings("EmptyMethod")
    public static void sendReject(AVCallManager.CallSessionListener sessionListener, String callId, boolean audioOnly) {
    }

    /**
     * 开启或关闭视频
     */
    @SuppressWarnings("EmptyMethod")
    public static void setVideoEnabled(AVCallManager.CallSessionListener sessionListener, boolean enabled) {
    }
}
