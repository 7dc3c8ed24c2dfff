// Stand-in for the unserved omrecorder library (com.kailashdabhi:om-recorder): written from the app's own calls.
package omrecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Pulls PCM from an AudioSource into an output stream until stopped, handing each block to a
 * listener on the main thread.
 */
public interface PullTransport {

    void start(OutputStream outputStream) throws IOException;

    void stop();

    AudioSource source();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    class Default implements PullTransport {
        private final AudioSource source;
        private final OnAudioChunkPulledListener listener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean pulling;

        public Default(AudioSource source, OnAudioChunkPulledListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public AudioSource source() {
            return source;
        }

        /**
         * Blocks, reading and writing blocks, until stop() is called. Reads keep the source's real
         * pace: a source that answers faster than its sample rate is waited for.
         */
        @Override
        public void start(OutputStream outputStream) throws IOException {
            pulling = true;
            AudioRecord record = source.start();
            short[] buffer = new short[source.minimumBufferSize() / 2];
            byte[] bytes = new byte[buffer.length * 2];
            long startNanos = System.nanoTime();
            long samples = 0;
            int samplesPerSecond = source.sampleRate() * source.channels();
            try {
                while (pulling) {
                    long dueMillis = samples * 1000 / samplesPerSecond - (System.nanoTime() - startNanos) / 1_000_000;
                    if (dueMillis > 0) {
                        try {
                            Thread.sleep(dueMillis);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            break;
                        }
                        continue;
                    }
                    int read = record.read(buffer, 0, buffer.length);
                    if (read <= 0) {
                        if (read < 0) {
                            throw new IOException("audio read failed: " + read);
                        }
                        continue;
                    }
                    for (int i = 0; i < read; i++) {
                        bytes[2 * i] = (byte) buffer[i];
                        bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                    }
                    outputStream.write(bytes, 0, read * 2);
                    samples += read;
                    if (listener != null) {
                        short[] chunk = new short[read];
                        System.arraycopy(buffer, 0, chunk, 0, read);
                        mainHandler.post(() -> listener.onAudioChunkPulled(new AudioChunk(chunk)));
                    }
                }
            } finally {
                source.release();
            }
        }

        @Override
        public void stop() {
            pulling = false;
        }
    }
}
