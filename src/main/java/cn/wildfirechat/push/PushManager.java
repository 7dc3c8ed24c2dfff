/*
 * Static facade over one private PushManager instance, which holds the push type and a Huawei
 * client, plus a static package name. init must run first: it stores the package name, loads the
 * registration id into PushConfig, sets the type to Jiguang, starts JPush, then clears badge and
 * notifications. Until then the type is null, so clearTags, clearBadgeAndNotifications and setTags
 * do nothing, and getRegistrationId returns null. Incoming messages and tokens are forwarded
 * unchanged to PushMessageHandler, which chooses a custom or default handler. setTags tags the
 * device in JPush and also reports its JPush registration id to ChatManager as the device token.
 */
package cn.wildfirechat.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.wildfirechat.remote.ChatManager;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.common.ApiException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 推送管理类。
 * 负责对推送功能进行初始化，集中处理消息分发和标签设置。
 */
public class PushManager {

    /**
     * Reset to null after disconnecting, so calling disconnectHuawei twice is harmless.
     */
    private HuaweiApiClient huaweiClient;
    /**
     * Null until init runs; the static methods treat null as "not initialized" and return early.
     */
    private PushType pushType;
    /**
     * Created eagerly when the class loads; the static methods share state through this instance.
     */
    private static PushManager instance = new PushManager();
    private boolean isInitialized;
    /**
     * Kept as a static field, not on the instance; it stays null until init, which makes
     * openMainActivity return early.
     */
    private static String packageName;

    /**
     * 清除 Tags 数据（极光指定方法）。
     * @param context 上下文。
     */
    public static void clearTags(Context context) {
        // A null context is also a no-op, because every JPush call below needs one.
        if (instance.pushType == null || context == null) {
            return;
        }
        if (instance.pushType == PushType.Jiguang) {
            // The int is the JPush operation sequence number, distinct from the 100008 that
            // setTags uses.
            JPushInterface.cleanTags(context, 100009);
        }
    }

    /**
     * 清除 Badge 数和通知。
     * @param context 上下文。
     */
    public static void clearBadgeAndNotifications(Context context) {
        if (instance.pushType == null || context == null) {
            return;
        }
        // Only Jiguang clears badge and notifications; other push types are left untouched.
        if (instance.pushType == PushType.Jiguang) {
            JPushInterface.setBadgeNumber(context, 0);
            JPushInterface.clearAllNotifications(context);
        }
    }

    /**
     * 断开华为连接。
     */
    public static void disconnectHuawei() {
        // The null check makes this safe to call before any client exists.
        if (instance.huaweiClient != null) {
            instance.huaweiClient.disconnect();
            instance.huaweiClient = null;
        }
    }

    /**
     * 分发推送消息
     *
     * @param context 上下文
     * @param parser  解析器
     * @param type    推送类型
     */
    public static void dispatchPttMessage(Context context, PushPayloadParser parser, PushType type) {
        // Only forwards; the choice between the custom and default handler is made in
        // PushMessageHandler.
        PushMessageHandler.dispatchMessage(context, parser, type);
    }

    /**
     * 分发 Token 到消息处理者。
     *
     * @param context 上下文。
     * @param token   Token 信息。
     */
    public static void dispatchToken(Context context, String token) {
        PushMessageHandler.dispatchToken(context, token);
    }

    /**
     * 获取设备的 JPush 注册 ID。
     *
     * @param context 上下文。
     * @return JPush 注册 ID。
     */
    public static String getRegistrationId(Context context) {
        // Returns null before init or with a null context, instead of querying JPush.
        if (instance.pushType == null || context == null) {
            return null;
        }
        return JPushInterface.getRegistrationID(context);
    }

    /**
     * 获取推送类型。
     *
     * @return 当前推送类型。
     */
    public static PushType getPushType() {
        return instance.pushType;
    }

    /**
     * 初始化推送管理器。
     *
     * @param context      上下文。
     * @param packageRoot  包名。
     * @param enableDebug  是否开启调试模式。
     */
    public static void init(Context context, String packageRoot, boolean enableDebug) {
        // 存储包名到私有变量中
        packageName = packageRoot;
        // 初始化注册 ID
        PushConfig.initRegistrationId();
        // 默认推送类型为极光
        instance.pushType = PushType.Jiguang;
        // 初始化极光推送
        instance.initJPush(context, enableDebug);
        // 清理 Badge 和通知
        clearBadgeAndNotifications(context);
    }

