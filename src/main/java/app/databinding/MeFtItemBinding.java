/*
 * Gives typed access to a list-item layout, R.layout.layout_me_ft_item: an OptionItemView between
 * a top and a bottom divider. inflate builds the tree and passes its root to bind. bind looks up
 * the three children, casts the root to LinearLayout, and stores them. A missing child stops the
 * lookups and produces an exception naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.widget.OptionItemView;

import uni.UNIE5093DB.R;

public final class MeFtItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is typed only as View, so any widget with this id passes the lookup.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final OptionItemView contentOptionItemView;

  @NonNull
  public final View topDivider;

  private MeFtItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
      @NonNull OptionItemView contentOptionItemView, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.contentOptionItemView = contentOptionItemView;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeFtItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeFtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_me_ft_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeFtItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of the checks decides which id is reported. If both dividers are absent,
    // bottomDivider comes first, so the message names it.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.contentOptionItemView;
      OptionItemView contentOptionItemView = ViewBindings.findChildViewById(rootView, id);
      if (contentOptionItemView == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new MeFtItemBinding((LinearLayout) rootView, bottomDivider, contentOptionItemView,
          topDivider);
    }
    // Resolves the recorded id to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
