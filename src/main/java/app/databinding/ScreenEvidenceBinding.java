/*
 * Binds the activity_screen_evidence layout, whose ConstraintLayout root holds nine required
 * views: six TextViews, two ImageViews and a plain View. inflate builds the tree and hands its
 * root to bind. bind resolves the children by id in a fixed order and creates the binding only
 * when none is missing. One extra field, layout, is filled from the root rather than from a
 * lookup.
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

public final class ScreenEvidenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView funcTextView;

  @NonNull
  public final View gapView;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView subjectTipTextView;

  @NonNull
  public final TextView subjectTitleTextView;

  @NonNull
  public final ImageView topBgImageView;

  @NonNull
  public final TextView videoTextView;

  @NonNull
  public final ImageView videoVideoView;

  private ScreenEvidenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView, @NonNull TextView funcTextView, @NonNull View gapView,
      @NonNull TextView nextTextView, @NonNull ConstraintLayout layout,
      @NonNull TextView subjectTipTextView, @NonNull TextView subjectTitleTextView,
      @NonNull ImageView topBgImageView, @NonNull TextView videoTextView,
      @NonNull ImageView videoVideoView) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.funcTextView = funcTextView;
    this.gapView = gapView;
    this.nextTextView = nextTextView;
    this.layout = layout;
    this.subjectTipTextView = subjectTipTextView;
    this.subjectTitleTextView = subjectTitleTextView;
    this.topBgImageView = topBgImageView;
    this.videoTextView = videoTextView;
    this.videoVideoView = videoVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenEvidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout params at inflation. The root is added to it
    // afterwards only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_screen_evidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenEvidenceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The id assigned before each lookup is what the error below reports, so a break names
      // exactly the view that failed.
      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.funcTextView;
      TextView funcTextView = ViewBindings.findChildViewById(rootView, id);
      if (funcTextView == null) {
        break missingId;
      }

      id = R.id.gapView;
      View gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      // Taken by casting rootView instead of searching by id, so it cannot be missing and is the
      // same object getRoot returns. Because this cast sits between lookups, a root that is not a
      // ConstraintLayout throws ClassCastException here before the remaining five ids are checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.subjectTipTextView;
      TextView subjectTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectTipTextView == null) {
        break missingId;
      }

      id = R.id.subjectTitleTextView;
      TextView subjectTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectTitleTextView == null) {
        break missingId;
      }

      id = R.id.topBgImageView;
      ImageView topBgImageView = ViewBindings.findChildViewById(rootView, id);
      if (topBgImageView == null) {
        break missingId;
      }

      id = R.id.videoTextView;
      TextView videoTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoTextView == null) {
        break missingId;
      }

      id = R.id.videoVideoView;
      // videoVideoView is declared as ImageView, so the view under this id must be an ImageView;
      // another type throws ClassCastException at this assignment rather than breaking out.
      ImageView videoVideoView = ViewBindings.findChildViewById(rootView, id);
      if (videoVideoView == null) {
        break missingId;
      }

      return new ScreenEvidenceBinding((ConstraintLayout) rootView, contentTextView, funcTextView,
          gapView, nextTextView, layout, subjectTipTextView, subjectTitleTextView, topBgImageView,
          videoTextView, videoVideoView);
    }
    // If, for example, topBgImageView is absent, id still holds the value assigned just before
    // that lookup, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
