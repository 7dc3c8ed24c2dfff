/*
 * Runs a full-screen fingerprint check and hands the caller RESULT_OK or RESULT_CANCELED together
 * with its own starting intent. Authentication starts in onResume and is cancelled in onStop, and
 * the fingerprint helper's state is saved and restored with the activity. Error and lockout
 * messages replace the title, and a handler runnable restores the default prompt after
 * HINT_RESET_DELAY. If there is no hardware or no enrolled fingerprint, the screen shows a toast
 * and finishes as cancelled as soon as initData runs.
 */
package cn.brimetec.chat.app.setting.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.ToastUtils;

import com.lqr.picker.statusbar.StatusBarUtil;
import com.brivania.security.fingerprint.library.FingerprintAuth;
import com.brivania.security.fingerprint.library.FingerprintListener;

import app.core.AppConfig;

import uni.UNIE5093DB.R;

public class FingerprintWaitingActivity extends BaseActivity {
    /**
     * Milliseconds that an error or countdown stays in the title before resetHintTask restores the
     * default prompt.
     */
    public static final long HINT_RESET_DELAY = 2500L;
    private FingerprintAuth fingerprintManager;
    private ImageView iconView;
    private TextView titleView;
    private TextView cancelView;
    private Handler handler = new Handler();
    private String retryHint;
    /**
     * Put back into the default unselected state so the title loses the look it had while showing
     * an error.
     */
    private Runnable resetHintTask = new Runnable() {
        @Override
        public void run() {
            titleView.setSelected(false);
            titleView.setText(R.string.text_please_verify_fingerprint);
        }
    };

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected void initData() {
        retryHint = getString(R.string.RETRY_AUTH);
        initFingerprintAuth();
        if (!fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
            ToastUtils.showText(this, getString(R.string.HARDWARE_DISABLED));
            finishFailed();
        }
    }

    @Override
    protected void bindListeners() {
        iconView.setOnClickListener(v -> onRetryClick(v));
        cancelView.setOnClickListener(v -> onCancelClick(v));
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fingerprint_waiting;
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setLightMode(this, true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // -1 is WindowManager.LayoutParams.MATCH_PARENT, requested for both width and height.
        params.width = -1;
        params.height = -1;
        iconView = findViewById(R.id.fingerprintIconImageView);
        titleView = findViewById(R.id.fingerprintTitleTextView);
        cancelView = findViewById(R.id.cancelTextView);
    }


    private void initFingerprintAuth() {
        fingerprintManager = new FingerprintAuth.Builder(this, new FingerprintListener() {
            @Override
            public void onAvailabilityChanged(boolean enabled, long time) {
                // Non-positive times are ignored. Times above 999 ms show the whole seconds left,
                // and the reset is queued only below 2000 ms. Example: 1500 shows 1 second and
                // restores the prompt 2.5 s later; 30000 shows 30 and stays until the next update.
                if (time <= 0L) {
                    return;
                }
                if (time > 999L) {
                    titleView.setSelected(true);
                    titleView.setText(formatRemainingTime(retryHint, time));
                    if (time < 2000L) {
                        scheduleHintReset();
                    }
                } else {
                    scheduleHintReset();
                }
            }

            @Override
            public void onAuthResult(boolean success, int errCode, CharSequence errMsg) {
                if (success) {
                    resetHint();
                    finishSuccess();
                    return;
                }
                // The helper can be null here when the callback arrives after onDestroy has
                // released it, so failures are dropped.
                if (fingerprintManager == null) {
                    return;
                }
                // Codes 205 and 210 end the screen as cancelled. Codes -101, -102 and -104 lead to
                // the secure-settings dialog. Every other code shows its message, falling back to
                // a default text when the message is empty.
                if (errCode == 205 || errCode == 210) {
                    resetHint();
                    finishFailed();
                } else if (errCode != -104 && errCode != -101 && errCode != -102) {
                    CharSequence errorMsg = TextUtils.isEmpty(errMsg) ? getString(R.string.FINGERPRINT_RECOGNIZED_ERROR) : errMsg;
                    titleView.setSelected(true);
                    titleView.setText(errorMsg);
                    // After code 207 the message stays on screen; any queued reset is removed
                    // rather than rescheduled.
                    if (errCode == 207) {
                        handler.removeCallbacks(resetHintTask);
                    } else {
                        scheduleHintReset();
                    }
                } else {
                    // 其余错误码引导用户去系统安全设置
                    resetHint();
                    String message = getString(R.string.fah_dialog_openSecureSettings_message_no_screen_protect,
                            getString(R.string.app_name));
                    showSecureSettingsDialog(message);
                }
            }
        }).setTimeout(50000L).setTag("config").setKeyName(AppConfig.FINGERPRINT_KEY_NAME).setLoggingEnabled(false).setRetryEnabled(true).build();
    }

    private void scheduleHintReset() {
        // Removing the callback first keeps only one reset pending, so the delay always counts
        // from the latest message.
        handler.removeCallbacks(resetHintTask);
        handler.postDelayed(resetHintTask, HINT_RESET_DELAY);
    }

    private void resetHint() {
        handler.removeCallbacks(resetHintTask);
        titleView.setSelected(false);
        titleView.setText(R.string.text_please_verify_fingerprint);
    }

    @Override
    public void onBackPressed() {
        // Back is treated like cancel, so the caller always receives a cancelled result rather
        // than relying on the default back behaviour.
        finishFailed();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FingerprintWaitingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context; started this way, no
        // launcher receives the result.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fingerprintManager != null) {
            fingerprintManager.release();
        }
        // Pending title resets are dropped so the runnable cannot touch views after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        resetHintTask = null;
    }

    private void verifyFingerprint() {
        if (fingerprintManager == null) {
            return;
        }
        // A tap on the icon retries. It repeats the hardware and enrollment check, since
        // fingerprints can be removed while the screen is open.
        if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
            fingerprintManager.authenticate(false);
        } else {
            ToastUtils.showText(this, getString(R.string.HARDWARE_DISABLED));
        }
    }

    private void finishFailed() {
        setResult(Activity.RESULT_CANCELED, getIntent());
        finish();
    }

    private void finishSuccess() {
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (fingerprintManager != null) {
            fingerprintManager.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fingerprintManager != null) {
            fingerprintManager.authenticate(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fingerprintManager != null) {
            fingerprintManager.saveState(outState);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (fingerprintManager != null) {
            fingerprintManager.cancelAuthenticate();
        }
    }

    private void onRetryClick(View v) {
        verifyFingerprint();
    }

    private void onCancelClick(View v) {
        finishFailed();
    }

    private String formatRemainingTime(String hint, long remainingMillis) {
        // Integer division truncates, so 1999 ms becomes 1 second; the hint string must take one
        // numeric argument.
        long seconds = remainingMillis / 1000L;
        return String.format(hint, seconds);
    }

    private void showSecureSettingsDialog(String message) {
        int color = ContextCompat.getColor(this, R.color.blue_text_1);
        DialogHelper.showCustomDialog(this, false, message, null, getString(R.string.text_cancel), getString(R.string.text_to_set), 0, color,
                Gravity.LEFT, null, 0, (view, which, index, entity) -> onDialogAction(view, which, index, entity));
    }

    private void onDialogAction(View view, int which, int index, Object entity) {
        // A which value of 1 opens the system security settings and leaves the screen open; any
        // other value finishes as cancelled.
        if (which == 1) {
            if (fingerprintManager != null) {
                fingerprintManager.openSecureSettings();
            }
        } else {
            finishFailed();
        }
    }
}
