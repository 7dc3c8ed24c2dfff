/*
 * Runs the gesture-pattern screen in one of three modes picked by the "modelName" extra: set a new
 * pattern, remove the stored one after checking it, or check the stored one and then set a new
 * one. The lock view hands each finished pattern to onPatternComplete, which routes it by lockMode
 * to handleFirstInput, verifyOldPassword or handleResetInput. These share firstPattern,
 * inRecheckMode, remainingTries and the stored digest read in initData from the "config_setting"
 * preferences. Error tips revert after DELAY_MS through resetTipTask on the shared handler. Every
 * exit returns the launch intent as RESULT_OK or RESULT_CANCELED.
 */
package cn.brimetec.chat.app.setting.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.utils.HashUtils;
import app.core.AppConfig;
import app.core.LoginNavigator;

import com.brivania.security.gesture.library.GestureLockThumbnailView;
import com.brivania.security.gesture.library.GestureLockView;
import com.brivania.security.gesture.library.painter.GesturePainter;

import uni.UNIE5093DB.R;

import gesturelock.GestureLockListener;

public class ResetGestureLockActivity extends BaseActivity implements GestureLockListener {
    /**
     * Pattern strings shorter than this are refused as a first entry; for example a
     * three-character string shows the length tip and is not kept.
     */
    public static final int MIN_PATTERN_LENGTH = 4;
    /**
     * How long an error tip stays on screen before resetTipTask puts back the normal prompt.
     */
    public static final long DELAY_MS = 2500L;

    GestureLockThumbnailView thumbnailView;
    GestureLockView lockView;
    TextView tipView;

