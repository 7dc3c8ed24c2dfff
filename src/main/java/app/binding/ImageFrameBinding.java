/*
 * Gives typed access to an image view and an overlay view inside an inflated frame layout. inflate
 * and inflateWithParent inflate the layout and pass its root to bind. bind resolves each required
 * child by ID and builds the binding only when all are found, so its public fields are never null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

public final class ImageFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View overlayView;

  private ImageFrameBinding(@NonNull FrameLayout root,
      @NonNull ImageView imageView, @NonNull View overlayView) {
    this.root = root;
    this.imageView = imageView;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ImageFrameBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the inflater take layout params from the parent without adding the
    // view. The add below runs only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.O6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFrameBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.Fc;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.Up;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      return new ImageFrameBinding((FrameLayout) rootView, imageView, overlayView);
    }
    // id still holds the ID that failed, so the message names it; for example, when the image view
    // is found but the overlay is not, it reports the overlay's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
