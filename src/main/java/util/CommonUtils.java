package util;

import android.graphics.BitmapFactory;

/**
 * Helpers of the face verification images.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The largest power-of-two sample size that keeps the decoded image at least the requested
     * size (outWidth and outHeight of the options are the full size).
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
