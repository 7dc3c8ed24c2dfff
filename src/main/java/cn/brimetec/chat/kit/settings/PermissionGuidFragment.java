/*
 * Offers two permission options. The first asks for the post-notifications permission if it is
 * missing and then opens the system notification settings. The second opens the app's system
 * settings page. On return from the notification settings, the fragment reads the current
 * permission and enabled state and reports it to the shared SettingsManager. Both launchers live
 * from construction until onDestroy.
 */
package cn.brimetec.chat.kit.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.PermissionUtils;

import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionSettings;
import com.lqr.permission.PermissionType;

import state.SettingsManager;
import state.SettingsRequest;

public class PermissionGuidFragment extends BaseFragment {

    private ActivityResultLauncher<Intent> permissionLauncher;
    private ActivityResultLauncher<Intent> settingsLauncher;

    private SettingsManager settingsManager;

    private View firstOptionView;
    private View secondOptionView;

    public PermissionGuidFragment() {
        super();
        // Registration happens in the constructor because result launchers must be registered
        // before the fragment is created.
        this.permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPermissionResult);
        this.settingsLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Disabled is reported if the permission is missing or notifications are off.
                // Enabled requires both to hold.
                if (!PermissionUtils.hasNotificationPermission(PermissionGuidFragment.this.getContext()) || !PermissionUtils.isNotificationEnabled(PermissionGuidFragment.this.getContext())) {
                    PermissionGuidFragment.this.settingsManager.notifyDisabled(new SettingsRequest());
                } else {
                    PermissionGuidFragment.this.settingsManager.notifyEnabled(new SettingsRequest());
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_permission_guide;
    }

    @Override
    protected void initData() {
        this.settingsManager = WfcUIKit.getComponent(SettingsManager.class);
    }

    @Override
    protected void setListeners() {
        // The option views are looked up in initViews, so this must run after it.
        this.firstOptionView.setOnClickListener(v -> this.onFirstOptionClick(v));
        this.secondOptionView.setOnClickListener(v -> this.onSecondOptionClick(v));
    }

    @Override
    protected void initViews(View view) {
        this.firstOptionView = view.findViewById(R.id.notification_option);
        this.secondOptionView = view.findViewById(R.id.extra_permission_option);
    }

    private void onFirstOptionClick(View v) {
        this.requestNotificationPermission();
    }

    private void onSecondOptionClick(View v) {
        this.requestExtraPermission();
    }

    private void onPermissionResult(ActivityResult result) {
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        // A missing Intent or an empty type name ends the flow. valueOf throws if the name matches
        // no constant.
        String permissionTypeName = data.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(permissionTypeName)) {
            return;
        }
        PermissionType permissionType = PermissionType.valueOf(permissionTypeName);
        // -1 is Activity.RESULT_OK. Either way, a PostNotifications result opens the notification
        // settings, and other types do nothing.
        if (result.getResultCode() == -1) {
            if (permissionType == PermissionType.PostNotifications) {
                this.openNotificationSettings();
            }
        } else if (permissionType == PermissionType.PostNotifications) {
            this.openNotificationSettings();
        }
    }

    public static PermissionGuidFragment newInstance() {
        return new PermissionGuidFragment();
    }

    private void requestNotificationPermission() {
        // If the permission is already held, the permission screen is skipped and the settings
        // open at once.
        if (!PermissionUtils.hasNotificationPermission(this.getContext())) {
            this.launchPermissionRequest();
            return;
        }
        this.openNotificationSettings();
    }

    private void launchPermissionRequest() {
        Intent permissionIntent = PermissionHelper.createRequestIntent(this.getContext(), PermissionType.PostNotifications.name());
        this.permissionLauncher.launch(permissionIntent);
    }

    private void openNotificationSettings() {
        // A failure to build or launch the settings intent is shown as a dialog instead of
        // propagating.
        try {
            Intent intent = PermissionUtils.getNotificationSettingsIntent(this.getContext());
            this.settingsLauncher.launch(intent);
        } catch (Exception e) {
            this.showErrorDialog(this.getString(R.string.open_settings_failed));
        }
    }

    private void showErrorDialog(String message) {
        DialogHelper.showRichTextDialog(this.getContext(), true, false, false, message, null, this.getString(R.string.dialog_button_text), 17, null, -1, null);
    }

    private void requestExtraPermission() {
        // The app settings page opens through the library with this fragment and request code 101,
        // not through either launcher. Returning from it therefore does not update
        // SettingsManager.
        PermissionSettings.getInstance().openAppSettings(this, 101);
    }

    /**
     * Both launchers are unregistered and nulled, so neither may be launched after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.settingsLauncher.unregister();
        this.settingsLauncher = null;
        this.permissionLauncher.unregister();
        this.permissionLauncher = null;
    }
}
