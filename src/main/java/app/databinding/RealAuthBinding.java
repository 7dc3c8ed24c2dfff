/*
 * Gives typed access to R.layout.activity_real_auth, a ConstraintLayout holding one
 * FragmentContainerView. inflate builds the tree and passes its root to bind. bind finds the
 * container by id and exposes the root twice, through getRoot and through rootLayout. A missing
 * container produces an exception naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

public final class RealAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerView;

  /**
   * The same object as the private rootView, so this field and getRoot() return one instance.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private RealAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerView, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; attaching uses addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_real_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealAuthBinding bind(@NonNull View rootView) {
    // With only one required child there is no labeled block; the method throws at the point of
    // the failed lookup.
    int id;
    id = R.id.containerView;
    FragmentContainerView containerView = ViewBindings.findChildViewById(rootView, id);
    if (containerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // This cast and the one in the constructor call act on the same object, so a
    // non-ConstraintLayout root fails here first with ClassCastException.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    return new RealAuthBinding((ConstraintLayout) rootView, containerView, rootLayout);
  }
}
