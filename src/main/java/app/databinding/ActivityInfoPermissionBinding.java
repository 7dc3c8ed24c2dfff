/*
 * Wraps the activity_info_permission layout in typed, non-null references to its bottom line,
 * fragment container and setting text. Both inflate overloads create the view tree and pass it to
 * bind, which looks up each required child and builds the instance only when all are found. The
 * root view doubles as rootLayout, so getRoot and rootLayout return the same ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityInfoPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout bottomLine;

  @NonNull
  public final FragmentContainerView containerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView settingTv;

  private ActivityInfoPermissionBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout bottomLine, @NonNull FragmentContainerView containerView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView settingTv) {
    this.root = root;
    this.bottomLine = bottomLine;
    this.containerView = containerView;
    this.rootLayout = rootLayout;
    this.settingTv = settingTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInfoPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params of the parent's type. Attaching is
    // done by hand below, so a non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_info_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomLine;
      FrameLayout bottomLine = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.containerView;
      FragmentContainerView containerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.settingTv;
      TextView settingTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingTv == null) {
        break missingId;
      }

      return new ActivityInfoPermissionBinding((ConstraintLayout) rootView, bottomLine,
          containerView, rootLayout, settingTv);
    }
    // Reached only by a break. id holds the lookup that failed, and its resource name becomes part
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
