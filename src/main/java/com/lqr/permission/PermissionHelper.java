package com.lqr.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import res.R;

/**
 * The runtime permissions behind each PermissionType, whether they are granted, the texts of the
 * request screen, and the intent that opens PermissionAuthActivity for a type.
 */
public class PermissionHelper {
    private PermissionHelper() {
    }

    /** The permissions to request for the type on this platform version; empty when none. */
    public static String[] getPermissions(PermissionType type) {
        List<String> list = new ArrayList<>();
        switch (type) {
            case CallPhone:
                list.add(Manifest.permission.CALL_PHONE);
                break;
            case TakePhoto:
            case Camera:
                list.add(Manifest.permission.CAMERA);
                break;
            case Album:
                addMediaPermissions(list);
                break;
            case AlbumAndPhoto:
                addMediaPermissions(list);
                list.add(Manifest.permission.CAMERA);
                break;
            case RecordAudio:
            case AVCallAudio:
                list.add(Manifest.permission.RECORD_AUDIO);
                break;
            case RecordVideo:
            case AVCallVideo:
                list.add(Manifest.permission.CAMERA);
                list.add(Manifest.permission.RECORD_AUDIO);
                break;
            case FineLocation:
                list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            case WriteStorage:
                // From Android 10 the app writes shared media through MediaStore without a
                // permission.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case PostNotifications:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    list.add(Manifest.permission.POST_NOTIFICATIONS);
                }
                break;
            case NotificationPhone:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    list.add(Manifest.permission.POST_NOTIFICATIONS);
                }
                list.add(Manifest.permission.READ_PHONE_STATE);
                break;
            case SendSms:
                list.add(Manifest.permission.SEND_SMS);
                break;
            case ReadContacts:
                list.add(Manifest.permission.READ_CONTACTS);
                break;
            case InstallPackages:
                list.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
                break;
        }
        return list.toArray(new String[0]);
    }

    private static void addMediaPermissions(List<String> list) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list.add(Manifest.permission.READ_MEDIA_IMAGES);
            list.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    public static List<String> getPermissionList(Context context, PermissionType type) {
        return new ArrayList<>(Arrays.asList(getPermissions(type)));
    }

    /**
     * Whether every permission of the type is granted. Album access also counts as granted when the
     * user allowed only selected photos and videos (Android 14).
     */
    public static boolean hasPermission(Context context, PermissionType type) {
        if (type == PermissionType.InstallPackages) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls();
        }
        boolean partialMedia = Build.VERSION.SDK_INT >= 34
                && granted(context, PermissionDescriptions.READ_MEDIA_VISUAL_USER_SELECTED);
        for (String permission : getPermissions(type)) {
            if (granted(context, permission)) {
                continue;
            }
            boolean media = Manifest.permission.READ_MEDIA_IMAGES.equals(permission) || Manifest.permission.READ_MEDIA_VIDEO.equals(permission);
            if (!(media && partialMedia)) {
                return false;
            }
        }
        return true;
    }

    private static boolean granted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The intent that opens the request screen for the PermissionType of that name. */
    public static Intent createRequestIntent(Context context, String permissionType) {
        Intent intent = new Intent(context, PermissionAuthActivity.class);
        intent.putExtra("PermissionType", permissionType);
        return intent;
    }

    /** Title and message shown while the system asks, or null for a type with nothing to ask. */
    public static String[] getTitleAndMessage(Context context, PermissionType type) {
        List<String> names = PermissionDescriptions.getPermissionDescriptions(context, getPermissionList(context, type));
        if (names.isEmpty()) {
            return null;
        }
        String joined = PermissionDescriptions.joinPermissionNames(names);
        return new String[]{
                context.getString(R.string.permission_request_title, joined),
                context.getString(R.string.permission_request_message, joined)};
    }

    /** Text that asks to allow the denied permissions again; "" when there is nothing to name. */
    public static String getAuthRationale(Context context, PermissionType type, PermissionState state, String names) {
        if (TextUtils.isEmpty(names)) {
            return "";
        }
        return context.getString(R.string.permission_auth_rationale, names);
    }

    /** Text that sends the user to the settings page for the denied permissions. */
    public static String getSettingRationale(Context context, PermissionType type, PermissionState state, String names) {
        if (TextUtils.isEmpty(names)) {
            return "";
        }
        return context.getString(R.string.permission_setting_rationale, names);
    }
}
