/*
 * Gives typed access to the activity_verify_lock layout: a ViewStub, a phone text view, a portrait
 * image view and a top tip text view. inflate creates the tree, and bind checks the four children
 * in declaration order. If all are present bind builds the binding; otherwise it throws with the
 * name of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVerifyLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ViewStub contentViewStub;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final ImageView portraitImageView;

  @NonNull
  public final TextView topTipTextView;

  private ActivityVerifyLockBinding(@NonNull ConstraintLayout root,
      @NonNull ViewStub contentViewStub, @NonNull TextView phoneTextView,
      @NonNull ImageView portraitImageView, @NonNull TextView topTipTextView) {
    this.root = root;
    this.contentViewStub = contentViewStub;
    this.phoneTextView = phoneTextView;
    this.portraitImageView = portraitImageView;
    this.topTipTextView = topTipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout cast from rootView in bind; this binding has no separate
    // rootLayout field.
    return root;
  }

  @NonNull
  public static ActivityVerifyLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens separately, so the returned
    // view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_verify_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyLockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contentViewStub;
      ViewStub contentViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (contentViewStub == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      TextView phoneTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.portraitImageView;
      ImageView portraitImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (portraitImageView == null) {
        break missingId;
      }

      id = R.id.topTipTextView;
      TextView topTipTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topTipTextView == null) {
        break missingId;
      }

      // The root cast happens only after every child check passes, so a missing child is reported
      // before any ClassCastException from a wrong root type.
      return new ActivityVerifyLockBinding((ConstraintLayout) rootView, contentViewStub,
          phoneTextView, portraitImageView, topTipTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
