/*
 * Finds a MIME type for images and files in two ways. One decodes only the image header through
 * BitmapFactory, which gives the decoder's type or null. The other maps a file extension or a
 * content Uri to a type and falls back to "application/octet-stream". Most GIF checks compare one
 * of these results with "image/gif"; isGifByHeader reads raw bytes itself.
 */
package com.lqr.picker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MimeTypes {
    /**
     * Only the bounds are decoded, so no pixel memory is allocated. outMimeType stays null when
     * the stream is null or is not a decodable image. The decoder consumes bytes from the stream,
     * so a caller that needs the data again must reset or reopen it.
     */
    public static String getStreamMimeType(InputStream is) {
        String mimeType = null;
        if (is != null) {
            final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, decodeOptions);
            mimeType = decodeOptions.outMimeType;
        }
        return mimeType;
    }

    /**
     * Does the same header-only decode on a file path; a missing or non-image file gives null.
     */
    public static String getPathMimeType(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        return options.outMimeType;
    }

    /**
     * Returns the generic type when either argument is null or UriUtils.getPath gives no path.
     * Otherwise the answer comes from the file's extension through getFileMimeType, not from its
     * content.
     */
    public static String getUriMimeType(Context ctx, Uri uri) {
        String result = "application/octet-stream";
        if (ctx == null || uri == null) {
            return result;
        }

        String filePath = UriUtils.getPath(ctx, uri);
        if (TextUtils.isEmpty(filePath)) {
            return result;
        }

        File file = new File(filePath);
        result = getFileMimeType(file);
        return result;
    }

    /**
     * Asks the ContentResolver for the type the provider reports and replaces a null answer with
     * the generic type. The context must not be null.
     */
    public static String getUriStringMimeType(Context context, String uriString) {
        String mimeType = "application/octet-stream";
        Uri uri = Uri.parse(uriString);
        ContentResolver cR = context.getContentResolver();
        mimeType = cR.getType(uri);
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        return mimeType;
    }

    /**
     * Returns the generic type unless FileChecker.exists accepts the file and
     * FileChecker.getExtension yields a non-empty extension.
     */
    public static String getFileMimeType(File file) {
        String result = "application/octet-stream";
        if (FileChecker.exists(file)) {
            String fileName = file.getName();
            String fileExtension = FileChecker.getExtension(fileName);
            if (!TextUtils.isEmpty(fileExtension)) {
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                // MimeTypeMap returns null for an unknown extension, so the generic type is kept then.
                String mime = myMime.getMimeTypeFromExtension(fileExtension);
                if (mime != null) {
                    result = mime;
                }
            }
        }
        return result;
    }

    /**
     * Depends only on the type the provider reports for the Uri; a null Uri gives false.
     */
    public static boolean isGifUri(Context activity, Uri mPhotoUri) {
        if (mPhotoUri == null) return false;

        ContentResolver cR = activity.getContentResolver();
        final String mimeType = cR.getType(mPhotoUri);
        if ("image/gif".equals(mimeType)) {
            return true;
        }
        return false;
    }

    public static boolean isGifStream(InputStream stream) {
        String mimeType = getStreamMimeType(stream);
        if ("image/gif".equals(mimeType)) {
            return true;
        }
        return false;
    }

    public static boolean isGifFile(String srcPath) {
        String mimeType = getPathMimeType(srcPath);
        if ("image/gif".equals(mimeType)) {
            return true;
        }
        return false;
    }

    /**
     * Reads the first four bytes, then skips what available() reports minus one to read the last
     * byte, and compares all five with fixed values. Any exception, including a missing file,
     * gives false.
     */
    public static boolean isGifByHeader(String srcPath) {
        try {
            FileInputStream in = new FileInputStream(srcPath);
            int[] gifFlags = new int[5];
            gifFlags[0] = in.read();
            gifFlags[1] = in.read();
            gifFlags[2] = in.read();
            gifFlags[3] = in.read();

            in.skip(in.available() - 1);
            gifFlags[4] = in.read();
            in.close();
            if (gifFlags[0] == 0x47 && gifFlags[1] == 0x49 && gifFlags[2] == 0x46 && gifFlags[3] == 0x38 && gifFlags[4] == 0x3b) {
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
