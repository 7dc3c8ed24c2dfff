/*
 * Runs one permission request for a PermissionType named in the launching intent and reports the
 * outcome as an activity result. onCreate binds the views, then initFromIntent starts
 * checkAndRequest, which asks through PermissionX. Denials go to requestDeniedPermissions, which
 * either accepts a partial media grant, gives up on the second attempt, or shows an in-app dialog
 * that offers a retry or points to the app settings page. The retry dialog's confirm re-enters
 * checkAndRequest with attempt 1, and returning from settings re-enters it with attempt 0. Every
 * exit that sets a result writes a PermissionState name into the launching intent under
 * "PermissionState": AllowComplete with RESULT_OK, or a refusal state with RESULT_CANCELED.
 */
package com.lqr.permission;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lqr.picker.statusbar.StatusBarUtil;
import com.lqr.picker.utils.LogUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import ui.dialog.DialogUtils;
import res.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionAuthActivity extends AppCompatActivity {

    /**
     * Request code used when opening the app settings page; onActivityResult matches on it to
     * restart the check after the user comes back.
     */
    private static final int REQUEST_CODE_SETTINGS = 1008;

    private TextView linkView;
    private View cancelButton;
    private TextView messageView;
    private TextView titleView;

    /**
     * Set once in initFromIntent and passed to PermissionHelper to get the permissions, the
     * display texts and the rationale for this request.
     */
    private PermissionType permissionType;
    /**
     * Taken from the caller's intent, with EmptyState when absent; here it only feeds
     * PermissionHelper when the rationale text is chosen.
     */
    private PermissionState permissionState;
    /**
     * Both dialogs are kept in fields so that onDestroy can dismiss whichever one is still
     * showing.
     */
    private Dialog settingDialog;
    private Dialog authDialog;

    /**
     * The launching intent is reused as the result, so the caller gets back its own extras plus
     * the AllowComplete state.
     */
    private void setResultAllowed() {
        Intent intent = getIntent();
        intent.putExtra("PermissionState", PermissionState.AllowComplete.name());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void dismissAuthDialog() {
        // The field is cleared after dismissing, so a second call does nothing.
        Dialog dialog = authDialog;
        if (dialog != null) {
            dialog.dismiss();
            authDialog = null;
        }
    }

    private void dismissSettingDialog() {
        // Same pattern as dismissAuthDialog: dismiss once, then clear the field.
        Dialog dialog = settingDialog;
        if (dialog != null) {
            dialog.dismiss();
            settingDialog = null;
        }
    }

    /**
     * A missing or empty "PermissionType" ends the activity with no result set. Enum valueOf
     * throws IllegalArgumentException for a name that matches no constant, so callers must pass an
     * exact constant name.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        String permissionTypeName = intent.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(permissionTypeName)) {
            finish();
            return;
        }
        this.permissionType = PermissionType.valueOf(permissionTypeName);
        this.permissionState = PermissionState.EmptyState;
        String permissionStateName = intent.getStringExtra("PermissionState");
        if (!TextUtils.isEmpty(permissionStateName)) {
            this.permissionState = PermissionState.valueOf(permissionStateName);
        }
        // attempt 0 marks the first round, in which a denial can still lead to a retry dialog.
        checkAndRequest(0);
    }

    private void initViews() {
        this.cancelButton = findViewById(R.id.permission_close);
        this.titleView = (TextView) findViewById(R.id.permission_title);
        this.messageView = (TextView) findViewById(R.id.permission_message);
        this.linkView = (TextView) findViewById(R.id.permission_link);

        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    private void onCancelClicked(View view) {
        finishWithRefuseToSetting();
    }

    /**
     * Button type 1 retries as attempt 1, so a further denial finishes without showing another
     * dialog; any other button ends with RefuseToSetting.
     */
    private void onAuthDialogClick(View dialog, int buttonType, int which, Object extra) {
        if (buttonType == 1) {
            checkAndRequest(1);
        } else {
            finishWithRefuseToSetting();
        }
    }

    /**
     * Button type 1 opens the settings page under REQUEST_CODE_SETTINGS, and the check reruns in
     * onActivityResult; any other button ends with RefuseToSetting.
     */
    private void onSettingDialogClick(View dialog, int buttonType, int which, Object extra) {
        if (buttonType == 1) {
            PermissionSettings.getInstance().openAppSettings(this, REQUEST_CODE_SETTINGS);
        } else {
            finishWithRefuseToSetting();
        }
    }

    private void finishWithRefuseToSetting() {
        finishWithState(PermissionState.RefuseToSetting);
    }

    /**
     * Shared exit for every refusal: stores the state name in the launching intent and returns
     * RESULT_CANCELED.
     */
    private void finishWithState(PermissionState state) {
        Intent intent = getIntent();
        intent.putExtra("PermissionState", state.name());
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * PermissionX shows a reason dialog built from the install strings before it asks. The outcome
     * is final here: all granted gives AllowComplete, and anything else gives RefuseToSetting.
     * This path never reaches requestDeniedPermissions or the in-app dialogs.
     */
    private void requestInstallPackages(String[] permissions) {
        if (isFinishing()) {
            return;
        }
        PermissionX.init(this)
            .permissions(permissions)
            .explainReasonBeforeRequest()
            .onExplainRequestReason(new ExplainReasonCallback() {
                @Override
                public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                    PermissionAuthActivity activity = PermissionAuthActivity.this;
                    scope.showRequestReasonDialog(
                        deniedList,
                        activity.getString(R.string.permission_install_message, activity.getString(R.string.permission_install_subject)),
                        activity.getString(R.string.permission_allow),
                        activity.getString(R.string.permission_cancel)
                    );
                }
            })
            .request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    if (allGranted) {
                        setResultAllowed();
                    } else {
                        finishWithRefuseToSetting();
                    }
                }
            });
    }

    /**
     * If PermissionHelper returns no permissions, or the descriptions are not exactly a title and
     * a message, nothing is asked and the result is AllowComplete.
     */
    private void checkAndRequest(int attempt) {
        String[] permissions = PermissionHelper.getPermissions(permissionType);
        String[] descriptions = PermissionHelper.getTitleAndMessage(this, permissionType);
        if (permissions == null || permissions.length < 1 || descriptions == null || descriptions.length != 2) {
            setResultAllowed();
            return;
        }

        String title = descriptions[0];
        String message = descriptions[1];

        // While the system prompt is up, the window stays partly visible with the title and
        // message shown; the rationale dialogs later drop it to alpha 0.
        setWindowAlpha(0.82f);
        titleView.setText(title);
        messageView.setText(message);
        titleView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);

        int color = R.color.permission_bar;
        StatusBarUtil.setColor(
            this,
            ContextCompat.getColor(this, color)
        );

        if (permissionType == PermissionType.InstallPackages) {
            requestInstallPackages(permissions);
            return;
        }
        if (isFinishing()) {
            return;
        }
        PermissionX.init(this)
            .permissions(permissions)
            .request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    // Even when PermissionX reports all granted, each permission is rechecked on
                    // API 23+ (0 is PERMISSION_GRANTED). The loop stops at the first one that is
                    // not granted, so missing holds at most one entry, and that entry is then
                    // handled as a denial.
                    if (allGranted) {
                        List missing = new ArrayList();
                        if (Build.VERSION.SDK_INT >= 23) {
                            for (String permission : permissions) {
                                if (checkCallingOrSelfPermission(permission) != 0) {
                                    missing.add(permission);
                                    break;
                                }
                            }
                        }
                        if (missing.isEmpty()) {
                            setResultAllowed();
                        } else {
                            requestDeniedPermissions(missing, attempt);
                        }
                    } else {
                        requestDeniedPermissions(deniedList, attempt);
                    }
                }
            });
    }

    /**
     * Denied permissions are turned into labels and joined into the rationale text. An empty
     * rationale from PermissionHelper ends with RefuseToAuth instead of showing a dialog.
     */
    private void showAuthRationale(List<String> deniedList) {
        List descriptions = PermissionDescriptions.getPermissionDescriptions(this, deniedList);
        String names = PermissionDescriptions.joinPermissionNames(descriptions);
        String rationale = PermissionHelper.getAuthRationale(this, permissionType, permissionState, names);
        if (TextUtils.isEmpty(rationale)) {
            finishWithState(PermissionState.RefuseToAuth);
            return;
        }
        if (isFinishing()) {
            return;
        }
        // The window goes fully transparent and the title and message are hidden, so only the
        // dialog is seen.
        setWindowAlpha(0.0f);
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        authDialog = DialogUtils.showDialog(
            this,
            true,
            false,
            false,
            getString(R.string.permission_dialog_title),
            0.0f,
            rationale,
            getString(R.string.permission_cancel),
            getString(R.string.permission_allow),
            17,
            (String[]) descriptions.toArray(new String[0]),
            0,
            this::onAuthDialogClick
        );
    }

    /**
     * Works like showAuthRationale, but its confirm button opens the settings page, and an empty
     * rationale ends with RefuseToSetting.
     */
    private void showSettingRationale(List<String> deniedList) {
        List descriptions = PermissionDescriptions.getPermissionDescriptions(this, deniedList);
        String names = PermissionDescriptions.joinPermissionNames(descriptions);
        String rationale = PermissionHelper.getSettingRationale(this, permissionType, permissionState, names);
        if (TextUtils.isEmpty(rationale)) {
            finishWithState(PermissionState.RefuseToSetting);
            return;
        }
        if (isFinishing()) {
            return;
        }
        setWindowAlpha(0.0f);
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        settingDialog = DialogUtils.showDialog(
            this,
            true,
            false,
            false,
            getString(R.string.permission_dialog_title),
            0.0f,
            rationale,
            getString(R.string.permission_cancel),
            getString(R.string.permission_to_settings),
            17,
            (String[]) descriptions.toArray(new String[0]),
            0,
            this::onSettingDialogClick
        );
    }

    private void setWindowAlpha(float alpha) {
        Window window = getWindow();
        // The attributes are edited and then written back, because the alpha change takes effect
        // only through setAttributes.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    /**
     * Handles a denial in a fixed order: partial media grant, then second attempt, then choice of
     * dialog. Example: at attempt 0, deniedList is [CAMERA] and the rationale can still be shown,
     * so the auth dialog appears. The user confirms, checkAndRequest(1) runs, the permission is
     * denied again, and the activity finishes with RefuseToSetting.
     */
    private void requestDeniedPermissions(List<String> deniedList, int attempt) {
        // On Android 14+ a partial selection of photos and videos counts as allowed for album access
        if (permissionType == PermissionType.Album || (permissionType == PermissionType.AlbumAndPhoto && checkCallingOrSelfPermission("android.permission.CAMERA") == 0)) {
            if (Build.VERSION.SDK_INT >= 34 && checkCallingOrSelfPermission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0) {
                LogUtils.d("HttpRequest", "PermissionAuthActivity------1--------选择照片和视频");
                setResultAllowed();
                return;
            }
        }
        // attempt 1 means the user already saw the retry dialog, so a repeated denial ends the
        // flow here.
        if (attempt == 1) {
            finishWithRefuseToSetting();
            return;
        }
        // A denied permission that shows no rationale can only be granted from the settings page
        boolean goToSettings = false;
        for (int i = 0; i < deniedList.size(); i++) {
            // Below API 23 goToSettings stays false, so the auth dialog is used.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!shouldShowRequestPermissionRationale(deniedList.get(i))) {
                    goToSettings = true;
                    break;
                }
            }
        }
        if (goToSettings) {
            showSettingRationale(deniedList);
        } else {
            showAuthRationale(deniedList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings page's result code is ignored; the check restarts at attempt 0 and reads
        // the real grant state.
        if (requestCode == REQUEST_CODE_SETTINGS) {
            checkAndRequest(0);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super runs, so it is in place when the activity finishes.
        finishWithRefuseToSetting();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_auth);
        initViews();
        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any dialog still open is dismissed so that none outlives the activity.
        dismissSettingDialog();
        dismissAuthDialog();
    }

}
