/*
 * Puts a lock screen in front of the app and checks the user with a gesture pattern or a
 * fingerprint, then acts on the VerifyMode read from the "BusyType" extra. The "config_setting"
 * preferences decide which layout is inflated into the view stub. In gesture mode, fingerprint
 * checks are handed to VerifyWaitingActivity through waitingLauncher. Otherwise a FingerprintAuth
 * instance is built here and driven by the lifecycle callbacks. A matching pattern, a fingerprint
 * match or an OK result from the waiting screen all end in onVerified; running out of attempts or
 * tapping forget opens VerifyIdentityActivity instead. The user's name and portrait come from
 * UserViewModel, first from local data and then from the server if needed.
 */
package cn.brimetec.chat.app.setting.security;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.core.AppConfig;
import app.core.LoginNavigator;
import app.core.UserSession;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.service.ServiceActivity;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.HashUtils;
import cn.brimetec.chat.kit.utils.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brivania.security.fingerprint.library.FingerprintAuth;
import com.brivania.security.fingerprint.library.FingerprintListener;
import com.brivania.security.gesture.library.GestureLockView;
import com.brivania.security.gesture.library.painter.GestureLinePainter;

import gesturelock.GestureLockListener;

import uni.UNIE5093DB.R;

public class VerifyLockActivity extends BaseActivity {
    /**
     * Time a selected error tip stays up before resetTipRunnable restores the default prompt; each
     * scheduleTipReset call restarts this 2.5 second wait.
     */
    public static final long TIP_RESET_DELAY_MS = 2500L;

    private SharedPreferences configPrefs;
    private boolean fingerprintEnabled;
    private boolean faceEnabled;
    private boolean gestureEnabled;

    private Handler handler = new Handler();
    /**
     * Stays OPEN_APP when the intent has no BusyType. onVerified uses it to pick where a
     * successful check leads, and startVerifyIdentity passes it on.
     */
    private VerifyMode openMode = VerifyMode.OPEN_APP;

    private ImageView portraitView;
    private TextView phoneView;
    private TextView topTipView;
    private ViewStub contentStub;

    private UserViewModel userViewModel;
    private UserInfoResult userInfo;
    /**
     * Lets loadUserInfo keep only one fetch in flight; onUserInfoResult clears it when the
     * HttpResult arrives.
     */
    private boolean loadingUserInfo;

    private GestureLockView gestureLockView;
    private TextView gestureTipView;
    private TextView forgetGestureView;
    private TextView fingerprintLockView;
    /**
     * Built only when the gesture lock is off, so it stays null in gesture mode and the null
     * checks in the lifecycle methods skip it.
     */
    private FingerprintAuth fingerprintLock;
    private String retryAuthTip;
    private ImageView fingerprintIconView;
    private TextView fingerprintTitleView;
    private TextView fingerprintTipView;

    /**
     * Attempts left before identity verification takes over; set to 5 each time initView takes the
     * gesture branch.
     */
    private int gestureRetryCount;
    private String gestureErrorTipFormat;
    /**
     * Compared as a string with the MD5 digest of each drawn pattern; read from preferences,
     * defaulting to an empty string.
     */
    private String gesturePwd;

    /**
     * Kept in a field so the same instance added with observeForever can be removed again in
     * onDestroy.
     */
    private final Observer<UserInfoResult> userInfoObserver = this::setUserInfo;

