package cn.brimetec.chat.kit.screenrecord;

/**
 * Events of one screen recording, delivered on the main thread.
 */
public final class ScreenRecordCallback {
    private ScreenRecordCallback() {
    }

    /**
     * The callers name the events in two ways: onProgress / onRecording and onComplete / onStop
     * are the same events, so overriding either name of a pair receives them.
     */
    public interface Callback {
        /** The encoders and the muxer have started. */
        void onStart();

        /** The presentation time of the last written video frame, in microseconds. */
        default void onProgress(long presentationTimeUs) {
            onRecording(presentationTimeUs);
        }

        default void onRecording(long presentationTimeUs) {
        }

        /** The recording ended; error is null when the file was written completely. */
        default void onComplete(Throwable error) {
            onStop(error);
        }

        default void onStop(Throwable error) {
        }
    }
}
