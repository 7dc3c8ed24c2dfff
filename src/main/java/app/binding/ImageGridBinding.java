/*
 * Wraps the image_grid layout: a LinearLayout root with four ImageViews, one per corner of a
 * two-by-two grid. inflate builds the tree, and bind resolves the four images in top-left,
 * top-right, bottom-left, bottom-right order. The result holds only those references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four fields share one type and are told apart only by their ids. Swapping two ids in the
   * layout would still bind without error but would show images in the wrong cells.
   */
  @NonNull
  public final ImageView topLeftImage;

  @NonNull
  public final ImageView topRightImage;

  @NonNull
  public final ImageView bottomLeftImage;

  @NonNull
  public final ImageView bottomRightImage;

  private ImageGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView topLeftImage,
      @NonNull ImageView topRightImage, @NonNull ImageView bottomLeftImage,
      @NonNull ImageView bottomRightImage) {
    this.rootView = rootView;
    this.topLeftImage = topLeftImage;
    this.topRightImage = topRightImage;
    this.bottomLeftImage = bottomLeftImage;
    this.bottomRightImage = bottomRightImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; a given parent only lends layout parameters. addView
    // below attaches the root when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.image_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGridBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.image_grid_top_left;
      ImageView topLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (topLeftImage == null) {
        break missingId;
      }

      id = R.id.image_grid_top_right;
      ImageView topRightImage = ViewBindings.findChildViewById(rootView, id);
      if (topRightImage == null) {
        break missingId;
      }

      id = R.id.image_grid_bottom_left;
      ImageView bottomLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftImage == null) {
        break missingId;
      }

      id = R.id.image_grid_bottom_right;
      ImageView bottomRightImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightImage == null) {
        break missingId;
      }

      return new ImageGridBinding((LinearLayout) rootView, topLeftImage, topRightImage,
          bottomLeftImage, bottomRightImage);
    }
    // This point is reached only through a break, with id set to the corner that failed. For
    // example, when only image_grid_bottom_right is missing, three lookups succeed and that id is
    // the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
