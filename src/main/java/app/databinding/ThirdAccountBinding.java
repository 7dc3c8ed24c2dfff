/*
 * Binds the activity_third_account layout, whose root is a ConstraintLayout holding a
 * FragmentContainerView, into one object with typed final fields. bind needs a single lookup, for
 * the container, and otherwise reuses the root as the content root. The missing-view exception can
 * therefore come only from the container lookup.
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

public final class ThirdAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerView;

  @NonNull
  public final ConstraintLayout contentRootView;

  private ThirdAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerView, @NonNull ConstraintLayout contentRootView) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.contentRootView = contentRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; addView attaches the root when attachToParent is true
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_third_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.containerView;
      FragmentContainerView containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      // contentRootView is the root itself, so it and getRoot return the same ConstraintLayout;
      // the cast throws ClassCastException for any other root class.
      ConstraintLayout contentRootView = (ConstraintLayout) rootView;

      return new ThirdAccountBinding((ConstraintLayout) rootView, containerView, contentRootView);
    }
    // Only the containerView lookup can lead here, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
