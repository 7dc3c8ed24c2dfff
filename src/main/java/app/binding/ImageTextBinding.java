/*
 * Gives typed access to an image view and a label view inside an inflated linear layout, and
 * exposes the root a second time as textContainer. inflate and inflateWithParent inflate the
 * layout and pass the root to bind. bind looks up the children by ID in a fixed order and
 * constructs the binding only once both are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView labelView;

  private ImageTextBinding(@NonNull LinearLayout root,
      @NonNull ImageView imageView, @NonNull LinearLayout textContainer, @NonNull TextView labelView) {
    this.root = root;
    this.imageView = imageView;
    this.textContainer = textContainer;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ImageTextBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached from parent, so attachment is decided only by attachToParent;
    // parent must be non-null whenever that flag is true.
    View root = inflater.inflate(R.layout.F7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.pk;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // textContainer comes from no child lookup; it is the root itself, so it and getRoot()
      // return the same view. The cast throws ClassCastException if the layout's root is not a
      // LinearLayout.
      LinearLayout textContainer = (LinearLayout) rootView;

      id = R.id.sk;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      return new ImageTextBinding((LinearLayout) rootView, imageView, textContainer, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
