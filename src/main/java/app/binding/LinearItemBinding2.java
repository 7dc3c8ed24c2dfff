/*
 * Binds a layout rooted in a LinearLayout that holds a nested LinearLayout, a divider view, a
 * TextView and an ImageView, and exposes the root a second time as actionLayout. inflate inflates
 * the layout and passes its root to bind. bind finds the four children by id in order, throws on
 * the first one that is missing, and otherwise builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brimetec.chat.kit.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView avatarView;

  /**
   * The same object as rootView; bind assigns the root itself to this field.
   */
  @NonNull
  public final LinearLayout actionLayout;

  private LinearItemBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout listLayout,
      @NonNull View dividerView, @NonNull TextView nameText, @NonNull ImageView avatarView,
      @NonNull LinearLayout actionLayout) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.dividerView = dividerView;
    this.nameText = nameText;
    this.avatarView = avatarView;
    this.actionLayout = actionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so attaching happens only through addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.n6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearItemBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.y6;
      LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.H8;
      // Found without a cast, so the view with this id may be of any type.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.Tj;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.wm;
      ImageView avatarView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // Taken after all four lookups, so a missing child is reported before a wrong root type; a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout actionLayout = (LinearLayout) rootView;

      return new LinearItemBinding2((LinearLayout) rootView, listLayout, dividerView, nameText,
          avatarView, actionLayout);
    }
    // The message carries the resource name of y6, H8, Tj or wm, whichever was searched last
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
