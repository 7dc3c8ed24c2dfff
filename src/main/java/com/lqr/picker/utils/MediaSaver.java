/*
 * Copies a file or a Bitmap into shared public storage (Downloads, Pictures, Movies, Music or
 * Recordings, Documents), under a subfolder named by StorageConfig.appName, and reports where it
 * landed. Each public async method hands the work to TaskExecutor's background executor. A private
 * save method there builds the target name and writes the data, returning a Uri or null. On
 * Android Q and later it writes through a pending MediaStore row; on older versions it copies the
 * file directly and broadcasts a media-scan request. A private WithCallback method then resolves
 * the Uri to a path with UriUtils and posts it to the main thread through a matching deliver
 * method. No state is kept between calls.
 */
package com.lqr.picker.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lqr.task.TaskExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

// ==================== MediaSaver.java 保存工具类 ====================
public class MediaSaver {

    /**
     * Blocks instantiation, since every member is static.
     */
    private MediaSaver() {}

    // ======================== 回调接口 ========================
    public interface PathCallback {
        /**
         * Called on the main thread with the string UriUtils.getPath produced for the saved Uri.
         * That Uri is null when the save failed or storage was unavailable.
         */
        void onPathReady(String path);
    }

    // ======================== 保存文件到公共目录 ========================
    private static Uri saveDownloadWithCallbackUri(final Context context, File srcFile, final boolean renameMediaFile, String customFileName) {
        // Stays null on pre-Q devices when external storage or the target directory is not
        // mounted, so the caller gets null without any exception.
        Uri downloadUri = null;
        String mediaFileName = srcFile.getName();

        // Renaming keeps only the extension and replaces the base name with the current epoch
        // milliseconds. For example, "clip.mp4" becomes "1234.mp4" when the clock reads 1234 ms,
        // and a name with no extension becomes just the digits.
        if (renameMediaFile) {
            String suffix = FileChecker.getExtension(mediaFileName);
            mediaFileName = System.currentTimeMillis() + "";
            if (!TextUtils.isEmpty(suffix)) {
                mediaFileName += "." + suffix;
            }
        }

        // The custom prefix is applied after any renaming and joined with an underscore, so prefix
        // "raw" and name "1234.mp4" give "raw_1234.mp4".
        if (!TextUtils.isEmpty(customFileName)) {
            mediaFileName = customFileName + "_" + mediaFileName;
        }
        // The leading separator lets this be appended straight onto the standard directory
        // constant, giving a relative path such as Download/<appName>.
        String appName = File.separator + StorageConfig.appName;

        // Q and later use MediaStore inserts instead of raw paths; older versions write into the
        // public directory with java.io.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, mediaFileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "*/*");
            // IS_PENDING=1 keeps the new row hidden from other apps while its bytes are written.
            // It is cleared only after the copy succeeds.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + appName);
            downloadUri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
            try (FileOutputStream os = (FileOutputStream) contentResolver.openOutputStream(downloadUri)) {
                FileInputStream inputStream = new FileInputStream(srcFile);
                FileUtils.copy(inputStream, os);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy deletes the half-written pending row so no orphan entry stays in
                // the collection, and null reports the failure.
                contentResolver.delete(downloadUri, null, null);
                return null;
            }
            // The values are cleared so that the update changes only IS_PENDING, flipping it to 0
            // and publishing the finished item.
            contentValues.clear();
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            contentResolver.update(downloadUri, contentValues, null, null);
        } else {
            // 非分区存储
            if (FileDirectories.isExternalStorageMounted()) {
                // Pre-Q branch: the public Downloads directory is created if absent before the app
                // subfolder is made inside it.
                File pictureRootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!pictureRootDir.exists()) {
                    pictureRootDir.mkdirs();
                }
                // When FileDirectories.isDirMounted rejects the directory, nothing is written and
                // the Uri stays null.
                if (FileDirectories.isDirMounted(pictureRootDir)) {
                    File pictureAppDir = new File(pictureRootDir, StorageConfig.appName);
                    if (!pictureAppDir.exists()) {
                        pictureAppDir.mkdirs();
                    }
                    // A FileOutputStream on an existing name truncates it, so a file with the same
                    // name in the app folder is overwritten.
                    File file = new File(pictureAppDir, mediaFileName);
                    try {
                        FileInputStream os = new FileInputStream(srcFile);
                        FileUtils.copy(os, new FileOutputStream(file));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes whatever partial target file the failed copy left behind.
                        file.delete();
                        return null;
                    }
                    downloadUri = Uri.fromFile(file);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, downloadUri));
                }
            }
        }
        return downloadUri;
    }

    /**
     * Returns at once. The copy runs on the background executor, and a non-null callback later
     * receives the path on the main thread. The source file is never deleted by this method.
     */
    public static void saveToDownloadsAsync(final Context context, final File srcFile, final boolean renameMediaFile, final String customFileName, final PathCallback callback) {
        TaskExecutor.getInstance().executeBackground(() -> saveDownloadWithCallback(context, srcFile, renameMediaFile, customFileName, callback));
    }

    // ======================== 保存图片或视频到公共目录 ========================
    private static Uri saveToPicturesOrMoviesUri(final Context context, File srcFile, final boolean renameMediaFile, String customFileName, boolean isImage) {
        Uri downLoadUri = null;
        String mediaFileName = srcFile.getName();

        if (renameMediaFile) {
            String suffix = FileChecker.getExtension(mediaFileName);
            mediaFileName = System.currentTimeMillis() + "";
            if (!TextUtils.isEmpty(suffix)) {
                mediaFileName += "." + suffix;
            }
        }

        if (!TextUtils.isEmpty(customFileName)) {
            mediaFileName = customFileName + "_" + mediaFileName;
        }
        String appName = File.separator + StorageConfig.appName;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, mediaFileName);
            // The MIME type is fixed by isImage alone, image/jpeg or video/mp4, whatever the
            // source file's real extension is.
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, isImage ? "image/jpeg" : "video/mp4");
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            // isImage picks both the folder and the collection: Pictures with the Images
            // collection, or Movies with the Video collection.
            if (isImage) {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + appName);
                downLoadUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + appName);
                downLoadUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            try (FileOutputStream os = (FileOutputStream) contentResolver.openOutputStream(downLoadUri)) {
                FileInputStream inputStream = new FileInputStream(srcFile);
                FileUtils.copy(inputStream, os);
            } catch (IOException e) {
                e.printStackTrace();
                // The pending row is removed on copy failure, and null tells saveMediaWithCallback
                // not to delete the source.
                contentResolver.delete(downLoadUri, null, null);
                return null;
            }
            contentValues.clear();
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            contentResolver.update(downLoadUri, contentValues, null, null);
        } else {
            // 非分区存储
            if (FileDirectories.isExternalStorageMounted()) {
                // On pre-Q devices both images and videos go into the Pictures directory; isImage
                // plays no part in this branch.
                File pictureRootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!pictureRootDir.exists()) {
                    pictureRootDir.mkdirs();
                }
                if (FileDirectories.isDirMounted(pictureRootDir)) {
                    File pictureAppDir = new File(pictureRootDir, StorageConfig.appName);
                    if (!pictureAppDir.exists()) {
                        pictureAppDir.mkdirs();
                    }
                    File file = new File(pictureAppDir, mediaFileName);
                    try {
                        FileInputStream os = new FileInputStream(srcFile);
                        FileUtils.copy(os, new FileOutputStream(file));
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                        return null;
                    }
                    downLoadUri = Uri.fromFile(file);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, downLoadUri));
                }
            }
        }
        return downLoadUri;
    }

    /**
     * With isDeleteSrc the source file is removed after a successful copy; a failed save keeps it
     * and reports a null path.
     */
    public static void saveToPicturesOrMoviesAsync(final Context context, final File srcFile, final boolean renameMediaFile, final String customFileName, final boolean isImage, final boolean isDeleteSrc, final PathCallback callback) {
        TaskExecutor.getInstance().executeBackground(() -> saveMediaWithCallback(context, srcFile, renameMediaFile, customFileName, isImage, isDeleteSrc, callback));
    }

    // ======================== 保存音频 ========================
    private static Uri saveAudioUri(final Context context, File srcFile, final boolean renameMediaFile, String customFileName, boolean isRecord) {
        Uri downLoadUri = null;
        String mediaFileName = srcFile.getName();

        if (renameMediaFile) {
            String suffix = FileChecker.getExtension(mediaFileName);
            mediaFileName = System.currentTimeMillis() + "";
            if (!TextUtils.isEmpty(suffix)) {
                mediaFileName += "." + suffix;
            }
        }

        if (!TextUtils.isEmpty(customFileName)) {
            mediaFileName = customFileName + "_" + mediaFileName;
        }
        String appName = File.separator + StorageConfig.appName;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, mediaFileName);
            // The MIME type is always audio/mp3 here, independent of the source extension.
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

            // The Recordings directory is used only above API R, and only when isRecord is true.
            // On Q and R, isRecord is ignored and Music is used.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                if (isRecord) {
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RECORDINGS + appName);
                } else {
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + appName);
                }
            } else {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + appName);
            }

            // Both the Music and the Recordings variants are inserted into the Audio collection;
            // only RELATIVE_PATH differs.
            downLoadUri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
            try (FileOutputStream os = (FileOutputStream) contentResolver.openOutputStream(downLoadUri)) {
                FileInputStream inputStream = new FileInputStream(srcFile);
                FileUtils.copy(inputStream, os);
            } catch (IOException e) {
                e.printStackTrace();
                contentResolver.delete(downLoadUri, null, null);
                return null;
            }
            contentValues.clear();
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            contentResolver.update(downLoadUri, contentValues, null, null);
        } else {
            if (FileDirectories.isExternalStorageMounted()) {
                // On pre-Q devices audio always goes to the Music directory, and isRecord has no
                // effect.
                File pictureRootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
                if (!pictureRootDir.exists()) {
                    pictureRootDir.mkdirs();
                }
                if (FileDirectories.isDirMounted(pictureRootDir)) {
                    File pictureAppDir = new File(pictureRootDir, StorageConfig.appName);
                    if (!pictureAppDir.exists()) {
                        pictureAppDir.mkdirs();
                    }
                    File file = new File(pictureAppDir, mediaFileName);
                    try {
                        FileInputStream os = new FileInputStream(srcFile);
                        FileUtils.copy(os, new FileOutputStream(file));
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                        return null;
                    }
                    downLoadUri = Uri.fromFile(file);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, downLoadUri));
                }
            }
        }
        return downLoadUri;
    }

    /**
     * With isDeleteSrc, the source file is removed only after the save returns a non-null Uri, so
     * a failed save leaves the original in place.
     */
    public static void saveAudioAsync(final Context context, final File srcFile, final boolean renameMediaFile,
                                      final String customFileName, final boolean isRecord,
                                      final boolean isDeleteSrc, final PathCallback callback) {
        TaskExecutor.getInstance().executeBackground(() -> saveAudioWithCallback(context, srcFile, renameMediaFile, customFileName, isRecord, isDeleteSrc, callback));
    }

    // ======================== 保存Bitmap ========================
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private static Uri saveBitmap(final Context context, final Bitmap bitmap, final String fileName) {
        Uri downLoadUri = null;
        // A null or already recycled bitmap skips all work, and null is returned.
        if (bitmap != null && !bitmap.isRecycled()) {
            String targetFileName;
            if (TextUtils.isEmpty(fileName)) {
                // Without a name, "<millis>.jpg" is used. A given name is used exactly as passed,
                // with no extension appended and no prefix.
                targetFileName = System.currentTimeMillis() + ".jpg";
            } else {
                targetFileName = fileName;
            }

            String appName = File.separator + StorageConfig.appName;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver contentResolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, targetFileName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + appName);
                downLoadUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                FileOutputStream outputStream = null;
                // Stays false if opening the stream throws or compression reports failure; either
                // way the pending row is deleted below.
                boolean saved = false;
                try {
                    Uri imageUri = downLoadUri;
                    outputStream = (FileOutputStream) contentResolver.openOutputStream(imageUri);
                    // Compresses at quality 100 straight into the MediaStore stream; the result
                    // decides whether the row is kept.
                    saved = BitmapUtils.compressToStream(bitmap, outputStream, 100);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(outputStream);
                    // In this branch the bitmap is recycled whether or not the write succeeded, so
                    // callers must not reuse it afterwards.
                    bitmap.recycle();
                }
                // Failure removes the pending row and returns null, so no empty image entry is
                // published.
                if (!saved) {
                    contentResolver.delete(downLoadUri, null, null);
                    return null;
                }
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                contentResolver.update(downLoadUri, contentValues, null, null);
            } else {
                // 非分区存储
                if (FileDirectories.isExternalStorageMounted()) {
                    File pictureRootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!pictureRootDir.exists()) {
                        pictureRootDir.mkdirs();
                    }
                    if (FileDirectories.isDirMounted(pictureRootDir)) {
                        File pictureAppDir = new File(pictureRootDir, StorageConfig.appName);
                        if (!pictureAppDir.exists()) {
                            pictureAppDir.mkdirs();
                        }
                        File file = new File(pictureAppDir, targetFileName);
                        // BitmapUtils.saveToFile's boolean result decides the outcome: false
                        // deletes the target file and returns null.
                        if (!BitmapUtils.saveToFile(bitmap, file, true)) {
                            file.delete();
                            return null;
                        }
                        downLoadUri = Uri.fromFile(file);
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, downLoadUri));
                    }
                }
            }
        }
        return downLoadUri;
    }

    /**
     * The bitmap is read on a background thread, so the caller must not recycle or change it until
     * the callback fires.
     */
    public static void saveBitmapAsync(final Context context, final Bitmap bitmap, final String fileName, final PathCallback callback) {
        TaskExecutor.getInstance().executeBackground(() -> saveBitmapWithCallback(context, bitmap, fileName, callback));
    }

    // ======================== 保存文档 ========================
    private static Uri saveDocument(final Context context, File srcFile, final boolean renameMediaFile, String customFileName) {
        Uri downLoadUri = null;
        String mediaFileName = srcFile.getName();

        if (renameMediaFile) {
            String suffix = FileChecker.getExtension(mediaFileName);
            mediaFileName = System.currentTimeMillis() + "";
            if (!TextUtils.isEmpty(suffix)) {
                mediaFileName += "." + suffix;
            }
        }

        if (!TextUtils.isEmpty(customFileName)) {
            mediaFileName = customFileName + "_" + mediaFileName;
        }
        String appName = File.separator + StorageConfig.appName;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, mediaFileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "*/*");
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + appName);
            // Documents are inserted into the general Files collection of the external volume,
            // since Documents has no dedicated media collection.
            downLoadUri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
            try (FileOutputStream os = (FileOutputStream) contentResolver.openOutputStream(downLoadUri)) {
                FileInputStream inputStream = new FileInputStream(srcFile);
                FileUtils.copy(inputStream, os);
            } catch (IOException e) {
                e.printStackTrace();
                contentResolver.delete(downLoadUri, null, null);
                return null;
            }
            contentValues.clear();
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            contentResolver.update(downLoadUri, contentValues, null, null);
        } else {
            // 非分区存储
            if (FileDirectories.isExternalStorageMounted()) {
                File pictureRootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                if (!pictureRootDir.exists()) {
                    pictureRootDir.mkdirs();
                }
                if (FileDirectories.isDirMounted(pictureRootDir)) {
                    File pictureAppDir = new File(pictureRootDir, StorageConfig.appName);
                    if (!pictureAppDir.exists()) {
                        pictureAppDir.mkdirs();
                    }
                    File file = new File(pictureAppDir, mediaFileName);
                    try {
                        FileInputStream os = new FileInputStream(srcFile);
                        FileUtils.copy(os, new FileOutputStream(file));
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                        return null;
                    }
                    downLoadUri = Uri.fromFile(file);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, downLoadUri));
                }
            }
        }
        return downLoadUri;
    }

    /**
     * Same flow as the other async savers: background copy into Documents/<appName>, then the path
     * on the main thread. The source is kept.
     */
    public static void saveDocumentAsync(final Context context, final File srcFile, final boolean renameMediaFile, final String customFileName, final PathCallback callback) {
        TaskExecutor.getInstance().executeBackground(() -> saveDocumentWithCallback(context, srcFile, renameMediaFile, customFileName, callback));
    }

    // ======================== 私有回调方法 ========================
    private static void saveDownloadWithCallback(final Context context, final File srcFile,
                                                 final boolean renameMediaFile, final String customFileName,
                                                 final PathCallback callback) {
        // Runs on the background thread; savedUri is null on any failure.
        Uri savedUri = saveDownloadWithCallbackUri(context, srcFile, renameMediaFile, customFileName);
        if (callback != null) {
            // The path is resolved here, off the main thread, so only a String is posted to the
            // main thread.
            String uriPath = UriUtils.getPath(context, savedUri);
            // 切换到主线程回调
            TaskExecutor.getInstance().runOnMainThread(() -> {
                deliverDownloadPath(callback, uriPath);
            });
        }
    }

    /**
     * Runs on the main thread, posted by saveDownloadWithCallback.
     */
    private static void deliverDownloadPath(final PathCallback callback, final String uriPath) {
        if (callback != null) {
            callback.onPathReady(uriPath);
        }
    }

    private static void saveMediaWithCallback(final Context context, final File srcFile,
                                              final boolean renameMediaFile, final String customFileName,
                                              final boolean isImage, final boolean isDeleteSrc,
                                              final PathCallback callback) {
        Uri savedUri = saveToPicturesOrMoviesUri(context, srcFile, renameMediaFile, customFileName, isImage);
        // Deletion needs both the flag and a non-null Uri. It happens before the callback is
        // posted, so the receiver sees the source already gone.
        if (isDeleteSrc && savedUri != null) {
            FileUtils.delete(srcFile, null);
        }
        if (callback != null) {
            String uriPath = UriUtils.getPath(context, savedUri);
            TaskExecutor.getInstance().runOnMainThread(() -> {
                deliverMediaPath(callback, uriPath);
            });
        }
    }

    /**
     * Runs on the main thread, posted by saveMediaWithCallback.
     */
    private static void deliverMediaPath(final PathCallback callback, final String uriPath) {
        if (callback != null) {
            callback.onPathReady(uriPath);
        }
    }

    private static void saveAudioWithCallback(final Context context, final File srcFile,
                                              final boolean renameMediaFile, final String customFileName,
                                              final boolean isRecord, final boolean isDeleteSrc,
                                              final PathCallback callback) {
        Uri savedUri = saveAudioUri(context, srcFile, renameMediaFile, customFileName, isRecord);
        // As with images and videos, the source is deleted only after a successful save and before
        // the path is delivered.
        if (isDeleteSrc && savedUri != null) {
            FileUtils.delete(srcFile, null);
        }
        if (callback != null) {
            String uriPath = UriUtils.getPath(context, savedUri);
            TaskExecutor.getInstance().runOnMainThread(() -> {
                deliverAudioPath(callback, uriPath);
            });
        }
    }

    /**
     * Runs on the main thread, posted by saveAudioWithCallback.
     */
    private static void deliverAudioPath(final PathCallback callback, final String uriPath) {
        if (callback != null) {
            callback.onPathReady(uriPath);
        }
    }

    private static void saveBitmapWithCallback(final Context context, final Bitmap bitmap,
                                               final String fileName, final PathCallback callback) {
        // The bitmap saver takes no source file, so there is no deletion step here.
        Uri savedUri = saveBitmap(context, bitmap, fileName);
        if (callback != null) {
            String uriPath = UriUtils.getPath(context, savedUri);
            TaskExecutor.getInstance().runOnMainThread(() -> {
                deliverBitmapPath(callback, uriPath);
            });
        }
    }

    /**
     * Runs on the main thread, posted by saveBitmapWithCallback.
     */
    private static void deliverBitmapPath(final PathCallback callback, final String uriPath) {
        if (callback != null) {
            callback.onPathReady(uriPath);
        }
    }

    private static void saveDocumentWithCallback(final Context context, final File srcFile,
                                                 final boolean renameMediaFile, final String customFileName,
                                                 final PathCallback callback) {
        // Documents have no delete-source option, so the original file always remains.
        Uri savedUri = saveDocument(context, srcFile, renameMediaFile, customFileName);
        if (callback != null) {
            String uriPath = UriUtils.getPath(context, savedUri);
            TaskExecutor.getInstance().runOnMainThread(() -> {
                deliverDocumentPath(callback, uriPath);
            });
        }
    }

    /**
     * Runs on the main thread, posted by saveDocumentWithCallback.
     */
    private static void deliverDocumentPath(final PathCallback callback, final String uriPath) {
        if (callback != null) {
            callback.onPathReady(uriPath);
        }
    }
}
