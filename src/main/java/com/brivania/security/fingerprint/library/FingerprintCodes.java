/*
 * Groups integer codes. Error codes are negative, from -100 to -104, with none using -103. Status
 * codes run from 201 to 210, above BASE_ERROR (200). Step codes run from 101 to 105, above
 * BASE_STATUS (100). The activity restarts scanning on three of the error codes.
 */
package com.brivania.security.fingerprint.library;

public interface FingerprintCodes
{
    int BASE_ERROR = 200;

    int BASE_STATUS = 100;

    interface ErrorCodes
    {
        int ERROR_CANCELED = -104;

        int ERROR_HARDWARE_UNAVAILABLE = -100;

        int ERROR_LOCKOUT = -101;

        int ERROR_TIMEOUT = -102;
    }

    interface StatusCodes
    {
        int STATUS_DIRTY = 203;

        int STATUS_LOCKED = 210;

        int STATUS_NOT_MATCH = 204;

        int STATUS_PARTIAL = 202;

        int STATUS_READY = 208;

        int STATUS_SENSOR_ERROR = 205;

        int STATUS_TIMEOUT = 207;

        int STATUS_TOO_FAST = 201;
    }

    interface StepCodes
    {
        int STEP_CANCEL = 105;

        int STEP_FINISH = 104;

        int STEP_MATCH = 103;

        int STEP_SCAN = 102;

        int STEP_START = 101;
    }
}
