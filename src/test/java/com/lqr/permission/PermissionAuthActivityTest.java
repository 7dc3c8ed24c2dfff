package com.lqr.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The permission screen asks for the camera and reports the user's refusal to its caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionAuthActivityTest {

    @Test
    public void asksForCameraAndReportsTheDenial() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);

        ActivityController<PermissionAuthActivity> screen = Robolectric.buildActivity(PermissionAuthActivity.class,
                PermissionHelper.createRequestIntent(app, PermissionType.TakePhoto.name())).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(screen.get()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        screen.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        // Denied without a rationale: the dialog offers the settings page; the user cancels.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(res.R.id.dialog_left).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.get()).getResultCode());
        assertEquals(PermissionState.RefuseToSetting.name(),
                shadowOf(screen.get()).getResultIntent().getStringExtra("PermissionState"));
        assertEquals(PermissionType.TakePhoto.name(),
                shadowOf(screen.get()).getResultIntent().getStringExtra("PermissionType"));
    }
}
