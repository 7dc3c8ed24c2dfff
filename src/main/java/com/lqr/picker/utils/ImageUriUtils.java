/*
 * Converts between image files and Uris. getFileUri wraps a file for other apps, using a
 * FileProvider content Uri from Android N on and a file: Uri before that. queryImageUri looks up
 * the MediaStore image row whose display name matches a path's file name.
 */
package com.lqr.picker.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class ImageUriUtils {

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //通过FileProvider创建一个content类型的Uri
            // The authority, package name plus ".provider", must match the FileProvider declared
            // in the manifest, or getUriForFile throws.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }

    public static Uri queryImageUri(ContentResolver contentResolver, String imagePath) {
        Uri mUri = null;
        Cursor cursor = null;
        try {
            // Only the name after the last '/' is matched, so "a/b/IMG_1.jpg" queries "IMG_1.jpg";
            // if images in other folders share that name, the first row returned wins.
            String fileDisplayName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.MediaColumns.DISPLAY_NAME + "= ?",
                    new String[]{fileDisplayName}, null);
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                mUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mUri;
    }

}
