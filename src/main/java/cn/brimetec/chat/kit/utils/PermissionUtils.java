package cn.brimetec.chat.kit.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Notification, battery and auto-start permission checks and the settings screens for them.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** The runtime notification permission (asked from Android 13 on; granted before). */
    public static boolean hasNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT < 33) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the user left this app's notifications switched on. */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The system page with this app's notification switches. */
    public static Intent getNotificationSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        return intent;
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        return AutoStartPermissionUtils.isIgnoringBatteryOptimizations(context);
    }

    /**
     * Android has no query for a maker's auto-start switch: on the brands that ship an auto-start
     * manager the state is unknown and counts as off; elsewhere apps may start on their own.
     */
    public static boolean isAutoStartEnabled(Context context) {
        return !(AutoStartPermissionUtils.isHuaweiBrand() || AutoStartPermissionUtils.isBlankBrandAlt()
                || AutoStartPermissionUtils.isOppoBrand() || AutoStartPermissionUtils.isVivoBrand()
                || AutoStartPermissionUtils.isBlankBrand() || AutoStartPermissionUtils.isSamsungBrand());
    }
}
