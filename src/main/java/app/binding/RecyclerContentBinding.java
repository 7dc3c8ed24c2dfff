/*
 * Binds a RecyclerView, a plain view and a text view under a ConstraintLayout root. inflate and
 * inflateWithParent create the layout and hand its root to bind. bind resolves the three children
 * by ID in that order and constructs the binding only when all are present. Otherwise it throws a
 * NullPointerException with the missing child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

public final class RecyclerContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView titleView;

  private RecyclerContentBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recyclerView, @NonNull View emptyView, @NonNull TextView titleView) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static RecyclerContentBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the flag below alone decides whether the view joins parent.
    // Layout params still come from parent when one is given, and a true flag needs it non-null.
    View root = inflater.inflate(R.layout.p3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.Yh;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.xq;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.yq;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException here,
      // after the child lookups have succeeded.
      return new RecyclerContentBinding((ConstraintLayout) rootView, recyclerView, emptyView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
