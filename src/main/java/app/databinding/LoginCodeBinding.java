/*
 * Gives typed access to the five children of the fragment_login_code layout, one of them a
 * SerialnumberLayout, with the root kept private behind getRoot. The inflate overloads end in
 * bind, which either returns an instance with every field set or throws, naming the first child id
 * not found.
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

import uni.UNIE5093DB.R;

public final class LoginCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView codeStateTv;

  @NonNull
  public final SerialnumberLayout codeView;

  @NonNull
  public final TextView phoneNumTv;

  @NonNull
  public final TextView topDesTv;

  @NonNull
  public final TextView topTitleTv;

  private LoginCodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView codeStateTv,
      @NonNull SerialnumberLayout codeView, @NonNull TextView phoneNumTv,
      @NonNull TextView topDesTv, @NonNull TextView topTitleTv) {
    this.rootView = rootView;
    this.codeStateTv = codeStateTv;
    this.codeView = codeView;
    this.phoneNumTv = phoneNumTv;
    this.topDesTv = topDesTv;
    this.topTitleTv = topTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows layout params from parent. addView then
    // attaches the root when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.codeStateTv;
      TextView codeStateTv = ViewBindings.findChildViewById(rootView, id);
      if (codeStateTv == null) {
        break missingId;
      }

      id = R.id.codeView;
      // A view found with this id but of a class other than SerialnumberLayout fails the cast on
      // assignment with ClassCastException, not with the missing-view message.
      SerialnumberLayout codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.phoneNumTv;
      TextView phoneNumTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumTv == null) {
        break missingId;
      }

      id = R.id.topDesTv;
      TextView topDesTv = ViewBindings.findChildViewById(rootView, id);
      if (topDesTv == null) {
        break missingId;
      }

      id = R.id.topTitleTv;
      TextView topTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (topTitleTv == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so this line also requires the layout root
      // to be a ConstraintLayout.
      return new LoginCodeBinding((ConstraintLayout) rootView, codeStateTv, codeView, phoneNumTv,
          topDesTv, topTitleTv);
    }
    // For example, a tree lacking phoneNumTv passes the codeStateTv and codeView checks, skips
    // topDesTv and topTitleTv, and reports the phoneNumTv resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
