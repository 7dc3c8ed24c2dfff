/*
 * Sends the user to a vendor's auto-start management screen chosen from Build.BRAND, or to the
 * app's own settings page for unmatched brands. It also checks and requests exemption from battery
 * optimization. requestAutoStartPermission tries the brand predicates in a fixed order, and the
 * first match picks a start method. Each start method opens either an explicit component or a
 * vendor package's launch intent. Within a try/catch chain the next candidate is tried only when
 * the previous launch throws, and the last candidate is not caught, so its exception reaches the
 * caller.
 */
package cn.brimetec.chat.kit.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.lqr.permission.PermissionSettings;

public class AutoStartPermissionUtils {
    /**
     * 打开华为自启动管理页面
     */
    private static void startHuaweiAutoStart(Context context) {
        try {
            startComponentActivity(context, "", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception exception) {
            startComponentActivity(context, "", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }
    }


    private static void startBlankBrandAutoStart(Context context) {
        startLaunchIntent(context, "");
    }

    /**
     * 欧珀(Oppo)自启动
     */
    private static void startOppoAutoStart(Context context) {
        // Four system packages are tried in turn, and only a launch that throws moves on to the
        // next one.
        try {
            startLaunchIntent(context, "com.coloros.phonemanager");
        } catch (Exception e) {
            try {
                startLaunchIntent(context, "com.oppo.safe");
            } catch (Exception e1) {
                try {
                    startLaunchIntent(context, "com.coloros.oppoguardelf");
                } catch (Exception e2) {
                    startLaunchIntent(context, "com.coloros.safecenter");
                }
            }
        }
    }

    /**
     * 三星(Samsung)自启动
     */
    private static void startSamsungAutoStart(Context context) {
        // The _cn package is tried first, and the plain package is used only if that launch
        // throws.
        try {
            startLaunchIntent(context, "com.samsung.android.sm_cn");
        } catch (Exception e) {
            startLaunchIntent(context, "com.samsung.android.sm");
        }
    }

    /**
     * The first brand check that returns true wins, so a device matching two predicates takes the
     * earlier branch. 101 is the request code passed to the generic app-settings fallback.
     */
    public static void requestAutoStartPermission(Activity activity) {
        if (isHuaweiBrand()) {
            startHuaweiAutoStart(activity);
        } else if (isBlankBrandAlt()) {
            startXiaomiAutoStart(activity);
        } else if (isOppoBrand()) {
            startOppoAutoStart(activity);
        } else if (isVivoBrand()) {
            startVivoAutoStart(activity);
        } else if (isBlankBrand()) {
            startBlankBrandAutoStart(activity);
        } else if (isSamsungBrand()) {
            startSamsungAutoStart(activity);
        } else {
            PermissionSettings.getInstance().openAppSettings(activity, 101);
        }
    }

    private static void startVivoAutoStart(Context context) {
        startLaunchIntent(context, "");

    }

    private static void startXiaomiAutoStart(Context context) {
        startComponentActivity(context, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }

    // region 类型判断
    public static boolean isHuaweiBrand() {
        // Brand matching is an exact comparison after lowercasing, so a brand string with extra
        // words does not match.
        String brand = Build.BRAND;
        if (brand == null)
            return false;
        String brands = "honor";
        // Matches the lowercased brand against "honor" and one other literal.
        return brand.toLowerCase().equals("") || brand.toLowerCase().equals(brands);
    }

    /**
     * 检查是否已经将当前应用加入电池优化的白名单。
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        // Returns false when PowerManager can't be obtained, which callers cannot tell apart from
        // not being exempted.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        }

        return false;
    }

    public static boolean isBlankBrand() {
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().equals("");
    }

    public static boolean isOppoBrand() {
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().equals("oppo");
    }

    public static boolean isSamsungBrand() {
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().equals("samsung");
    }

    public static boolean isVivoBrand() {
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().equals("vivo");
    }

    public static boolean isBlankBrandAlt() {
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().equals("");
    }

    /**
     * The user's answer comes back through the supplied launcher. A launch failure is only
     * printed, and in that case the launcher's callback never fires.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestIgnoreBatteryOptimization(Context context, ActivityResultLauncher<Intent> launcher) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The package URI aims the request at this app.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            launcher.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * getLaunchIntentForPackage yields null for a package that isn't installed or has no launcher
     * activity, so startActivity then throws and the surrounding fallback chain moves on.
     */
    private static void startLaunchIntent(Context context, @NonNull String packageName) {
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
    }

    /**
     * Opens an explicit activity by package and class name. FLAG_ACTIVITY_NEW_TASK allows starting
     * from a non-Activity Context, and a missing component throws ActivityNotFoundException.
     */
    private static void startComponentActivity(Context context, @NonNull String packageName, @NonNull String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
