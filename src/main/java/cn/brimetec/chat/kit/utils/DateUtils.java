package cn.brimetec.chat.kit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations as the screens show them. A format type picks the pattern:
 * 1 and 10 are "yyyy-MM-dd" (a day), 2 is "yyyy-MM-dd HH:mm:ss" (a moment); any other type is
 * "yyyy-MM-dd HH:mm". Months passed in as numbers are 1-12, as the date picker reports them.
 */
public final class DateUtils {

    public static final int TYPE_DAY = 1;
    public static final int TYPE_DATE_TIME = 2;
    public static final int TYPE_DAY_PARTS = 10;

    private DateUtils() {
    }

    private static String pattern(int type) {
        switch (type) {
            case TYPE_DAY:
            case TYPE_DAY_PARTS:
                return "yyyy-MM-dd";
            case TYPE_DATE_TIME:
                return "yyyy-MM-dd HH:mm:ss";
            default:
                return "yyyy-MM-dd HH:mm";
        }
    }

    /** Formats a time in milliseconds; null when there is no time. */
    public static String formatDate(int type, Long millis) {
        if (millis == null) {
            return null;
        }
        return new SimpleDateFormat(pattern(type), Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(int type, long millis) {
        return formatDate(type, millis);
    }

    public static String format(int type, Date date) {
        return date == null ? null : formatDate(type, date.getTime());
    }

    /** Reads text in the type's pattern; null when it is empty or does not match. */
    public static Long parseDateMillis(int type, String text) {
        Date date = parse(type, text);
        return date == null ? null : date.getTime();
    }

    public static Date parse(int type, String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern(type), Locale.getDefault());
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Midnight at the start of the given year, month (1-12) and day. */
    public static Date toDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.getTime();
    }

    /** Midnight at the start of the given year, month (1-12) and day, in milliseconds. */
    public static long buildDateKey(int year, int month, int day) {
        return toDate(year, month, day).getTime();
    }

    /** Midnight at the start of the day that holds millis (local time). */
    public static long getStartOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long startOfDay(Long millis) {
        return getStartOfDay(millis == null ? System.currentTimeMillis() : millis);
    }

    /** Midnight at the start of the day before the one that holds millis. */
    public static long getPreviousDayMillis(Long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(millis));
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTimeInMillis();
    }

    /** Seconds as "mm:ss", or "H:mm:ss" from one hour on; negative counts as 0. */
    public static String formatSeconds(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** Seconds as "HH:mm:ss"; negative counts as 0. */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }
}
