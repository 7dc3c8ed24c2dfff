// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;

/** A video message. The thumbnail is a frame of the local file, made when first asked for. */
public class VideoMessageContent extends MediaMessageContent {
    public static final int TYPE = 6;

    private Bitmap thumbnail;

    public VideoMessageContent() {
    }

    public VideoMessageContent(String localPath) {
        this.localPath = localPath;
    }

    /** A frame of the video, or null when there is no readable local file. */
    public Bitmap getThumbnail() {
        if (thumbnail == null && localPath != null && new File(localPath).isFile()) {
            thumbnail = ThumbnailUtils.createVideoThumbnail(localPath, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        return thumbnail;
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }

    @Override
    public String digest(Message2 message) {
        return "[视频]";
    }
}
