/*
 * Copies an AMR audio file while scaling its loudness by an integer gain. The 6-byte file header
 * and the first frame are copied unchanged, and the first frame's header byte sets both the frame
 * size and the shared static encodeMode. Each later frame of that size is decoded to 160 samples,
 * multiplied and clamped to the 16-bit range, then re-encoded in that same mode. The loop
 * therefore assumes that every frame has the first frame's size.
 */
package cn.brimetec.chat.kit.audio;

import io.kvh.media.amr.AmrDecoder;
import io.kvh.media.amr.AmrEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AmrConverter {
    /**
     * AMR frames per second; bitrate / 50 / 8 gives the frame payload size in bytes.
     */
    private final static int SAMPLE_DIVISOR = 50;
    /**
     * Indexed by encodeMode.
     */
    private static final int[] AMR_BITRATES = new int[]{4750, 5150, 5900, 6700, 7400, 7950, 10200, 12200};
    /**
     * Written by frameSizeFromHeader and read by the encode loop; because it is static, every call
     * to copyWithGain shares it.
     */
    private static int encodeMode = 0;

    private static int roundToInt(double paramDouble)
    {
        return (int)(paramDouble + 0.5D);
    }

    // Frame size in bytes, including the one-byte frame header
    private static int frameSizeFromHeader(byte paramByte)
    {
        // Bits 3 to 6 of the header byte give the mode. For mode 7, 12200 / 50 / 8 = 30.5 rounds
        // to 31, and adding 0.5 rounds to 32 bytes; for mode 0, 11.875 gives 12 and then 13.
        encodeMode = (paramByte & 120) >> 3;
        int i = roundToInt(roundToInt(AMR_BITRATES[encodeMode] / (double) SAMPLE_DIVISOR / 8D) + 0.5D);

        return i;
    }

    public static boolean copyWithGain(String sourceFile, String targetFile, int gain) {
        File f= new File (sourceFile);
        if(!f.exists()){
            return false;
        }

        f= new File(targetFile);
        boolean r = false;
        try (FileInputStream in = new FileInputStream(new File(sourceFile));
             FileOutputStream out = new FileOutputStream(f)) {
            f.createNewFile();

            byte[] header = new byte[6];
            in.read(header);
            out.write(header);

            byte[] frameByte = new byte[1];
            in.read(frameByte);
            out.write(frameByte);

            int frameSize = frameSizeFromHeader(frameByte[0]);
            // One byte of this frame, its header, has already been copied.
            frameByte = new byte[frameSize - 1];
            in.read(frameByte);
            out.write(frameByte);

            //decode and encode
            byte[] data = new byte[frameSize];
            short[] result = new short[160];
            long decoderHandle = AmrDecoder.init();
            AmrEncoder.init(0);

            // Reads frameSize bytes at a time into data, which the encoder then overwrites with
            // the new frame before it is written out.
            while (in.read(data) != -1) {
                AmrDecoder.decode(decoderHandle, data, result);
                for (int i = 0; i < result.length; i++) {
                    // For example, gain 2 on a sample of 20000 gives 40000, which is clamped to
                    // 32767.
                    int d = result[i] * gain;
                    if (d <= Short.MAX_VALUE && d >= Short.MIN_VALUE) {
                        result[i] = (short) d;
                    } else if (d > Short.MAX_VALUE) {
                        result[i] = Short.MAX_VALUE;
                    } else {
                        result[i] = Short.MIN_VALUE;
                    }
                }
                AmrEncoder.encode(encodeMode, result, data);
                out.write(data);
            }
            AmrDecoder.exit(decoderHandle);

            out.flush();
            r = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Runs on every path, including when an exception is caught.
            AmrEncoder.exit();
        }

        // False if the source is missing or any step throws, in which case the target may be
        // partly written; true only after the loop has reached the end of the input.
        return r;
    }
}
