package cn.brimetec.chat.kit.screenrecord;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.view.Surface;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

import uni.UNIE5093DB.R;

/**
 * Bound service that records the screen (and optionally the microphone) of a MediaProjection into
 * an MP4 file: H.264 video from a virtual display, AAC audio from AudioRecord, joined by MediaMuxer.
 * It runs in the foreground while recording, as Android 10+ requires for a media projection.
 * <p>
 * Flow: bind, {@link #prepareCapture()} (foreground) before the projection is obtained,
 * {@link #record} with the projection, {@link #startCapture()}, later {@link #stopCapture()} or
 * {@link #cancel()}. The callers use two sets of names for the same calls; each alias delegates.
 */
public class ScreenRecordService extends Service {
    private static final String CHANNEL_ID = "screen_record";
    private static final int NOTIFICATION_ID = 0x5c4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Recorder recorder;
    private boolean foreground;
    private long lastNotifiedSecond = -1;

    public class RecordBinder extends Binder {
        public ScreenRecordService getService() {
            return ScreenRecordService.this;
        }
    }

    public class ScreenRecordBinder extends RecordBinder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ScreenRecordBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopCapture();
        stopForegroundNotification();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        cancel();
        stopForegroundNotification();
        super.onDestroy();
    }

    /** Moves the service to the foreground with a recording notification. */
    public void prepareCapture() {
        if (foreground) {
            return;
        }
        Notification notification = buildNotification(getString(R.string.app_name), "00:00");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        foreground = true;
    }

    public void startForegroundNotification() {
        prepareCapture();
    }

    /**
     * Prepares a recording of the projection into outputFile; audio is left out when audioConfig is
     * null. A recording still running is stopped first. Nothing is captured before startCapture.
     */
    public void record(MediaProjection projection, ScreenRecordConfig videoConfig, AudioConfig audioConfig,
                       File outputFile, ScreenRecordCallback.Callback callback) {
        if (recorder != null) {
            recorder.quit(false);
        }
        lastNotifiedSecond = -1;
        recorder = new Recorder(projection, videoConfig, audioConfig, outputFile, callback);
    }

    public void createRecorder(MediaProjection projection, ScreenRecordConfig videoConfig, AudioConfig audioConfig,
                               File outputFile, ScreenRecordCallback.Callback callback) {
        record(projection, videoConfig, audioConfig, outputFile, callback);
    }

    public void startCapture() {
        if (recorder != null) {
            recorder.start();
        }
    }

    public void startRecord() {
        startCapture();
    }

    /** Ends the recording; the callback then gets onComplete with the outcome. */
    public void stopCapture() {
        if (recorder != null) {
            recorder.quit(true);
            recorder = null;
        }
    }

    public void stopRecord() {
        stopCapture();
    }

    /** Ends the recording without reporting it and deletes its file. */
    public void cancel() {
        if (recorder != null) {
            Recorder r = recorder;
            recorder = null;
            r.cancelled = true;
            r.quit(false);
        }
    }

    public void cancelRecord() {
        cancel();
    }

    /** Shows the recorded time (microseconds of presentation time) in the notification. */
    public void setDuration(long presentationTimeUs) {
        long seconds = presentationTimeUs / 1000000L;
        if (!foreground || seconds == lastNotifiedSecond) {
            return;
        }
        lastNotifiedSecond = seconds;
        String time = String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, buildNotification(getString(R.string.app_name), time));
    }

    public void updateRecordTime(long presentationTimeUs) {
        setDuration(presentationTimeUs);
    }

    private void stopForegroundNotification() {
        if (foreground) {
            stopForeground(true);
            foreground = false;
        }
    }

    private Notification buildNotification(String title, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
            }
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    /**
     * One recording, run on its own thread: the video encoder's input surface backs a virtual
     * display of the projection; audio PCM from AudioRecord is fed to the AAC encoder; both encoders
     * are drained into the muxer, which starts once every track has its format.
     */
    private final class Recorder implements Runnable {
        private final MediaProjection projection;
        private final ScreenRecordConfig videoConfig;
        private final AudioConfig audioConfig;
        private final File outputFile;
        private final ScreenRecordCallback.Callback callback;
        private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        private HandlerThread thread;
        private volatile boolean quit;
        private volatile boolean report = true;
        volatile boolean cancelled;

        private MediaCodec videoEncoder;
        private MediaCodec audioEncoder;
        private AudioRecord audioRecord;
        private Surface surface;
        private VirtualDisplay display;
        private MediaMuxer muxer;
        private MediaProjection.Callback projectionCallback;
        private int videoTrack = -1;
        private int audioTrack = -1;
        private boolean muxerStarted;
        private long audioStartNs;
        private long audioSamples;
        private long lastVideoPtsUs = -1;
        private boolean wroteVideo;

        Recorder(MediaProjection projection, ScreenRecordConfig videoConfig, AudioConfig audioConfig, File outputFile,
                 ScreenRecordCallback.Callback callback) {
            this.projection = projection;
            this.videoConfig = videoConfig;
            this.audioConfig = audioConfig;
            this.outputFile = outputFile;
            this.callback = callback;
        }

        void start() {
            if (thread != null) {
                return;
            }
            thread = new HandlerThread("ScreenRecorder");
            thread.start();
            new Handler(thread.getLooper()).post(this);
        }

        void quit(boolean report) {
            this.report = report;
            quit = true;
            if (thread == null) {
                // Never started: there is nothing to finish, only a report to give.
                finish(null, false);
            }
        }

        @Override
        public void run() {
            Throwable error = null;
            try {
                prepare();
                mainHandler.post(() -> {
                    if (!quit && callback != null) {
                        callback.onStart();
                    }
                });
                while (!quit) {
                    drainVideo();
                    if (audioEncoder != null) {
                        feedAudio();
                        drainAudio();
                    }
                }
            } catch (Throwable e) {
                error = e;
            }
            error = release(error);
            finish(error, true);
            thread.quitSafely();
        }

        private void prepare() throws IOException {
            videoEncoder = videoConfig.codecName != null
                    ? MediaCodec.createByCodecName(videoConfig.codecName)
                    : MediaCodec.createEncoderByType(videoConfig.mimeType);
            videoEncoder.configure(videoConfig.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            surface = videoEncoder.createInputSurface();
            videoEncoder.start();

            if (audioConfig != null) {
                int minBuffer = AudioRecord.getMinBufferSize(audioConfig.sampleRate, audioConfig.channelConfig,
                        AudioFormat.ENCODING_PCM_16BIT);
                audioRecord = new AudioRecord(audioConfig.audioSource, audioConfig.sampleRate, audioConfig.channelConfig,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 4096) * 2);
                audioEncoder = audioConfig.codecName != null
                        ? MediaCodec.createByCodecName(audioConfig.codecName)
                        : MediaCodec.createEncoderByType(audioConfig.mimeType);
                audioEncoder.configure(audioConfig.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioEncoder.start();
                audioRecord.startRecording();
                audioStartNs = System.nanoTime();
            }

            if (Build.VERSION.SDK_INT >= 34) {
                // Android 14 refuses a virtual display without a registered projection callback.
                projectionCallback = new MediaProjection.Callback() {
                    @Override
                    public void onStop() {
                        quit = true;
                    }
                };
                projection.registerCallback(projectionCallback, new Handler(thread.getLooper()));
            }
            display = projection.createVirtualDisplay("ScreenRecorder-display", videoConfig.width, videoConfig.height, 1,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);
            muxer = new MediaMuxer(outputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        }

        private void drainVideo() {
            int index = videoEncoder.dequeueOutputBuffer(bufferInfo, 10000);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                videoTrack = muxer.addTrack(videoEncoder.getOutputFormat());
                startMuxerIfReady();
            } else if (index >= 0) {
                ByteBuffer data = videoEncoder.getOutputBuffer(index);
                if (writeSample(videoTrack, data) && bufferInfo.presentationTimeUs > 0) {
                    wroteVideo = true;
                    long pts = bufferInfo.presentationTimeUs;
                    if (lastVideoPtsUs < 0) {
                        lastVideoPtsUs = pts;
                    }
                    final long elapsedUs = pts - lastVideoPtsUs;
                    mainHandler.post(() -> {
                        if (callback != null && report && !cancelled) {
                            callback.onProgress(elapsedUs);
                        }
                    });
                }
                videoEncoder.releaseOutputBuffer(index, false);
            }
        }

        private void feedAudio() {
            int index = audioEncoder.dequeueInputBuffer(0);
            if (index < 0) {
                return;
            }
            ByteBuffer input = audioEncoder.getInputBuffer(index);
            input.clear();
            int read = audioRecord.read(input, input.capacity(), AudioRecord.READ_NON_BLOCKING);
            if (read < 0) {
                read = 0;
            }
            // Timestamps count the samples read from the start time, on the clock the display frames use.
            long ptsUs = audioStartNs / 1000 + audioSamples * 1000000L / audioConfig.sampleRate;
            audioSamples += read / (2L * audioConfig.channelCount);
            audioEncoder.queueInputBuffer(index, 0, read, ptsUs, 0);
        }

        private void drainAudio() {
            int index = audioEncoder.dequeueOutputBuffer(bufferInfo, 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                audioTrack = muxer.addTrack(audioEncoder.getOutputFormat());
                startMuxerIfReady();
            } else if (index >= 0) {
                writeSample(audioTrack, audioEncoder.getOutputBuffer(index));
                audioEncoder.releaseOutputBuffer(index, false);
            }
        }

        private void startMuxerIfReady() {
            if (muxerStarted || videoTrack < 0 || (audioEncoder != null && audioTrack < 0)) {
                return;
            }
            muxer.start();
            muxerStarted = true;
        }

        /** Writes an encoded sample once the muxer runs; codec config and pre-start samples are dropped. */
        private boolean writeSample(int track, ByteBuffer data) {
            if (!muxerStarted || data == null || bufferInfo.size == 0
                    || (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                return false;
            }
            data.position(bufferInfo.offset);
            data.limit(bufferInfo.offset + bufferInfo.size);
            muxer.writeSampleData(track, data, bufferInfo);
            return true;
        }

        /** Releases every part; returns the first error, or one for a recording without frames. */
        private Throwable release(Throwable error) {
            if (display != null) {
                display.release();
            }
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (Exception ignored) {
                }
                audioRecord.release();
            }
            for (MediaCodec codec : new MediaCodec[]{videoEncoder, audioEncoder}) {
                if (codec != null) {
                    try {
                        codec.stop();
                    } catch (Exception ignored) {
                    }
                    codec.release();
                }
            }
            if (surface != null) {
                surface.release();
            }
            if (muxer != null) {
                try {
                    if (muxerStarted) {
                        muxer.stop();
                    }
                } catch (Exception e) {
                    if (error == null) {
                        error = e;
                    }
                }
                muxer.release();
            }
            if (projectionCallback != null) {
                projection.unregisterCallback(projectionCallback);
            }
            if (error == null && !wroteVideo) {
                error = new IllegalStateException("no frame was recorded");
            }
            return error;
        }

        private void finish(Throwable error, boolean started) {
            if (cancelled) {
                if (outputFile != null && outputFile.exists()) {
                    outputFile.delete();
                }
                return;
            }
            if (!report || callback == null) {
                return;
            }
            final Throwable result = started ? error : null;
            mainHandler.post(() -> {
                stopForegroundNotification();
                callback.onComplete(result);
            });
        }
    }
}
