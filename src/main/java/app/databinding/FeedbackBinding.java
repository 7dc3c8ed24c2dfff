/*
 * Gives typed access to the activity_feedback layout. inflate builds the view tree and hands its
 * root to bind. bind finds the fragment container by its id and stores the root itself as the
 * layout field. A caller that already has the view tree can call bind directly, as long as its
 * root is a ConstraintLayout with a containerView child.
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

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerView;

  @NonNull
  public final ConstraintLayout layout;

  private FeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerView, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, the inflater returns the layout's own root rather than the
    // parent, so bind always receives the ConstraintLayout. The parent is passed only so that the
    // root's layout params can be built from it.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // When attachToParent is true, the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.containerView;
      FragmentContainerView containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      // layout is the root view itself, not a child, so layout and getRoot return the same object.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new FeedbackBinding((ConstraintLayout) rootView, containerView, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
