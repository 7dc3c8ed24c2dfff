/*
 * Shows the app-lock settings screen, where the user picks "no protection" or launch protection
 * and turns fingerprint, face and gesture methods on or off. Three flags are read from the
 * "config_setting" preferences. From them protectMode is derived: 1 when fingerprint or gesture is
 * on, otherwise 0. Every fingerprint change goes through FingerprintWaitingActivity, and every
 * gesture change goes through SetGestureLockActivity with a mode name in the "modelName" extra.
 * The two result callbacks then flip the in-memory flags, switches, preferences and layout.
 * gestureLockPending marks a request to turn off the whole lock, so that a passed check clears
 * every lock key at once.
 */
package cn.brimetec.chat.app.setting.security;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.brimetec.chat.kit.widget.toast.BubbleView;

import com.lqr.picker.utils.ScreenHelper;

import app.core.AppConfig;

import uni.UNIE5093DB.R;

public class AppLockActivity extends BaseActivity {
    /**
     * In-memory copies of the preference flags; the switch listeners compare against these so that
     * programmatic setChecked calls do not relaunch a verification.
     */
    private boolean fingerprintEnabled;
    private boolean faceEnabled;
    private boolean gestureEnabled;
    /**
     * 0 selects the "no protection" layout and 1 selects launch protection; refreshProtectUi only
     * tests for 1.
     */
    private int protectMode;
    private View noProtectLayout;
    private TextView noProtectText;
    private View lunchProtectLayout;
    private TextView lunchProtectText;
    private TextView explainText;
    private View launchProtectContent;
    private Switch fingerprintSwitch;
    private Switch faceSwitch;
    private Switch gestureSwitch;
    private BubbleView bubbleView;
    private View gestureLine;
    private OptionItemView gestureSettingItem;
    private SharedPreferences preferences;
    /**
     * Set when the user taps "no protection" while a method is on; a passed fingerprint check then
     * calls disableAppLock instead of only turning fingerprint off.
     */
    private boolean gestureLockPending;
    /**
     * Launchers are created as field initialisers so they are registered before the activity
     * starts, which registerForActivityResult requires.
     */
    private androidx.activity.result.ActivityResultLauncher<Intent> fingerprintLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onFingerprintResult(result));
    private androidx.activity.result.ActivityResultLauncher<Intent> gestureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onGestureResult(result));

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {
        noProtectLayout.setOnClickListener(v -> onNoProtectClick(v));
        lunchProtectLayout.setOnClickListener(v -> onLunchProtectClick(v));
        fingerprintSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onFingerprintSwitchChanged(buttonView, isChecked));
        faceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onFaceSwitchChanged(buttonView, isChecked));
        gestureSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onGestureSwitchChanged(buttonView, isChecked));
        gestureSettingItem.setOnClickListener(v -> onGestureSettingClick(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_lock;
    }

    @Override
    protected void initViews() {
        titleTextView.setText(R.string.text_application_lock);
        noProtectLayout = findViewById(R.id.noProtectRootLl);
        noProtectText = findViewById(R.id.noProtectTextView);
        lunchProtectLayout = findViewById(R.id.lunchProtectRootLl);
        lunchProtectText = findViewById(R.id.lunchProtectTextView);
        bubbleView = findViewById(R.id.bubbleView);
        explainText = findViewById(R.id.explainTextView);
        launchProtectContent = findViewById(R.id.launchProtectContentView);
        fingerprintSwitch = findViewById(R.id.fingerprintSwitchButton);
        faceSwitch = findViewById(R.id.faceSwitchButton);
        gestureSwitch = findViewById(R.id.gestureSwitchButton);
        gestureLine = findViewById(R.id.gestureLine);
        gestureSettingItem = findViewById(R.id.gestureSettingOptionItemView);
        preferences = getSharedPreferences("config_setting", Context.MODE_PRIVATE);
        fingerprintEnabled = preferences.getBoolean("KEY_FINGERPRINT_AUTH_ENABLE", false);
        faceEnabled = preferences.getBoolean("KEY_FACE_AUTH_ENABLE", false);
        gestureEnabled = preferences.getBoolean("KEY_GESTURE_LOCK_ENABLE", false);
        // Mode must be derived from the flags before the layout is drawn, or the selected option
        // and bubble arrow would not match the saved state.
        updateProtectMode();
        refreshProtectUi();
        fingerprintSwitch.setChecked(fingerprintEnabled);
        faceSwitch.setChecked(faceEnabled);
        gestureSwitch.setChecked(gestureEnabled);
        // The gesture reset item and its divider are shown only while a gesture lock exists.
        if (gestureEnabled) {
            setLockViewsVisible(true);
        }
    }

    private void onNoProtectClick(View v) {
        // Taps are ignored when "no protection" is already selected.
        if (protectMode == 1) {
            if (isLockEnabled()) {
                // 关闭应用锁前先验证已开启的方式
                gestureLockPending = true;
                // Fingerprint takes precedence: with both fingerprint and gesture on, only the
                // fingerprint check runs, and disableAppLock then also clears the gesture.
                if (fingerprintEnabled) {
                    launchFingerprintVerify();
                } else if (gestureEnabled) {
                    launchCloseGestureLock();
                }
            } else {
                // With no method on, launch protection was only a layout choice, so switching back
                // needs no verification.
                protectMode = 0;
                refreshProtectUi();
            }
        }
    }

    private void onLunchProtectClick(View v) {
        // Only changes the layout; no method is enabled, so a later updateProtectMode call returns
        // to 0 unless one gets turned on.
        if (protectMode == 0) {
            protectMode = 1;
            refreshProtectUi();
        }
    }

    private void onFingerprintSwitchChanged(CompoundButton button, boolean checked) {
        // Both turning on and turning off require a passed fingerprint check; the flag tests skip
        // the launch when the switch was set in code to match the flag already.
        if (checked) {
            if (!fingerprintEnabled) {
                launchFingerprintVerify();
            }
        } else if (fingerprintEnabled) {
            launchFingerprintVerify();
        }
    }

    private void onFaceSwitchChanged(CompoundButton button, boolean checked) {
        if (checked) {
            if (!faceEnabled) {
                toggleFaceAuth();
            }
        } else if (faceEnabled) {
            toggleFaceAuth();
        }
    }

    private void onGestureSwitchChanged(CompoundButton button, boolean checked) {
        // Turning on goes straight to drawing a pattern, while turning off first asks for
        // confirmation in a dialog.
        if (checked) {
            if (!gestureEnabled) {
                launchOpenGesture();
            }
        } else if (gestureEnabled) {
            showCloseGestureTip();
        }
    }

    private void onGestureSettingClick(View v) {
        launchResetGesture();
    }

    private void toggleFaceAuth() {
    }

    private void launchFingerprintVerify() {
        Intent intent = new Intent(this, FingerprintWaitingActivity.class);
        fingerprintLauncher.launch(intent);
    }

    /**
     * The flag is flipped before any setChecked call, so the switch listener sees switch and flag
     * agreeing and launches nothing. Example: with fingerprint on and gestureLockPending set,
     * RESULT_OK turns the flag false, unchecks the switch and goes to disableAppLock. Any other
     * result restores the switch to the unchanged flag and drops the pending request.
     */
    private void onFingerprintResult(androidx.activity.result.ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // 验证通过后切换指纹开关状态
            fingerprintEnabled = !fingerprintEnabled;
            if (fingerprintEnabled) {
                if (!fingerprintSwitch.isChecked()) {
                    fingerprintSwitch.setChecked(true);
                }
                // Turning on uses apply, which writes asynchronously, while the removal below uses
                // commit, which writes before returning.
                preferences.edit().putBoolean("KEY_FINGERPRINT_AUTH_ENABLE", true).apply();
                AppConfig.inBackground = true;
                showToast(R.string.text_set_success);
            } else {
                if (fingerprintSwitch.isChecked()) {
                    fingerprintSwitch.setChecked(false);
                }
                if (gestureLockPending) {
                    disableAppLock();
                } else {
                    // Mode is recomputed because turning off fingerprint can leave no method on,
                    // which drops the screen to mode 0.
                    updateProtectMode();
                    refreshProtectUi();
                    preferences.edit().remove("KEY_FINGERPRINT_AUTH_ENABLE").commit();
                    AppConfig.inBackground = false;
                    showToast(R.string.text_close_success);
                }
            }
        } else if (fingerprintEnabled) {
            if (!fingerprintSwitch.isChecked()) {
                fingerprintSwitch.setChecked(true);
            }
            gestureLockPending = false;
        } else if (fingerprintSwitch.isChecked()) {
            fingerprintSwitch.setChecked(false);
        }
    }

    private void onGestureResult(androidx.activity.result.ActivityResult result) {
        // The lock screen echoes back the mode it was started with, so one callback serves the
        // open, close and reset flows.
        String name = result.getData().getStringExtra("modelName");
        SetGestureLockActivity.SetLockMode mode = SetGestureLockActivity.SetLockMode.valueOf(name);
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (mode == SetGestureLockActivity.SetLockMode.OPEN_LOCK) {
                // Turning the flag on before setChecked stops the gesture listener from launching
                // the open flow a second time.
                gestureEnabled = true;
                if (!gestureSwitch.isChecked()) {
                    gestureSwitch.setChecked(true);
                }
                setLockViewsVisible(true);
            } else if (mode == SetGestureLockActivity.SetLockMode.CLOSE_LOCK) {
                // A passed close check ends any pending request to turn off the whole lock, since
                // the gesture was the only method left to verify.
                gestureEnabled = false;
                gestureLockPending = false;
                if (gestureSwitch.isChecked()) {
                    gestureSwitch.setChecked(false);
                }
                setLockViewsVisible(false);
                updateProtectMode();
                refreshProtectUi();
                showToast(R.string.text_close_success);
            } else if (mode == SetGestureLockActivity.SetLockMode.RESET_LOCK) {
                // 重置密码无需处理
            }
        } else if (mode == SetGestureLockActivity.SetLockMode.OPEN_LOCK) {
            // A cancelled open flow unchecks the switch, because the flag never became true.
            if (gestureSwitch.isChecked()) {
                gestureSwitch.setChecked(false);
            }
        } else if (mode == SetGestureLockActivity.SetLockMode.CLOSE_LOCK) {
            gestureLockPending = false;
            if (!gestureSwitch.isChecked()) {
                gestureSwitch.setChecked(true);
            }
        } else if (mode == SetGestureLockActivity.SetLockMode.RESET_LOCK) {
            // 重置密码无需处理
        }
    }

    private void launchOpenGesture() {
        Intent intent = new Intent(this, SetGestureLockActivity.class);
        intent.putExtra("modelName", SetGestureLockActivity.SetLockMode.OPEN_LOCK.name());
        gestureLauncher.launch(intent);
    }

    private void launchCloseGestureLock() {
        Intent intent = new Intent(this, SetGestureLockActivity.class);
        intent.putExtra("modelName", SetGestureLockActivity.SetLockMode.CLOSE_LOCK.name());
        gestureLauncher.launch(intent);
    }

    private void launchResetGesture() {
        Intent intent = new Intent(this, SetGestureLockActivity.class);
        intent.putExtra("modelName", SetGestureLockActivity.SetLockMode.RESET_LOCK.name());
        gestureLauncher.launch(intent);
    }

    private void showCloseGestureTip() {
        String content = getString(R.string.text_close_gesture_lock_tip);
        int color = ContextCompat.getColor(this, R.color.blue_text_1);
        // The dialog is built with cancel and confirm labels, and its callback goes to
        // onGestureTipAction.
        DialogHelper.showCustomDialog(this, false, content, null, getString(R.string.text_cancel), getString(R.string.text_confirm), 0, color,
                Gravity.CENTER, null, 0, (view, which, index, entity) -> onGestureTipAction(view, which, index, entity));
    }

    private void onGestureTipAction(View view, int which, int index, Object entity) {
        // A which value of 1 starts the close check. Any other value puts the switch back on;
        // because gestureEnabled is still true, the listener does not reopen the dialog.
        if (which == 1) {
            launchCloseGestureLock();
        } else if (!gestureSwitch.isChecked()) {
            gestureSwitch.setChecked(true);
        }
    }

    private void setLockViewsVisible(boolean visible) {
        if (visible) {
            gestureLine.setVisibility(View.VISIBLE);
            gestureSettingItem.setVisibility(View.VISIBLE);
        } else {
            gestureLine.setVisibility(View.GONE);
            gestureSettingItem.setVisibility(View.GONE);
        }
    }

    private boolean isLockEnabled() {
        return fingerprintEnabled || gestureEnabled;
    }

    private void updateProtectMode() {
        if (isLockEnabled()) {
            protectMode = 1;
        } else {
            protectMode = 0;
        }
    }

    private void refreshProtectUi() {
        if (protectMode == 1) {
            noProtectLayout.setSelected(false);
            lunchProtectLayout.setSelected(true);
            launchProtectContent.setVisibility(View.VISIBLE);
            explainText.setText(R.string.text_lunch_protect_tip);
            // The bubble arrow is anchored under the selected option, with a different negative
            // dimension offset for each layout.
            bubbleView.setArrowAnchor(false, lunchProtectLayout, -ScreenHelper.getDimensionPixelSize(this, R.dimen.dimen_46dp));
        } else {
            noProtectLayout.setSelected(true);
            lunchProtectLayout.setSelected(false);
            launchProtectContent.setVisibility(View.GONE);
            explainText.setText(R.string.text_not_need_protect_tip);
            bubbleView.setArrowAnchor(true, noProtectLayout, -ScreenHelper.getDimensionPixelSize(this, R.dimen.dimen_7dp));
        }
    }

    /**
     * Clears the pending flag first and turns off the gesture state, so the mode recomputed below
     * comes out 0. It then removes the fingerprint, gesture and gesture password keys in one
     * synchronous commit.
     */
    private void disableAppLock() {
        gestureLockPending = false;
        if (gestureEnabled) {
            gestureEnabled = false;
            gestureSwitch.setChecked(false);
            setLockViewsVisible(false);
        }
        updateProtectMode();
        refreshProtectUi();
        preferences.edit()
                .remove("KEY_FINGERPRINT_AUTH_ENABLE")
                .remove("KEY_GESTURE_LOCK_ENABLE")
                .remove("KEY_GESTURE_LOCK_PWD")
                .commit();
        AppConfig.inBackground = false;
        AppConfig.calling = false;
        showToast(R.string.text_close_success);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Launchers are unregistered and dropped so their callbacks no longer reach this destroyed
        // activity.
        fingerprintLauncher.unregister();
        fingerprintLauncher = null;
        gestureLauncher.unregister();
        gestureLauncher = null;
    }
}
