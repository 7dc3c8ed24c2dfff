/*
 * Gives typed access to the views of the activity_loan_cal_detail layout. inflate builds the tree
 * and passes its root to bind. bind resolves eight required child views by ID and wraps them with
 * the LinearLayout root in one immutable holder. bind can also be called directly on an existing
 * tree. A missing view stops binding with a NullPointerException naming its ID, so no field of a
 * returned binding is null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import uni.UNIE5093DB.R;

/**
 * Built only by bind through the private constructor. Every field is final and points into the
 * tree that getRoot returns.
 */
public final class LoanCalDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRecyclerView content;

  @NonNull
  public final TextView interestAmount;

  @NonNull
  public final ImageView interestRateTopIcon;

  @NonNull
  public final TextView loanAmount;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView payAmount;

  @NonNull
  public final TextView payMethod;

  @NonNull
  public final TextView period;

  private LoanCalDetailBinding(@NonNull LinearLayout rootView, @NonNull XRecyclerView content,
      @NonNull TextView interestAmount, @NonNull ImageView interestRateTopIcon,
      @NonNull TextView loanAmount, @NonNull TextView next, @NonNull TextView payAmount,
      @NonNull TextView payMethod, @NonNull TextView period) {
    this.rootView = rootView;
    this.content = content;
    this.interestAmount = interestAmount;
    this.interestRateTopIcon = interestRateTopIcon;
    this.loanAmount = loanAmount;
    this.next = next;
    this.payAmount = payAmount;
    this.payMethod = payMethod;
    this.period = period;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanCalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanCalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root. When attachToParent is set,
    // the root is added to the parent afterwards, and the same root still goes to bind.
    View root = inflater.inflate(R.layout.activity_loan_cal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanCalDetailBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    // Because id is updated before each lookup, a break carries out the ID of the first view not
    // found. With both payAmountTv and periodTv absent, payAmountTv is the one reported.
    missingId: {
      id = R.id.contentRv;
      XRecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.interestAmountTv;
      TextView interestAmount = ViewBindings.findChildViewById(rootView, id);
      if (interestAmount == null) {
        break missingId;
      }

      id = R.id.interestRateDetailTopIv;
      ImageView interestRateTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (interestRateTopIcon == null) {
        break missingId;
      }

      id = R.id.loanAmountTv;
      TextView loanAmount = ViewBindings.findChildViewById(rootView, id);
      if (loanAmount == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.payAmountTv;
      TextView payAmount = ViewBindings.findChildViewById(rootView, id);
      if (payAmount == null) {
        break missingId;
      }

      id = R.id.payMethodTv;
      TextView payMethod = ViewBindings.findChildViewById(rootView, id);
      if (payMethod == null) {
        break missingId;
      }

      id = R.id.periodTv;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      // The root must be a LinearLayout. A different root type makes this cast throw
      // ClassCastException after all eight lookups have already passed.
      return new LoanCalDetailBinding((LinearLayout) rootView, content, interestAmount,
          interestRateTopIcon, loanAmount, next, payAmount, payMethod, period);
    }
    // getResourceName maps the numeric ID back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
