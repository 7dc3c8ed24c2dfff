/*
 * Binds the image_preview layout, a RelativeLayout root holding a LargeImageView, a PhotoView and
 * a plain ImageView thumbnail, so callers reach each view through a field instead of searching by
 * id. inflate builds the tree and delegates to bind, which looks the three children up in order
 * and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.lqr.largeimage.LargeImageView;

import cn.brimetec.chat.kit.R;

public final class ImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LargeImageView largeImage;

  @NonNull
  public final PhotoView photo;

  @NonNull
  public final ImageView thumbnail;

  private ImagePreviewBinding(@NonNull RelativeLayout rootView, @NonNull LargeImageView largeImage,
      @NonNull PhotoView photo, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.largeImage = largeImage;
    this.photo = photo;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params suited to parent;
    // attaching is done separately and only when requested.
    View root = inflater.inflate(R.layout.image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, naming its id.
    int id;
    missingId: {
      id = R.id.largeImage;
      LargeImageView largeImage = ViewBindings.findChildViewById(rootView, id);
      if (largeImage == null) {
        break missingId;
      }

      id = R.id.photo;
      PhotoView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // Reached only after largeImage and photo were found; if thumbnail alone is missing, the
      // thrown message names thumbnail.
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is anything other than a
      // RelativeLayout.
      return new ImagePreviewBinding((RelativeLayout) rootView, largeImage, photo, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
