/*
 * Gives typed access to a layout whose RelativeLayout root holds a single required GridLayout.
 * inflate creates the tree and bind resolves the grid by ID, throwing if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

public final class GridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridLayout gridLayout;

  private GridBinding(@NonNull RelativeLayout rootView, @NonNull GridLayout gridLayout) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root built without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies layout params; when attachToParent is true it must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.C1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The grid is an AndroidX GridLayout, so the view with this ID must be of that class for the
      // assignment to hold.
      id = R.id.yl;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      // Cast throws ClassCastException unless the root is a RelativeLayout.
      return new GridBinding((RelativeLayout) rootView, gridLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
