package com.lqr.picker.utils;

public class DurationFormatter {
    public static String formatDuration(long durationInSec) {
        // Hours are dropped: 3725 seconds leaves 125, shown as "02:05".
        long minutes = durationInSec % 3600 / 60;
        long seconds = durationInSec % 60;
        return String.format("%02d:", minutes) + String.format("%02d", seconds);
    }
}
