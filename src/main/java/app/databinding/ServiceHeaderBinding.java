/*
 * Wraps the service_header layout in an object exposing twenty-three typed view fields plus the
 * private root, so callers bind once and then reach the views through the fields. inflate creates
 * the tree and passes it to bind. bind runs twenty-two child lookups in field order, takes the
 * remaining field by casting the root, and calls the private constructor with all twenty-four
 * references. A single absent child aborts the whole binding with an exception naming its id, so a
 * returned instance has no null fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Instances come only from bind through the private constructor; every field is final and fixed
 * for the life of the instance.
 */
public final class ServiceHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view class under this id; the same holds for
   * midDivider.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView capitalInterestTv;

  @NonNull
  public final LinearLayout chatRootView;

  @NonNull
  public final LinearLayout debtAmountRootView;

  @NonNull
  public final TextView debtManageTv;

  @NonNull
  public final TextView debtNumTv;

  @NonNull
  public final ImageView debtTipIv;

  @NonNull
  public final ImageView eyesIv;

  @NonNull
  public final View midDivider;

  @NonNull
  public final LinearLayout payRecordRootView;

  @NonNull
  public final TextView payedAmountTv;

  @NonNull
  public final ImageView processOneIv;

  @NonNull
  public final TextView processOneTv;

  @NonNull
  public final TextView processThreeTv;

  @NonNull
  public final TextView processTitleTv;

  @NonNull
  public final ImageView processTwoIv;

  @NonNull
  public final TextView processTwoTv;

  /**
   * The same object as the private root returned by getRoot; bind assigns it by cast, not by
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found by id under the root, so it is a separate ConstraintLayout from rootLayout, as is
   * shouldPayRootView.
   */
  @NonNull
  public final ConstraintLayout settlementProcessRootView;

  @NonNull
  public final LinearLayout settlementRootView;

  @NonNull
  public final TextView shouldPayAmountTv;

  @NonNull
  public final ConstraintLayout shouldPayRootView;

  @NonNull
  public final TextView shouldPayTitleTv;

  /**
   * Stores the references without checks, because bind has already rejected every null before
   * calling it. Argument order must match the field list: several parameters share a type, so a
   * swap would still compile.
   */
  private ServiceHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull TextView capitalInterestTv, @NonNull LinearLayout chatRootView,
      @NonNull LinearLayout debtAmountRootView, @NonNull TextView debtManageTv,
      @NonNull TextView debtNumTv, @NonNull ImageView debtTipIv, @NonNull ImageView eyesIv,
      @NonNull View midDivider, @NonNull LinearLayout payRecordRootView,
      @NonNull TextView payedAmountTv, @NonNull ImageView processOneIv,
      @NonNull TextView processOneTv, @NonNull TextView processThreeTv,
      @NonNull TextView processTitleTv, @NonNull ImageView processTwoIv,
      @NonNull TextView processTwoTv, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout settlementProcessRootView,
      @NonNull LinearLayout settlementRootView, @NonNull TextView shouldPayAmountTv,
      @NonNull ConstraintLayout shouldPayRootView, @NonNull TextView shouldPayTitleTv) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.capitalInterestTv = capitalInterestTv;
    this.chatRootView = chatRootView;
    this.debtAmountRootView = debtAmountRootView;
    this.debtManageTv = debtManageTv;
    this.debtNumTv = debtNumTv;
    this.debtTipIv = debtTipIv;
    this.eyesIv = eyesIv;
    this.midDivider = midDivider;
    this.payRecordRootView = payRecordRootView;
    this.payedAmountTv = payedAmountTv;
    this.processOneIv = processOneIv;
    this.processOneTv = processOneTv;
    this.processThreeTv = processThreeTv;
    this.processTitleTv = processTitleTv;
    this.processTwoIv = processTwoIv;
    this.processTwoTv = processTwoTv;
    this.rootLayout = rootLayout;
    this.settlementProcessRootView = settlementProcessRootView;
    this.settlementRootView = settlementRootView;
    this.shouldPayAmountTv = shouldPayAmountTv;
    this.shouldPayRootView = shouldPayRootView;
    this.shouldPayTitleTv = shouldPayTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params for the root's layout
    // attributes, while the attach decision stays with attachToParent. A true flag with a null
    // parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.service_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups follow the field list, so the first absent view in this order is the one reported,
      // and no later lookup runs.
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.capitalInterestTv;
      TextView capitalInterestTv = ViewBindings.findChildViewById(rootView, id);
      if (capitalInterestTv == null) {
        break missingId;
      }

      id = R.id.chatRootView;
      LinearLayout chatRootView = ViewBindings.findChildViewById(rootView, id);
      if (chatRootView == null) {
        break missingId;
      }

      id = R.id.debtAmountRootView;
      LinearLayout debtAmountRootView = ViewBindings.findChildViewById(rootView, id);
      if (debtAmountRootView == null) {
        break missingId;
      }

      id = R.id.debtManageTv;
      TextView debtManageTv = ViewBindings.findChildViewById(rootView, id);
      if (debtManageTv == null) {
        break missingId;
      }

      id = R.id.debtNumTv;
      TextView debtNumTv = ViewBindings.findChildViewById(rootView, id);
      if (debtNumTv == null) {
        break missingId;
      }

      id = R.id.debtTipIv;
      // Each typed assignment casts the found view, so a view with the right id but an
      // incompatible class throws ClassCastException instead of reaching the missing-view exit.
      ImageView debtTipIv = ViewBindings.findChildViewById(rootView, id);
      if (debtTipIv == null) {
        break missingId;
      }

      id = R.id.eyesIv;
      ImageView eyesIv = ViewBindings.findChildViewById(rootView, id);
      if (eyesIv == null) {
        break missingId;
      }

      id = R.id.midDivider;
      View midDivider = ViewBindings.findChildViewById(rootView, id);
      if (midDivider == null) {
        break missingId;
      }

      id = R.id.payRecordRootView;
      LinearLayout payRecordRootView = ViewBindings.findChildViewById(rootView, id);
      if (payRecordRootView == null) {
        break missingId;
      }

      id = R.id.payedAmountTv;
      TextView payedAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (payedAmountTv == null) {
        break missingId;
      }

      id = R.id.processOneIv;
      ImageView processOneIv = ViewBindings.findChildViewById(rootView, id);
      if (processOneIv == null) {
        break missingId;
      }

      id = R.id.processOneTv;
      TextView processOneTv = ViewBindings.findChildViewById(rootView, id);
      if (processOneTv == null) {
        break missingId;
      }

      id = R.id.processThreeTv;
      TextView processThreeTv = ViewBindings.findChildViewById(rootView, id);
      if (processThreeTv == null) {
        break missingId;
      }

      id = R.id.processTitleTv;
      TextView processTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (processTitleTv == null) {
        break missingId;
      }

      id = R.id.processTwoIv;
      ImageView processTwoIv = ViewBindings.findChildViewById(rootView, id);
      if (processTwoIv == null) {
        break missingId;
      }

      id = R.id.processTwoTv;
      TextView processTwoTv = ViewBindings.findChildViewById(rootView, id);
      if (processTwoTv == null) {
        break missingId;
      }

      // findChildViewById looks only below rootView, so the root is taken directly. This step
      // leaves id unchanged and cannot reach the missing-view exit, but a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.settlementProcessRootView;
      ConstraintLayout settlementProcessRootView = ViewBindings.findChildViewById(rootView, id);
      if (settlementProcessRootView == null) {
        break missingId;
      }

      id = R.id.settlementRootView;
      LinearLayout settlementRootView = ViewBindings.findChildViewById(rootView, id);
      if (settlementRootView == null) {
        break missingId;
      }

      id = R.id.shouldPayAmountTv;
      TextView shouldPayAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (shouldPayAmountTv == null) {
        break missingId;
      }

      id = R.id.shouldPayRootView;
      ConstraintLayout shouldPayRootView = ViewBindings.findChildViewById(rootView, id);
      if (shouldPayRootView == null) {
        break missingId;
      }

      id = R.id.shouldPayTitleTv;
      TextView shouldPayTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (shouldPayTitleTv == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object here, so getRoot and the public rootLayout
      // field refer to one view.
      return new ServiceHeaderBinding((ConstraintLayout) rootView, bottomDivider,
          capitalInterestTv, chatRootView, debtAmountRootView, debtManageTv, debtNumTv, debtTipIv,
          eyesIv, midDivider, payRecordRootView, payedAmountTv, processOneIv, processOneTv,
          processThreeTv, processTitleTv, processTwoIv, processTwoTv, rootLayout,
          settlementProcessRootView, settlementRootView, shouldPayAmountTv, shouldPayRootView,
          shouldPayTitleTv);
    }
    // id still names the lookup that failed. For example, with processTitleTv absent, the fourteen
    // lookups before it succeeded, processTwoIv onward is skipped, and the exception reports the
    // processTitleTv resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
