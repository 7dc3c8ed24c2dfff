package janus.webrtc.client.api;

/**
 * 会话消息
 */
public enum CallEventType {
    /**
     * 切换音频
     */
    SwitchAudio,

    /**
     * 接受邀请
     */
    AcceptInvite,
    /**
     * 黑名单用户呼叫
     */
    OutgoingInBlacklist,
    /**
     * 陌生人用户呼叫
     */
    OutgoingStranger,
    /**
     * 未知
     */
    Unknown
}
