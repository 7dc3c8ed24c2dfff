/*
 * Binds the activity_video_evidence layout, whose ConstraintLayout root holds text views, images
 * and a spacer view. inflate builds the tree and hands the root to bind. bind resolves nine child
 * views by ID and stores them, plus the root under two names, in an immutable holder. If any child
 * is absent, bind throws a NullPointerException with the first missing ID in lookup order.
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

/**
 * Created only through bind. recordingLayout and the private root refer to the same
 * ConstraintLayout.
 */
public final class VideoEvidenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView func;

  @NonNull
  public final View gap;

  @NonNull
  public final TextView next;

  @NonNull
  public final ConstraintLayout recordingLayout;

  @NonNull
  public final TextView subjectTip;

  @NonNull
  public final TextView subjectTitle;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final TextView video;

  @NonNull
  public final ImageView videoView;

  private VideoEvidenceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView func, @NonNull View gap, @NonNull TextView next,
      @NonNull ConstraintLayout recordingLayout, @NonNull TextView subjectTip,
      @NonNull TextView subjectTitle, @NonNull ImageView topBg, @NonNull TextView video,
      @NonNull ImageView videoView) {
    this.rootView = rootView;
    this.content = content;
    this.func = func;
    this.gap = gap;
    this.next = next;
    this.recordingLayout = recordingLayout;
    this.subjectTip = subjectTip;
    this.subjectTitle = subjectTitle;
    this.topBg = topBg;
    this.video = video;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEvidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind casts. Attaching to
    // the parent happens separately below.
    View root = inflater.inflate(R.layout.activity_video_evidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEvidenceBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    // id is set before every lookup, so a break exits with the failing ID. With funcTextView and
    // videoTextView both absent, funcTextView is reported.
    missingId: {
      id = R.id.contentTextView;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.funcTextView;
      TextView func = ViewBindings.findChildViewById(rootView, id);
      if (func == null) {
        break missingId;
      }

      id = R.id.gapView;
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // recordingLayout is the root cast, not a lookup, so it cannot be missing. A root of another
      // type throws ClassCastException here, before subjectTipTextView is checked.
      ConstraintLayout recordingLayout = (ConstraintLayout) rootView;

      id = R.id.subjectTipTextView;
      TextView subjectTip = ViewBindings.findChildViewById(rootView, id);
      if (subjectTip == null) {
        break missingId;
      }

      id = R.id.subjectTitleTextView;
      TextView subjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (subjectTitle == null) {
        break missingId;
      }

      id = R.id.topBgImageView;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.videoTextView;
      TextView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.videoVideoView;
      // The value is assigned to an ImageView variable, so a view with this ID must be an
      // ImageView or a subclass, or the assignment throws ClassCastException.
      ImageView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new VideoEvidenceBinding((ConstraintLayout) rootView, content, func, gap, next,
          recordingLayout, subjectTip, subjectTitle, topBg, video, videoView);
    }
    // getResourceName converts the failing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
