/*
 * Ends a session and sends the user to the login screen. redirectToLogin runs logout, disconnects
 * the chat connection through ChatManager, then starts the login activity in a fresh task and
 * finishes the caller; it does nothing when nobody is logged in. logout tears down call, session,
 * push, preference and WebView state in a fixed sequence. startLoginActivity only opens the login
 * page and clears nothing.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import cn.brimetec.chat.kit.net.ApiClient;
import cn.brimetec.chat.kit.utils.SharedPrefsUtils;
import cn.brimetec.chat.kit.utils.ToastUtils;
import cn.wildfirechat.push.PushManager;
import cn.wildfirechat.remote.ChatManager;

import janus.webrtc.client.api.AVCallManager;

public class LoginNavigator {

    /**
     * 退出当前登录并跳转到登录页面
     *
     * @param activity      当前Activity
     * @param username      作为 "name" 传给登录页 (可选)
     * @param verifyCode    作为 "idCardNo" 传给登录页 (可选)
     * @param skipConfirm   作为 "isKickedOff" 传给登录页
     * @param clearOnLogout 传给 ChatManager 的第二个参数
     */
    public static void redirectToLogin(Activity activity, String username, String verifyCode,
                                       boolean skipConfirm, boolean clearOnLogout) {
        // 判断是否已经是登录状态
        if (!UserSession.getInstance().isLoggedIn()) {
            // This also stops a second run: once logout has reset the session, isLoggedIn is false
            // and a repeated call returns here.
            return; // 未登录时不做处理
        }

        // 退出登录
        logout(activity);

        // 断开 Wildfire IM 连接并清理状态
        ChatManager.Q0().u3(true, clearOnLogout);

        // 准备跳转到登录界面
        Intent intent = new Intent();
        // The activity is named by a class name string, so renaming LoginActivity is not caught at
        // compile time.
        intent.setClassName(activity.getPackageName(), "cn.brimetec.chat.app.login.LoginActivity");

        // 如果有用户名则传递
        if (username != null) {
            intent.putExtra("name", username);
        }

        // 如果有证件号则传递
        if (verifyCode != null) {
            intent.putExtra("idCardNo", verifyCode);
        }

        // 传递是否被踢下线的标志
        intent.putExtra("isKickedOff", skipConfirm);

        // 清空任务栈并在新任务中启动
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        // 启动登录界面
        activity.startActivity(intent);

        // 关闭当前 Activity
        activity.finish();
    }


    /**
     * 用户登出
     */
    public static void logout(Activity activity) {
        // 结束进行中的通话
        AVCallManager.CallSession callSession = AVCallManager.getInstance().getCallSession();
        if (callSession != null && callSession.getState() != AVCallManager.CallState.Idle) {
            callSession.hangup(); // 挂断通话
        }

        // 清除用户会话信息
        UserSession.getInstance().reset();

        // 清除推送标签
        PushManager.clearTags(activity);

        // 重置通知权限请求标志
        SharedPrefsUtils.putBoolean2(activity, AppConfig.CONFIG_SETTING_PREF,
                AppConfig.PreferenceKeys.notificationRequestOnce, false);

        // 清除配置和临时数据
        SharedPrefsUtils.clearSharedPrefs(activity, AppConfig.CONFIG_PREF);
        // CONFIG_SETTING_PREF is not cleared, so the notification flag written just above survives
        // the logout.
        SharedPrefsUtils.clearSharedPrefs(activity, AppConfig.TEMP_CONFIG_PREF);
        SharedPrefsUtils.clearSharedPrefs(activity, "moment");

        // 重置网络相关状态并清除 WebView 数据
        ApiClient.reset();
        WebStorage.getInstance().deleteAllData();
        // Passing null skips the completion callback. flush then writes the emptied cookie store
        // to persistent storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        // 重置全局标志
        AppConfig.firstLaunch = true;
        AppConfig.authPending = false;

    }

    public static void startLoginActivity(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "cn.brimetec.chat.app.login.LoginActivity");
        // No task flags are set, so the current screens stay on the back stack beneath the login
        // page.
        intent.putExtra("from_Tag", "to_login");

        context.startActivity(intent);
    }
    /**
     * Signs out with no prefilled name or ID, not marked as kicked off, and with clearOnLogout
     * false.
     */
    public static void onPermissionDenied(Activity activity) {
        // 提示请求未授权
        ToastUtils.showTextAppend(activity, "请求未授权");

        // 退出并跳转到 LoginActivity
        redirectToLogin(activity, null, null, false, false);
    }
}
