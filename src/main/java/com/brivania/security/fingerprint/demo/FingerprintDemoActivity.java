/*
 * Runs fingerprint authentication through FingerprintAuth and reacts to its FingerprintListener
 * callbacks by tinting the icon, updating the status text and finishing. onCreate builds the
 * client and closes the screen at once when there is no hardware or no enrolled fingerprint.
 * onResume starts authentication, onStop cancels it and onDestroy releases it, while saved state
 * passes through the client. One Handler runs both the delayed hint reset and the delayed success
 * finish.
 */
package com.brivania.security.fingerprint.demo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.R;

import com.brivania.security.fingerprint.library.FingerprintAuth;
import com.brivania.security.fingerprint.library.FingerprintCodes;
import com.brivania.security.fingerprint.library.FingerprintLibraryConstants;
import com.brivania.security.fingerprint.library.FingerprintListener;

import cn.brimetec.chat.kit.utils.ToastUtils;

public class FingerprintDemoActivity extends AppCompatActivity implements FingerprintListener
{
    /**
     * Set to true on the launching intent, which is returned with RESULT_OK once authentication
     * succeeds.
     */
    public static final String FINGERPRINT_SUCCESS_EXTRA = "fingerprintSuccess";

    /**
     * Keeps the green tint and the success toast visible for half a second before the screen
     * closes.
     */
    private static final int SUCCESS_DELAY_MS = 500;

    private FingerprintAuth fingerprintClient;

    private ImageView fingerprintIcon;

    private TextView statusText;

    private String timeFormat;

    private int errorColor;

    private int hintColor;

    private int successColor;

    /**
     * Built during activity construction, so it posts to the main looper, where the views may be
     * touched.
     */
    private Handler handler = new Handler();

    /**
     * Restores only the hint colours. The status text itself stays as the error or countdown left
     * it.
     */
    private Runnable resetHintRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            DrawableCompat.setTint(fingerprintIcon.getDrawable(), hintColor);
            statusText.setTextColor(hintColor);
        }
    };

    private void returnSuccessResult()
    {
        Intent intent = getIntent();
        intent.putExtra(FINGERPRINT_SUCCESS_EXTRA, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Integer division turns milliseconds into whole seconds, e.g. 90000 → 90 and 1500 → 1.
     */
    private String formatTime(String format, long timeout)
    {
        return String.format(format, timeout / 1000);
    }

    private void onIconClicked(View view)
    {
        fingerprintClient.authenticate(false);
    }

    private void finishSuccess()
    {
        returnSuccessResult();
    }

    private void resetHintDelayed()
    {
        // Removing first means repeated failures restart the 1.5 s window instead of queuing
        // several resets.
        handler.removeCallbacks(resetHintRunnable);
        handler.postDelayed(resetHintRunnable, 1500);
    }

    private void showErrorState(CharSequence errString)
    {
        // A null or empty message falls back to the default error string. Only the icon is tinted;
        // the text colour is unchanged.
        if (!TextUtils.isEmpty(errString))
        {
            showToast(errString);
        }
        else
        {
            showToast(getString(R.string.fingerprint_error_default));
        }
        DrawableCompat.setTint(fingerprintIcon.getDrawable(), errorColor);
    }

    private void showHintState()
    {
        // Cancels a pending reset so it cannot act on the state set here.
        handler.removeCallbacks(resetHintRunnable);
        DrawableCompat.setTint(fingerprintIcon.getDrawable(), hintColor);
        statusText.setTextColor(hintColor);
        statusText.setText(R.string.fingerprint_hint);
    }

    private void showFailureState()
    {
        // Leaves the text as it is; onAvailabilityChanged may then replace it with the countdown.
        DrawableCompat.setTint(fingerprintIcon.getDrawable(), errorColor);
        statusText.setTextColor(errorColor);
    }

    private void showToast(CharSequence charSequence)
    {
        ToastUtils.show(this, charSequence);
    }

    @Override
    public void onAvailabilityChanged(boolean isAvailable, long timeoutLeft)
    {
        if (isAvailable)
        {
            showHintState();
        }
        else
        {
            showFailureState();
        }
        Log.w(FingerprintLibraryConstants.TAG, isAvailable + "---------------------" + timeoutLeft);
        // A zero or negative remaining time keeps whatever text the hint or failure state left.
        if (timeoutLeft > 0)
        {
            statusText.setText(formatTime(timeFormat, timeoutLeft));
        }
    }

    @Override
    public void onAuthResult(boolean success, int errorCode, CharSequence errorMsg)
    {
        if (success)
        {
            showToast("验证成功");
            DrawableCompat.setTint(fingerprintIcon.getDrawable(), successColor);
            // handler.removeCallbacksAndMessages in onDestroy drops this finish if the screen is
            // destroyed first.
            handler.postDelayed(() -> finishSuccess(), SUCCESS_DELAY_MS);
        }
        else
        {
            if (null != fingerprintClient)
            {
                switch (errorCode)
                {
                    // Cancelled, timed-out and locked-out scans restart with authenticate(true).
                    // Any other code shows the error and returns to hint colours after 1500 ms.
                    case FingerprintCodes.ErrorCodes.ERROR_CANCELED:
                    case FingerprintCodes.ErrorCodes.ERROR_TIMEOUT:
                    case FingerprintCodes.ErrorCodes.ERROR_LOCKOUT:
                        //扫描被中断，重新开启识别
                        fingerprintClient.authenticate(true);
                        break;

                    default:
                        showErrorState(errorMsg);
                        resetHintDelayed();

                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_demo);
        fingerprintIcon = findViewById(R.id.fingerprint_icon);
        statusText = findViewById(R.id.status_text);
        // This activity serves as both the context and the listener. The client is built before
        // the check below, so onDestroy still has an object to release after an early finish.
        fingerprintClient = new FingerprintAuth.Builder(this, this)
                .setTimeout(90000L)
                .setTag(FingerprintDemoActivity.class.getSimpleName())
                .setLoggingEnabled(true)
                .build();
        // An early finish skips the colour and format setup, and onResume does not run.
        if (!fingerprintClient.isHardwareDetected() || !fingerprintClient.hasEnrolledFingerprints())
        {
            showToast(getString(R.string.fingerprint_unavailable));
            finish();
            return;
        }
        errorColor = ContextCompat.getColor(this, android.R.color.holo_red_dark);
        hintColor = ContextCompat.getColor(this, R.color.fingerprint_hint);
        successColor = ContextCompat.getColor(this, android.R.color.holo_green_dark);
        timeFormat = getString(R.string.fingerprint_retry_countdown);
        fingerprintIcon.setOnClickListener(view -> onIconClicked(view));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        fingerprintClient.release();
        // Also drops a pending success finish. The handler is nulled afterwards, so nothing may
        // post to it after this point.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Cancels the scan and closes without setResult, so the caller gets the default
     * RESULT_CANCELED.
     */
    public void onEnterOtherMethodClick(View view)
    {
        fingerprintClient.cancelAuthenticate();
        finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        fingerprintClient.restoreState(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, paired with the cancel in onStop.
        fingerprintClient.authenticate(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        fingerprintClient.saveState(outState);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        fingerprintClient.cancelAuthenticate();
    }
}
