package cn.brimetec.chat.kit.third.utils;

import android.text.TextUtils;

/** File name helpers. */
public class FileUtils {

    /** The extension of the file name without the dot ("a/b.jpg" gives "jpg"), null when it has none. */
    public static String getSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash + 1 || dot == path.length() - 1) {
            return null;
        }
        return path.substring(dot + 1);
    }
}