    /**
     * Private so that the static instance field is the only PushManager.
     */
    private PushManager() {
    }

    /**
     * 请求华为的 Token。
     *
     * @param context 上下文。
     */
    private void requestHmsToken(Context context) {
        // Reads the app id from the AGConnect services config under the key client/app_id.
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(context);
        String appId = config.getString("client/app_id");
        // getToken performs a blocking network request, so it is posted to ChatManager's work
        // handler rather than run on the caller's thread.
        ChatManager.Instance().getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    // An empty or null token is ignored; a non-empty one is registered with
                    // ChatManager, tagged with HMS's ordinal (2).
                    if (!TextUtils.isEmpty(token)) {
                        Log.w("HMs", "-----------" + token);
                        ChatManager.Instance().setDeviceToken(token, PushType.HMS.ordinal());
                    }
                } catch (ApiException e) {
                    // Failures are only printed; no token is set and nothing is retried.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化极光。
     *
     * @param context     上下文。
     * @param enableDebug 是否开启调试。
     */
    private void initJPush(Context context, boolean enableDebug) {
        // With no context, JPush is neither configured nor started.
        if (context == null) {
            return;
        }
        // 设置调试模式
        JPushInterface.setDebugMode(enableDebug);
        // 初始化 SDK
        JCollectionAuth.setAuth(context, true);
        // setAuth runs before init so that JPush starts with collection permission already
        // granted.
        JPushInterface.init(context);
    }

    /**
     * 更新桌面角标。
     */
    public static void updateLauncherBadge(Context context, int count) {
        // The broadcast is sent only when ClientHelper accepts the stored registration id;
        // otherwise the badge is left unchanged.
        if (ClientHelper.isSupported(PushConfig.registrationId)) {
            Intent intent = new Intent();
            intent.setAction("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            // The class name comes from the package's launch intent, so the app must declare a
            // launcher activity.
            intent.putExtra("className", context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
            intent.putExtra("notificationNum", count);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 打开主 Activity。
     *
     * @param context 上下文。
     */
    public static void openMainActivity(Context context) {
        if (packageName == null || context == null) {
            return;
        }
        // The action is the stored package plus ".main"; for example, com.example.app becomes
        // com.example.app.main.
        String action = packageName + ".main";
        Intent intent = new Intent(action);
        // Setting the package limits intent resolution to activities in that package.
        intent.setPackage(packageName);
        // NEW_TASK lets a non-Activity context start the activity. Together with CLEAR_TASK, any
        // existing task is cleared, so the main screen starts fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 设置极光的 Tags。
     *
     * @param context 上下文。
     * @param tags    Tags 数组。
     */
    public static void setTags(Context context, String[] tags) {
        // Null tags are a no-op, just like a missing context or an uninitialized type.
        if (instance.pushType == null || context == null || tags == null) {
            return;
        }
        if (instance.pushType == PushType.Jiguang) {
            // Duplicate tags collapse in the set; for example, {a, b, a} is sent as {a, b}.
            Set<String> set = new HashSet<>();
            set.addAll(Arrays.asList(tags));
            // 100008 is this operation's JPush sequence number.
            JPushInterface.setTags(context, 100008, set);
            // After tagging, the JPush registration id is reported to ChatManager as the device
            // token, with Jiguang's ordinal (8).
            ChatManager.Instance().setDeviceToken(JPushInterface.getRegistrationID(context), PushType.Jiguang.ordinal());
        }
    }

    /**
     * 推送类型枚举。
     */
    public enum PushType {
        /**
         * 未知
         */
        Unknown,
        /**
         * 小米推送
         */
        Xiaomi,
        /**
         * HMS 推送
         */
        HMS,
        /**
         * 魅族推送
         */
        MeiZu,
        /**
         * VIVO 推送
         */
        VIVO,
        /**
         * OPPO 推送
         */
        OPPO,
        /**
         * Google FCM 推送
         */
        Google,
        /**
         * 个推
         */
        Getui,
        /**
         * 极光推送
         */
        Jiguang
    }
}
