package com.lqr.picker.utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * File and directory sizes and their display. Size types: 1 B, 2 KB, 3 MB, 4 GB.
 */
public class FileSizeUtils {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    private FileSizeUtils() {
    }

    /** Size in bytes of a file, or of everything under a directory; 0 when missing. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getFileSize(child);
            }
        }
        return total;
    }

    /** Size of the file or directory in the given unit, two decimals. */
    public static double getFileSize(File file, int sizeType) {
        return formatFileSize(getFileSize(file), sizeType);
    }

    /** Bytes in the given unit, rounded to two decimals. */
    public static double formatFileSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = size / 1024d;
                break;
            case SIZETYPE_MB:
                value = size / 1048576d;
                break;
            case SIZETYPE_GB:
                value = size / 1073741824d;
                break;
            default:
                value = size;
                break;
        }
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Bytes as text in the largest fitting unit, e.g. 1536 gives "1.50KB". */
    public static String formatFileSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1048576) {
            return String.format(java.util.Locale.US, "%.2fKB", size / 1024d);
        }
        if (size < 1073741824) {
            return String.format(java.util.Locale.US, "%.2fMB", size / 1048576d);
        }
        return String.format(java.util.Locale.US, "%.2fGB", size / 1073741824d);
    }
}
