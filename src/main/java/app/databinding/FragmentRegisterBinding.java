/*
 * Binds the fragment_register layout, whose root is a ScrollView, to sixteen typed child
 * references: four ClearEditText inputs, nine text views, a CheckBox, an ImageView and a
 * LinearLayout. inflate builds the tree and calls bind. bind searches each id in declaration
 * order, stops at the first one not found and throws a NullPointerException with that view's
 * resource name. Unlike the ConstraintLayout-rooted bindings above, there is no field for the root
 * under its own id, so the root is reached only through getRoot().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.widget.ClearEditText;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final LinearLayout authCheckLinearLayout;

  @NonNull
  public final TextView bottomTipTv;

  @NonNull
  public final CheckBox checkView;

  @NonNull
  public final ImageView hideIdCardIv;

  @NonNull
  public final ClearEditText idCardEt;

  @NonNull
  public final TextView idCardTv;

  @NonNull
  public final ClearEditText nameEt;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final ClearEditText phoneEt;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final TextView sendCodeTv;

  @NonNull
  public final TextView topTitleTv;

  @NonNull
  public final ClearEditText verifyCodeEt;

  @NonNull
  public final TextView verifyCodeTv;

  private FragmentRegisterBinding(@NonNull ScrollView root, @NonNull TextView agreementTv,
      @NonNull LinearLayout authCheckLinearLayout, @NonNull TextView bottomTipTv,
      @NonNull CheckBox checkView, @NonNull ImageView hideIdCardIv,
      @NonNull ClearEditText idCardEt, @NonNull TextView idCardTv, @NonNull ClearEditText nameEt,
      @NonNull TextView nameTv, @NonNull TextView nextTextView, @NonNull ClearEditText phoneEt,
      @NonNull TextView phoneTv, @NonNull TextView sendCodeTv, @NonNull TextView topTitleTv,
      @NonNull ClearEditText verifyCodeEt, @NonNull TextView verifyCodeTv) {
    this.root = root;
    this.agreementTv = agreementTv;
    this.authCheckLinearLayout = authCheckLinearLayout;
    this.bottomTipTv = bottomTipTv;
    this.checkView = checkView;
    this.hideIdCardIv = hideIdCardIv;
    this.idCardEt = idCardEt;
    this.idCardTv = idCardTv;
    this.nameEt = nameEt;
    this.nameTv = nameTv;
    this.nextTextView = nextTextView;
    this.phoneEt = phoneEt;
    this.phoneTv = phoneTv;
    this.sendCodeTv = sendCodeTv;
    this.topTitleTv = topTitleTv;
    this.verifyCodeEt = verifyCodeEt;
    this.verifyCodeTv = verifyCodeTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView cast in bind. Narrowing the return type is allowed because
    // ViewBinding.getRoot returns View.
    return root;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the ScrollView itself; passing true would return
    // the parent and break the cast in bind. When attachToParent is true, parent has to be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With sixteen required ids, the one reported is the earliest missing in this order. If
    // agreementTv and authCheckLinearLayout are both absent, only agreementTv is named.
    missingId: {
      id = R.id.agreementTv;
      TextView agreementTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      id = R.id.authCheckLinearLayout;
      LinearLayout authCheckLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (authCheckLinearLayout == null) {
        break missingId;
      }

      id = R.id.bottomTipTv;
      TextView bottomTipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomTipTv == null) {
        break missingId;
      }

      id = R.id.checkView;
      // CheckBox cast: any non-CheckBox view at this id throws ClassCastException instead of the
      // missing-view message.
      CheckBox checkView = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.hideIdCardIv;
      ImageView hideIdCardIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hideIdCardIv == null) {
        break missingId;
      }

      id = R.id.idCardEt;
      ClearEditText idCardEt = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (idCardEt == null) {
        break missingId;
      }

      id = R.id.idCardTv;
      TextView idCardTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idCardTv == null) {
        break missingId;
      }

      id = R.id.nameEt;
      ClearEditText nameEt = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.phoneEt;
      ClearEditText phoneEt = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.phoneTv;
      TextView phoneTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.sendCodeTv;
      TextView sendCodeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendCodeTv == null) {
        break missingId;
      }

      id = R.id.topTitleTv;
      TextView topTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topTitleTv == null) {
        break missingId;
      }

      id = R.id.verifyCodeEt;
      ClearEditText verifyCodeEt = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEt == null) {
        break missingId;
      }

      id = R.id.verifyCodeTv;
      TextView verifyCodeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeTv == null) {
        break missingId;
      }

      // The root cast comes last, after every child lookup, so a wrong root type surfaces only
      // once all sixteen children exist.
      return new FragmentRegisterBinding((ScrollView) rootView, agreementTv,
          authCheckLinearLayout, bottomTipTv, checkView, hideIdCardIv, idCardEt, idCardTv, nameEt,
          nameTv, nextTextView, phoneEt, phoneTv, sendCodeTv, topTitleTv, verifyCodeEt,
          verifyCodeTv);
    }
    // id keeps the value from the failing check. For instance, a missing verifyCodeTv after
    // fifteen successful lookups leaves id equal to R.id.verifyCodeTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
