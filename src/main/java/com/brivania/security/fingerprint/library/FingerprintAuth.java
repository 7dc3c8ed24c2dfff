package com.brivania.security.fingerprint.library;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Fingerprint authentication over Android's FingerprintManager. Results and availability go to
 * the FingerprintListener with the codes of FingerprintCodes: success, 204 for a finger that does
 * not match, 201-203 for help while scanning, 205 sensor error, 207 when the scan timed out, 210
 * when the sensor is locked for good, and the negative codes for cancel, sensor timeout, lockout
 * and missing hardware. After a lockout the sensor is unavailable for TIMEOUT_MS; the time left is
 * kept in the preferences named by the tag, so it outlives the screen, and counted down through
 * onAvailabilityChanged.
 */
public class FingerprintAuth {
    private static final String KEY_STORE = "AndroidKeyStore";

    private final Context context;
    private final FingerprintListener listener;
    private final long timeout;
    private final String tag;
    private final String keyName;
    private final boolean useCrypto;
    private final boolean loggingEnabled;
    private final boolean retryEnabled;
    private final FingerprintManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CancellationSignal cancellationSignal;
    private boolean selfCancelled;
    private long lockoutEnd;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
            log("scan timed out");
            listener.onAuthResult(false, FingerprintCodes.StatusCodes.STATUS_TIMEOUT, "Timed out");
        }
    };

    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            long left = getTimeoutLeft();
            if (left > 0) {
                listener.onAvailabilityChanged(false, left);
                handler.postDelayed(this, Math.min(1000L, left));
            } else {
                setLockoutEnd(0L);
                listener.onAvailabilityChanged(true, 0L);
                if (retryEnabled) {
                    authenticate(false);
                }
            }
        }
    };

    private FingerprintAuth(Builder builder) {
        context = builder.context.getApplicationContext() != null ? builder.context.getApplicationContext() : builder.context;
        listener = builder.listener;
        timeout = builder.timeout;
        tag = builder.tag;
        keyName = builder.keyName;
        useCrypto = builder.useCrypto;
        loggingEnabled = builder.loggingEnabled;
        retryEnabled = builder.retryEnabled;
        manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        lockoutEnd = prefs().getLong(FingerprintLibraryConstants.TimeoutKeys.TIME_OUT_LEFT_KEY, 0L);
    }

    public boolean isHardwareDetected() {
        return manager != null && manager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return manager != null && manager.hasEnrolledFingerprints();
    }

    /**
     * Starts scanning. While a scan runs, a call with restart false does nothing and one with
     * restart true starts the scan again. During a lockout only the countdown is reported.
     */
    public void authenticate(boolean restart) {
        if (!isHardwareDetected()) {
            listener.onAuthResult(false, FingerprintCodes.ErrorCodes.ERROR_HARDWARE_UNAVAILABLE, "Fingerprint hardware unavailable");
            return;
        }
        if (getTimeoutLeft() > 0) {
            handler.removeCallbacks(countdownTask);
            countdownTask.run();
            return;
        }
        if (cancellationSignal != null) {
            if (!restart) {
                return;
            }
            stopScan();
        }
        selfCancelled = false;
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        log("scan started");
        manager.authenticate(createCryptoObject(), signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (signal != cancellationSignal) {
                    return;
                }
                finishScan();
                log("match");
                listener.onAuthResult(true, FingerprintCodes.StepCodes.STEP_MATCH, null);
            }

            @Override
            public void onAuthenticationFailed() {
                if (signal != cancellationSignal) {
                    return;
                }
                listener.onAuthResult(false, FingerprintCodes.StatusCodes.STATUS_NOT_MATCH, "Fingerprint not recognized");
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                if (signal != cancellationSignal) {
                    return;
                }
                listener.onAuthResult(false, helpStatus(helpCode), helpString);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (signal != cancellationSignal) {
                    return;
                }
                finishScan();
                if (selfCancelled) {
                    return;
                }
                log("error " + errorCode + " " + errString);
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                    setLockoutEnd(SystemClock.elapsedRealtime() + FingerprintLibraryConstants.TIMEOUT_MS);
                    listener.onAuthResult(false, FingerprintCodes.ErrorCodes.ERROR_LOCKOUT, errString);
                    handler.removeCallbacks(countdownTask);
                    countdownTask.run();
                } else {
                    listener.onAuthResult(false, errorStatus(errorCode), errString);
                }
            }
        }, handler);
        if (timeout > 0) {
            handler.postDelayed(timeoutTask, timeout);
        }
    }

    public void cancelAuthenticate() {
        stopScan();
        handler.removeCallbacks(countdownTask);
    }

    public void release() {
        cancelAuthenticate();
        handler.removeCallbacksAndMessages(null);
    }

    public void saveState(Bundle outState) {
        if (outState != null) {
            outState.putLong(FingerprintLibraryConstants.TimeoutKeys.TIME_OUT_LEFT_KEY, getTimeoutLeft());
        }
    }

    public void restoreState(Bundle savedState) {
        if (savedState != null) {
            long left = savedState.getLong(FingerprintLibraryConstants.TimeoutKeys.TIME_OUT_LEFT_KEY, 0L);
            if (left > getTimeoutLeft()) {
                setLockoutEnd(SystemClock.elapsedRealtime() + left);
            }
        }
    }

    public void openSecureSettings() {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settings);
        }
    }

    private long getTimeoutLeft() {
        long left = lockoutEnd - SystemClock.elapsedRealtime();
        // An end time from before a reboot lies too far ahead; it is dropped.
        return left > 0 && left <= FingerprintLibraryConstants.TIMEOUT_MS ? left : 0L;
    }

    private void setLockoutEnd(long end) {
        lockoutEnd = end;
        prefs().edit().putLong(FingerprintLibraryConstants.TimeoutKeys.TIME_OUT_LEFT_KEY, end).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(tag, Context.MODE_PRIVATE);
    }

    private void stopScan() {
        handler.removeCallbacks(timeoutTask);
        if (cancellationSignal != null) {
            selfCancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    private void finishScan() {
        handler.removeCallbacks(timeoutTask);
        cancellationSignal = null;
    }

    private static int helpStatus(int helpCode) {
        switch (helpCode) {
            case FingerprintManager.FINGERPRINT_ACQUIRED_PARTIAL:
                return FingerprintCodes.StatusCodes.STATUS_PARTIAL;
            case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_FAST:
                return FingerprintCodes.StatusCodes.STATUS_TOO_FAST;
            default:
                return FingerprintCodes.StatusCodes.STATUS_DIRTY;
        }
    }

    private static int errorStatus(int errorCode) {
        switch (errorCode) {
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
            case FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED:
                return FingerprintCodes.ErrorCodes.ERROR_CANCELED;
            case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
                return FingerprintCodes.ErrorCodes.ERROR_TIMEOUT;
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
            case FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT:
                return FingerprintCodes.ErrorCodes.ERROR_HARDWARE_UNAVAILABLE;
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT:
                return FingerprintCodes.StatusCodes.STATUS_LOCKED;
            default:
                return FingerprintCodes.StatusCodes.STATUS_SENSOR_ERROR;
        }
    }

    /**
     * With crypto on, the scan unlocks an AES cipher whose key (named keyName) requires the
     * fingerprint. Where no key store is at hand the scan runs without one.
     */
    private FingerprintManager.CryptoObject createCryptoObject() {
        if (!useCrypto || keyName == null) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            if (!keyStore.containsAlias(keyName)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
                generator.init(new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
                generator.generateKey();
            }
            SecretKey key = (SecretKey) keyStore.getKey(keyName, null);
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return new FingerprintManager.CryptoObject(cipher);
        } catch (Exception e) {
            log("no crypto object: " + e);
            return null;
        }
    }

    private void log(String message) {
        if (loggingEnabled) {
            Log.d(FingerprintLibraryConstants.TAG, tag + ": " + message);
        }
    }

    public static class Builder {
        private final Context context;
        private final FingerprintListener listener;
        private long timeout = FingerprintLibraryConstants.TIMEOUT_MS;
        private String tag = FingerprintLibraryConstants.TAG;
        private String keyName;
        private boolean showFallback;
        private boolean useCrypto;
        private boolean loggingEnabled;
        private boolean retryEnabled;

        public Builder(Context context, FingerprintListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Milliseconds a scan may run before it ends with 207.
         */
        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * Name of the preferences that keep the lockout time.
         */
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setKeyName(String keyName) {
            this.keyName = keyName;
            return this;
        }

        /**
         * FingerprintManager offers no fallback button of its own; the screens show their own.
         */
        public Builder setShowFallback(boolean showFallback) {
            this.showFallback = showFallback;
            return this;
        }

        public Builder setUseCrypto(boolean useCrypto) {
            this.useCrypto = useCrypto;
            return this;
        }

        public Builder setLoggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        /**
         * Scanning starts again by itself once a lockout is over.
         */
        public Builder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
            return this;
        }

        public FingerprintAuth build() {
            return new FingerprintAuth(this);
        }
    }
}
