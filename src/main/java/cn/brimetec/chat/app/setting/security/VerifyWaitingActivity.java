/*
 * Shows a full-screen fingerprint prompt and reports back through the activity result. It returns
 * RESULT_OK on a match, and RESULT_CANCELED on Back, the cancel button, missing hardware or
 * enrolled fingerprints, error codes 205 and 210, or any dialog action other than 1.
 * initFingerprint builds a FingerprintAuth whose listener drives the title text and finishes the
 * screen. The lifecycle methods start authentication on resume, cancel it on stop and release it
 * on destroy. VerifyLockActivity launches it for a result, while start opens it as a new task
 * without one.
 */
package cn.brimetec.chat.app.setting.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.AppConfig;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.ToastUtils;

import com.lqr.picker.statusbar.StatusBarUtil;
import com.brivania.security.fingerprint.library.FingerprintAuth;
import com.brivania.security.fingerprint.library.FingerprintListener;

import uni.UNIE5093DB.R;

public class VerifyWaitingActivity extends BaseActivity {
    /**
     * Time a selected error title stays up before resetTipRunnable restores the default
     * fingerprint prompt.
     */
    public static final long TIP_RESET_DELAY_MS = 2500L;

    private Handler handler = new Handler();
    private FingerprintAuth fingerprintLock;
    private String retryAuthTip;

    private ImageView fingerprintIconView;
    private TextView fingerprintTitleView;
    private TextView cancelView;
    /**
     * Restores the default title; it is set to null in onDestroy after its pending posts are
     * removed.
     */
    private Runnable resetTipRunnable = new Runnable() {
        @Override
        public void run() {
            fingerprintTitleView.setSelected(false);
            fingerprintTitleView.setText(R.string.text_please_verify_fingerprint);
        }
    };

    @Override
    protected boolean applyDefaultStatusBar() {
        return false;
    }

    @Override
    protected void initData() {
        retryAuthTip = getString(R.string.RETRY_AUTH);
        // The lock is built before the hardware check, because that check runs through it. With no
        // sensor or no enrolled fingerprint, the screen closes at once as cancelled.
        initFingerprint();
        if (!fingerprintLock.isHardwareDetected() || !fingerprintLock.hasEnrolledFingerprints()) {
            ToastUtils.showText(this, getString(R.string.HARDWARE_DISABLED));
            finishWithCancel();
        }
    }

