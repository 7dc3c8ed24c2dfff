/*
 * Binds linear_image_text, a LinearLayout root holding an icon and a title, to typed fields. bind
 * requires row_icon_image and row_title_text. contentLayout is the root itself, so it and getRoot
 * refer to the same view.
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

public final class LinearImageTextBinding implements ViewBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same view as rootView, cast from the root inside bind.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  private LinearImageTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false still lets a non-null parent provide layout params. Passing true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.linear_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearImageTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.row_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A missing icon is reported before a wrong root type
      // is noticed, but a wrong root type throws ClassCastException before the title is looked up.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.row_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LinearImageTextBinding((LinearLayout) rootView, iconImage, contentLayout,
          titleText);
    }
    // id holds row_icon_image or row_title_text here, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
