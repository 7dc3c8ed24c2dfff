/*
 * Holds typed references into the activity_interest_rate_cal layout: a content FrameLayout, three
 * image views and two text views under a ConstraintLayout root. inflate builds the tree from the
 * layout and forwards it to bind. bind resolves six children by id in a fixed order and then
 * creates the binding, or throws naming the first absent view. The constructor is private, so
 * instances come only from bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityInterestRateCalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout contentFrameLayout;

  @NonNull
  public final ImageView interestRateCalImageView;

  @NonNull
  public final ImageView loanCalImageView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView subjectTipTextView;

  @NonNull
  public final TextView subjectTitleTextView;

  @NonNull
  public final ImageView topBgImageView;

  private ActivityInterestRateCalBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout contentFrameLayout, @NonNull ImageView interestRateCalImageView,
      @NonNull ImageView loanCalImageView, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView subjectTipTextView, @NonNull TextView subjectTitleTextView,
      @NonNull ImageView topBgImageView) {
    this.root = root;
    this.contentFrameLayout = contentFrameLayout;
    this.interestRateCalImageView = interestRateCalImageView;
    this.loanCalImageView = loanCalImageView;
    this.rootLayout = rootLayout;
    this.subjectTipTextView = subjectTipTextView;
    this.subjectTitleTextView = subjectTitleTextView;
    this.topBgImageView = topBgImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInterestRateCalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached root: with no parent, the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterestRateCalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so inflate returns the layout's
    // own root rather than the parent, which is what bind needs to cast.
    View root = inflater.inflate(R.layout.activity_interest_rate_cal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterestRateCalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. For example, if contentFrameLayout and interestRateCalImageView resolve but
    // loanCalImageView does not, id equals R.id.loanCalImageView.
    missingId: {
      id = R.id.contentFrameLayout;
      FrameLayout contentFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrameLayout == null) {
        break missingId;
      }

      id = R.id.interestRateCalImageView;
      ImageView interestRateCalImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (interestRateCalImageView == null) {
        break missingId;
      }

      id = R.id.loanCalImageView;
      ImageView loanCalImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loanCalImageView == null) {
        break missingId;
      }

      // Taken from rootView itself, so this reference and getRoot() are the same view.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.subjectTipTextView;
      TextView subjectTipTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subjectTipTextView == null) {
        break missingId;
      }

      id = R.id.subjectTitleTextView;
      TextView subjectTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subjectTitleTextView == null) {
        break missingId;
      }

      id = R.id.topBgImageView;
      ImageView topBgImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topBgImageView == null) {
        break missingId;
      }

      return new ActivityInterestRateCalBinding((ConstraintLayout) rootView,
          contentFrameLayout, interestRateCalImageView, loanCalImageView, rootLayout,
          subjectTipTextView, subjectTitleTextView, topBgImageView);
    }
    // Turns the int id into a readable resource name, of the form package:id/entry, before
    // throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
