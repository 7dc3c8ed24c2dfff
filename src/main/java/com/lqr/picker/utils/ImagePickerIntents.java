/*
 * Builds and reads Intents for the image picker. createCropIntent starts UCropActivity on a source
 * Uri with square, JPEG, quality-100 crop options, writing into a newly created file in the image
 * directory. getCropOutput reads the cropped Uri back from the result. The other readers pull the
 * single-mode flag and the selection out of result Intents. Paths, ImageItems and Uris are all
 * stored under EXTRA_RESULT_SELECTION, so the caller must use the reader that matches what the
 * picker put there.
 */
package com.lqr.picker.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.lqr.picker.ImageSelectActivity;
import com.lqr.picker.UCropActivity;
import com.lqr.picker.model.ImageItem;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

/**
 * 与图片相关的Intent工具类
 */
public class ImagePickerIntents {


    private ImagePickerIntents () {
    }

    private static Bundle createCropOptions (Context context, Uri source) {
        // Every call creates a new output file through PhotoCapture.createImagePath, passed to
        // UCrop as a file: Uri.
        File cacheFile = new File(PhotoCapture.createImagePath(context));
        Uri output = Uri.fromFile(cacheFile);

        Bundle options = new Bundle();
        options.putParcelable(UCrop.EXTRA_INPUT_URI, source);
        options.putParcelable(UCrop.EXTRA_OUTPUT_URI, output);
        // Equal X and Y ratios lock the crop frame to a square.
        options.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 1);
        options.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 1);
        options.putBoolean(UCrop.Options.EXTRA_HIDE_BOTTOM_CONTROLS, true);
        options.putString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME, Bitmap.CompressFormat.JPEG.name());
        options.putInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 100);

        return options;
    }

    public static Intent createCropIntent (Context context, Uri source) {
        Intent intent = new Intent(context, UCropActivity.class);
        Bundle options = createCropOptions(context, source);
        intent.putExtras(options);
        return intent;
    }

    public static Uri getCropOutput (Intent data) {
        return UCrop.getOutput(data);
    }

    public static boolean isSingleMode (Intent intent) {
        // Yields false when the extra is absent.
        return intent.getBooleanExtra(ImageSelectActivity.EXTRA_SINGLE_MODE, false);
    }

    /**
     * 获取所选照片的文件路径集合
     *
     * @return 路径集合, list 如果为null, 没有获取到包含图片的 Intent
     */
    public static List<String> getSelectedPaths (Intent data) {
        // Returns null when the Intent has no selection extra; the caller must check before
        // iterating.
        return data.getStringArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION);
    }

    /**
     * 获取所选照片对象集合
     *
     * @return items, list 如果为null, 没有获取到包含图片的 Intent
     */
    public static List<ImageItem> getSelectedItems (Intent data) {
        return data.getParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION);
    }

    /**
     * 获取所选照片Uri集合
     *
     * @return items, list 如果为null, 没有获取到包含图片的 Intent
     */
    public static List<Uri> getSelectedUris (Intent data) {
        return data.getParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION);
    }
}
