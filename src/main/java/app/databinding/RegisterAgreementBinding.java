/*
 * Gives typed access to R.layout.activity_register_agreement: a bottom bar wrapped in a nested
 * ItemLinearBinding2 and a FragmentContainerView. inflate builds the tree and passes its root to
 * bind. bind finds both children, casts the root to ConstraintLayout, and exposes it both through
 * getRoot and as rootLayout. A missing child stops the lookups and produces an exception naming
 * its id.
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

import app.binding.ItemLinearBinding2;

import uni.UNIE5093DB.R;

public final class RegisterAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding, built from the child whose id is bottomLinearLayout, not from an id
   * called bottomBar.
   */
  @NonNull
  public final ItemLinearBinding2 bottomBar;

  @NonNull
  public final FragmentContainerView containerView;

  /**
   * The same object as rootView; it is set from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private RegisterAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLinearBinding2 bottomBar, @NonNull FragmentContainerView containerView,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.containerView = containerView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; addView below attaches it and fails if parent is null.
    View root = inflater.inflate(R.layout.activity_register_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterAgreementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The bar is checked before the container. If both are absent, the message names
    // bottomLinearLayout.
    missingId: {
      id = R.id.bottomLinearLayout;
      View bottomLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLinearLayout == null) {
        break missingId;
      }
      // The nested bind runs before the container is checked. Its own failures are not caught, so
      // they propagate directly instead of going through missingId.
      ItemLinearBinding2 bottomBar = ItemLinearBinding2.bind(bottomLinearLayout);

      id = R.id.containerView;
      FragmentContainerView containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }
      // The root is reused as rootLayout. It throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new RegisterAgreementBinding((ConstraintLayout) rootView, bottomBar, containerView,
          rootLayout);
    }
    // Names the id recorded just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
