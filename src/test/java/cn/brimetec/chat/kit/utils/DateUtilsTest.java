package cn.brimetec.chat.kit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The chat-record day walk: a query date read back, stepped to the previous day's midnight and
 * written again (across a leap day), and the duration labels of the record player.
 */
public class DateUtilsTest {

    @Test
    public void previousDayStartsAtMidnightAcrossLeapDay() {
        Long millis = DateUtils.parseDateMillis(DateUtils.TYPE_DATE_TIME, "2024-03-01 10:20:30");
        long previous = DateUtils.getPreviousDayMillis(millis);
        assertEquals("2024-02-29 00:00:00", DateUtils.formatDate(DateUtils.TYPE_DATE_TIME, previous));
    }

    @Test
    public void pickedDayRoundTripsAndBadTextIsNull() {
        assertEquals("2020-01-31", DateUtils.formatDate(DateUtils.TYPE_DAY, DateUtils.buildDateKey(2020, 1, 31)));
        assertNull(DateUtils.parseDateMillis(DateUtils.TYPE_DAY, "2020-13-45"));
    }

    @Test
    public void durationsShowMinutesThenHours() {
        assertEquals("01:05", DateUtils.formatSeconds(65));
        assertEquals("1:00:01", DateUtils.formatSeconds(3601));
        assertEquals("00:00:05", DateUtils.formatDuration(5));
    }
}
