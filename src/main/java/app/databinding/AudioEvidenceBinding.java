/*
 * Gives typed access to the views of the activity_audio_evidence layout, built either by inflating
 * the layout or by binding an existing root. Inflation always routes through bind, which finds
 * nine child views by id in order and throws on the first one that is absent, naming it by
 * resource name. The containerLayout field is not looked up: it is the root itself, so it and
 * getRoot refer to the same object.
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

public final class AudioEvidenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView funcTextView;

  @NonNull
  public final View gapView;

  @NonNull
  public final TextView nextTextView;

  /**
   * Holds the same object as rootLayout, since bind assigns the cast root to both; a change made
   * through either reference affects the one view.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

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

  private AudioEvidenceBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView contentTextView, @NonNull TextView funcTextView, @NonNull View gapView,
      @NonNull TextView nextTextView, @NonNull ConstraintLayout containerLayout,
      @NonNull TextView subjectTipTextView, @NonNull TextView subjectTitleTextView,
      @NonNull ImageView topBgImageView, @NonNull TextView videoTextView,
      @NonNull ImageView videoVideoView) {
    this.rootLayout = rootLayout;
    this.contentTextView = contentTextView;
    this.funcTextView = funcTextView;
    this.gapView = gapView;
    this.nextTextView = nextTextView;
    this.containerLayout = containerLayout;
    this.subjectTipTextView = subjectTipTextView;
    this.subjectTitleTextView = subjectTitleTextView;
    this.topBgImageView = topBgImageView;
    this.videoTextView = videoTextView;
    this.videoVideoView = videoVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AudioEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioEvidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout parameters at this point; attachment happens on
    // the next lines, so the binding's root is the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.activity_audio_evidence, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers passing true must
    // supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioEvidenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Every failed check breaks out of this block with id left at the view that was missing; for
    // instance, a layout lacking gapView leaves id equal to R.id.gapView after two successful
    // lookups.
    missingId: {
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

      // Taken from the root rather than searched for, so no id is recorded and nothing can break
      // out here; the root must still be a ConstraintLayout or the cast throws.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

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
      // Looked up as an ImageView; the found view must be of that class or the assignment's cast
      // throws.
      ImageView videoVideoView = ViewBindings.findChildViewById(rootView, id);
      if (videoVideoView == null) {
        break missingId;
      }

      return new AudioEvidenceBinding((ConstraintLayout) rootView, contentTextView, funcTextView,
          gapView, nextTextView, containerLayout, subjectTipTextView, subjectTitleTextView,
          topBgImageView, videoTextView, videoVideoView);
    }
    // Only reached through a break, so id is always one of the nine looked-up ids; the thrown
    // NullPointerException carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