    /**
     * Both launchers are registered while the activity is being constructed, because the Activity
     * Result API only allows registration before the activity is started.
     */
    private ActivityResultLauncher<Intent> waitingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onWaitingResult);
    /**
     * The gesture flag picks which tip view is reset, because initView only looks up the views of
     * the layout it inflated.
     */
    private Runnable resetTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (gestureEnabled) {
                gestureTipView.setSelected(false);
                gestureTipView.setText(R.string.text_please_input_gesture_pwd_to_open_lock);
            } else {
                fingerprintTipView.setSelected(false);
                fingerprintTipView.setText(R.string.text_fingerprint_tip);
            }
        }
    };

    private ActivityResultLauncher<Intent> identityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onIdentityResult);

    @Override
    protected void initView() {
        String busyType = getIntent().getStringExtra("BusyType");
        // An absent or empty extra keeps OPEN_APP. A name that is not a VerifyMode constant makes
        // valueOf throw IllegalArgumentException.
        if (!TextUtils.isEmpty(busyType)) {
            openMode = VerifyMode.valueOf(busyType);
        }

        portraitView = findViewById(R.id.portraitImageView);
        phoneView = findViewById(R.id.phoneTextView);
        topTipView = findViewById(R.id.topTipTextView);
        contentStub = findViewById(R.id.contentViewStub);

        topTipView.setText(getString(R.string.text_protect_your_info_safety, getString(R.string.app_name)));
        configPrefs = getSharedPreferences("config_setting", MODE_PRIVATE);
        fingerprintEnabled = configPrefs.getBoolean("KEY_FINGERPRINT_AUTH_ENABLE", false);
        faceEnabled = configPrefs.getBoolean("KEY_FACE_AUTH_ENABLE", false);
        gestureEnabled = configPrefs.getBoolean("KEY_GESTURE_LOCK_ENABLE", false);

        // The gesture flag takes priority: if both locks are on, the gesture layout is shown and
        // fingerprint is only offered through the waiting screen.
        if (gestureEnabled) {
            gesturePwd = configPrefs.getString("KEY_GESTURE_LOCK_PWD", "");
            gestureRetryCount = 5;
            gestureErrorTipFormat = getString(R.string.text_draw_lock_pwd_error_tip);
            contentStub.setLayoutResource(R.layout.layout_verify_gesture_lock);
            View gestureView = contentStub.inflate();
            gestureLockView = gestureView.findViewById(R.id.gestureLockView);
            gestureTipView = gestureView.findViewById(R.id.gestureTipTextView);
            forgetGestureView = gestureView.findViewById(R.id.forgetGesturePwdTv);
            fingerprintLockView = gestureView.findViewById(R.id.fingerprintLockTv);
            initGestureLock();
            if (fingerprintEnabled) {
                // With fingerprint also enabled, the waiting screen opens straight away on top of
                // the gesture pad; if it is cancelled the user is back at the pad.
                startVerifyWaiting();
            } else {
                fingerprintLockView.setVisibility(View.GONE);
            }
        } else {
            // The fingerprint layout is used whenever the gesture lock is off, whether or not the
            // fingerprint flag is set.
            retryAuthTip = getString(R.string.RETRY_AUTH);
            contentStub.setLayoutResource(R.layout.layout_verify_fingerprint_lock);
            View fingerprintView = contentStub.inflate();
            fingerprintIconView = fingerprintView.findViewById(R.id.fingerprintIconImageView);
            fingerprintTitleView = fingerprintView.findViewById(R.id.fingerprintTitleTextView);
            fingerprintTipView = fingerprintView.findViewById(R.id.fingerprintTipTextView);
            initFingerprint();
        }
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Local info is shown first, then live updates are observed, and a server fetch happens
        // only if the local info has no id.
        userInfo = userViewModel.getLocalUserInfo();
        refreshUserInfoView();
        observeUserInfo();
        loadUserInfo();
    }

    @Override
    protected void bindListeners() {
        // Must follow the same branch as initView, because views from the layout that was not
        // inflated are null.
        if (gestureEnabled) {
            forgetGestureView.setOnClickListener(this::onForgetGestureClick);
            if (fingerprintEnabled) {
                fingerprintLockView.setOnClickListener(this::onFingerprintLockClick);
            }
        } else {
            fingerprintIconView.setOnClickListener(this::onFingerprintIconClick);
            fingerprintTitleView.setOnClickListener(this::onFingerprintTitleClick);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_lock;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fingerprintLock != null) {
            // The fingerprint helper is released first, then the forever-observer is removed,
            // since observeForever observers are not tied to a lifecycle. Pending tip resets are
            // dropped before the handler is cleared.
            fingerprintLock.release();
        }
        unobserveUserInfo();
        handler.removeCallbacksAndMessages(null);
        handler = null;

        waitingLauncher.unregister();
        waitingLauncher = null;

        identityLauncher.unregister();
        identityLauncher = null;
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
            // Authentication is requested again on each resume and cancelled in onStop, so
            // fingerprint attempts run only between resume and stop.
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

    private void initFingerprint() {
        // The listener updates the tip text and ends in onVerified on a match. The builder sets a
        // 50 second timeout, the shared key name from AppConfig, no fallback, and crypto use.
        fingerprintLock = new FingerprintAuth.Builder(this, new FingerprintListener() {
            @Override
            public void onAvailabilityChanged(boolean isAvailable, long waitMs) {
                // Countdown handling, traced: waitMs 5000 shows the retry text with 5 and leaves
                // it; 1500 shows 1 and schedules a reset after 2.5 s; 800 skips the text and only
                // schedules the reset; 0 does nothing.
                if (!gestureEnabled && waitMs > 0) {
                    if (waitMs > 999) {
                        fingerprintTipView.setSelected(true);
                        fingerprintTipView.setText(formatCountdown(retryAuthTip, waitMs));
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
                    // Resetting the tip also cancels any pending reset before onVerified leaves
                    // the screen.
                    if (!gestureEnabled) {
                        resetFingerprintTip();
                    }
                    onVerified();
                } else if (fingerprintLock != null) {
                    // these codes lead to the dialog asking to set up a screen lock
                    if (errorCode == -104
                            || errorCode == -102
                            || errorCode == -101) {
                        if (!gestureEnabled) {
                            resetFingerprintTip();
                        }
                        showSecureSettingsDialog(getString(R.string.fah_dialog_openSecureSettings_message_no_screen_protect, getString(R.string.app_name)));
                    } else if (gestureEnabled) {
                        if (!TextUtils.isEmpty(message)) {
                            showToast(message.toString());
                        } else {
                            showToast(getString(R.string.FINGERPRINT_RECOGNIZED_ERROR));
                        }
                    } else {
                        // Any other error is shown as a selected tip, using the generic error text
                        // when the message is empty.
                        CharSequence tip = TextUtils.isEmpty(message) ? getString(R.string.FINGERPRINT_RECOGNIZED_ERROR) : message;
                        fingerprintTipView.setSelected(true);
                        fingerprintTipView.setText(tip);
                        // 207 keeps the error tip shown instead of resetting it
                        if (errorCode == 207) {
                            handler.removeCallbacks(resetTipRunnable);
                        } else {
                            scheduleTipReset();
                        }
                    }
                }
            }
        }).setTimeout(50L * 1000L)
                .setTag("config")
                .setKeyName(AppConfig.FINGERPRINT_KEY_NAME)
                .setShowFallback(false)
                .setUseCrypto(true).build();
    }

    private void initGestureLock() {
        gestureLockView.setPainter(new GestureLinePainter());
        gestureLockView.setGestureLockListener(new GestureLockListener() {
            @Override
            public void onPatternChanged(String pattern) {
            }

            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternComplete(String pattern) {
                // An empty pattern returns without using up an attempt.
                if (TextUtils.isEmpty(pattern)) {
                    return;
                }
                String inputMd5 = HashUtils.digest(pattern, "MD5");
                if (gesturePwd.equals(inputMd5)) {
                    onVerified();
                } else {
                    // From 5 attempts: wrong tries 1 to 4 show the error tip with 4, 3, 2 and then
                    // 1 remaining; the fifth leaves 0 and opens identity verification. Either way
                    // the pad clears after 500 ms.
                    gestureRetryCount--;
                    if (gestureRetryCount > 0) {
                        gestureTipView.setSelected(true);
                        gestureTipView.setText(String.format(gestureErrorTipFormat, gestureRetryCount));
                        gestureLockView.resetDelayed(500L);
                        scheduleTipReset();
                    } else {
                        gestureLockView.resetDelayed(500L);
                        startVerifyIdentity();
                    }
                }
            }
        });
    }

    private void observeUserInfo() {
        if (userViewModel != null) {
            userViewModel.getUserInfoLiveData().observeForever(userInfoObserver);
        }
    }

    private void setUserInfo(UserInfoResult result) {
        // Each LiveData update replaces the shown info and calls loadUserInfo, whose guards stop
        // further fetches once the info has an id or while one is in flight.
        userInfo = result;
        refreshUserInfoView();
        loadUserInfo();
    }

    private void onForgetGestureClick(View view) {
        startVerifyIdentity();
    }

    private void onFingerprintLockClick(View view) {
        startVerifyWaiting();
    }

    private void onFingerprintIconClick(View view) {
        startFingerprintAuth();
    }

    private void onFingerprintTitleClick(View view) {
        startFingerprintAuth();
    }

    private void onWaitingResult(ActivityResult result) {
        // Only an OK result counts as verified; a cancel leaves this screen and its gesture pad in
        // place.
        if (result.getResultCode() == Activity.RESULT_OK) {
            onVerified();
        }
    }

    private void onIdentityResult(ActivityResult result) {
        // An OK result from identity verification only closes this screen; onVerified is not
        // called, and BusyType was already passed on in startVerifyIdentity.
        if (result.getResultCode() == Activity.RESULT_OK) {
            finish();
        }
    }

    private void onDialogAction(View contentView, int action, int position, Object lock) {
        // Action 1 opens the system screen-lock settings through the fingerprint helper; any other
        // action does nothing here.
        if (action == 1 && fingerprintLock != null) {
            fingerprintLock.openSecureSettings();
        }
    }

    private void unobserveUserInfo() {
        if (userViewModel != null) {
            userViewModel.getUserInfoLiveData().removeObserver(userInfoObserver);
        }
    }

    private void resetFingerprintTip() {
        // Cancels any pending reset and restores the default fingerprint prompt at once.
        handler.removeCallbacks(resetTipRunnable);
        fingerprintTipView.setSelected(false);
        fingerprintTipView.setText(R.string.text_fingerprint_tip);
    }

    private void scheduleTipReset() {
        // Removing before posting keeps at most one reset pending, so repeated errors push the
        // reset back instead of stacking resets.
        handler.removeCallbacks(resetTipRunnable);
        handler.postDelayed(resetTipRunnable, TIP_RESET_DELAY_MS);
    }

    private void showSecureSettingsDialog(String message) {
        int title = ContextCompat.getColor(this, R.color.blue_text_1);
        // Two-button dialog labelled cancel and go-to-settings, with a title colour; its callback
        // is forwarded to onDialogAction.
        DialogHelper.showCustomDialog(this, false, message, null,
                getString(R.string.text_cancel), getString(R.string.text_to_set),
                0, title, 3, null, 0,
                (contentView, action, position, lock) -> onDialogAction(contentView, action, position, lock));
    }

    private boolean hasUserId() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getId());
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    private void onVerified() {
        // OPEN_APP sets AppConfig.firstLaunch and opens MainActivity. OPEN_SERVICE records the
        // current time as AppConfig.lastSyncTime and opens ServiceActivity. COMMON_VERIFY returns
        // RESULT_OK to the caller. Every branch finishes this screen.
        if (openMode == VerifyMode.OPEN_APP) {
            AppConfig.firstLaunch = true;
            Intent mainIntent = new Intent(this, MainActivity.class);
            // NEW_TASK combined with CLEAR_TASK replaces the whole task with MainActivity, so Back
            // cannot return to the lock screen.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
            finish();
        } else if (openMode == VerifyMode.OPEN_SERVICE) {
            AppConfig.lastSyncTime = System.currentTimeMillis();
            startActivity(new Intent(this, ServiceActivity.class));
            finish();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void startVerifyIdentity() {
        Intent intent = new Intent(this, VerifyIdentityActivity.class);
        // Passes the current mode on under the same BusyType key that initView reads.
        intent.putExtra("BusyType", openMode.name());
        identityLauncher.launch(intent);
    }

    private void startFingerprintAuth() {
        if (fingerprintLock == null) {
            return;
        }
        // Without hardware or an enrolled fingerprint, a toast is shown and no authentication
        // starts.
        if (!fingerprintLock.isHardwareDetected() || !fingerprintLock.hasEnrolledFingerprints()) {
            showToast(getString(R.string.HARDWARE_DISABLED));
            return;
        }
        // The gesture flag is passed through unchanged, while onResume always passes false.
        fingerprintLock.authenticate(gestureEnabled);
    }

    private void startVerifyWaiting() {
        Intent intent = new Intent(this, VerifyWaitingActivity.class);
        waitingLauncher.launch(intent);
    }

    private void refreshUserInfoView() {
        if (userInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(userInfo.getName())) {
            phoneView.setText(userInfo.getName());
        }
        if (!TextUtils.isEmpty(userInfo.getPortrait())) {
            Glide.with(this)
                    .load(userInfo.getPortrait())
                    .transform(new CenterCrop(), new RoundedCorners(
                            ScreenUtils.getDimensionPixels(this, R.dimen.item_portrait_corner)
                    ))
                    .placeholder(R.mipmap.avatar_def)
                    .into(portraitView);
        }
    }

    private void loadUserInfo() {
        // A fetch is made only for a logged-in user whose info has no id yet, once the view model
        // exists and no request is already in flight.
        if (!UserSession.getInstance().isLoggedIn() || hasUserId() || userViewModel == null || loadingUserInfo) {
            return;
        }
        loadingUserInfo = true;
        // Observed with this activity as lifecycle owner, so the result is only delivered while
        // the screen is active.
        userViewModel.fetchCurrentUserInfo()
                .observe(this, this::onUserInfoResult);
    }

    private void onUserInfoResult(HttpResult result) {
        // 200 needs no further work here, since updated info arrives through the observed
        // LiveData. 401 goes to LoginNavigator.onPermissionDenied, and other codes are ignored.
        loadingUserInfo = false;
        if (result.getCode() == 200) {
            return;
        }
        if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        }
    }

    private String formatCountdown(String format, long millis) {
        // Integer division truncates, so 2999 ms is shown as 2.
        return String.format(format, millis / 1000);
    }

    /**
     * The constant names are what travels in the "BusyType" extra; valueOf in initView must match
     * them exactly.
     */
    public enum VerifyMode {
        OPEN_APP,
        OPEN_SERVICE,
        COMMON_VERIFY
    }
}