    private SharedPreferences prefs;
    /**
     * The kept first entry while a pattern is being set; while null or empty the next finished
     * pattern is a first entry, otherwise it must equal this to be saved.
     */
    private String firstPattern;
    /**
     * Digest of the stored pattern, read only in CLOSE_LOCK and RESET_LOCK; the preference default
     * makes it an empty string when nothing is stored.
     */
    private String savedPasswordHash;
    /**
     * Format string filled with the remaining-tries count in onWrongPassword.
     */
    private String errorTipFormat;
    /**
     * Set to 5 in the checking modes, so the fifth wrong pattern drops it to 0 and ends the
     * screen.
     */
    private int remainingTries;
    private Handler handler = new Handler();
    /**
     * Becomes true once the old pattern matches in RESET_LOCK; from then on input follows the
     * new-pattern path and resetTipTask shows the new-pattern prompt.
     */
    private boolean inRecheckMode;
    private ResetLockMode lockMode;
    /**
     * Clears the error styling and restores the prompt for the current mode and step; posted by
     * scheduleTipReset and cancelled in handleResetInput and onDestroy.
     */
    private Runnable resetTipTask = new Runnable() {
        @Override
        public void run() {
            tipView.setSelected(false);
            if (lockMode == ResetLockMode.OPEN_LOCK) {
                tipView.setText(R.string.text_draw_lock_pattern);
            } else if (lockMode == ResetLockMode.CLOSE_LOCK) {
                tipView.setText(R.string.text_input_original_gesture_pwd);
            } else if (lockMode == ResetLockMode.RESET_LOCK) {
                if (inRecheckMode) {
                    tipView.setText(R.string.text_draw_new_pattern);
                } else {
                    tipView.setText(R.string.text_input_original_gesture_pwd);
                }
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_set_gesture_lock;
    }

    @Override
    protected void initView() {
        // This button restarts new-pattern entry; handleFirstInput makes it visible once a first
        // entry is kept, and onTitleRightClick hides it again.
        rightButton.setText(R.string.text_reset_again);
        tipView = findViewById(R.id.setTipTextView);
        thumbnailView = findViewById(R.id.gestureLockThumbnailView);
        lockView = findViewById(R.id.gestureLockView);
        lockView.setPainter(new GesturePainter());
        // Registering as listener is what routes finished patterns to onPatternComplete.
        lockView.setGestureLockListener(this);
    }

    @Override
    protected void initData() {
        prefs = getSharedPreferences("config_setting", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        String modelName = intent.getStringExtra("modelName");
        // The extra must match a ResetLockMode name exactly, because valueOf accepts nothing else.
        lockMode = ResetLockMode.valueOf(modelName);
        if (lockMode == ResetLockMode.OPEN_LOCK) {
            titleView.setText(R.string.text_set_gesture_pwd);
            tipView.setText(R.string.text_draw_lock_pattern);
        } else if (lockMode == ResetLockMode.CLOSE_LOCK || lockMode == ResetLockMode.RESET_LOCK) {
            titleView.setText(R.string.text_verify_gesture_pwd);
            // Hiding the thumbnail stops onPatternChanged from previewing the old pattern while it
            // is being checked.
            thumbnailView.setVisibility(View.INVISIBLE);
            tipView.setText(R.string.text_input_original_gesture_pwd);
            savedPasswordHash = prefs.getString("KEY_GESTURE_LOCK_PWD", "");
            errorTipFormat = getString(R.string.text_draw_lock_pwd_error_tip);
            remainingTries = 5;
        }
    }

    @Override
    protected void onTitleRightClick() {
        rightButton.setVisibility(View.GONE);
        // Clearing firstPattern makes the next pattern a first entry again and lets
        // onPatternChanged draw its preview.
        firstPattern = null;
        thumbnailView.clearThumbnail();
    }

    @Override
    protected void onTitleBackClick() {
        finishCancelled();
    }

    @Override
    protected boolean showTitleRightButton() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending resetTipTask so it cannot run after the views are gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        lockMode = null;
    }

    @Override
    public void onBackPressed() {
        finishCancelled();
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternChanged(String passwordString) {
        // The preview is drawn only while no first entry is kept, so during confirmation the
        // thumbnail keeps showing the first pattern.
        if (thumbnailView.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(firstPattern)) {
                thumbnailView.setThumbnail(passwordString,
                        ContextCompat.getColor(this, R.color.theme_color));
            }
        }
    }

    @Override
    public void onPatternComplete(String passwordString) {
        if (TextUtils.isEmpty(passwordString)) {
            return;
        }
        if (lockMode == ResetLockMode.OPEN_LOCK) {
            handleFirstInput(passwordString);
        } else if (lockMode == ResetLockMode.CLOSE_LOCK) {
            verifyOldPassword(passwordString);
        } else if (lockMode == ResetLockMode.RESET_LOCK) {
            handleResetInput(passwordString);
        }
    }

    private void handleFirstInput(String passString) {
        // No first entry yet: the view is cleared and the pattern is either refused for length or
        // kept, waiting for the confirming entry.
        if (TextUtils.isEmpty(firstPattern)) {
            lockView.clearView();
            if (passString.length() < MIN_PATTERN_LENGTH) {
                thumbnailView.clearThumbnail();
                tipView.setSelected(true);
                tipView.setText(R.string.text_gesture_pwd_limit);
                scheduleTipReset();
            } else {
                firstPattern = passString;
                rightButton.setVisibility(View.VISIBLE);
            }
        } else if (firstPattern.equals(passString)) {
            savePassword(passString);
        } else {
            tipView.setSelected(true);
            tipView.setText(R.string.text_draw_lock_pattern_not_match_last);
            lockView.showErrorStatus(500L);
            scheduleTipReset();
        }
    }

    private void scheduleTipReset() {
        // Removing before posting keeps one pending reset, so a second error restarts the full
        // delay instead of stacking tasks.
        handler.removeCallbacks(resetTipTask);
        handler.postDelayed(resetTipTask, DELAY_MS);
    }

    private void savePassword(String passString) {
        showTip(R.string.text_set_success);
        // Only the digest is stored; later checks digest the drawn pattern the same way and
        // compare strings.
        String encrypted = HashUtils.digest(passString, "MD5");
        // apply saves without blocking, and the enable flag is written together with the digest in
        // one edit.
        prefs.edit()
            .putString("KEY_GESTURE_LOCK_PWD", encrypted)
            .putBoolean("KEY_GESTURE_LOCK_ENABLE", true)
            .apply();
        AppConfig.calling = true;
        finishSuccess();
    }

    private void verifyOldPassword(String passString) {
        String encrypted = HashUtils.digest(passString, "MD5");
        if (savedPasswordHash.equals(encrypted)) {
            prefs.edit()
                .remove("KEY_GESTURE_LOCK_PWD")
                .remove("KEY_GESTURE_LOCK_ENABLE")
                .commit();
            AppConfig.calling = false;
            finishSuccess();
        } else {
            onWrongPassword();
        }
    }

    private void onWrongPassword() {
        // Starting from 5, wrong patterns show 4, 3, 2 and 1 left; the fifth reaches 0 and sends
        // the user to login.
        remainingTries--;
        if (remainingTries > 0) {
            tipView.setSelected(true);
            tipView.setText(String.format(errorTipFormat, remainingTries));
            lockView.showErrorStatus(500L);
            scheduleTipReset();
        } else {
            showTip(R.string.text_try_too_many_times_to_login_again);
            LoginNavigator.redirectToLogin(this, null, null, false, false);
        }
    }

    private void finishCancelled() {
        // Passing the launch intent back lets the caller read the "modelName" it sent.
        setResult(Activity.RESULT_CANCELED, getIntent());
        finish();
    }

    private void finishSuccess() {
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    private void handleResetInput(String passString) {
        // After the old pattern has matched, new input reuses the same two-entry flow as
        // OPEN_LOCK.
        if (inRecheckMode) {
            handleFirstInput(passString);
        } else {
            String encryptedPassword = HashUtils.digest(passString, "MD5");
            if (savedPasswordHash.equals(encryptedPassword)) {
                inRecheckMode = true;
                // Cancels a pending error-tip reset so it cannot overwrite the new prompt set just
                // below.
                handler.removeCallbacks(resetTipTask);
                tipView.setSelected(false);
                titleView.setText(R.string.text_set_gesture_pwd);
                tipView.setText(R.string.text_draw_lock_pattern);
                // Showing the thumbnail turns the preview back on for the new pattern.
                thumbnailView.setVisibility(View.VISIBLE);
                lockView.clearView();
            } else {
                onWrongPassword();
            }

        }
    }

    /**
     * Their names are what callers put in the "modelName" extra.
     */
    public enum ResetLockMode {
        OPEN_LOCK, CLOSE_LOCK, RESET_LOCK
    }
}
