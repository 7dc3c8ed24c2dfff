/*
 * Binds the views of the item_pay_plan layout, a ConstraintLayout root with five required
 * children, into one object with typed fields. inflate creates the view tree and hands it to bind,
 * which can also be given a root inflated elsewhere. bind finds each child by id and throws if any
 * is missing, so a returned binding always holds all five.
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

import uni.UNIE5093DB.R;

public final class PayPlanItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView amountTv;

  @NonNull
  public final TextView detailTv;

  @NonNull
  public final View gapView;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView periodTv;

  private PayPlanItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView amountTv,
      @NonNull TextView detailTv, @NonNull View gapView, @NonNull View lineView,
      @NonNull TextView periodTv) {
    this.rootLayout = rootLayout;
    this.amountTv = amountTv;
    this.detailTv = detailTv;
    this.gapView = gapView;
    this.lineView = lineView;
    this.periodTv = periodTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PayPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters;
    // the addView below attaches only on request and needs parent to be non-null when it does.
    View root = inflater.inflate(R.layout.item_pay_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayPlanItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // On a missing view, control leaves this block with id naming it: if lineView is absent,
    // amountTv, detailTv and gapView are found first and periodTv is never looked up.
    missingId: {
      id = R.id.amountTv;
      TextView amountTv = ViewBindings.findChildViewById(rootView, id);
      if (amountTv == null) {
        break missingId;
      }

      id = R.id.detailTv;
      TextView detailTv = ViewBindings.findChildViewById(rootView, id);
      if (detailTv == null) {
        break missingId;
      }

      id = R.id.gapView;
      View gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.periodTv;
      TextView periodTv = ViewBindings.findChildViewById(rootView, id);
      if (periodTv == null) {
        break missingId;
      }

      // The root is cast only after the five lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than with the missing-view message.
      return new PayPlanItemBinding((ConstraintLayout) rootView, amountTv, detailTv, gapView,
          lineView, periodTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
