/*
 * Exposes the views of the fragment_enter layout: two logo images, two spacer views and the
 * ConstraintLayout root. Inflate builds the tree, and bind resolves the children in the order
 * bottomGap, midLogo, topGap, topLogo. It throws NullPointerException named after the first child
 * it cannot find. The layout field is the root itself, so it needs no lookup and cannot be
 * reported missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

/**
 * 启动页布局文件
 */
public final class EnterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomGap;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView midLogo;

  @NonNull
  public final View topGap;

  @NonNull
  public final ImageView topLogo;

  private EnterBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomGap,
      @NonNull ConstraintLayout layout, @NonNull ImageView midLogo, @NonNull View topGap,
      @NonNull ImageView topLogo) {
    this.rootView = rootView;
    this.bottomGap = bottomGap;
    this.layout = layout;
    this.midLogo = midLogo;
    this.topGap = topGap;
    this.topLogo = topLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False returns the inflated root itself rather than the parent, which bind needs; attaching,
    // when requested, is done by the addView call that follows.
    View root = inflater.inflate(R.layout.fragment_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottomGap;
      View bottomGap = ViewBindings.findChildViewById(rootView, id);
      if (bottomGap == null) {
        break missingId;
      }

      // Taken from the root by cast between lookups. It leaves id unchanged, so any failure
      // reported after this point names a child view, not the root.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.midLogo;
      ImageView midLogo = ViewBindings.findChildViewById(rootView, id);
      if (midLogo == null) {
        break missingId;
      }

      id = R.id.topGap;
      View topGap = ViewBindings.findChildViewById(rootView, id);
      if (topGap == null) {
        break missingId;
      }

      id = R.id.topLogo;
      ImageView topLogo = ViewBindings.findChildViewById(rootView, id);
      if (topLogo == null) {
        break missingId;
      }

      // rootView and layout end up as the same ConstraintLayout instance.
      return new EnterBinding((ConstraintLayout) rootView, bottomGap, layout, midLogo, topGap,
          topLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
