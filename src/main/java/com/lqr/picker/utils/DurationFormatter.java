package com.lqr.picker.utils;

public class DurationFormatter {
    public static String formatDuration(long durationInSec) {
        // Hours are shown only when present: 3725 seconds is shown as "01:02:05".
        long hours = durationInSec / 3600;
        long minutes = durationInSec % 3600 / 60;
        long seconds = durationInSec % 60;
        return (hours > 0 ? String.format("%02d:", hours) : "") + String.format("%02d:", minutes) + String.format("%02d", seconds);
    }
}
