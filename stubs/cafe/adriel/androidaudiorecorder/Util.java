// Stand-in for the unserved AndroidAudioRecorder library (com.github.adrielcafe:AndroidAudioRecorder): written from the app's own calls.
package cafe.adriel.androidaudiorecorder;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

public final class Util {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Util() {
    }

    /** Runs the action on the main thread after the delay. */
    public static void wait(int millis, Runnable action) {
        HANDLER.postDelayed(action, millis);
    }

    /** The microphone source for the given source, channels and rate. */
    public static omrecorder.AudioSource getMic(AudioSource source, AudioChannel channel, AudioSampleRate sampleRate) {
        return new omrecorder.AudioSource(source.getSource(), channel.getChannel(), sampleRate.getSampleRate());
    }

    /** Seconds as "HH:MM:SS". */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
