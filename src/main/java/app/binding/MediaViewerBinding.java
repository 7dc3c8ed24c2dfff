/*
 * Binds a layout with a RelativeLayout root that holds two image views, a progress bar, a
 * PhotoView and a VideoView. Both inflate overloads inflate the layout and hand it to bind, which
 * looks up five children by id in a fixed order. A missing child ends the lookup at once and
 * raises a NullPointerException naming that id, so later children are never checked. The root is
 * reachable both through getRoot and the public container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

import com.github.chrisbanes.photoview.PhotoView;

public final class MediaViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PhotoView photoView;
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final VideoView videoView;

  private MediaViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull ProgressBar progressBar, @NonNull PhotoView photoView,
      @NonNull RelativeLayout container, @NonNull ImageView thumbnailView, @NonNull VideoView videoView) {
    this.root = rootView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.photoView = photoView;
    this.container = container;
    this.thumbnailView = thumbnailView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MediaViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards means the parent serves only for
    // layout params. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.ta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaViewerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.P3;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.Fg;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.dm;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The cast comes after the photo view lookup. A root that is not a RelativeLayout passes the
      // first three checks and then throws ClassCastException instead of the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.cp;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.ov;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new MediaViewerBinding((RelativeLayout) rootView, imageView, progressBar,
          photoView, container, thumbnailView, videoView);
    }
    // For example, if the image view and progress bar are found but the photo view is missing, id
    // still equals R.id.dm, and the thumbnail and video lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
