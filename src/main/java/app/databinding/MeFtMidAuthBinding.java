/*
 * Gives typed access to R.layout.layout_me_ft_mid_auth: two ImageViews and a status TextView.
 * inflate builds the tree and passes its root to bind. bind finds the three children in field
 * order, casts the root to ConstraintLayout, and stores them. The first child it cannot find
 * produces an exception naming that child's id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

public final class MeFtMidAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView authBgImageView;

  @NonNull
  public final ImageView authStateImageView;

  @NonNull
  public final TextView authStateTextView;

  private MeFtMidAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView authBgImageView, @NonNull ImageView authStateImageView,
      @NonNull TextView authStateTextView) {
    this.rootView = rootView;
    this.authBgImageView = authBgImageView;
    this.authStateImageView = authStateImageView;
    this.authStateTextView = authStateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeFtMidAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeFtMidAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout params only; attachment is done below and fails with a null
    // parent.
    View root = inflater.inflate(R.layout.layout_me_ft_mid_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeFtMidAuthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each check sets id before the search. If authStateImageView is missing, authBgImageView is
    // found first and the message names authStateImageView.
    missingId: {
      id = R.id.authBgImageView;
      ImageView authBgImageView = ViewBindings.findChildViewById(rootView, id);
      if (authBgImageView == null) {
        break missingId;
      }

      id = R.id.authStateImageView;
      ImageView authStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (authStateImageView == null) {
        break missingId;
      }

      id = R.id.authStateTextView;
      TextView authStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (authStateTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new MeFtMidAuthBinding((ConstraintLayout) rootView, authBgImageView, authStateImageView,
          authStateTextView);
    }
    // Reached only through a break, so id is the id of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
