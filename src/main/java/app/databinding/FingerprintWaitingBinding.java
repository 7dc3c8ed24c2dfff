/*
 * Holds typed references to the views of the activity_fingerprint_waiting layout, so callers use
 * final fields instead of repeated id lookups. Both inflate overloads end in bind. bind finds each
 * required child under the root and reuses the root as the content root. It then either builds the
 * instance or throws, naming the first id it could not find.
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

public final class FingerprintWaitingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomRootView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final View contentGapView;

  /**
   * Refers to the same object as the private root, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout contentRootView;

  @NonNull
  public final ImageView fingerprintIconImageView;

  @NonNull
  public final TextView fingerprintTitleTextView;

  private FingerprintWaitingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomRootView, @NonNull TextView cancelTextView,
      @NonNull View contentGapView, @NonNull ConstraintLayout contentRootView,
      @NonNull ImageView fingerprintIconImageView, @NonNull TextView fingerprintTitleTextView) {
    this.rootView = rootView;
    this.bottomRootView = bottomRootView;
    this.cancelTextView = cancelTextView;
    this.contentGapView = contentGapView;
    this.contentRootView = contentRootView;
    this.fingerprintIconImageView = fingerprintIconImageView;
    this.fingerprintTitleTextView = fingerprintTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FingerprintWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FingerprintWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the root,
    // while attaching stays a separate step. When attachToParent is true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_fingerprint_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingerprintWaitingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottomRootView;
      ConstraintLayout bottomRootView = ViewBindings.findChildViewById(rootView, id);
      if (bottomRootView == null) {
        break missingId;
      }

      id = R.id.cancelTextView;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.contentGapView;
      View contentGapView = ViewBindings.findChildViewById(rootView, id);
      if (contentGapView == null) {
        break missingId;
      }

      // findChildViewById searches below rootView, so the root is taken by cast. id is not changed
      // here, and a root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout contentRootView = (ConstraintLayout) rootView;

      id = R.id.fingerprintIconImageView;
      ImageView fingerprintIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintIconImageView == null) {
        break missingId;
      }

      id = R.id.fingerprintTitleTextView;
      TextView fingerprintTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintTitleTextView == null) {
        break missingId;
      }

      return new FingerprintWaitingBinding((ConstraintLayout) rootView, bottomRootView,
          cancelTextView, contentGapView, contentRootView, fingerprintIconImageView,
          fingerprintTitleTextView);
    }
    // id holds the lookup that failed. For example, if cancelTextView is absent, bottomRootView
    // was already found, later views are never searched, and the message ends with the
    // cancelTextView resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
