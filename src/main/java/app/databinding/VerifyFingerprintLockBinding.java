/*
 * Binds the layout_verify_fingerprint_lock layout: a ConstraintLayout root with one ImageView and
 * two TextViews. inflate creates the tree and passes its root to bind. bind finds the three
 * children by id in order and calls the private constructor only when all are present; otherwise
 * it throws NullPointerException naming the first missing id.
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

import uni.app.R;

public final class VerifyFingerprintLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fingerprintIconImageView;

  @NonNull
  public final TextView fingerprintTipTextView;

  @NonNull
  public final TextView fingerprintTitleTextView;

  /**
   * Private, and bind is the only caller, so each reference is non-null and none of the fields
   * changes after construction.
   */
  private VerifyFingerprintLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fingerprintIconImageView, @NonNull TextView fingerprintTipTextView,
      @NonNull TextView fingerprintTitleTextView) {
    this.rootView = rootView;
    this.fingerprintIconImageView = fingerprintIconImageView;
    this.fingerprintTipTextView = fingerprintTipTextView;
    this.fingerprintTitleTextView = fingerprintTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyFingerprintLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyFingerprintLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root rather than parent;
    // parent, when non-null, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_verify_fingerprint_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyFingerprintLockBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // An element with this id that is not an ImageView fails with ClassCastException at this
      // assignment instead of breaking out.
      id = R.id.fingerprintIconImageView;
      ImageView fingerprintIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintIconImageView == null) {
        break missingId;
      }

      id = R.id.fingerprintTipTextView;
      TextView fingerprintTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintTipTextView == null) {
        break missingId;
      }

      id = R.id.fingerprintTitleTextView;
      TextView fingerprintTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintTitleTextView == null) {
        break missingId;
      }

      return new VerifyFingerprintLockBinding((ConstraintLayout) rootView, fingerprintIconImageView,
          fingerprintTipTextView, fingerprintTitleTextView);
    }
    // getResourceName yields the full name of the id, such as the name of fingerprintTitleTextView
    // when only that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
