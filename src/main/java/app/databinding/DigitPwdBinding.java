/*
 * Binds the fragment_digit_pwd layout to typed public fields. The layout is a ConstraintLayout
 * holding a code entry row, a password keyboard, three text views and a bottom line. Either
 * inflate overload creates the tree and delegates to bind, so bind is where the layout is checked
 * for completeness. Bind looks the six children up in a fixed order and stops at the first one
 * that is absent, so the exception names only that view even when later ones are missing too.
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

import cn.brimetec.chat.kit.widget.authcode.SerialnumberLayout;
import cn.brimetec.chat.kit.widget.softkeyboard.PasswordKeyboardView;

import uni.UNIE5093DB.R;

/**
 * 面板数字键盘输入
 */
public final class DigitPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final SerialnumberLayout codeView;

  @NonNull
  public final PasswordKeyboardView passwordKeyboardView;

  @NonNull
  public final TextView reasonTextView;

  @NonNull
  public final TextView resetTextView;

  @NonNull
  public final TextView tipTextView;

  private DigitPwdBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull SerialnumberLayout codeView, @NonNull PasswordKeyboardView passwordKeyboardView,
      @NonNull TextView reasonTextView, @NonNull TextView resetTextView,
      @NonNull TextView tipTextView) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.codeView = codeView;
    this.passwordKeyboardView = passwordKeyboardView;
    this.reasonTextView = reasonTextView;
    this.resetTextView = resetTextView;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from returning the parent in place of the new root; attaching
    // happens separately below, only when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_digit_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labelled block with id still set to that lookup's
    // resource. The code after the block therefore runs only for a missing view, and a complete
    // layout returns from inside the block.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // Example: if bottomLine is found but codeView is not, id now holds R.id.codeView and the
      // message ends with that view's full resource name. passwordKeyboardView and the views after
      // it are never looked up.
      id = R.id.codeView;
      SerialnumberLayout codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.passwordKeyboardView;
      PasswordKeyboardView passwordKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (passwordKeyboardView == null) {
        break missingId;
      }

      id = R.id.reasonTextView;
      TextView reasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (reasonTextView == null) {
        break missingId;
      }

      id = R.id.resetTextView;
      TextView resetTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetTextView == null) {
        break missingId;
      }

      id = R.id.tipTextView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout, even after all six lookups succeed.
      return new DigitPwdBinding((ConstraintLayout) rootView, bottomLine, codeView,
          passwordKeyboardView, reasonTextView, resetTextView, tipTextView);
    }
    // getResourceName turns the integer id into its package-qualified name, so the exception says
    // which view is missing rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
