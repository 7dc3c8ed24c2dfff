/*
 * Reads EXIF metadata, the capture time and the orientation, from an image given either as a file
 * path or as a content Uri. openExifFromUri resolves the Uri to a path through UriUtils below
 * Android Q, and from Q on it reads a ContentResolver stream instead. Both routes end in
 * ExifInterface. The public readers catch IOException and print its stack trace. They then fall
 * back to defaults: the current time for the date, and 0 for the rotation.
 */
package com.lqr.picker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 旋转角度工具类
 */
public final class ExifUtils {

    private ExifUtils() {

    }

    private static boolean isBelowAndroidQ() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * Returns epoch milliseconds. A missing file, an unreadable EXIF block, a missing tag and a
     * badly formatted value all give System.currentTimeMillis(), so callers cannot tell a real
     * date from the fallback.
     */
    public static final long getExifDateTime(String path) {
        ExifInterface exif = null;
        Date date = null;
        try {
            exif = openExifFromPath(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exif != null) {
            String date_str = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (date_str != null) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                    // The EXIF date string carries no zone, so it is read as UTC; this keeps the
                    // result independent of the device's default time zone.
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    date = simpleDateFormat.parse(date_str);

                } catch (ParseException e) {
                    // Exif format not valid.
                    e.printStackTrace();
                }
            }
        }

        return date == null ? System.currentTimeMillis() : date.getTime();
    }

    /**
     * 读取 Uri 对应图片的 EXIF 方向。
     * decodeOrientation 为 true 时转换为旋转角度（0/90/180/270），否则返回原始的方向值
     */
    public final static int getUriRotation (Context ctx, Uri uri, boolean decodeOrientation) {
        ExifInterface exif = null;

        try {
            exif = openExifFromUri(ctx, uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stays 0 when EXIF cannot be opened. When decoding, it also stays 0 for every orientation
        // other than the three plain rotations, including the flipped and transposed ones. Without
        // decoding it becomes the raw tag value, with 0 when the tag is absent. For example,
        // ORIENTATION_ROTATE_90 (6) decodes to 90.
        int degress = 0;
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            if (decodeOrientation) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degress = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degress = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degress = 270;
                        break;
                }
            } else {
                degress = orientation;
            }

        }
        return degress;
    }


    /**
     * Path-based twin of getUriRotation with identical decoding; changes to the mapping should be
     * made in both.
     */
    public final static int getFileRotation (String path, boolean decodeOrientation) {
        ExifInterface exif = null;

        try {
            exif = openExifFromPath(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int degress = 0;
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            if (decodeOrientation) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degress = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degress = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degress = 270;
                        break;
                }
            } else {
                degress = orientation;
            }

        }
        return degress;
    }



    public final static ExifInterface openExifFromUri(Context context, Uri uri) throws IOException {
        // A path that UriUtils cannot resolve comes back null, and openExifFromPath then returns
        // null rather than throwing.
        if (isBelowAndroidQ()) {
            String path = UriUtils.getPath(context, uri);
            return openExifFromPath(path);
        }

        InputStream inputStream = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            inputStream = contentResolver.openInputStream(uri);
            if (inputStream == null) {
                // A provider that yields no stream is treated as an image without EXIF.
                return null;
            }
            // This branch runs only from Q on, where ExifInterface's InputStream constructor is
            // available; the constructor parses the stream immediately, so closing it afterwards
            // is fine.
            return new ExifInterface(inputStream);
        } finally {
            // Runs after both returns and when the constructor throws, so the stream is closed on
            // every exit from the try.
            IoUtils.closeQuietly(inputStream);
        }
    }

    public final static ExifInterface openExifFromPath(String path) throws IOException {
        // A null path yields null instead of an exception, which the callers above test for.
        return (path != null) ? new ExifInterface(path) : null;
    }

}
