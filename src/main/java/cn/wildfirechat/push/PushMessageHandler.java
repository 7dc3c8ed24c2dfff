package cn.wildfirechat.push;

import android.content.Context;

/**
 * 推送消息回调分发器。
 * 存在自定义消息处理者时交给它处理，否则交给默认消息处理者。
 */
public abstract class PushMessageHandler {
    /**
     * 默认消息处理者
     */
    private static PushMessageHandler defaultHandler = new DefaultPushHandler();
    /**
     * 自定义消息处理者
     */
    private static PushMessageHandler customHandler;
    /**
     * 自定义消息处理者的类名
     */
    public static final String HANDLER_CLASS_NAME = "cn.wildfirechat.push.CustomPushMessageHandler";

    static {
        // Reflection lets an app supply CustomPushMessageHandler without this module depending on
        // it. The class needs an accessible no-argument constructor. If it is missing or cannot be
        // built, the error is swallowed and dispatch falls back to the default handler.
        try {
            Class<?> handlerClass = Class.forName(HANDLER_CLASS_NAME);
            customHandler = (PushMessageHandler) handlerClass.newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {}
    }

    /**
     * 分发消息
     *
     * @param context 上下文
     * @param parser  解析器
     * @param type    推送类型
     */
    public static void dispatchMessage(Context context, PushPayloadParser parser, PushManager.PushType type) {
        // A custom handler fully replaces the default one; the default never sees a message once a
        // custom handler exists.
        if (customHandler != null) {
            customHandler.onMessage(context, parser, type);
            return;
        }
        if (defaultHandler != null) {
            defaultHandler.onMessage(context, parser, type);
        }
    }

    /**
     * 分发 Token
     *
     * @param context     上下文
     * @param deviceToken token
     */
    public static void dispatchToken(Context context, String deviceToken) {
        // Same precedence as dispatchMessage: tokens go to the custom handler alone when one is
        // loaded.
        if (customHandler != null) {
            customHandler.onToken(context, deviceToken);
            return;
        }
        if (defaultHandler != null) {
            defaultHandler.onToken(context, deviceToken);
        }
    }

    /**
     * 回调在接收到设备的 Token 时的处理
     *
     * @param context     上下文
     * @param deviceToken token
     */
    public abstract void onToken(Context context, String deviceToken);

    /**
     * 回调接收到消息时的处理
     *
     * @param context 上下文
     * @param parser  解析器
     * @param type    推送类型
     */
    public abstract void onMessage(Context context, PushPayloadParser parser, PushManager.PushType type);
}
