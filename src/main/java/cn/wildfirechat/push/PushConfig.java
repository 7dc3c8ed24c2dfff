package cn.wildfirechat.push;

import android.util.Log;

/**
 * 推送配置类。
 */
public class PushConfig {
    /**
     * 消息 key
     */
    public static final String PUSH_MESSAGE_KEY = "pushMessage";
    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "cn.wildfilechat.push";
    /**
     * 通知 Id
     */
    public static final int PUSH_NOTIFICATION_ID = 7777;
    /**
     * 另一个通知 Id
     */
    public static final int PUSH_NOTIFICATION_ID_ALT = 8888;
    /**
     * 对话的渠道 Id
     */
    public static final String CHAT_CHANNEL_ID = "examplenet_chat_message";
    /**
     * 对话的渠道名
     */
    public static final String CHAT_CHANNEL_NAME = "聊天信息";
    /**
     * VOIP 的渠道 Id
     */
    public static final String VOIP_CHANNEL_ID = "examplenet_voip_message";
    /**
     * VOIP 的渠道名
     */
    public static final String VOIP_CHANNEL_NAME = "聊天通话";
    /**
     * 注册的 Id
     */
    public static String registrationId;
    /**
     * 第一个 APP_ID
     */
    private static final String APP_ID_ONE = "YOUR_APP_ID_1";
    /**
     * 第二个 APP_ID
     */
    private static final String APP_ID_TWO = "YOUR_APP_ID_2";

    /**
     * 主界面 Action 的后缀名
     */
    public static final String MAIN_ACTIVITY_SUFFIX = ".main";

    /**
     * 初始化注册的 Id
     */
    public static void initRegistrationId() {
        // The field is public and static; PushManager.init calls this, and updateLauncherBadge
        // reads the value it stores.
        registrationId = ClientHelper.getRegistrationId();
        // Logs at warning level on every call, including when the ID is null.
        Log.w("PushService", "------------------:" + registrationId);
    }
}
