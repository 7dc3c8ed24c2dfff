/*
 * Binds the activity_video_use layout, a LinearLayout root holding a video player view and an
 * upload area with a progress view and a tip text. inflate builds the tree and passes the root to
 * bind. bind looks up four child views by ID and returns them with the root in an immutable
 * holder. The first missing ID is reported through a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.demo.CustomJzvd.MyJzvdStd;
import cn.brimetec.chat.kit.widget.waitDialog.LoadCircleView;

import uni.UNIE5093DB.R;

public final class VideoUseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyJzvdStd video;

  @NonNull
  public final LinearLayout uploadLayout;

  @NonNull
  public final LoadCircleView uploadProgress;

  @NonNull
  public final TextView uploadTip;

  private VideoUseBinding(@NonNull LinearLayout rootView, @NonNull MyJzvdStd video,
      @NonNull LinearLayout uploadLayout, @NonNull LoadCircleView uploadProgress,
      @NonNull TextView uploadTip) {
    this.rootView = rootView;
    this.video = video;
    this.uploadLayout = uploadLayout;
    this.uploadProgress = uploadProgress;
    this.uploadTip = uploadTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind gets the layout root. Attaching to the parent
    // happens afterwards when requested.
    View root = inflater.inflate(R.layout.activity_video_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoUseBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.jz_video;
      // The view under jz_video must be a MyJzvdStd, or the assignment throws ClassCastException
      // rather than reaching the null check.
      MyJzvdStd video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.uploadLinearLayout;
      LinearLayout uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }

      // uploadProgress must be a LoadCircleView for the assignment to succeed.
      id = R.id.uploadProgressBar;
      LoadCircleView uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      id = R.id.uploadTipTextView;
      TextView uploadTip = ViewBindings.findChildViewById(rootView, id);
      if (uploadTip == null) {
        break missingId;
      }

      return new VideoUseBinding((LinearLayout) rootView, video, uploadLayout, uploadProgress,
          uploadTip);
    }
    // Reached only after a break. id still holds the failing lookup's ID, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
