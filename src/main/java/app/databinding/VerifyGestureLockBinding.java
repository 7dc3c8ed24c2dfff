/*
 * Binds the layout_verify_gesture_lock layout: a ConstraintLayout root with three TextViews and
 * one GestureLockView from an external library. Both inflate methods create the view tree and
 * delegate to bind. bind looks up the four children by id and constructs the binding only when all
 * are found. A missing child ends in NullPointerException whose message names its resource.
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

import com.brivania.security.gesture.library.GestureLockView;

import uni.app.R;

public final class VerifyGestureLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fingerprintLockTv;

  @NonNull
  public final TextView forgetGesturePwdTv;

  @NonNull
  public final GestureLockView gestureLockView;

  @NonNull
  public final TextView gestureTipTextView;

  private VerifyGestureLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fingerprintLockTv, @NonNull TextView forgetGesturePwdTv,
      @NonNull GestureLockView gestureLockView, @NonNull TextView gestureTipTextView) {
    this.rootView = rootView;
    this.fingerprintLockTv = fingerprintLockTv;
    this.forgetGesturePwdTv = forgetGesturePwdTv;
    this.gestureLockView = gestureLockView;
    this.gestureTipTextView = gestureTipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyGestureLockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyGestureLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation, and only on request, so bind always receives the layout
    // root. A true attachToParent with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.layout_verify_gesture_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyGestureLockBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.fingerprintLockTv;
      TextView fingerprintLockTv = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintLockTv == null) {
        break missingId;
      }

      id = R.id.forgetGesturePwdTv;
      TextView forgetGesturePwdTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetGesturePwdTv == null) {
        break missingId;
      }

      id = R.id.gestureLockView;
      // The GestureLockView lookup is cast at this assignment, so a view of another class under
      // this id throws ClassCastException rather than the missing-view error.
      GestureLockView gestureLockView = ViewBindings.findChildViewById(rootView, id);
      if (gestureLockView == null) {
        break missingId;
      }

      id = R.id.gestureTipTextView;
      TextView gestureTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (gestureTipTextView == null) {
        break missingId;
      }

      return new VerifyGestureLockBinding((ConstraintLayout) rootView, fingerprintLockTv,
          forgetGesturePwdTv, gestureLockView, gestureTipTextView);
    }
    // Only the first missing id in lookup order is reported: if fingerprintLockTv and
    // gestureLockView are both absent, the message names fingerprintLockTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
