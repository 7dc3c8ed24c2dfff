package com.lqr.picker.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File and directory helpers: create, copy, delete and clear.
 */
public class FileUtils {

    /** Told whether a delete or clear removed everything it was asked to. */
    public interface Callback {
        void onComplete(boolean success);
    }

    private FileUtils() {
    }

    /** Copies the whole input to the output and closes both. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /** Deletes a file, or a directory with its contents. */
    public static boolean delete(File file, Callback callback) {
        boolean success = file == null || !file.exists() || deleteRecursively(file);
        if (callback != null) {
            callback.onComplete(success);
        }
        return success;
    }

    /** Empties a directory and keeps the directory itself. */
    public static boolean clearDirectory(File dir, Callback callback) {
        boolean success = true;
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                success &= deleteRecursively(child);
            }
        }
        if (callback != null) {
            callback.onComplete(success);
        }
        return success;
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /** The extension of a path without the dot, or "" when it has none. */
    public static String getSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** A directory of that name in the app's private files, created when missing. */
    public static File getDirectory(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** A new empty file in dir named prefix + time + suffix; the directory is created if needed. */
    public static File createFile(File dir, String prefix, String suffix) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, prefix + System.currentTimeMillis() + suffix);
        try {
            file.createNewFile();
        } catch (IOException e) {
            LogUtils.error("FileUtils", "createFile: " + e.getMessage());
        }
        return file;
    }

    /** A new unique file in dir, made by File.createTempFile. */
    public static File createTempFile(File dir, String prefix, String suffix) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            return File.createTempFile(prefix, suffix, dir);
        } catch (IOException e) {
            return createFile(dir, prefix, suffix);
        }
    }
}
