/*
 * Binds the complex_item layout, whose root is a ConstraintLayout, to typed fields: six direct
 * views plus two included sub-layouts, each wrapped by its own binding class. inflate creates the
 * tree from the layout and passes the root to bind, which resolves the children in field order and
 * fails on the first one that is absent. The resulting object holds references only; it adds no
 * listeners and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

public final class ComplexItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  /**
   * Wraps the view found under headerInclude; its own children are resolved by
   * AvatarIncludeBinding.bind.
   */
  @NonNull
  public final AvatarIncludeBinding headerInclude;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageGridBinding footerInclude;

  /**
   * Filled from the view whose id is imageView, not from an id named arrow.
   */
  @NonNull
  public final ImageView arrow;

  private ComplexItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView nameText, @NonNull AvatarIncludeBinding headerInclude,
      @NonNull ImageView avatar, @NonNull ImageView badge, @NonNull TextView timeText,
      @NonNull ImageGridBinding footerInclude, @NonNull ImageView arrow) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.headerInclude = headerInclude;
    this.avatar = avatar;
    this.badge = badge;
    this.timeText = timeText;
    this.footerInclude = footerInclude;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplexItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComplexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against parent so its layout params match it, but it is added to parent
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.complex_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplexItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, naming its id.
    int id;
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.headerInclude;
      // Include targets are fetched as a plain View and then handed to the nested binding's bind;
      // an exception thrown there propagates out of this method unchanged instead of reaching the
      // message below.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      AvatarIncludeBinding binding_headerInclude = AvatarIncludeBinding.bind(headerInclude);

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.footerInclude;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      ImageGridBinding binding_footerInclude = ImageGridBinding.bind(footerInclude);

      id = R.id.imageView;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // Example: if badge is absent, id still holds R.id.badge when the block is left, so the
      // message names that resource even though iconImage, nameText, headerInclude and avatar were
      // already found. The cast assumes the layout root is a ConstraintLayout.
      return new ComplexItemBinding((ConstraintLayout) rootView, iconImage, nameText,
          binding_headerInclude, avatar, badge, timeText, binding_footerInclude, arrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
