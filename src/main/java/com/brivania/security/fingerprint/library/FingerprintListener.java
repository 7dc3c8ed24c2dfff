package com.brivania.security.fingerprint.library;

/**
 * Receives availability and result events. The demo reads errorCode and errorMsg only when success
 * is false.
 */
public interface FingerprintListener
{
    /**
     * 指纹可用性状态回调
     *
     * @param isAvailable 是否可用
     * @param timeoutLeft 剩余可重试倒计时
     */
    void onAvailabilityChanged(boolean isAvailable, long timeoutLeft);

    /**
     * 指纹认证完成后回调
     *
     * @param success   是否认证成功
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onAuthResult(boolean success, int errorCode, CharSequence errorMsg);
}
