package engine;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads media thumbnails and images into the picker's views.
 */
public interface ImageEngine2 {
    void loadThumbnail(Uri uri, ImageView imageView);

    void load(String path, ImageView imageView);

    void clear(ImageView imageView);
}
