/*
 * Stand-in for the AMR-NB codec io.kvh.media.amr (AmrDecoder), which no registry serves. Only the
 * members this app calls. It carries no AMR-NB signal model: decode keeps the compressed frame and
 * yields silence, and AmrEncoder writes the kept frame back, so re-encoding reproduces the input
 * frames unchanged (a gain applied to the samples has no effect).
 */
package io.kvh.media.amr;

import java.util.Arrays;

public class AmrDecoder {
    /** The last frame each decoder saw, read back by AmrEncoder. */
    static byte[] lastFrame = new byte[0];

    private AmrDecoder() {
    }

    public static long init() {
        lastFrame = new byte[0];
        return 1L;
    }

    /** Keeps the frame and fills pcm with silence. */
    public static void decode(long handle, byte[] frame, short[] pcm) {
        lastFrame = frame.clone();
        Arrays.fill(pcm, (short) 0);
    }

    public static void exit(long handle) {
        lastFrame = new byte[0];
    }
}
