package com.lqr.picker;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The media types the picker can list, each with its MIME name and file extensions.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    AVI("video/avi", "avi");

    private final String mimeTypeName;
    private final Set<String> extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = new HashSet<>(Arrays.asList(extensions));
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI);
    }

    /** A MIME type ("image/png") or a file path or name ("a/b.png") naming an image. */
    public static boolean isImage(String mimeTypeOrPath) {
        return is(mimeTypeOrPath, "image/", ofImage());
    }

    public static boolean isVideo(String mimeTypeOrPath) {
        return is(mimeTypeOrPath, "video/", ofVideo());
    }

    public static boolean isAudio(String mimeTypeOrPath) {
        if (TextUtils.isEmpty(mimeTypeOrPath)) {
            return false;
        }
        if (mimeTypeOrPath.startsWith("audio/")) {
            return true;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionOf(mimeTypeOrPath));
        return type != null && type.startsWith("audio/");
    }

    public static boolean isGif(String mimeTypeOrPath) {
        return is(mimeTypeOrPath, GIF.mimeTypeName, EnumSet.of(GIF));
    }

    private static boolean is(String value, String prefix, Set<MimeType> types) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (value.toLowerCase(Locale.US).startsWith(prefix)) {
            return true;
        }
        String extension = extensionOf(value);
        for (MimeType type : types) {
            if (type.extensions.contains(extension)) {
                return true;
            }
        }
        return false;
    }

    private static String extensionOf(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }

    /** Whether the content behind the Uri is of this type, by its provider's type or extension. */
    public boolean matches(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return false;
        }
        String type = resolver.getType(uri);
        if (mimeTypeName.equals(type)) {
            return true;
        }
        String path = uri.getPath();
        return path != null && extensions.contains(extensionOf(path));
    }
}
