/*
 * Gives typed access to the views of R.layout.dialog_auth_code. inflate builds the tree and passes
 * its root to bind. bind finds five plain widgets and one child that it wraps in a nested
 * ItemLinearBinding2, then casts the root to ConstraintLayout. The first view that cannot be found
 * stops the lookups and produces an exception naming its id.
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

import app.binding.ItemLinearBinding2;

import uni.UNIE5093DB.R;

public final class AuthCodeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding, not a view. It is built from the child whose id is
   * bottomLinearLayout, so the field name does not match that id.
   */
  @NonNull
  public final ItemLinearBinding2 bottomBar;

  @NonNull
  public final SerialnumberLayout codeView;

  @NonNull
  public final TextView phoneNumTv;

  @NonNull
  public final TextView sendCodeTv;

  @NonNull
  public final TextView topDesTv;

  @NonNull
  public final TextView topTitleTv;

  private AuthCodeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLinearBinding2 bottomBar, @NonNull SerialnumberLayout codeView,
      @NonNull TextView phoneNumTv, @NonNull TextView sendCodeTv, @NonNull TextView topDesTv,
      @NonNull TextView topTitleTv) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.codeView = codeView;
    this.phoneNumTv = phoneNumTv;
    this.sendCodeTv = sendCodeTv;
    this.topDesTv = topDesTv;
    this.topTitleTv = topTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attachment happens by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_auth_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthCodeDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The bar is found as a plain View and handed to ItemLinearBinding2.bind. Any failure inside
      // that call is not caught here, so it propagates as its own exception rather than through
      // missingId.
      id = R.id.bottomLinearLayout;
      View bottomLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLinearLayout == null) {
        break missingId;
      }
      ItemLinearBinding2 bottomBar = ItemLinearBinding2.bind(bottomLinearLayout);

      id = R.id.codeView;
      // From here the checks follow field order. If both codeView and topTitleTv are absent, the
      // message names codeView.
      SerialnumberLayout codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.phoneNumTv;
      TextView phoneNumTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumTv == null) {
        break missingId;
      }

      id = R.id.sendCodeTv;
      TextView sendCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeTv == null) {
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new AuthCodeDialogBinding((ConstraintLayout) rootView, bottomBar, codeView, phoneNumTv,
          sendCodeTv, topDesTv, topTitleTv);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
