/*
 * Binds the multi_view_item layout, a LinearLayout root, to six typed child references: two
 * images, a ConstraintLayout card, a divider held as a plain View, a LinearLayout bottom container
 * and a text label. inflate builds the tree and delegates to bind, which resolves every id in
 * field order before any object is created, so a returned binding never has a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

public final class MultiViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout cardLayout;

  /**
   * Typed as View, so any view type under the id divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView label;

  private MultiViewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo,
      @NonNull ConstraintLayout cardLayout, @NonNull View divider, @NonNull ImageView icon,
      @NonNull LinearLayout bottomLayout, @NonNull TextView label) {
    this.rootView = rootView;
    this.logo = logo;
    this.cardLayout = cardLayout;
    this.divider = divider;
    this.icon = icon;
    this.bottomLayout = bottomLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is attached only by the addView below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.multi_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiViewItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, naming its id.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      // The type is inferred from the variable, so a view of another type under cardLayout fails
      // with ClassCastException here rather than reaching the null check.
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Example: with logo, cardLayout and divider present but icon absent, the block is left with
      // id equal to R.id.icon and no binding is built.
      return new MultiViewItemBinding((LinearLayout) rootView, logo, cardLayout, divider, icon,
          bottomLayout, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
