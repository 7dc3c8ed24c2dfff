/*
 * Holds storage names as mutable static defaults, plus four directory paths that stay null until
 * init runs.
 */
package com.lqr.picker.utils;

import android.content.Context;

public class StorageConfig {
    public static String externalStorageRoot = "/storage/emulated/0"; //手机外部存储储的根目录
    public static String sdcardName = "sdcard";
    public static String appName = "SampleApp";
    public static String imageDirName = "image"; //存储所有图片
    public static String videoDirName = "video"; //存储所有视频
    public static String audioDirName = "audio"; //存储所有音频
    public static String fileDirName = "file"; //存储所有文件

    public static String imageDir;
    public static String videoDir;
    public static String audioDir;
    public static String fileDir;

    /**
     * Replaces appName and resolves each dir name through Context.getDir, which creates the
     * private directory if it is absent. Changing a *DirName field afterwards does not update the
     * stored path.
     */
    public static void init(Context context, String appName) {
        StorageConfig.appName = appName;
        imageDir = context.getDir(imageDirName, Context.MODE_PRIVATE).getAbsolutePath();
        videoDir = context.getDir(videoDirName, Context.MODE_PRIVATE).getAbsolutePath();
        audioDir = context.getDir(audioDirName, Context.MODE_PRIVATE).getAbsolutePath();
        fileDir = context.getDir(fileDirName, Context.MODE_PRIVATE).getAbsolutePath();
    }
}
