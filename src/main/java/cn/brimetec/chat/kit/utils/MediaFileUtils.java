package cn.brimetec.chat.kit.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lqr.picker.utils.StorageConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.MediaMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.VideoMessageContent;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Where the media of a chat message lives on the device and how it gets there: pictures, videos,
 * voice and other files each have their folder (StorageConfig), and a message's file is named
 * after its remote URL (or, for a file message, the file's own name; failing both, the
 * message uid). download() fetches a URL into a file on a worker thread and reports on the main
 * thread.
 */
public final class MediaFileUtils {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    private MediaFileUtils() {
    }

    /** The last path segment of a URL or path, without its query; "" when there is none. */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        if (url.contains("://")) {
            String parsed = Uri.parse(url).getPath();
            path = parsed == null ? "" : parsed;
        } else {
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** The file a media message is (or will be) stored in; null for other messages. */
    public static File getMessageFile(Message message) {
        if (message == null || !(message.content instanceof MediaMessageContent)) {
            return null;
        }
        MediaMessageContent content = (MediaMessageContent) message.content;
        String dir;
        if (content instanceof ImageMessageContent) {
            dir = StorageConfig.imageDir;
        } else if (content instanceof VideoMessageContent) {
            dir = StorageConfig.videoDir;
        } else if (content instanceof SoundMessageContent) {
            dir = StorageConfig.audioDir;
        } else {
            dir = StorageConfig.fileDir;
        }
        String name = null;
        if (content instanceof FileMessageContent) {
            String raw = ((FileMessageContent) content).getName();
            name = raw == null ? null : new File(raw).getName();
        }
        if (TextUtils.isEmpty(name)) {
            name = getFileName(content.remoteUrl);
        }
        if (".".equals(name) || "..".equals(name)) {
            name = null;
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(message.messageUid);
        }
        return new File(dir, name);
    }

    /** The voice file of a voice message. */
    public static File getVoiceFile(Message message) {
        return getMessageFile(message);
    }

    /** The message's local file when it exists, otherwise where it is to be stored. */
    public static String getMediaPath(Message message) {
        if (message != null && message.content instanceof MediaMessageContent) {
            String local = ((MediaMessageContent) message.content).localPath;
            if (!TextUtils.isEmpty(local) && new File(local).exists()) {
                return local;
            }
        }
        File file = getMessageFile(message);
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * Fetches url into dir/name (a partial file is removed on failure) and calls back on the
     * main thread with the file or the failure.
     */
    public static void download(String url, String dir, String name, DownloadCallback callback) {
        EXECUTOR.execute(() -> {
            File target = new File(dir, name);
            try {
                fetch(url, target);
                MAIN.post(() -> callback.onSuccess(target));
            } catch (IOException | RuntimeException e) {
                target.delete();
                MAIN.post(callback::onFailure);
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static void fetch(String url, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = client().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }

    /** Outcome of download(), delivered on the main thread. */
    public abstract static class DownloadCallback {
        public abstract void onSuccess(File file);

        public abstract void onFailure();
    }
}
