package com.lqr.picker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap encoding, saving, decoding and view capture.
 */
public class BitmapUtils {
    /** Longest side of a preview thumbnail, in pixels. */
    private static final int THUMBNAIL_MAX = 270;

    private BitmapUtils() {
    }

    /** Writes the bitmap as JPEG at the given quality to the stream. */
    public static boolean compressToStream(Bitmap bitmap, OutputStream out, int quality) {
        if (bitmap == null || out == null) {
            return false;
        }
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
    }

    /** Writes the bitmap as JPEG (quality 100) to the file; recycle frees it afterwards. */
    public static boolean saveToFile(Bitmap bitmap, File file, boolean recycle) {
        return saveToFile(bitmap, file, 100, recycle);
    }

    private static boolean saveToFile(Bitmap bitmap, File file, int quality, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return compressToStream(bitmap, out, quality);
        } catch (IOException e) {
            LogUtils.error("BitmapUtils", "saveToFile: " + e.getMessage());
            return false;
        } finally {
            IoUtils.closeQuietly(out);
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Saves the bitmap as a JPEG in dir, named prefix_time.jpg (time.jpg without a prefix), and
     * returns its path, or null when nothing was written.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String prefix, boolean recycle) {
        return saveBitmap(bitmap, dir, prefix, 100, recycle);
    }

    public static String saveBitmap(Bitmap bitmap, String dir, String prefix, int quality, boolean recycle) {
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        String name = (TextUtils.isEmpty(prefix) ? "" : prefix + "_") + System.currentTimeMillis() + ".jpg";
        File file = new File(dir, name);
        return saveToFile(bitmap, file, quality, recycle) ? file.getAbsolutePath() : null;
    }

    /** JPEG bytes of the bitmap at quality 100. */
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        compressToStream(bitmap, out, 100);
        return out.toByteArray();
    }

    /** Decodes a Base64 image, with or without a "data:...;base64," prefix. Null when invalid. */
    public static Bitmap toBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        int comma = base64.indexOf(',');
        String data = base64.startsWith("data:") && comma > 0 ? base64.substring(comma + 1) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Draws the view into a new bitmap of the given size; 0 takes the view's own width or height.
     * Null when the view has no size.
     */
    public static Bitmap captureView(View view, int width, int height) {
        int w = width > 0 ? width : view.getWidth();
        int h = height > 0 ? height : view.getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Fills size with the view's width and height and location with its place on screen. */
    public static void getViewBounds(View view, int[] size, int[] location) {
        size[0] = view.getWidth();
        size[1] = view.getHeight();
        view.getLocationOnScreen(location);
    }

    /** The size of a thumbnail of an image, keeping its ratio with the longer side at most 270. */
    public static int[] getThumbnailSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return new int[]{THUMBNAIL_MAX, THUMBNAIL_MAX};
        }
        float scale = Math.min(1f, THUMBNAIL_MAX * 1f / Math.max(width, height));
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }
}
