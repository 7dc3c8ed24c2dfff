/*
 * Fallback PushMessageHandler, used by the dispatcher when no custom handler class loads; both of
 * its callbacks do nothing.
 */
package cn.wildfirechat.push;

import android.content.Context;

/**
 * 默认消息处理器
 */
class DefaultPushHandler extends PushMessageHandler {
    @Override
    public void onMessage(Context context, PushPayloadParser parser, PushManager.PushType type) {

    }

    @Override
    public void onToken(Context context, String token) {

    }
}