    @Override
    protected void bindListeners() {
        fingerprintIconView.setOnClickListener(this::onFingerprintIconClick);
        cancelView.setOnClickListener(this::onCancelClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fingerprint_waiting;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this, true);
        // Sets the width and height in the window's attributes to MATCH_PARENT.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        fingerprintIconView = findViewById(R.id.fingerprintIconImageView);
        fingerprintTitleView = findViewById(R.id.fingerprintTitleTextView);
        cancelView = findViewById(R.id.cancelTextView);
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_CANCELED, so the caller sees a plain cancel instead of a success.
        finishWithCancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fingerprintLock != null) {
            fingerprintLock.release();
        }
        // Pending tip resets are removed before the handler and runnable are cleared.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        resetTipRunnable = null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (fingerprintLock != null) {
            fingerprintLock.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fingerprintLock != null) {
            // Requested again on every resume and cancelled in onStop, so authentication runs only
            // while the screen is between resume and stop.
            fingerprintLock.authenticate(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fingerprintLock != null) {
            fingerprintLock.saveState(outState);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (fingerprintLock != null) {
            fingerprintLock.cancelAuthenticate();
        }
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    /**
     * Uses FLAG_ACTIVITY_NEW_TASK so any Context can start it, but no result comes back to the
     * starter.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VerifyWaitingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initFingerprint() {
        fingerprintLock = new FingerprintAuth.Builder(this, new FingerprintListener() {
            @Override
            public void onAvailabilityChanged(boolean isAvailable, long waitMs) {
                // Traced: waitMs 5000 shows the retry text with 5 and leaves it; 1500 shows 1 and
                // schedules a reset; 800 only schedules the reset; 0 does nothing.
                if (waitMs > 0) {
                    if (waitMs > 999) {
                        fingerprintTitleView.setSelected(true);
                        fingerprintTitleView.setText(formatCountdown(retryAuthTip, waitMs));
                        if (waitMs < 2000) {
                            scheduleTipReset();
                        }
                    } else {
                        scheduleTipReset();
                    }
                }
            }

            @Override
            public void onAuthResult(boolean success, int errorCode, CharSequence message) {
                if (success) {
                    // The tip reset cancels any pending post before the OK result finishes the
                    // screen.
                    resetFingerprintTip();
                    finishWithSuccess();
                } else if (fingerprintLock != null) {
                    // -104, -102 and -101 lead to the dialog asking to set up a screen lock
                    if (errorCode == -104) {
                        resetFingerprintTip();
                        showSecureSettingsDialog(getString(R.string.fah_dialog_openSecureSettings_message_no_screen_protect, getString(R.string.app_name)));
                    } else if (errorCode == 205 || errorCode == 210) {
                        resetFingerprintTip();
                        finishWithCancel();
                    } else if (errorCode == -102 || errorCode == -101) {
                        resetFingerprintTip();
                        showSecureSettingsDialog(getString(R.string.fah_dialog_openSecureSettings_message_no_screen_protect, getString(R.string.app_name)));
                    } else {
                        // Any other error shows a selected title, using the generic recognition
                        // error when the message is empty.
                        CharSequence tip = TextUtils.isEmpty(message) ? getString(R.string.FINGERPRINT_RECOGNIZED_ERROR) : message;
                        fingerprintTitleView.setSelected(true);
                        fingerprintTitleView.setText(tip);
                        // 207 keeps the error tip shown instead of resetting it
                        if (errorCode == 207) {
                            handler.removeCallbacks(resetTipRunnable);
                        } else {
                            scheduleTipReset();
                        }
                    }
                }
            }
        }).setTimeout(50 * 1000L)
                .setTag("config")
                .setKeyName(AppConfig.FINGERPRINT_KEY_NAME)
                .setShowFallback(false)
                .setUseCrypto(true)
                .build();
    }

    private void onFingerprintIconClick(View view) {
        startFingerprintAuth();
    }

    private void onCancelClick(View view) {
        finishWithCancel();
    }

    private void onDialogAction(View contentView, int action, int position, Object lock) {
        // Action 1 opens the screen-lock settings and keeps the screen open; any other action ends
        // the wait as cancelled.
        if (action == 1) {
            if (fingerprintLock != null) {
                fingerprintLock.openSecureSettings();
            }
        } else {
            finishWithCancel();
        }
    }

    private void resetFingerprintTip() {
        handler.removeCallbacks(resetTipRunnable);
        fingerprintTitleView.setSelected(false);
        fingerprintTitleView.setText(R.string.text_please_verify_fingerprint);
    }

    private void scheduleTipReset() {
        // Removing before posting keeps at most one reset pending, so each new error restarts the
        // 2.5 second wait.
        handler.removeCallbacks(resetTipRunnable);
        handler.postDelayed(resetTipRunnable, TIP_RESET_DELAY_MS);
    }

    private void showSecureSettingsDialog(String message) {
        int title = ContextCompat.getColor(this, R.color.blue_text_1);
        DialogHelper.showCustomDialog(this, false, message, null,
                getString(R.string.text_cancel), getString(R.string.text_to_set),
                0, title, 3, null, 0,
                (contentView, action, position, lock) -> onDialogAction(contentView, action, position, lock));
    }

    private void startFingerprintAuth() {
        if (fingerprintLock == null) {
            return;
        }
        // Without hardware or an enrolled fingerprint, a toast is shown and the screen stays open;
        // initData, by contrast, closes it.
        if (!fingerprintLock.isHardwareDetected() || !fingerprintLock.hasEnrolledFingerprints()) {
            ToastUtils.showText(this, getString(R.string.HARDWARE_DISABLED));
            return;
        }
        fingerprintLock.authenticate(false);
    }

    private void finishWithSuccess() {
        // Returns the starting intent as the result data, along with RESULT_OK.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    private void finishWithCancel() {
        setResult(Activity.RESULT_CANCELED, getIntent());
        finish();
    }

    private String formatCountdown(String format, long millis) {
        // Integer division truncates, so 1999 ms is shown as 1.
        return String.format(format, millis / 1000);
    }
}
