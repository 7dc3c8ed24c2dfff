package com.lqr.picker.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Existence, extension and type checks for local files and picked Uris.
 */
public class FileChecker {
    private FileChecker() {
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /** An existing regular file that is not empty. */
    public static boolean isValidFile(String path) {
        return exists(path) && new File(path).isFile() && new File(path).length() > 0;
    }

    /** A file that decodes as an image. */
    public static boolean isValidImage(String path) {
        if (!isValidFile(path)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /** The extension of a file name without the dot, "" when it has none. */
    public static String getExtension(String fileName) {
        return FileUtils.getSuffix(fileName);
    }

    /** The Uri's type from its provider, else from the path's extension. */
    public static String getMimeType(Context context, Uri uri, String path) {
        String mimeType = uri == null ? null : context.getContentResolver().getType(uri);
        if (TextUtils.isEmpty(mimeType) && !TextUtils.isEmpty(path)) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path).toLowerCase());
        }
        return mimeType;
    }

    /**
     * A readable local path for the Uri. A Uri without a file behind it is copied into the cache,
     * named with the extension of its type.
     */
    public static String getFilePath(Context context, Uri uri, String mimeType) {
        String path = UriUtils.getPath(context, uri);
        if (exists(path)) {
            return path;
        }
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File target = new File(context.getCacheDir(), System.currentTimeMillis() + (TextUtils.isEmpty(extension) ? "" : "." + extension));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            FileUtils.copy(in, new FileOutputStream(target));
            return target.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.error("FileChecker", "getFilePath: " + e.getMessage());
            return null;
        }
    }
}
