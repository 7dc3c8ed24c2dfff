package com.brivania.rxretrofit.utils;

/**
 * Writes a time as a fixed-length base-36 text (lower case), so ids built from it sort by time.
 */
public class TimeEncoder {

    /**
     * The last {@code length} base-36 digits of {@code time}, left-padded with '0'.
     */
    public static String encode(int length, long time) {
        String text = Long.toString(Math.abs(time), 36);
        if (text.length() > length) {
            return text.substring(text.length() - length);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            builder.append('0');
        }
        return builder.append(text).toString();
    }
}
