/*
 * Binds the fragment_login layout to thirteen typed, final view fields plus a private root, so
 * callers reach its children without id lookups of their own. inflate builds the view tree and
 * hands its root to bind. bind is public and can also wrap a tree inflated elsewhere from the same
 * layout. bind looks up each child in field order and either returns a binding whose fields are
 * all non-null or throws on the first absent view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.widget.ClearEditText;

import uni.UNIE5093DB.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final LinearLayout authCheckLinearLayout;

  @NonNull
  public final CheckBox checkView;

  @NonNull
  public final ImageView hideIdCardIv;

  @NonNull
  public final ClearEditText idCardEt;

  @NonNull
  public final TextView idCardTv;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ClearEditText nameEt;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final TextView noAccountTv;

  @NonNull
  public final TextView notLoginTv;

  @NonNull
  public final TextView registerTv;

  private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreementTv,
      @NonNull LinearLayout authCheckLinearLayout, @NonNull CheckBox checkView,
      @NonNull ImageView hideIdCardIv, @NonNull ClearEditText idCardEt,
      @NonNull TextView idCardTv, @NonNull ImageView logoImageView,
      @NonNull ClearEditText nameEt, @NonNull TextView nameTv, @NonNull TextView nextTextView,
      @NonNull TextView noAccountTv, @NonNull TextView notLoginTv, @NonNull TextView registerTv) {
    this.rootView = rootView;
    this.agreementTv = agreementTv;
    this.authCheckLinearLayout = authCheckLinearLayout;
    this.checkView = checkView;
    this.hideIdCardIv = hideIdCardIv;
    this.idCardEt = idCardEt;
    this.idCardTv = idCardTv;
    this.logoImageView = logoImageView;
    this.nameEt = nameEt;
    this.nameTv = nameTv;
    this.nextTextView = nextTextView;
    this.noAccountTv = noAccountTv;
    this.notLoginTv = notLoginTv;
    this.registerTv = registerTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root's own layout attributes get no parent to resolve
    // against, and the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done below with addView, so bind
    // gets the same root view whether or not it is attached. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups follow field order, so when several views are absent only the earliest in this
      // order, starting from agreementTv, is reported.
      id = R.id.agreementTv;
      TextView agreementTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      id = R.id.authCheckLinearLayout;
      LinearLayout authCheckLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (authCheckLinearLayout == null) {
        break missingId;
      }

      id = R.id.checkView;
      CheckBox checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.hideIdCardIv;
      ImageView hideIdCardIv = ViewBindings.findChildViewById(rootView, id);
      if (hideIdCardIv == null) {
        break missingId;
      }

      id = R.id.idCardEt;
      // The generic result is cast to the declared type on assignment. A view carrying this id but
      // of another class therefore throws ClassCastException rather than taking the missing-view
      // exit.
      ClearEditText idCardEt = ViewBindings.findChildViewById(rootView, id);
      if (idCardEt == null) {
        break missingId;
      }

      id = R.id.idCardTv;
      TextView idCardTv = ViewBindings.findChildViewById(rootView, id);
      if (idCardTv == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.nameEt;
      ClearEditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.noAccountTv;
      TextView noAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (noAccountTv == null) {
        break missingId;
      }

      id = R.id.notLoginTv;
      TextView notLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (notLoginTv == null) {
        break missingId;
      }

      id = R.id.registerTv;
      TextView registerTv = ViewBindings.findChildViewById(rootView, id);
      if (registerTv == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null. The root is cast here, so a
      // root that is not a ConstraintLayout throws ClassCastException even when every child
      // exists.
      return new LoginBinding((ConstraintLayout) rootView, agreementTv, authCheckLinearLayout,
          checkView, hideIdCardIv, idCardEt, idCardTv, logoImageView, nameEt, nameTv, nextTextView,
          noAccountTv, notLoginTv, registerTv);
    }
    // id is the last id assigned, which is the one that failed. For example, if only noAccountTv
    // is absent, the ten earlier lookups succeeded, notLoginTv and registerTv are never searched,
    // and the exception names the noAccountTv resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
