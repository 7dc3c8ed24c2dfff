package janus.webrtc.client.api;

/**
 * 会议状态通知
 */
public final class CallStateNotifier {

    /**
     * 会议成员音量改变
     */
    @SuppressWarnings("EmptyMethod")
    public static void onSpeaking(CallModels.CallMember user, boolean isSpeaking) {
    }

    /**
     * 会议成员麦克风状态改变
     */
    @SuppressWarnings("EmptyMethod")
    public static void onMuteChanged(CallModels.CallMember user, boolean isMute) {
    }

    /**
     * 会议成员摄像头状态改变
     *
     */
    @SuppressWarnings("EmptyMethod")
    public static void onVideoChanged(CallModels.CallMember user, boolean isVideo) {
    }
}
