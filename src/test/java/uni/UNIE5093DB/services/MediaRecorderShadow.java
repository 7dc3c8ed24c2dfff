package uni.UNIE5093DB.services;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Android's media recorder on this host: Robolectric's recorder, which on stop also writes its
 * output file, an MP4 whose movie header holds the time that passed between start and stop.
 */
@Implements(MediaRecorder.class)
public class MediaRecorderShadow extends ShadowMediaRecorder {
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = System.currentTimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputPath() == null) {
            return;
        }
        ByteBuffer mp4 = ByteBuffer.allocate(24 + 116 + 8);
        mp4.putInt(24).put("ftypisom".getBytes()).putInt(0x200).put("isommp42".getBytes());
        mp4.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt((int) (System.currentTimeMillis() - startedAt)).putInt(0x10000).putShort((short) 0x100);
        mp4.position(mp4.position() + 10);
        for (int m : new int[] {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) {
            mp4.putInt(m);
        }
        mp4.position(mp4.position() + 24);
        mp4.putInt(2).putInt(8).put("mdat".getBytes());
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(mp4.array());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
