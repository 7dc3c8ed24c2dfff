package com.lqr.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * Opens this app's page in the system settings, where the user can grant permissions; the return
 * arrives as an activity result with the given request code.
 */
public class PermissionSettings {
    private static final PermissionSettings INSTANCE = new PermissionSettings();

    private PermissionSettings() {
    }

    public static PermissionSettings getInstance() {
        return INSTANCE;
    }

    public void openAppSettings(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    public void openAppSettings(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.requireContext()), requestCode);
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
