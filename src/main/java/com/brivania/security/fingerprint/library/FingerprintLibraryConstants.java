/*
 * Holds the shared log tag and a default timeout of 45000 ms, plus broadcast and timeout key
 * strings. The demo sets its own 90000 ms timeout.
 */
package com.brivania.security.fingerprint.library;

public interface FingerprintLibraryConstants
{
    long TIMEOUT_MS = 45000L;

    String TAG = "fingerprintLibrary";

    interface BroadcastKeys
    {
        String TIME_OUT_ACTION = "TIME_OUT_BROADCAST";

        String TRY_TIME_OUT_KEY = "KEY_TRY_TIME_OUT";
    }

    interface TimeoutKeys
    {
        String TIME_OUT_LEFT_KEY = "KEY_TIME_OUT_LEFT";
    }
}
