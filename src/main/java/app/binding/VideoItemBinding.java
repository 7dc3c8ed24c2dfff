/*
 * Wraps the video_item layout: a RelativeLayout root holding a MyJzvdStd player, a ProgressBar and
 * a SmartTouchLayout. inflate builds the tree, and bind finds those three children by id.
 * contentLayout is the root itself, so contentLayout and getRoot() give the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.demo.CustomJzvd.MyJzvdStd;
import cn.brimetec.chat.kit.R;

import com.lqr.preview.SmartTouchLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyJzvdStd videoPlayer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This field is not filled by a child lookup; bind sets it to the root cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final SmartTouchLayout touchLayout;

  private VideoItemBinding(@NonNull RelativeLayout rootView, @NonNull MyJzvdStd videoPlayer,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout contentLayout,
      @NonNull SmartTouchLayout touchLayout) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.touchLayout = touchLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only lends layout parameters. When attachToParent is true, attaching goes
    // through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.video_item_player;
      MyJzvdStd videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.video_item_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below
      // rootView. This cast runs before the touch layout lookup, so a root that is not a
      // RelativeLayout throws ClassCastException even when video_item_touch_layout is missing.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.video_item_touch_layout;
      SmartTouchLayout touchLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchLayout == null) {
        break missingId;
      }

      return new VideoItemBinding((RelativeLayout) rootView, videoPlayer, progressBar,
          contentLayout, touchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the last id assigned. For example, with the player present and
    // video_item_progress missing, it names that progress id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
