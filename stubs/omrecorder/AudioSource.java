// Stand-in for the unserved omrecorder library (com.kailashdabhi:om-recorder): written from the app's own calls.
package omrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;

/**
 * Where audio is pulled from: an AudioRecord source (e.g. the microphone) with its channel mask and
 * sample rate, as 16-bit PCM.
 */
public class AudioSource {
    private final int audioSource;
    private final int channelMask;
    private final int sampleRate;
    private AudioRecord audioRecord;

    public AudioSource(int audioSource, int channelMask, int sampleRate) {
        this.audioSource = audioSource;
        this.channelMask = channelMask;
        this.sampleRate = sampleRate;
    }

    public int sampleRate() {
        return sampleRate;
    }

    public int channels() {
        return channelMask == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    /** The smallest buffer AudioRecord takes, in bytes: a whole number of 16-bit frames. */
    public int minimumBufferSize() {
        int size = Math.max(AudioRecord.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT), 4096);
        int frame = 2 * channels();
        return (size + frame - 1) / frame * frame;
    }

    /** Opens the AudioRecord (once) and starts it. */
    AudioRecord start() {
        if (audioRecord == null) {
            audioRecord = new AudioRecord(audioSource, sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT,
                    minimumBufferSize());
        }
        audioRecord.startRecording();
        return audioRecord;
    }

    void release() {
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
    }
}
