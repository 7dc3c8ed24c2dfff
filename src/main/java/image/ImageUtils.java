package image;

import android.graphics.BitmapFactory;

import java.io.File;

/** Facts about image files. */
public class ImageUtils {

    /** Width and height of the image in the file, {0, 0} when it can't be read as an image. */
    public static int[] getImageSize(File file) {
        if (file == null || !file.isFile()) {
            return new int[]{0, 0};
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
