package cn.brimetec.chat.kit.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

import cn.brimetec.chat.kit.R;
import cn.wildfirechat.message.MediaMessageContent;
import cn.wildfirechat.message.Message;

/**
 * Icons for file names and opening a file message's file in another app.
 */
public final class FileHelper {

    private FileHelper() {
    }

    private static String extension(String name) {
        if (TextUtils.isEmpty(name) || name.lastIndexOf('.') < 0) {
            return "";
        }
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    /** The icon for a file by its extension (pictures, PDF, documents, archives, the rest). */
    public static int getFileIcon(String name) {
        switch (extension(name)) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                return R.drawable.shared_file_image;
            case "pdf":
                return R.drawable.shared_file_pdf;
            case "doc":
            case "docx":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
            case "txt":
                return R.drawable.shared_file_doc;
            case "zip":
            case "rar":
            case "7z":
                return R.drawable.shared_file_zip;
            default:
                return R.drawable.shared_file_generic;
        }
    }

    /**
     * Opens the message's file with an app that handles its type: the downloaded copy when there
     * is one, otherwise its remote URL. False when nothing can open it.
     */
    public static boolean openFile(Context context, Message message) {
        if (context == null || message == null || !(message.content instanceof MediaMessageContent)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = MediaFileUtils.getMessageFile(message);
        if (file != null && file.exists()) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file.getName()));
            intent.setDataAndType(uri, mime == null ? "*/*" : mime);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            String remote = ((MediaMessageContent) message.content).remoteUrl;
            if (TextUtils.isEmpty(remote)) {
                return false;
            }
            intent.setData(Uri.parse(remote));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
