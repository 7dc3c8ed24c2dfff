/*
 * Holds typed references to the views of the activity_bind_phone layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, and callers can also pass an already inflated
 * view straight to bind. bind resolves six children by ID in a fixed order and builds the instance
 * only when every one is found, so the public fields are never null after construction. The first
 * absent child aborts the call with an exception instead.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindPhoneBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout root to be a LinearLayout.
   */
  @NonNull

  private final LinearLayout rootView;

  @NonNull

  public final TextView currentPhoneTv;

  @NonNull

  public final ImageView hideShowIv;

  @NonNull

  public final EditText authCodeEt;

  @NonNull

  public final TextView nextTv;

  @NonNull

  public final EditText phoneEt;

  @NonNull

  public final TextView requestAuthCodeTv;

  private BindPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentPhoneTv, @NonNull ImageView hideShowIv, @NonNull EditText authCodeEt,
      @NonNull TextView nextTv, @NonNull EditText phoneEt, @NonNull TextView requestAuthCodeTv) {
    this.rootView = rootView;
    this.currentPhoneTv = currentPhoneTv;
    this.hideShowIv = hideShowIv;
    this.authCodeEt = authCodeEt;
    this.nextTv = nextTv;
    this.phoneEt = phoneEt;
    this.requestAuthCodeTv = requestAuthCodeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always left false here and done by addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindPhoneBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.currentPhoneTv;
      TextView currentPhoneTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentPhoneTv == null) {
        break missingId;
      }

      id = R.id.hideShowIv;
      ImageView hideShowIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hideShowIv == null) {
        break missingId;
      }

      // The authCodeEt field is looked up under a differently named ID, so a missing-view message
      // for it names id_bind_phone_at_auth_code_et.
      id = R.id.id_bind_phone_at_auth_code_et;
      EditText authCodeEt = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (authCodeEt == null) {
        break missingId;
      }

      id = R.id.id_bind_phone_at_next_tv;
      TextView nextTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.id_bind_phone_at_phone_et;
      EditText phoneEt = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.id_bind_phone_at_request_auth_code_tv;
      TextView requestAuthCodeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (requestAuthCodeTv == null) {
        break missingId;
      }

      return new BindPhoneBinding((LinearLayout) rootView, currentPhoneTv, hideShowIv, authCodeEt,
          nextTv, phoneEt, requestAuthCodeTv);
    }
    // Reached only by a break, with id still holding the last ID tried. For example, if hideShowIv
    // were absent, the message would read "Missing required view with ID:
    // <package>:id/hideShowIv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
