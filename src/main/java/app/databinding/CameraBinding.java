/*
 * Wraps the activity_camera layout: a RelativeLayout root holding a CameraView from the
 * otaliastudios library, a RoundProgress, a fragment container, and image and text controls. Both
 * inflate overloads funnel into bind, which resolves eleven descendants by ID in declaration order
 * and throws at the first one that is missing. The root is exposed twice, through getRoot and
 * through the rootLayout field, and both refer to the same object. All fields are final and set
 * once in the private constructor, so an instance only exists when every view was found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import cn.brimetec.chat.kit.widget.RoundProgress;

import com.otaliastudios.cameraview.CameraView;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraBinding implements ViewBinding {
  @NonNull

  private final RelativeLayout rootView;

  @NonNull

  public final LinearLayout actionRootView;

  @NonNull

  public final LinearLayout bottomActionRootView;

  @NonNull

  public final CameraView cameraView;

  @NonNull

  public final ImageView deleteImageView;

  @NonNull

  public final FragmentContainerView fragmentContainer;

  @NonNull

  public final TextView periodTextView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull

  public final RelativeLayout rootLayout;

  @NonNull

  public final RoundProgress roundProgress;

  @NonNull

  public final ImageView shootImageView;

  @NonNull

  public final TextView shootTextView;

  @NonNull

  public final ImageView switchImageView;

  @NonNull

  public final TextView useTextView;

  private CameraBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionRootView, @NonNull LinearLayout bottomActionRootView,
      @NonNull CameraView cameraView, @NonNull ImageView deleteImageView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull TextView periodTextView,
      @NonNull RelativeLayout rootLayout, @NonNull RoundProgress roundProgress,
      @NonNull ImageView shootImageView, @NonNull TextView shootTextView,
      @NonNull ImageView switchImageView, @NonNull TextView useTextView) {
    this.rootView = rootView;
    this.actionRootView = actionRootView;
    this.bottomActionRootView = bottomActionRootView;
    this.cameraView = cameraView;
    this.deleteImageView = deleteImageView;
    this.fragmentContainer = fragmentContainer;
    this.periodTextView = periodTextView;
    this.rootLayout = rootLayout;
    this.roundProgress = roundProgress;
    this.shootImageView = shootImageView;
    this.shootTextView = shootTextView;
    this.switchImageView = switchImageView;
    this.useTextView = useTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while leaving attach false lets the inflater derive layout params for the
    // root. The explicit addView then attaches it, and a null parent with attachToParent true
    // would fail there.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup overwrites id before searching. When the block is left by break, id names
    // exactly the view that was not found, and the later lookups are skipped.
    missingId: {
      id = R.id.actionRootView;
      LinearLayout actionRootView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionRootView == null) {
        break missingId;
      }

      id = R.id.bottomActionRootView;
      LinearLayout bottomActionRootView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomActionRootView == null) {
        break missingId;
      }

      id = R.id.cameraView;
      CameraView cameraView = (CameraView) ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.deleteImageView;
      ImageView deleteImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      // findChildViewById returns a plain View, so a view under this ID of another class would
      // raise ClassCastException here rather than the missing-view exception.
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.periodTextView;
      TextView periodTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (periodTextView == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root's own ID could not be
      // found that way. The root is cast directly and needs no null check.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.roundProgress;
      RoundProgress roundProgress = (RoundProgress) ViewBindings.findChildViewById(rootView, id);
      if (roundProgress == null) {
        break missingId;
      }

      id = R.id.shootImageView;
      ImageView shootImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shootImageView == null) {
        break missingId;
      }

      id = R.id.shootTextView;
      TextView shootTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shootTextView == null) {
        break missingId;
      }

      id = R.id.switchImageView;
      ImageView switchImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchImageView == null) {
        break missingId;
      }

      id = R.id.useTextView;
      TextView useTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (useTextView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded; the root cast throws ClassCastException
      // if the layout's root is not a RelativeLayout.
      return new CameraBinding((RelativeLayout) rootView, actionRootView, bottomActionRootView,
          cameraView, deleteImageView, fragmentContainer, periodTextView, rootLayout, roundProgress,
          shootImageView, shootTextView, switchImageView, useTextView);
    }
    // For example, with roundProgress absent, id still holds R.id.roundProgress and the message
    // ends in ":id/roundProgress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
