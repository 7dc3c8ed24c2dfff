/*
 * Gates screens behind login and, when the server's system settings demand it, identity checks,
 * returning true only when the caller may go on. Each failed check also acts: it opens the login
 * page, shows the authentication dialog, or opens the real-name page, so callers only need to stop
 * on false. All state comes from the UserSession singleton, which must be initialized first.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.listener.ClickListeners;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.utils.DialogHelper;

/**
 * 认证守卫
 * <p>
 * 用于检查用户的登录状态和认证状态。
 * 如果用户未通过登录检查，将跳转到登录页面。
 * 如果需要人脸认证而用户未认证，将显示认证对话框；未通过人脸验证时跳转到实名认证页面。
 */
public class AuthGuard {

    public static boolean checkLoggedIn(Context context) {
        // 检查用户是否已登录
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginNavigator.startLoginActivity(context); // 跳转到登录页
            return false; // 返回未通过登录检查
        }
        return true; // 用户已登录，通过检查
    }

    /**
     * The identity checks apply only when both system flags are on; if either is off, or no system
     * entity is loaded, a logged-in user passes. Order matters: an unauthenticated user sees the
     * dialog, and only an authenticated user without face verification is sent to the real-name
     * page.
     */
    public static boolean checkAuthPassed(Context context) {
        // 如果用户未登录，跳转到登录页并返回失败
        if (!checkLoggedIn(context)) {
            return false; // 未通过登录检查
        }

        // 如果用户登录后需要人脸识别认证
        if (UserSession.getInstance().isOpenFaceRequired()&&UserSession.getInstance().isLoginFaceRequired()) {
            // 如果用户未认证，显示认证对话框
            if (!UserSession.getInstance().isAuthed()) {
                promptAuth(context); // 提示用户进行认证
                return false; // 返回未通过认证
            }

            // 如果用户已认证，但未通过人脸验证，跳转到实名认证页面
            if (!UserSession.getInstance().isFaceVerified()) {
                startRealAuth(context);
                return false; // 返回未通过人脸验证
            }
        }
        return true; // 用户已通过所有认证，返回成功
    }
    /**
     * Runs for every dialog button. Action 1 also opens the real-name page before the caller's
     * listener, if any, receives the same arguments.
     */
    private static void onAuthDialogAction(Context context, ClickListeners.ViewClickListener callback, View view, int action, int id, Object data) {
        // 如果点击了某个特定的按钮（例如 action == 1）
        if (action == 1) {
            // 启动实名认证页面
            startRealAuth(context);
        }

        // 如果有回调，则调用回调方法
        if (callback != null) {
            callback.onViewClick(view, action, id, data);
        }
    }

    public static void startRealAuth(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "cn.brimetec.chat.app.auth.RealAuthActivity");
        context.startActivity(intent);  // 启动 RealAuthActivity
    }

    public static Dialog showAuthDialog(Context context, ClickListeners.ViewClickListener callback) {
        return DialogHelper.showCustomDialogDefault(context, false, context.getString(R.string.authDialogTitle), context.getString(R.string.authDialogMessage),
                context.getString(R.string.authDialogConfirm), context.getString(R.string.authDialogCancel),
                3, null, 0,
                (view, action, id, data) -> onAuthDialogAction(context, callback, view, action, id, data));

    }

    /**
     * With no callback, only the action-1 branch has any effect.
     */
    public static void promptAuth(Context context) {
        showAuthDialog(context, null);
    }
}
