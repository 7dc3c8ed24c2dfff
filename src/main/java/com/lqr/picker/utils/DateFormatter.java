package com.lqr.picker.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in milliseconds with one of the numbered patterns; an unknown number falls back
 * to the full date and time.
 */
public class DateFormatter {
    private DateFormatter() {
    }

    public static String formatTime(int format, long timeMillis) {
        String pattern;
        switch (format) {
            case 1:
                pattern = "yyyy-MM-dd";
                break;
            case 2:
                pattern = "HH:mm:ss";
                break;
            case 3:
                pattern = "yyyy-MM-dd HH:mm";
                break;
            default:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
