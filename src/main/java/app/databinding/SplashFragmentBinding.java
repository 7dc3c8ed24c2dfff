/*
 * Binds the fragment_splash layout: a ConstraintLayout root with two logos and three spacer views.
 * inflate builds the tree and passes its root to bind. bind looks up each child by ID and returns
 * them, with the root, in one immutable holder. The first ID not found is reported in a
 * NullPointerException.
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

public final class SplashFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomGap;

  @NonNull
  public final ImageView bottomLogo;

  @NonNull
  public final ConstraintLayout splashLayout;

  @NonNull
  public final View midGap;

  @NonNull
  public final View topGap;

  @NonNull
  public final ImageView topLogo;

  private SplashFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomGap,
      @NonNull ImageView bottomLogo, @NonNull ConstraintLayout splashLayout,
      @NonNull View midGap, @NonNull View topGap, @NonNull ImageView topLogo) {
    this.rootView = rootView;
    this.bottomGap = bottomGap;
    this.bottomLogo = bottomLogo;
    this.splashLayout = splashLayout;
    this.midGap = midGap;
    this.topGap = topGap;
    this.topLogo = topLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, comes back because attachToRoot is false. Attaching is done
    // manually when requested.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.bottomGap;
      // bottomGap, midGap and topGap are typed as plain View, so their lookups accept a view of
      // any type with the matching ID.
      View bottomGap = ViewBindings.findChildViewById(rootView, id);
      if (bottomGap == null) {
        break missingId;
      }

      id = R.id.bottomLogo;
      ImageView bottomLogo = ViewBindings.findChildViewById(rootView, id);
      if (bottomLogo == null) {
        break missingId;
      }

      // splashLayout is the root itself, so it is the same object getRoot returns. A root that is
      // not a ConstraintLayout throws ClassCastException here, before midGap is looked up.
      ConstraintLayout splashLayout = (ConstraintLayout) rootView;

      id = R.id.midGap;
      View midGap = ViewBindings.findChildViewById(rootView, id);
      if (midGap == null) {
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

      return new SplashFragmentBinding((ConstraintLayout) rootView, bottomGap, bottomLogo,
          splashLayout, midGap, topGap, topLogo);
    }
    // Runs only after a break. The message carries the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
