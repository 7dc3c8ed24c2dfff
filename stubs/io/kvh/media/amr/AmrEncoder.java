/*
 * Stand-in for the AMR-NB codec io.kvh.media.amr (AmrEncoder), which no registry serves. Only the
 * members this app calls; see AmrDecoder: encode writes back the frame the decoder last kept.
 */
package io.kvh.media.amr;

public class AmrEncoder {
    private AmrEncoder() {
    }

    public static void init(int dtx) {
    }

    /** Writes the last decoded frame into out and returns its length in bytes. */
    public static int encode(int mode, short[] pcm, byte[] out) {
        byte[] frame = AmrDecoder.lastFrame;
        int length = Math.min(frame.length, out.length);
        System.arraycopy(frame, 0, out, 0, length);
        return length;
    }

    public static void exit() {
    }
}
