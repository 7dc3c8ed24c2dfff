/*
 * Binds the activity_picture_use layout: a LinearLayout root with an ImageView, an upload
 * LinearLayout, a LoadCircleView and a tip TextView. inflate creates the tree, and bind resolves
 * the four children in declared order. bind stops at the first child not found and throws with
 * that id's resource name. Otherwise it builds a holder whose public final fields point into the
 * tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.widget.waitDialog.LoadCircleView;

import uni.UNIE5093DB.R;

public final class ActivityPictureUseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pictureView;

  /**
   * A child LinearLayout, distinct from the root of the same type.
   */
  @NonNull
  public final LinearLayout uploadLinearLayout;

  /**
   * The typed local in bind casts the found view to LoadCircleView, so a view of another class
   * under this id throws ClassCastException.
   */
  @NonNull
  public final LoadCircleView uploadProgressBar;

  @NonNull
  public final TextView uploadTipTextView;

  private ActivityPictureUseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pictureView, @NonNull LinearLayout uploadLinearLayout,
      @NonNull LoadCircleView uploadProgressBar, @NonNull TextView uploadTipTextView) {
    this.rootView = rootView;
    this.pictureView = pictureView;
    this.uploadLinearLayout = uploadLinearLayout;
    this.uploadProgressBar = uploadProgressBar;
    this.uploadTipTextView = uploadTipTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picture_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureUseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.pictureView;
      ImageView pictureView = ViewBindings.findChildViewById(rootView, id);
      if (pictureView == null) {
        break missingId;
      }

      id = R.id.uploadLinearLayout;
      LinearLayout uploadLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLinearLayout == null) {
        break missingId;
      }

      id = R.id.uploadProgressBar;
      LoadCircleView uploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressBar == null) {
        break missingId;
      }

      id = R.id.uploadTipTextView;
      TextView uploadTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploadTipTextView == null) {
        break missingId;
      }

      // All four lookups succeeded, so every view passed here is non-null, matching the @NonNull
      // declarations.
      return new ActivityPictureUseBinding((LinearLayout) rootView, pictureView, uploadLinearLayout,
          uploadProgressBar, uploadTipTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
