package decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Source of a large picture stored in a file: decodes it scaled down by a power of two so that it
 * still covers the requested size, which keeps big camera pictures within memory.
 */
public class FileDecoderFactory {
    private final File file;

    public FileDecoderFactory(File file) {
        this.file = file;
    }

    /** Decodes the picture at no less than reqWidth x reqHeight, or returns null if it can't. */
    public Bitmap decode(int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
