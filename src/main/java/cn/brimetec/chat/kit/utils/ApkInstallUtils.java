/*
 * Installs a downloaded APK through the system package installer. On Android 8.0 and later it
 * first checks whether the app may request package installs. If it may not, it sends the user to
 * the unknown-sources settings page with a request code, so the caller can retry when the result
 * arrives. getApkDownloadFile picks the target file before a download, and isVersionNewer decides
 * whether a remote version string is newer than the local one. All methods are static and share no
 * state apart from the log tag.
 */
package cn.brimetec.chat.kit.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lqr.picker.utils.ImageUriUtils;
import com.lqr.picker.utils.StorageConfig;

import java.io.File;
import java.io.IOException;

/**
 * @desc 安装apk文件工具类
 */
public class ApkInstallUtils {
    private static final String TAG = "InstallApkUtil";

    /**
     * 安全地安装 APK 文件。
     *
     * @param activity    调用安装请求的 Activity
     * @param file        要安装的 APK 文件
     * @param requestCode 权限请求的请求码
     */
    public static void installApk(Activity activity, File file, int requestCode) {
        // From API 26 the install-unknown-apps right is granted per app in Settings, so it is
        // checked before the installer opens; on older versions the installer opens with no check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity.getPackageManager().canRequestPackageInstalls()) {
                // 如果已经有权限，直接安装
                startInstallIntent(activity, file);
            } else {
                // 请求安装权限：此权限不能运行时申请，只能在设置页开启
                requestUnknownSourcesPermission(activity, requestCode);
            }
        } else {
            // 对于 Android 8.0 以下版本，直接安装
            startInstallIntent(activity, file);
        }
    }

    /**
     * 安全地安装 APK 文件。fragment版本
     *
     * @param fragment    调用安装请求的 Fragment
     * @param file        要安装的 APK 文件
     * @param requestCode 权限请求的请求码
     */
    public static void installApkFromFragment(Fragment fragment, File file, int requestCode) {
        // The Activity supplies the package manager, package name and install context, while the
        // settings request goes through the Fragment so that the result arrives in the Fragment's
        // onActivityResult.
        FragmentActivity activity = fragment.requireActivity();
        // A finishing Activity can't host the installer, so the call returns without doing
        // anything.
        if (activity == null || activity.isFinishing()) {
            // Activity 已经不可用，取消安装操作
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity.getPackageManager().canRequestPackageInstalls()) {
                // 如果已经有权限，直接安装
                startInstallIntent(activity, file);
            } else {
                // 请求安装权限：此权限不能运行时申请，只能在设置页开启
                fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + activity.getPackageName())), requestCode);
            }
        } else {
            // 对于 Android 8.0 以下版本，直接安装
            startInstallIntent(activity, file);
        }
    }

    /**
     * 获取APK下载位置路径
     */
    public static File getApkDownloadFile() {
        // The directory is created on demand, and null is returned if creation fails, so callers
        // must handle a null file.
        File dir = new File(StorageConfig.fileDir);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }
        // The file name is the HashUtils.hash result plus an .apk suffix.
        String fileName = HashUtils.hash("", "") + ".apk";
        File file = new File(dir, fileName);
        // Any earlier file at this path is deleted so a new download starts empty; the result of
        // delete is ignored.
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    /**
     * 安装apk方法
     */
    public static void startInstallIntent(Activity activity, File file) {
        // ACTION_VIEW with the package-archive MIME type routes the file to the system package
        // installer.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The installer receives the file through the Uri built by ImageUriUtils.getFileUri, not
        // through a raw path.
        Uri apkUri = ImageUriUtils.getFileUri(activity, file);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * 比较版本号大小
     *
     * @return 如果v2比v1新返回true, 否则false
     */
    public static boolean isVersionNewer(String v1, String v2) {
        // Null on either side counts as not newer.
        if (v1 == null || v2 == null) {
            return false;
        }
        String[] split_v1 = v1.split("\\.");
        String[] split_v2 = v2.split("\\.");
        if (split_v1 == null || split_v1.length <= 0 || (split_v2 == null || split_v2.length <= 0)) {
            return false;
        }
        // The shorter version is padded with zeros to the longer length, so "1.2" against "1.2.1"
        // compares [1,2,0] with [1,2,1] and returns true.
        int length = split_v1.length > split_v2.length ? split_v1.length : split_v2.length;
        int[] array_v1 = new int[length];
        int[] array_v2 = new int[length];
        for (int i = 0; i < split_v1.length; i++) {
            // Each dot-separated segment must be an integer; a segment such as "1a" makes parseInt
            // throw NumberFormatException to the caller.
            array_v1[i] = Integer.parseInt(split_v1[i]);
        }
        for (int i = 0; i < split_v2.length; i++) {
            array_v2[i] = Integer.parseInt(split_v2[i]);
        }

        // Segments are compared numerically from the left and the first difference decides: "1.9"
        // against "1.10" gives 10 > 9 at index 1, so the result is true. Versions whose segments
        // are all equal return false.
        int index = 0;
        while (index < length) {
            if (array_v2[index] > array_v1[index]) {
                return true;
            } else if (array_v2[index] == array_v1[index]) {
                index++;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 给安装包文件赋予读写执行权限
     */
    public static void grantExecutePermission(String absolutePath) {
        // Mode 777 gives read, write and execute to all users.
        String command = "chmod 777 " + absolutePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            // exec starts the process without waiting for it, so this returns before chmod
            // finishes and its exit status is never seen; only a failure to start the process is
            // logged.
            runtime.exec(command);
        } catch (IOException e) {
            Log.e(ApkInstallUtils.TAG, "IOException:" + e.getMessage());
        }
    }

    /**
     * 跳转到允许安装未知来源应用的设置页面
     */
    public static void requestUnknownSourcesPermission(Activity activity, int requestCode) {
        // No grant result is returned; the user's choice shows only by calling
        // canRequestPackageInstalls again when the result with this request code arrives.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        activity.startActivityForResult(intent, requestCode);
    }
}
