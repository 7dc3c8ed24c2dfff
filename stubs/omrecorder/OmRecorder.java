// Stand-in for the unserved omrecorder library (com.kailashdabhi:om-recorder): written from the app's own calls.
package omrecorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Makes recorders. wav() writes a RIFF/WAVE file of 16-bit PCM; the header's sizes are filled in
 * when the recording stops.
 */
public final class OmRecorder {
    private OmRecorder() {
    }

    public static Recorder wav(PullTransport transport, File file) {
        return new Wav(transport, file);
    }

    private static final class Wav implements Recorder {
        private final PullTransport transport;
        private final File file;
        private Thread thread;
        private volatile IOException failure;

        Wav(PullTransport transport, File file) {
            this.transport = transport;
            this.file = file;
        }

        @Override
        public void startRecording() {
            thread = new Thread(() -> {
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                    out.write(new byte[44]);
                    transport.start(out);
                } catch (IOException e) {
                    failure = e;
                } catch (RuntimeException e) {
                    failure = new IOException(e);
                }
            }, "omrecorder");
            thread.start();
        }

        @Override
        public void stopRecording() throws IOException {
            transport.stop();
            if (thread != null) {
                try {
                    thread.join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            writeHeader();
            if (failure != null) {
                throw failure;
            }
        }

        private void writeHeader() throws IOException {
            if (!file.exists()) {
                return;
            }
            AudioSource source = transport.source();
            int channels = source.channels();
            int rate = source.sampleRate();
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                long dataSize = Math.max(0, raf.length() - 44);
                byte[] h = new byte[44];
                put(h, 0, "RIFF");
                putInt(h, 4, (int) (36 + dataSize));
                put(h, 8, "WAVE");
                put(h, 12, "fmt ");
                putInt(h, 16, 16);
                putShort(h, 20, 1);
                putShort(h, 22, channels);
                putInt(h, 24, rate);
                putInt(h, 28, rate * channels * 2);
                putShort(h, 32, channels * 2);
                putShort(h, 34, 16);
                put(h, 36, "data");
                putInt(h, 40, (int) dataSize);
                raf.seek(0);
                raf.write(h);
            }
        }

        private static void put(byte[] b, int at, String s) {
            for (int i = 0; i < 4; i++) {
                b[at + i] = (byte) s.charAt(i);
            }
        }

        private static void putInt(byte[] b, int at, int v) {
            for (int i = 0; i < 4; i++) {
                b[at + i] = (byte) (v >> (8 * i));
            }
        }

        private static void putShort(byte[] b, int at, int v) {
            b[at] = (byte) v;
            b[at + 1] = (byte) (v >> 8);
        }
    }
}
