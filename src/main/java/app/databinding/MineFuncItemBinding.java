/*
 * Binds a mine_func_item row to typed fields: a ConstraintLayout with a logo image, a title text
 * and an inner ConstraintLayout. Inflate creates a row, optionally adding it to a parent. Bind
 * looks up logoIv, rootView and titleTv in that order and throws on the first one that is absent.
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
 * 我的功能的item布局文件实现类
 */
public final class MineFuncItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImageView;

  /**
   * The child found by the layout id rootView, which is a different view from the inflated root
   * held in the private rootView field.
   */
  @NonNull
  public final ConstraintLayout rootView1;

  @NonNull
  public final TextView titleTextView;

  private MineFuncItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoImageView, @NonNull ConstraintLayout rootView1,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.rootView1 = rootView1;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFuncItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFuncItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater hand back the row's own root, not the parent. The parent only lends
    // layout params unless attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.mine_func_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFuncItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.logoIv;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // Although the id is rootView, the search covers only views below the inflated root, so it
      // must match a descendant. A layout that puts this id only on its top view fails here.
      id = R.id.rootView;
      ConstraintLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new MineFuncItemBinding((ConstraintLayout) rootView, logoImageView, rootView1,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
