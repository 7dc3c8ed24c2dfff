// Stand-in for the unserved omrecorder library (com.kailashdabhi:om-recorder): written from the app's own calls.
package omrecorder;

/**
 * One block of 16-bit PCM samples pulled from the source.
 */
public class AudioChunk {
    private final short[] samples;

    AudioChunk(short[] samples) {
        this.samples = samples;
    }

    /** The largest absolute sample value of the block (0..32768). */
    public double maxAmplitude() {
        int max = 0;
        for (short s : samples) {
            max = Math.max(max, Math.abs((int) s));
        }
        return max;
    }
}
