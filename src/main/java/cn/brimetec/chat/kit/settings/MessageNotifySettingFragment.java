/*
 * Builds a four-row list with two notification switches and two action rows, and turns row clicks
 * into SDK calls or system screens. Rows are told apart by comparing each entity's title with the
 * string resources, so titles set in initViews must match the checks in onItemClick. The
 * notification row asks for the post-notifications permission if it is missing, then opens the
 * system notification settings. On return, the fragment reads the actual state and reports it to
 * the shared SettingsManager.
 */
package cn.brimetec.chat.kit.settings;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.FeedbackFragmentBinding;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.other.adapter.GeneralAdapter;
import cn.brimetec.chat.kit.utils.AutoStartPermissionUtils;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.PermissionUtils;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.utils.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

import state.SettingsManager;
import state.SettingsRequest;

public class MessageNotifySettingFragment extends BaseFragment {

    private GeneralAdapter adapter;
    private FeedbackFragmentBinding binding;
    private SettingsManager settingsManager;

    private ActivityResultLauncher<Intent> batteryLauncher;
    private ActivityResultLauncher<Intent> notificationSettingsLauncher;
    private ActivityResultLauncher<Intent> permissionLauncher;

    public MessageNotifySettingFragment() {
        super();
        // Result launchers must be registered before the fragment is created, and registering them
        // in the constructor meets that rule. Each launcher sends its result to its own handler.
        this.notificationSettingsLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onNotificationSettingsResult);
        this.batteryLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onBatteryResult);
        this.permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPermissionResult);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        this.binding = FeedbackFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        this.settingsManager = WfcUIKit.getComponent(SettingsManager.class);
    }

    @Override
    protected void setListeners() {
        // The adapter is only created in initViews, so this must run after it.
        this.adapter.setOnItemClickListener((position, v, id, item) -> this.onItemClick(position, v, id, item));
    }

    @Override
    protected void initViews(View view) {
        this.adapter = new GeneralAdapter(this.getContext());
        this.binding.recyclerView.setAdapter(this.adapter);
        // The order of these titles fixes the rows: indexes 0 and 1 become switches, and 2 and 3
        // become rows with a description and an image. The loop bound of 4 must match this array's
        // length.
        int[] titleResIds = {R.string.first_switch_title, R.string.second_switch_title, R.string.notification_setting_title, R.string.battery_optimization_title};
        int marginLeft = ScreenHelper.getDimensionPixelSize(this.getContext(), R.dimen.divider_left_margin);
        List<GeneralEntity> entities = new ArrayList<>(titleResIds.length);
        for (int i = 0; i < 4; ++i) {
            GeneralEntity entity = new GeneralEntity<>();
            if (i < 2) {
                entity.setBusType("switch");
                if (i == 0) {
                    // Each switch shows the inverse of the stored flag. If the SDK reports global
                    // silence, the first switch starts unchecked, and if notification details are
                    // hidden, the second one does.
                    entity.isChecked = !ChatManager.Instance().isGlobalSilent();
                } else {
                    entity.isChecked = !ChatManager.Instance().isHiddenNotificationDetail();
                }
            } else {
                entity.setBusType("Item");
                entity.setDesc(getString(R.string.item_desc));
                entity.setSubImageRes(R.drawable.sub_image);
            }
            entity.setTitle(getString(titleResIds[i]));
            entity.divider_left_margin = marginLeft;
            entity.shapeType = 0;
            // Rows 0 and 2 each start a group with a gap above, which separates the switches from
            // the action rows.
            if (i == 0 || i == 2) {
                entity.showTopGap = true;
                entity.showBottomLine = true;
            }
            entities.add(entity);
        }
        this.adapter.setData(entities);
    }

    private void onItemClick(int position, View v, int id, GeneralEntity entity) {
        // A row whose title matches none of these resources is ignored.
        if (this.getString(R.string.first_switch_title).equals(entity.getTitle())) {
            this.applyFirstSwitchSetting(entity.isChecked);
        } else if (this.getString(R.string.second_switch_title).equals(entity.getTitle())) {
            this.applySecondSwitchSetting(entity.isChecked);
        } else if (this.getString(R.string.notification_setting_title).equals(entity.getTitle())) {
            this.handleNotificationItemClick();
        } else if (this.getString(R.string.battery_optimization_title).equals(entity.getTitle())) {
            this.ignoreBatteryOptimization();
        }
    }

    private void applyFirstSwitchSetting(boolean checked) {
        // The switch state is inverted before it reaches the SDK: a checked switch, meaning
        // notifications on, sends setGlobalSilent(false). A failure is reported with a toast.
        ChatManager.Instance().setGlobalSilent(!checked, new GeneralCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int errorCode) {
                MessageNotifySettingFragment.this.showToast(R.string.operation_failed);
            }
        });
    }

    private void applySecondSwitchSetting(boolean checked) {
        // This uses the same inversion as the first switch: checked means details are shown, so
        // setHiddenNotificationDetail receives false.
        ChatManager.Instance().setHiddenNotificationDetail(!checked, new GeneralCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int errorCode) {
                MessageNotifySettingFragment.this.showToast(R.string.operation_failed);
            }
        });
    }

    private void onNotificationSettingsResult(ActivityResult result) {
        // The result code is ignored, and the state is read fresh from the system. Enabled is
        // reported only when the permission is granted and notifications are on; if either is
        // missing, disabled is reported.
        if (PermissionUtils.hasNotificationPermission(this.getContext()) && PermissionUtils.isNotificationEnabled(this.getContext())) {
            this.settingsManager.notifyEnabled(new SettingsRequest());
        } else {
            this.settingsManager.notifyDisabled(new SettingsRequest());
        }
    }

    private void ignoreBatteryOptimization() {
        // An exemption from battery optimization only exists from API 23. Below that a toast says
        // the system does not support it, and if the app is already exempt a toast says so instead
        // of opening the request.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!AutoStartPermissionUtils.isIgnoringBatteryOptimizations(this.getContext())) {
                AutoStartPermissionUtils.requestIgnoreBatteryOptimization(this.getContext(), this.batteryLauncher);
            } else {
                this.showToastMessage("已忽略电池优化");
            }
        } else {
            this.showToastMessage("系统不支持");
        }
    }

    private void onBatteryResult(ActivityResult result) {
        if (Build.VERSION.SDK_INT >= 23) {
            AutoStartPermissionUtils.isIgnoringBatteryOptimizations(this.getContext());
        }
    }

    private void onPermissionResult(ActivityResult result) {
        Intent data = result.getData();
        // The permission screen has to return an Intent with the type name under "PermissionType";
        // without it the result is dropped.
        if (data == null) {
            return;
        }
        String permissionTypeName = data.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(permissionTypeName)) {
            return;
        }
        // valueOf throws IllegalArgumentException for a name that matches no PermissionType
        // constant.
        PermissionType permissionType = PermissionType.valueOf(permissionTypeName);
        // -1 is Activity.RESULT_OK. Both branches open the notification settings for a
        // PostNotifications result, so the result code does not change the outcome, and other
        // types are ignored.
        if (result.getResultCode() == -1) {
            if (permissionType == PermissionType.PostNotifications) {
                this.openNotificationSettings();
            }
        } else if (permissionType == PermissionType.PostNotifications) {
            this.openNotificationSettings();
        }
    }

    private void handleNotificationItemClick() {
        // When the permission is missing, the settings screen only opens after the permission
        // screen returns, through onPermissionResult.
        if (!PermissionUtils.hasNotificationPermission(this.getContext())) {
            this.requestNotificationPermission();
            return;
        }
        this.openNotificationSettings();
    }

    private void requestNotificationPermission() {
        Intent permissionIntent = PermissionHelper.createRequestIntent(this.getContext(), PermissionType.PostNotifications.name());
        this.permissionLauncher.launch(permissionIntent);
    }

    private void openNotificationSettings() {
        // Any exception from building or launching the settings intent ends in an error dialog
        // instead of propagating.
        try {
            this.notificationSettingsLauncher.launch(PermissionUtils.getNotificationSettingsIntent(this.getContext()));
        } catch (Exception e) {
            this.showErrorDialog(this.getString(R.string.open_settings_failed));
        }
    }

    private void showErrorDialog(String message) {
        DialogHelper.showRichTextDialog(this.getContext(), true, false, false, message, null, this.getString(R.string.dialog_button_text), 17, null, -1, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * All three launchers are unregistered and nulled here, so none may be launched after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.releasePermissionLauncher();
        this.releaseNotificationSettingsLauncher();
        this.releaseBatteryLauncher();
    }

    private void releasePermissionLauncher() {
        // The launcher is nulled after it is unregistered, so each release method may run only
        // once.
        this.permissionLauncher.unregister();
        this.permissionLauncher = null;
    }

    private void releaseNotificationSettingsLauncher() {
        this.notificationSettingsLauncher.unregister();
        this.notificationSettingsLauncher = null;
    }

    private void releaseBatteryLauncher() {
        this.batteryLauncher.unregister();
        this.batteryLauncher = null;
    }
}
