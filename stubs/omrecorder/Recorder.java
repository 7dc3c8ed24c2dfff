// Stand-in for the unserved omrecorder library (com.kailashdabhi:om-recorder): written from the app's own calls.
package omrecorder;

import java.io.IOException;

/**
 * A recording into a file.
 */
public interface Recorder {
    void startRecording();

    void stopRecording() throws IOException;
}
