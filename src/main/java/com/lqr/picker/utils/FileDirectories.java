package com.lqr.picker.utils;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.core.os.EnvironmentCompat;

import com.lqr.picker.PickerConfig;

import java.io.File;

/**
 * 负责管理应用的 File Directories
 */
public class FileDirectories {

    private static final String picFolderName = "我的图片";
    /**
     * Get the application's cache directory
     *
     * @return the application's cache directory
     */
    public static File getAppDir(@NonNull Context context) {
        // Returns the cache directory with no subdirectory, on external storage when it is
        // mounted.
        return getAppCacheDir(context, null);
    }

    /**
     * 获取下载目录
     *
     * @param isPublic Is it a public directory?
     */
    public static File getDownloadDir(@NonNull Context context, boolean isPublic) {
        // The public variant resolves under the shared Downloads folder, nested inside the 我的图片
        // folder like every named public directory.
        return resolveDir(context, "download", isPublic, Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * 获取私有目录
     */
    public static File getPrivateDir(@NonNull Context context) {
        // No name and not public, so this is the root of the app's files directory, on external
        // storage when it is mounted.
        return resolveDir(context, null, false, null);
    }

    /**
     * 获取图片目录
     *
     * @param isPublic Is it a public directory?
     */
    public static File getPictureDir(@NonNull Context context, boolean isPublic) {
        return resolveDir(context, "image", isPublic, Environment.DIRECTORY_PICTURES);
    }

    /**
     * 获取log目录
     *
     * @param isPublic Is it a public directory?
     */
    public static File getLogDir(@NonNull Context context, boolean isPublic) {
        return resolveDir(context, "log", isPublic, Environment.DIRECTORY_DOCUMENTS);
    }

    public static boolean ensureDirExists(String dirPath) {
        File file = new File(dirPath);
        // Returns false when the path exists as a plain file, or when mkdirs fails.
        if (file.exists() && file.isDirectory()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }

    /**
     * 获取系统指定的App私有cache dir
     *
     * @param subDir com.package_name/data/cache/subDir
     * @return A readable (but writable) directory for temporary files.
     */
    public static File getAppCacheDir(@NonNull Context context, String subDir) {
        File cacheDir = null;
        // When external storage is mounted there is no fallback to internal storage, so a null
        // from the external lookup is returned as is.
        if (isExternalStorageMounted()) {
            /* 获取外部存储的 cacheDir */
            cacheDir = getExternalCacheDir(context, subDir);
        } else {
            /* 获取内部存储的 cacheDir */
            cacheDir = getInternalCacheDir(context, subDir);
        }
        return cacheDir;
    }

    public static String getCachePath() {
        final File cache = PickerConfig.getApplication().getCacheDir();
        if (null == cache) {
            return null;
        }
        // The trailing slash lets callers append a name directly, as getSubDirPath does.
        return cache.getAbsolutePath() + "/";
    }

    public static String getSubDirPath(String dirName) {
        StringBuilder sb = new StringBuilder();
        if (isExternalStorageMounted()) {
            sb.append(getExternalAppPath());
        } else {
            sb.append(getCachePath());
        }
        // The result always ends with a separator, or is null when the directory cannot be
        // created.
        String dirPath = sb.append(dirName).append(File.separator).toString();
        if (ensureDirExists(dirPath)) {
            return dirPath;
        } else {
            return null;
        }
    }

    public static String getExternalAppPath() {
        String packageName = PickerConfig.getApplication().getPackageName();
        String cacheDirSuffix = "Android/data/" + packageName;
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + cacheDirSuffix + File.separator;
    }

    private static File resolveDir(@NonNull Context context, String namedDir, boolean isPublic, String publicDirType) {
        File file = null;
        if (isPublic) {
            // A public request with no directory type returns null.
            if (publicDirType != null) {
                file = getPublicDir(publicDirType, namedDir);
            }
        } else {
            if (isExternalStorageMounted()) {
                /* 获取外部存储的 appDir */
                file = getExternalFilesDir(context, namedDir);
            } else {
                /* 获取内部存储的 appDir */
                file = getInternalFilesDir(context, namedDir);
            }
        }
        return file;
    }

    /**
     * 获取系统指定的应用内部Cache dir
     *
     * @param subDir com.package_name/data/cache/subDir
     * @return A readable (but writable) directory for temporary files.
     */
    private static File getInternalCacheDir(@NonNull Context context, String subDir) {
        File file = context.getCacheDir();
        if (subDir != null) {
            file = new File(file, subDir);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取系统指定的应用内部files dir
     *
     * @param subDir com.package_name/data/files/subDir
     * @return A readable (but writable) directory for permanent files.
     */
    private static File getInternalFilesDir(@NonNull Context context, String subDir) {
        File file = context.getFilesDir();

        if (subDir != null) {
            file = new File(file, subDir);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取系统指定的应用外部Cache dir
     *
     * @param subDir sdcard/Android/data/com.package_name/data/cache/subDir
     * @return A readable (but writable) directory for temporary files.
     */
    private static File getExternalCacheDir(@NonNull Context context, String subDir) {
        File file = null;
        if (isExternalStorageMounted()) {
            file = context.getExternalCacheDir();

            if (subDir != null) {
                file = new File(file, subDir);
            }
            if (!file.exists()) {
                file.mkdirs();
            }

            // Returns null when the volume holding the directory is not mounted, even after mkdirs
            // was attempted.
            if (!isDirMounted(file)) {
                return null;
            }
        }
        return file;
    }

    /**
     * 获取系统指定的应用外部files dir
     *
     * @param subDir sdcard/Android/data/com.package_name/data/files/subDir
     * @return A readable (but writable) directory for permanent files.
     */
    private static File getExternalFilesDir(@NonNull Context context, String subDir) {
        File file = null;
        if (isExternalStorageMounted()) {
            // A null type selects the root of the app's external files directory.
            file = context.getExternalFilesDir(null);

            if (subDir != null) {
                file = new File(file, subDir);
            }
            if (!file.exists()) {
                file.mkdirs();
            }

            if (!isDirMounted(file)) {
                return null;
            }
        }
        return file;
    }

    /**
     * 获取系统公开指定的应用dir
     *
     * @param type   A directory to use for a type of files, such as
     *               {@link Environment#DIRECTORY_MUSIC}
     * @param subDir sdcard/type/我的图片/subDir
     * @return A readable (but writable) directory for permanent files.
     */
    private static File getPublicDir(String type, String subDir) {
        File file = null;
        if (isExternalStorageMounted()) {
            file = Environment.getExternalStoragePublicDirectory(type);
            if (subDir != null) {
                // Any named public directory is nested under picFolderName, e.g.
                // Pictures/我的图片/image.
                file = new File(file, picFolderName + "/" + subDir);
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            if (!isDirMounted(file)) {
                return null;
            }
        }
        return file;
    }

    /**
     * Checks if external storage is available and is not read-only
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Checks if the storage holding the dir is mounted.
     */
    public static boolean isDirMounted(File file) {
        return Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file));
    }
}
