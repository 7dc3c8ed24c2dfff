/*
 * Launches the system camera and reports where the photo went. The static launchCapture methods
 * write to a caller-given path: createCaptureIntent returns either the Intent or an error message.
 * The instance methods takePhotoByActivity and takePhotoByFragment create their own target. That
 * target is kept in pendingUri (a MediaStore row, API 29 and up) or in imagePath (a file on older
 * versions). deliverPhoto must therefore be called on the same instance after the camera returns.
 * It hands pendingUri straight to the callback, or saves the file through MediaSaver and reports
 * the saved path.
 */
package com.lqr.picker.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.File;

import res.R;

/**
 * 照片操作封装类
 */
public class PhotoCapture {

    public static final String TAG = "PhotoOperator";

    public static final String PREFIX = "IMG_"; // prefix
    public static final String SUFFIX = ".jpg"; // suffix

    /**
     * Receives the photo's Uri, or null when saving the file copy reported no path.
     */
    public interface PhotoCallback {
        void onPhotoTaken(Uri uri);
    }

    public static final boolean DEBUG = LogUtils.DEBUG;

    /**
     * After a successful take, exactly one of pendingUri and imagePath is set, depending on the
     * API level; both are cleared at the start of each take.
     */
    private Uri pendingUri;
    private String imagePath;


    private Uri createOutputUri(Context context) {
        Uri uri = null;
        // API 29 is Android Q; the MediaStore row is inserted with empty values. If insert returns
        // null, the caller reports photoFileError.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            pendingUri = uri;
        } else {
            String path = createImagePath(context);
            // An empty path leaves uri null, which the take methods turn into photoFileError.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                uri = ImageUriUtils.getFileUri(context, file);
                imagePath = path;
            }
        }

        return uri;
    }

    /**
     * 准备一个用来存放照片的文件
     */
    public static String createImagePath(Context context) {
        File file = FileUtils.createFile(FileUtils.getDirectory(context, StorageConfig.imageDirName), PREFIX, SUFFIX);
        return file.getAbsolutePath();
    }



    /**
     * Converts the saved path to a file: Uri for the callback; a null callback makes this a no-op.
     */
    private static void deliverPhotoPath(PhotoCallback callback, String path) {
        if (callback != null) {
            // A failed save reports a null path, passed on as a null Uri.
            callback.onPhotoTaken(path == null ? null : Uri.fromFile(new File(path)));
        }
    }

    /**
     * 加入媒体库
     *
     * @param context
     * @param imagePath
     */
    public static void scanMediaFile(Context context, String imagePath) {
        // 通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The Uri is built by plain concatenation, so the path is used without encoding.
        intent.setData(Uri.parse("file://" + imagePath));
        context.sendBroadcast(intent);
    }

    /**
     * 调用相机，返回错误提示
     *
     * @param activity
     * @param dstPath
     * @param requestCode
     * @return 非空为失败
     */
    public static String launchCapture(Activity activity, String dstPath, int requestCode) {
        // createCaptureIntent returns either an Intent or a String error message; only the Intent
        // case launches the camera.
        Object ret = createCaptureIntent(activity, dstPath);
        if (ret instanceof Intent) {
            activity.startActivityForResult((Intent) ret, requestCode);
            return null;
        }
        // The only other return type is a String message, which signals failure to the caller.
        return (String) ret;
    }

    /**
     * 调用相机，返回错误提示
     *
     * @param fragment
     * @param dstPath
     * @param requestCode
     * @return 非空为失败
     */
    public static String launchCaptureFromFragment(Fragment fragment, String dstPath, int requestCode) {
        Object ret = createCaptureIntent(fragment.getContext(), dstPath);
        if (ret instanceof Intent) {
            fragment.startActivityForResult((Intent) ret, requestCode);
            return null;
        }
        return (String) ret;
    }


    public static Object createCaptureIntent(Context context, String dstPath) {
        // Checks run in order: first the destination path, then camera permission together with an
        // app that can handle ACTION_IMAGE_CAPTURE.
        if (TextUtils.isEmpty(dstPath)) {
            return context.getString(R.string.photoFileError);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!PermissionUtils.hasCameraPermission(context) || intent.resolveActivity(context.getPackageManager()) == null) {
            return context.getString(R.string.cameraUnavailable);
        }

        File file = new File(dstPath);

        //7.0 需要FileProvider
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Gives a content Uri from Android N on; FLAG_GRANT_WRITE_URI_PERMISSION lets the camera
        // app write to it.
        Uri uri = ImageUriUtils.getFileUri(context, file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        return intent;

    }


    /**
     * Precondition: a successful takePhoto call on this instance. If pendingUri is null, imagePath
     * is expected to hold the file the camera wrote.
     */
    public void deliverPhoto(Context context, PhotoCallback callback) {
        if (DEBUG) {
            LogUtils.debug(TAG, "手机厂商：" + Build.BRAND + "，手机版本：" + Build.VERSION.RELEASE + ",手机型号：" + Build.MODEL);
        }
        if (pendingUri == null) {
            //保存成功后，返回路径
            MediaSaver.saveToPicturesOrMoviesAsync(context, new File(imagePath), false, null, true, true, path -> {
                deliverPhotoPath(callback, path);
            });
        } else if (callback != null) {
            // On API 29 and up, the camera already wrote into the MediaStore row, so its Uri is
            // delivered as is.
            callback.onPhotoTaken(pendingUri);
        }
    }

    /**
     * 调用相机，返回错误提示
     */
    public final String takePhotoByActivity(Activity activity, int requestCode) {
        // 无论成功与否或者中断，清除uri引用
        pendingUri = null;
        // Clearing both fields first means a failed or abandoned take cannot leave the previous
        // photo to be delivered.
        imagePath = null;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!PermissionUtils.hasCameraPermission(activity) || intent.resolveActivity(activity.getPackageManager()) == null) {
            return activity.getString(R.string.cameraUnavailable);
        }

        // Also records pendingUri or imagePath for the later deliverPhoto call.
        Uri uri = createOutputUri(activity);
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The Activity path replaces all flags, adding FLAG_ACTIVITY_CLEAR_TOP; the Fragment
            // path below only adds the write grant.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            activity.startActivityForResult(intent, requestCode);
            return null;
        } else {
            return activity.getString(R.string.photoFileError);
        }
    }

    /**
     * 调用相机，返回错误提示
     */
    public String takePhotoByFragment(Fragment fragment, int requestCode) {
        // 无论成功与否或者中断，清除uri引用
        pendingUri = null;
        imagePath = null;

        // The fragment's context is used for the permission check, the camera lookup and
        // createOutputUri.
        Context context = fragment.getContext();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!PermissionUtils.hasCameraPermission(context) || intent.resolveActivity(context.getPackageManager()) == null) {
            return fragment.getString(R.string.cameraUnavailable);
        }

        Uri uri = createOutputUri(context);
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fragment.startActivityForResult(intent, requestCode);
            return null;
        } else {
            return fragment.getString(R.string.photoFileError);
        }
    }




}
