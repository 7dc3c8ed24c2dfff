/*
 * Holds typed references to the views of the activity_app_lock layout so callers can reach them
 * without their own id lookups. A caller can use either inflate method, which hands the new root
 * to bind, or it can pass an already inflated root straight to bind. bind looks up thirteen child
 * views by id in a fixed order and stops at the first one that is absent, throwing with that
 * view's resource name. Otherwise it builds the binding through the private constructor, which
 * only stores each reference. Every field is final, so a binding always reflects the one view tree
 * it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.brimetec.chat.kit.widget.toast.BubbleView;

import uni.UNIE5093DB.R;

public final class AppLockBinding implements ViewBinding {
  /**
   * The layout root, which bind casts from its argument; it is private and reached only through
   * getRoot, which narrows the ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final BubbleView bubbleView;

  @NonNull
  public final FrameLayout explainRootView;

  @NonNull
  public final TextView explainTextView;

  @NonNull
  public final Switch faceSwitchButton;

  @NonNull
  public final Switch fingerprintSwitchButton;

  @NonNull
  public final View gestureLine;

  @NonNull
  public final OptionItemView gestureSettingOptionItemView;

  @NonNull
  public final Switch gestureSwitchButton;

  @NonNull
  public final LinearLayout launchProtectContentView;

  @NonNull
  public final LinearLayout lunchProtectRootLl;

  @NonNull
  public final TextView lunchProtectTextView;

  @NonNull
  public final LinearLayout noProtectRootLl;

  @NonNull
  public final TextView noProtectTextView;

  /**
   * Reached only from bind after every lookup has passed its null check; the constructor performs
   * no checks of its own.
   */
  private AppLockBinding(@NonNull ConstraintLayout rootLayout, @NonNull BubbleView bubbleView,
      @NonNull FrameLayout explainRootView, @NonNull TextView explainTextView,
      @NonNull Switch faceSwitchButton, @NonNull Switch fingerprintSwitchButton,
      @NonNull View gestureLine, @NonNull OptionItemView gestureSettingOptionItemView,
      @NonNull Switch gestureSwitchButton, @NonNull LinearLayout launchProtectContentView,
      @NonNull LinearLayout lunchProtectRootLl, @NonNull TextView lunchProtectTextView,
      @NonNull LinearLayout noProtectRootLl, @NonNull TextView noProtectTextView) {
    this.rootLayout = rootLayout;
    this.bubbleView = bubbleView;
    this.explainRootView = explainRootView;
    this.explainTextView = explainTextView;
    this.faceSwitchButton = faceSwitchButton;
    this.fingerprintSwitchButton = fingerprintSwitchButton;
    this.gestureLine = gestureLine;
    this.gestureSettingOptionItemView = gestureSettingOptionItemView;
    this.gestureSwitchButton = gestureSwitchButton;
    this.launchProtectContentView = launchProtectContentView;
    this.lunchProtectRootLl = lunchProtectRootLl;
    this.lunchProtectTextView = lunchProtectTextView;
    this.noProtectRootLl = noProtectRootLl;
    this.noProtectTextView = noProtectTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AppLockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout parameters and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets parent supply layout
    // parameters, yet the returned view is the layout root itself rather than parent; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_app_lock, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // The labeled block lets a failed lookup jump past the constructor to the error path with id
    // still holding the failing id; for example, if faceSwitchButton is absent, the first three
    // lookups succeed, id is left at R.id.faceSwitchButton, and the remaining nine are never
    // attempted.
    missingId: {
      id = R.id.bubbleView;
      // findChildViewById returns null rather than throwing when nothing under rootView carries
      // the id; the typed assignment casts the found view, so a view of another class under this
      // id fails with ClassCastException instead of reaching the error path.
      BubbleView bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
        break missingId;
      }

      id = R.id.explainRootView;
      FrameLayout explainRootView = ViewBindings.findChildViewById(rootView, id);
      if (explainRootView == null) {
        break missingId;
      }

      id = R.id.explainTextView;
      TextView explainTextView = ViewBindings.findChildViewById(rootView, id);
      if (explainTextView == null) {
        break missingId;
      }

      id = R.id.faceSwitchButton;
      Switch faceSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (faceSwitchButton == null) {
        break missingId;
      }

      id = R.id.fingerprintSwitchButton;
      Switch fingerprintSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintSwitchButton == null) {
        break missingId;
      }

      id = R.id.gestureLine;
      View gestureLine = ViewBindings.findChildViewById(rootView, id);
      if (gestureLine == null) {
        break missingId;
      }

      id = R.id.gestureSettingOptionItemView;
      OptionItemView gestureSettingOptionItemView = ViewBindings.findChildViewById(rootView, id);
      if (gestureSettingOptionItemView == null) {
        break missingId;
      }

      id = R.id.gestureSwitchButton;
      Switch gestureSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (gestureSwitchButton == null) {
        break missingId;
      }

      id = R.id.launchProtectContentView;
      LinearLayout launchProtectContentView = ViewBindings.findChildViewById(rootView, id);
      if (launchProtectContentView == null) {
        break missingId;
      }

      id = R.id.lunchProtectRootLl;
      LinearLayout lunchProtectRootLl = ViewBindings.findChildViewById(rootView, id);
      if (lunchProtectRootLl == null) {
        break missingId;
      }

      id = R.id.lunchProtectTextView;
      TextView lunchProtectTextView = ViewBindings.findChildViewById(rootView, id);
      if (lunchProtectTextView == null) {
        break missingId;
      }

      id = R.id.noProtectRootLl;
      LinearLayout noProtectRootLl = ViewBindings.findChildViewById(rootView, id);
      if (noProtectRootLl == null) {
        break missingId;
      }

      id = R.id.noProtectTextView;
      TextView noProtectTextView = ViewBindings.findChildViewById(rootView, id);
      if (noProtectTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a root of another type
      // throws ClassCastException here, after all lookups have passed.
      return new AppLockBinding((ConstraintLayout) rootView, bubbleView, explainRootView,
          explainTextView, faceSwitchButton, fingerprintSwitchButton, gestureLine,
          gestureSettingOptionItemView, gestureSwitchButton, launchProtectContentView,
          lunchProtectRootLl, lunchProtectTextView, noProtectRootLl, noProtectTextView);
    }
    // Reached only by a break; getResourceName turns the recorded id into its package:type/entry
    // form for the message and would itself throw if the id were unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
