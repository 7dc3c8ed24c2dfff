// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** An image message. The thumbnail is made from the local file when first asked for. */
public class ImageMessageContent extends MediaMessageContent {
    public static final int TYPE = 3;
    private static final int THUMBNAIL_SIZE = 200;

    private Bitmap thumbnail;

    public ImageMessageContent() {
    }

    public ImageMessageContent(String localPath) {
        this.localPath = localPath;
    }

    /** A small copy of the image, or null when there is no readable local file. */
    public Bitmap getThumbnail() {
        if (thumbnail == null && localPath != null && new File(localPath).isFile()) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localPath, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / THUMBNAIL_SIZE);
            thumbnail = BitmapFactory.decodeFile(localPath, options);
        }
        return thumbnail;
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }

    @Override
    public String digest(Message2 message) {
        return "[图片]";
    }
}
