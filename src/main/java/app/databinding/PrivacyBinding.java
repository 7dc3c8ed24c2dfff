/*
 * Wraps the activity_privacy layout: a ConstraintLayout root holding one FragmentContainerView
 * that bind must find by id. The root appears twice in the binding, as the private rootLayout
 * behind getRoot and as the public rootContainer.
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

public final class PrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FragmentContainerView containerView;

  @NonNull
  public final ConstraintLayout rootContainer;

  private PrivacyBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FragmentContainerView containerView, @NonNull ConstraintLayout rootContainer) {
    this.rootLayout = rootLayout;
    this.containerView = containerView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent, if any, supplies layout parameters; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.containerView;
      FragmentContainerView containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      // The root needs no lookup, and this cast and the one below act on the same reference, so
      // rootContainer and rootLayout end up identical.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new PrivacyBinding((ConstraintLayout) rootView, containerView, rootContainer);
    }
    // Only the containerView lookup can lead here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
