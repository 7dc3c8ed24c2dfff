/*
 * Binds the activity_screen_record layout: a RelativeLayout root holding three ImageViews and one
 * TextView. Both inflate methods end in bind, which resolves the four children by id and only then
 * constructs the binding. A returned instance therefore has every field set, and a missing child
 * ends in NullPointerException instead.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.app.R;

public final class ScreenRecordBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so that getRoot returns the concrete class and callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final ImageView shootImageView;

  @NonNull
  public final ImageView switchImageView;

  @NonNull
  public final TextView timeTextView;

  private ScreenRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteImageView, @NonNull ImageView shootImageView,
      @NonNull ImageView switchImageView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.deleteImageView = deleteImageView;
    this.shootImageView = shootImageView;
    this.switchImageView = switchImageView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root itself, not
    // parent. Attaching it afterwards keeps bind's cast to RelativeLayout valid when a parent is
    // supplied.
    View root = inflater.inflate(R.layout.activity_screen_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRecordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in declaration order, so if both deleteImageView and timeTextView are absent,
      // only deleteImageView is reported.
      id = R.id.deleteImageView;
      ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.shootImageView;
      ImageView shootImageView = ViewBindings.findChildViewById(rootView, id);
      if (shootImageView == null) {
        break missingId;
      }

      id = R.id.switchImageView;
      ImageView switchImageView = ViewBindings.findChildViewById(rootView, id);
      if (switchImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The cast waits until all four children exist, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ScreenRecordBinding((RelativeLayout) rootView, deleteImageView, shootImageView,
          switchImageView, timeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
