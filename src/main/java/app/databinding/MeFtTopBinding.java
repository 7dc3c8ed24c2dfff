/*
 * Binds layout_me_ft_top, a ConstraintLayout that carries account and name texts, portrait, QR and
 * status images, background and spacer views, a bank section, two nested ConstraintLayout sections
 * and a WrapRecyclerView. The static inflate overloads produce the root view and hand it to bind,
 * which resolves twenty-two descendants by ID in a fixed sequence. The constructor runs only once
 * every lookup is non-null, so callers can read each public field without null checks. Otherwise
 * bind throws and no instance is created.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.brimetec.chat.kit.widget.wrap.WrapRecyclerView;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MeFtTopBinding implements ViewBinding {
  @NonNull

  private final ConstraintLayout rootView;

  @NonNull

  public final TextView accountTextView;

  @NonNull

  public final ImageView authStateImageView;

  @NonNull

  public final ImageView bankBgView;

  @NonNull

  public final TextView bankCountTv;

  @NonNull

  public final TextView bankTitleTv;

  /**
   * Typed as plain View, so any widget class under this ID in the layout satisfies the binding
   * without a cast.
   */
  @NonNull

  public final View bgBottomView;

  @NonNull

  public final View bgTopView;

  @NonNull

  public final ImageView bgView;

  @NonNull

  public final View bottomDivider;

  @NonNull

  public final ImageView checkMoreIv;

  @NonNull

  public final TextView checkMoreTv;

  /**
   * Named differently from its ID: bind fills this field from R.id.funcRv.
   */
  @NonNull

  public final WrapRecyclerView funcRecyclerView;

  @NonNull

  public final View infoEntranceView;

  @NonNull

  public final View midBgView;

  @NonNull

  public final View midGapView;

  @NonNull

  public final TextView nameTextView;

  /**
   * Found among the root's descendants, so this is a nested layout, not the root itself.
   */
  @NonNull

  public final ConstraintLayout payRecordRootView;

  @NonNull

  public final ImageView portraitImageView;

  @NonNull

  public final ImageView qrCodeImageView;

  @NonNull

  public final ImageView realNameIv;

  @NonNull

  public final ImageView rightArrowImageView;

  @NonNull

  public final ConstraintLayout settlementRootView;

  /**
   * Private, so the only way to build an instance is through bind, which ensures every argument is
   * non-null.
   */
  private MeFtTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountTextView, @NonNull ImageView authStateImageView,
      @NonNull ImageView bankBgView, @NonNull TextView bankCountTv, @NonNull TextView bankTitleTv,
      @NonNull View bgBottomView, @NonNull View bgTopView, @NonNull ImageView bgView,
      @NonNull View bottomDivider, @NonNull ImageView checkMoreIv, @NonNull TextView checkMoreTv,
      @NonNull WrapRecyclerView funcRecyclerView, @NonNull View infoEntranceView, @NonNull View midBgView,
      @NonNull View midGapView, @NonNull TextView nameTextView,
      @NonNull ConstraintLayout payRecordRootView, @NonNull ImageView portraitImageView,
      @NonNull ImageView qrCodeImageView, @NonNull ImageView realNameIv,
      @NonNull ImageView rightArrowImageView, @NonNull ConstraintLayout settlementRootView) {
    this.rootView = rootView;
    this.accountTextView = accountTextView;
    this.authStateImageView = authStateImageView;
    this.bankBgView = bankBgView;
    this.bankCountTv = bankCountTv;
    this.bankTitleTv = bankTitleTv;
    this.bgBottomView = bgBottomView;
    this.bgTopView = bgTopView;
    this.bgView = bgView;
    this.bottomDivider = bottomDivider;
    this.checkMoreIv = checkMoreIv;
    this.checkMoreTv = checkMoreTv;
    this.funcRecyclerView = funcRecyclerView;
    this.infoEntranceView = infoEntranceView;
    this.midBgView = midBgView;
    this.midGapView = midGapView;
    this.nameTextView = nameTextView;
    this.payRecordRootView = payRecordRootView;
    this.portraitImageView = portraitImageView;
    this.qrCodeImageView = qrCodeImageView;
    this.realNameIv = realNameIv;
    this.rightArrowImageView = rightArrowImageView;
    this.settlementRootView = settlementRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was handed to bind, cast to its root type.
    return rootView;
  }

  @NonNull
  public static MeFtTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and the caller must add it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeFtTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only informs layout params. Attachment, if requested, happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_me_ft_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeFtTopBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step sets id, searches the root's descendants, and breaks out on null. Later steps are
    // skipped, so only the first absent view is reported even if several are missing.
    missingId: {
      id = R.id.accountTextView;
      TextView accountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountTextView == null) {
        break missingId;
      }

      id = R.id.authStateImageView;
      ImageView authStateImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (authStateImageView == null) {
        break missingId;
      }

      id = R.id.bankBgView;
      ImageView bankBgView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bankBgView == null) {
        break missingId;
      }

      id = R.id.bankCountTv;
      TextView bankCountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bankCountTv == null) {
        break missingId;
      }

      id = R.id.bankTitleTv;
      TextView bankTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bankTitleTv == null) {
        break missingId;
      }

      id = R.id.bgBottomView;
      // No cast on these plain View lookups, so they can fail only by being absent, not by type.
      View bgBottomView = ViewBindings.findChildViewById(rootView, id);
      if (bgBottomView == null) {
        break missingId;
      }

      id = R.id.bgTopView;
      View bgTopView = ViewBindings.findChildViewById(rootView, id);
      if (bgTopView == null) {
        break missingId;
      }

      id = R.id.bgView;
      ImageView bgView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.checkMoreIv;
      ImageView checkMoreIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkMoreIv == null) {
        break missingId;
      }

      id = R.id.checkMoreTv;
      TextView checkMoreTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkMoreTv == null) {
        break missingId;
      }

      // The ID here differs from the field name, so an absent view is reported as funcRv, not
      // funcRecyclerView.
      id = R.id.funcRv;
      WrapRecyclerView funcRecyclerView = (WrapRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (funcRecyclerView == null) {
        break missingId;
      }

      id = R.id.infoEntranceView;
      View infoEntranceView = ViewBindings.findChildViewById(rootView, id);
      if (infoEntranceView == null) {
        break missingId;
      }

      id = R.id.midBgView;
      View midBgView = ViewBindings.findChildViewById(rootView, id);
      if (midBgView == null) {
        break missingId;
      }

      id = R.id.midGapView;
      View midGapView = ViewBindings.findChildViewById(rootView, id);
      if (midGapView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.payRecordRootView;
      // A view under this ID that is not a ConstraintLayout throws ClassCastException at this
      // cast. That exception is not caught and bypasses the missing-view message.
      ConstraintLayout payRecordRootView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (payRecordRootView == null) {
        break missingId;
      }

      id = R.id.portraitImageView;
      ImageView portraitImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (portraitImageView == null) {
        break missingId;
      }

      id = R.id.qrCodeImageView;
      ImageView qrCodeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      id = R.id.realNameIv;
      ImageView realNameIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (realNameIv == null) {
        break missingId;
      }

      id = R.id.rightArrowImageView;
      ImageView rightArrowImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightArrowImageView == null) {
        break missingId;
      }

      id = R.id.settlementRootView;
      // Last lookup; reaching the constructor below means all twenty-two were found.
      ConstraintLayout settlementRootView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (settlementRootView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type fails here after all
      // lookups succeeded.
      return new MeFtTopBinding((ConstraintLayout) rootView, accountTextView, authStateImageView,
          bankBgView, bankCountTv, bankTitleTv, bgBottomView, bgTopView, bgView, bottomDivider,
          checkMoreIv, checkMoreTv, funcRecyclerView, infoEntranceView, midBgView, midGapView,
          nameTextView, payRecordRootView, portraitImageView, qrCodeImageView, realNameIv,
          rightArrowImageView, settlementRootView);
    }
    // For example, if only bankTitleTv and checkMoreIv were absent, bankTitleTv comes first in the
    // sequence, so the message ends in ":id/bankTitleTv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
