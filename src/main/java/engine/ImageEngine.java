package engine;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The picker's image engine, backed by Glide.
 */
public class ImageEngine implements ImageEngine2 {
    @Override
    public void loadThumbnail(Uri uri, ImageView imageView) {
        Glide.with(imageView).load(uri).centerCrop().into(imageView);
    }

    @Override
    public void load(String path, ImageView imageView) {
        Glide.with(imageView).load(path).centerCrop().into(imageView);
    }

    @Override
    public void clear(ImageView imageView) {
        Glide.with(imageView).clear(imageView);
        imageView.setImageDrawable(null);
    }
}
