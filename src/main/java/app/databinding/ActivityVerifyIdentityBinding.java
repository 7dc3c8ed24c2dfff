/*
 * Binds the activity_verify_identity layout into typed fields: two ClearEditText inputs, five text
 * views, two LinearLayouts and two plain Views under a ConstraintLayout root. Callers obtain an
 * instance through inflate, which inflates the layout and calls bind, or they call bind directly
 * on an existing root. bind checks eleven children in the order the fields are declared and stops
 * at the first missing one, so a layout lacking several ids reports only the earliest.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.brimetec.chat.kit.widget.ClearEditText;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVerifyIdentityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ClearEditText idCardEt;

  @NonNull
  public final View idCardLine;

  @NonNull
  public final LinearLayout idCardRootLl;

  @NonNull
  public final TextView idCardTv;

  @NonNull
  public final View nameLine;

  @NonNull
  public final LinearLayout nameRootLl;

  @NonNull
  public final ClearEditText realNameEt;

  @NonNull
  public final TextView realNameTv;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final TextView topTipTextView;

  private ActivityVerifyIdentityBinding(@NonNull ConstraintLayout root,
      @NonNull ClearEditText idCardEt, @NonNull View idCardLine,
      @NonNull LinearLayout idCardRootLl, @NonNull TextView idCardTv, @NonNull View nameLine,
      @NonNull LinearLayout nameRootLl, @NonNull ClearEditText realNameEt,
      @NonNull TextView realNameTv, @NonNull TextView saveBtn, @NonNull TextView tipTextView,
      @NonNull TextView topTipTextView) {
    this.root = root;
    this.idCardEt = idCardEt;
    this.idCardLine = idCardLine;
    this.idCardRootLl = idCardRootLl;
    this.idCardTv = idCardTv;
    this.nameLine = nameLine;
    this.nameRootLl = nameRootLl;
    this.realNameEt = realNameEt;
    this.realNameTv = realNameTv;
    this.saveBtn = saveBtn;
    this.tipTextView = tipTextView;
    this.topTipTextView = topTipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVerifyIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached, without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, which bind casts. When
    // attachToParent is true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_verify_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyIdentityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.idCardEt;
      ClearEditText idCardEt = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (idCardEt == null) {
        break missingId;
      }

      id = R.id.idCardLine;
      // No cast is needed because the field type is View, but the null check still makes this view
      // mandatory.
      View idCardLine = ViewBindings.findChildViewById(rootView, id);
      if (idCardLine == null) {
        break missingId;
      }

      id = R.id.idCardRootLl;
      LinearLayout idCardRootLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (idCardRootLl == null) {
        break missingId;
      }

      id = R.id.idCardTv;
      TextView idCardTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idCardTv == null) {
        break missingId;
      }

      id = R.id.nameLine;
      View nameLine = ViewBindings.findChildViewById(rootView, id);
      if (nameLine == null) {
        break missingId;
      }

      id = R.id.nameRootLl;
      LinearLayout nameRootLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (nameRootLl == null) {
        break missingId;
      }

      id = R.id.realNameEt;
      ClearEditText realNameEt = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (realNameEt == null) {
        break missingId;
      }

      id = R.id.realNameTv;
      TextView realNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (realNameTv == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      TextView saveBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.tipTextView;
      TextView tipTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.topTipTextView;
      TextView topTipTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topTipTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. rootView is cast to ConstraintLayout here,
      // so any other root type throws ClassCastException instead of the missing-view error.
      return new ActivityVerifyIdentityBinding((ConstraintLayout) rootView, idCardEt, idCardLine,
          idCardRootLl, idCardTv, nameLine, nameRootLl, realNameEt, realNameTv, saveBtn,
          tipTextView, topTipTextView);
    }
    // If, say, idCardEt and idCardLine are found but idCardRootLl is not, id is R.id.idCardRootLl
    // and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
