package com.lqr.picker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lqr.task.TaskExecutor;

/**
 * Resolves Uris to local file paths and types.
 */
public class UriUtils {

    /** Receives the result of an asynchronous look-up on the main thread. */
    public interface Callback {
        void onResult(String result);
    }

    private UriUtils() {
    }

    /**
     * The file path behind a file or content Uri: the path of a file Uri, the data column of a
     * content Uri. Null when the Uri names no local file.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    if (!TextUtils.isEmpty(path)) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("UriUtils", "getPath: " + e.getMessage());
        }
        return null;
    }

    /** getPath on a background thread; the callback gets the path on the main thread. */
    public static void getPathAsync(Context context, Uri uri, Callback callback) {
        final Context appContext = context.getApplicationContext();
        TaskExecutor.getInstance().executeBackground(() -> {
            String path = getPath(appContext, uri);
            TaskExecutor.getInstance().execute(() -> callback.onResult(path));
        });
    }

    /** The Uri's MIME type from its provider, delivered on the main thread. */
    public static void queryMimeType(Context context, Uri uri, Callback callback) {
        final Context appContext = context.getApplicationContext();
        TaskExecutor.getInstance().executeBackground(() -> {
            String mimeType = FileChecker.getMimeType(appContext, uri, getPath(appContext, uri));
            TaskExecutor.getInstance().execute(() -> callback.onResult(mimeType));
        });
    }
}
