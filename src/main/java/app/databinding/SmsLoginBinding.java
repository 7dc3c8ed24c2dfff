/*
 * Gives typed access to the views of the activity_sms_login layout. These are the phone and auth
 * code inputs with their icons and lines, the request-code and next controls, the info-auth check
 * row, the agreement and other-login texts, and spacer views. inflate builds the tree and passes
 * its root to bind. bind resolves 17 child ids in a fixed order and reuses the root as
 * contentLayout. The result is all or nothing: either every field is set, or an exception names
 * the first id that could not be found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

/**
 * Fields follow the order of the layout ids rather than of the field names. That is why
 * authCodeEditText comes after bottomBlankView: its id begins with id_login_sms_at_.
 */
public final class SmsLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementTextView;

  @NonNull
  public final View authCodeLine;

  @NonNull
  public final View bottomBlankView;

  @NonNull
  public final EditText authCodeEditText;

  @NonNull
  public final ImageView authCodeImageView;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final ImageView phoneImageView;

  @NonNull
  public final ImageView phoneRightImageView;

  @NonNull
  public final ImageView requestAuthCodeRightImageView;

  @NonNull
  public final TextView requestAuthCodeTextView;

  @NonNull
  public final CheckBox infoAuthCheckBox;

  @NonNull
  public final LinearLayout infoAuthCheckLinearLayout;

  @NonNull
  public final View midBlankView;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final TextView otherLoginTextView;

  @NonNull
  public final View phoneLine;

  /**
   * contentLayout is the root view itself, not a child, so it and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView topImageView;

  /**
   * Arguments are positional and several share a type (ImageView, TextView, View, EditText).
   * Passing two of the same type in swapped order still compiles but binds the wrong widget, so
   * keep this order matching the lookups in bind.
   */
  private SmsLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreementTextView,
      @NonNull View authCodeLine, @NonNull View bottomBlankView,
      @NonNull EditText authCodeEditText, @NonNull ImageView authCodeImageView,
      @NonNull EditText phoneEditText, @NonNull ImageView phoneImageView,
      @NonNull ImageView phoneRightImageView, @NonNull ImageView requestAuthCodeRightImageView,
      @NonNull TextView requestAuthCodeTextView, @NonNull CheckBox infoAuthCheckBox,
      @NonNull LinearLayout infoAuthCheckLinearLayout, @NonNull View midBlankView,
      @NonNull TextView nextTextView, @NonNull TextView otherLoginTextView,
      @NonNull View phoneLine, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView topImageView) {
    this.rootView = rootView;
    this.agreementTextView = agreementTextView;
    this.authCodeLine = authCodeLine;
    this.bottomBlankView = bottomBlankView;
    this.authCodeEditText = authCodeEditText;
    this.authCodeImageView = authCodeImageView;
    this.phoneEditText = phoneEditText;
    this.phoneImageView = phoneImageView;
    this.phoneRightImageView = phoneRightImageView;
    this.requestAuthCodeRightImageView = requestAuthCodeRightImageView;
    this.requestAuthCodeTextView = requestAuthCodeTextView;
    this.infoAuthCheckBox = infoAuthCheckBox;
    this.infoAuthCheckLinearLayout = infoAuthCheckLinearLayout;
    this.midBlankView = midBlankView;
    this.nextTextView = nextTextView;
    this.otherLoginTextView = otherLoginTextView;
    this.phoneLine = phoneLine;
    this.contentLayout = contentLayout;
    this.topImageView = topImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root, not the parent. Any
    // attaching is then done by addView below, and a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_sms_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // The id variable is updated before each lookup, so after a break it still holds the id that
    // failed. That id is what the message below reports.
    missingId: {
      id = R.id.agreementTextView;
      // The lookup's generic return type is inferred from this declaration. A view with the right
      // id but a different class throws ClassCastException here instead of returning null.
      TextView agreementTextView = ViewBindings.findChildViewById(rootView, id);
      if (agreementTextView == null) {
        break missingId;
      }

      id = R.id.authCodeLine;
      View authCodeLine = ViewBindings.findChildViewById(rootView, id);
      if (authCodeLine == null) {
        break missingId;
      }

      id = R.id.bottomBlankView;
      View bottomBlankView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlankView == null) {
        break missingId;
      }

      // From here through the request-code text view, each id carries the id_login_sms_at_ prefix
      // and differs from its field name, so search the layout by id.
      id = R.id.id_login_sms_at_auth_code_et;
      EditText authCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (authCodeEditText == null) {
        break missingId;
      }

      id = R.id.id_login_sms_at_auth_code_iv;
      ImageView authCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (authCodeImageView == null) {
        break missingId;
      }

      id = R.id.id_login_sms_at_phone_et;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.id_login_sms_at_phone_iv;
      ImageView phoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (phoneImageView == null) {
        break missingId;
      }

      id = R.id.id_login_sms_at_phone_right_iv;
      ImageView phoneRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (phoneRightImageView == null) {
        break missingId;
      }

      id = R.id.id_login_sms_at_request_auth_code_right_iv;
      ImageView requestAuthCodeRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (requestAuthCodeRightImageView == null) {
        break missingId;
      }

      id = R.id.id_login_sms_at_request_auth_code_tv;
      TextView requestAuthCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestAuthCodeTextView == null) {
        break missingId;
      }

      id = R.id.infoAuthCheckBox;
      CheckBox infoAuthCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (infoAuthCheckBox == null) {
        break missingId;
      }

      id = R.id.infoAuthCheckLinearLayout;
      LinearLayout infoAuthCheckLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoAuthCheckLinearLayout == null) {
        break missingId;
      }

      id = R.id.midBlankView;
      View midBlankView = ViewBindings.findChildViewById(rootView, id);
      if (midBlankView == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.otherLoginTextView;
      TextView otherLoginTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginTextView == null) {
        break missingId;
      }

      id = R.id.phoneLine;
      View phoneLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneLine == null) {
        break missingId;
      }

      // The root is cast between lookups. A root that is not a ConstraintLayout therefore throws
      // ClassCastException before topImageView is checked, and a missing topImageView can only be
      // reported for a correctly typed root.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // This is the last of the 17 lookups, so reaching the return means every child was found.
      id = R.id.topImageView;
      ImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      return new SmsLoginBinding((ConstraintLayout) rootView, agreementTextView, authCodeLine,
          bottomBlankView, authCodeEditText, authCodeImageView, phoneEditText, phoneImageView,
          phoneRightImageView, requestAuthCodeRightImageView, requestAuthCodeTextView,
          infoAuthCheckBox, infoAuthCheckLinearLayout, midBlankView, nextTextView,
          otherLoginTextView, phoneLine, contentLayout, topImageView);
    }
    // The message uses the layout id, not the field name. A missing auth code input, for example,
    // is reported as id/id_login_sms_at_auth_code_et after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
