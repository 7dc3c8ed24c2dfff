/*
 * Binds a RelativeLayout-rooted list item that has a divider and a title. inflate builds the tree
 * from the layout resource and passes its root to bind. bind finds the two children by id in order
 * and throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brimetec.chat.kit.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleView;

  /**
   * Always the same object as rootView, filled by casting the root in bind rather than by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  private RelativeItemBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView titleView, @NonNull RelativeLayout contentRoot) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleView = titleView;
    this.contentRoot = contentRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeItemBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id was not found.
    int id;
    // The divider is checked before the title, so if both are missing the message names R.id.R0,
    // the first id tried.
    missingId: {
      id = R.id.R0;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.S0;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast runs only after both children were found; a root of another class then throws
      // ClassCastException.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      return new RelativeItemBinding((RelativeLayout) rootView, divider, titleView, contentRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RelativeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.M6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
