package cn.brimetec.chat.kit.viewmodel;

import android.media.MediaPlayer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import audio.AudioMessageItem;
import cn.brimetec.chat.kit.utils.MediaFileUtils;
import cn.wildfirechat.message.MediaMessageContent;

/**
 * Plays voice messages, one at a time: playing another one stops the one before. A voice file not
 * on this device yet is downloaded from the message's URL, then played.
 */
public class AudioViewModel extends ViewModel {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final MutableLiveData<AudioMessageItem> stateLiveData = new MutableLiveData<>();
    private MediaPlayer mediaPlayer;
    private AudioMessageItem playing;

    /** The item whose state (downloading, playing) last changed. */
    public LiveData<AudioMessageItem> stateLiveData() {
        return stateLiveData;
    }

    public void play(AudioMessageItem item) {
        boolean same = playing == item;
        stop();
        if (same) {
            return;
        }
        File file = MediaFileUtils.getVoiceFile(item.message);
        if (file == null || !file.exists()) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setOnCompletionListener(mp -> stop());
            mediaPlayer.prepare();
            mediaPlayer.start();
            playing = item;
            item.isPlaying = true;
            stateLiveData.setValue(item);
        } catch (IOException e) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playing != null) {
            playing.isPlaying = false;
            stateLiveData.setValue(playing);
            playing = null;
        }
    }

    /** Fetches the voice file from the message's URL into the file, then plays it. */
    public void download(AudioMessageItem item, File file) {
        String url = ((MediaMessageContent) item.message.content).remoteUrl;
        if (url == null) {
            return;
        }
        item.isDownloading = true;
        stateLiveData.setValue(item);
        executor.execute(() -> {
            boolean done = fetch(url, file);
            android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
            main.post(() -> {
                item.isDownloading = false;
                stateLiveData.setValue(item);
                if (done) {
                    play(item);
                }
            });
        });
    }

    private static boolean fetch(String url, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(file);
        } catch (IOException e) {
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onCleared() {
        stop();
        executor.shutdown();
    }
}
