/*
 * Binds the activity_set_gesture_lock layout used to set a gesture password. The layout is a
 * ConstraintLayout root holding a gesture lock view, a thumbnail view, a tip text and a top
 * spacer. The inflate overloads build the tree and pass its root to bind. Bind resolves the four
 * children in a fixed order and throws NullPointerException naming the first missing id. The
 * fields are final and set only in the private constructor, which bind calls only after every
 * lookup has succeeded.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivania.security.gesture.library.GestureLockThumbnailView;
import com.brivania.security.gesture.library.GestureLockView;

import uni.UNIE5093DB.R;

/**
 * 配置手势密码的布局文件实现类
 */
public final class SetGestureLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GestureLockThumbnailView gestureLockThumbnailView;

  @NonNull
  public final GestureLockView gestureLockView;

  @NonNull
  public final TextView setTipTextView;

  @NonNull
  public final View topGapView;

  private SetGestureLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull GestureLockThumbnailView gestureLockThumbnailView,
      @NonNull GestureLockView gestureLockView, @NonNull TextView setTipTextView,
      @NonNull View topGapView) {
    this.rootView = rootView;
    this.gestureLockThumbnailView = gestureLockThumbnailView;
    this.gestureLockView = gestureLockView;
    this.setTipTextView = setTipTextView;
    this.topGapView = topGapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetGestureLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetGestureLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the inflated root instead of the parent; the parent supplies
    // layout params, and addView attaches the root only on request.
    View root = inflater.inflate(R.layout.activity_set_gesture_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetGestureLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in the order thumbnail, lock view, tip text, spacer. If both lock views are
      // absent, only gestureLockThumbnailView is reported.
      id = R.id.gestureLockThumbnailView;
      GestureLockThumbnailView gestureLockThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (gestureLockThumbnailView == null) {
        break missingId;
      }

      id = R.id.gestureLockView;
      GestureLockView gestureLockView = ViewBindings.findChildViewById(rootView, id);
      if (gestureLockView == null) {
        break missingId;
      }

      id = R.id.setTipTextView;
      TextView setTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (setTipTextView == null) {
        break missingId;
      }

      id = R.id.topGapView;
      View topGapView = ViewBindings.findChildViewById(rootView, id);
      if (topGapView == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout is detected only
      // after all four lookups succeed, as a ClassCastException.
      return new SetGestureLockBinding((ConstraintLayout) rootView, gestureLockThumbnailView,
          gestureLockView, setTipTextView, topGapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
