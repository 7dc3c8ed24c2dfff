/*
 * Binds the activity_shoot_evidence layout to typed public fields. The layout is a
 * ConstraintLayout with six text views, two image views and a spacer. Inflate builds the tree, and
 * bind resolves the nine children by id in field order, returning the binding only when every one
 * is present. A missing child stops the search and throws NullPointerException carrying that
 * child's resource name, so views after it are not checked. rootView1 is the root itself, cast
 * partway through the lookups.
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
 * 拍摄物证页布局文件
 */
public final class ShootEvidenceBinding implements ViewBinding {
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

  /**
   * Same object as the private rootView field, assigned by cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout rootView1;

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

  private ShootEvidenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView, @NonNull TextView funcTextView, @NonNull View gapView,
      @NonNull TextView nextTextView, @NonNull ConstraintLayout rootView1,
      @NonNull TextView subjectTipTextView, @NonNull TextView subjectTitleTextView,
      @NonNull ImageView topBgImageView, @NonNull TextView videoTextView,
      @NonNull ImageView videoVideoView) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.funcTextView = funcTextView;
    this.gapView = gapView;
    this.nextTextView = nextTextView;
    this.rootView1 = rootView1;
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
  public static ShootEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShootEvidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value instead of the parent. The parent is used
    // for layout params, and attachment is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_shoot_evidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShootEvidenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names exactly the view that
      // failed. Example: with only nextTextView missing, the first three views are found and the
      // message names nextTextView.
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

      // The root is cast rather than searched for, because the id lookup covers only descendants.
      // The cast leaves id unchanged, so a later failure still names the view being looked up.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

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
      ImageView videoVideoView = ViewBindings.findChildViewById(rootView, id);
      if (videoVideoView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Swapping two TextViews would still
      // compile but would bind the wrong views.
      return new ShootEvidenceBinding((ConstraintLayout) rootView, contentTextView, funcTextView,
          gapView, nextTextView, rootView1, subjectTipTextView, subjectTitleTextView, topBgImageView,
          videoTextView, videoVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
