/*
 * Gives typed access to the views of the activity_interest_rate_detail layout. inflate builds the
 * view tree from that layout and hands its root to bind. bind finds the nine required child views
 * by ID and packs them, with the LinearLayout root, into one immutable holder. Callers may also
 * skip inflation and call bind on a tree they already have. bind stops at the first missing ID
 * with a NullPointerException naming it, so a binding object never holds a null view.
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
 * Instances come only from bind, since the constructor is private. Each field is set once and
 * refers to a view inside the tree returned by getRoot.
 */
public final class InterestRateDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountDetail;

  @NonNull
  public final XRecyclerView contentList;

  @NonNull
  public final TextView dayRate;

  @NonNull
  public final TextView interestAmount;

  @NonNull
  public final ImageView interestRateTopIcon;

  @NonNull
  public final TextView loanAmount;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView payMethod;

  @NonNull
  public final TextView yearRateValue;

  private InterestRateDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView amountDetail,
      @NonNull XRecyclerView contentList, @NonNull TextView dayRate,
      @NonNull TextView interestAmount, @NonNull ImageView interestRateTopIcon,
      @NonNull TextView loanAmount, @NonNull TextView next, @NonNull TextView payMethod,
      @NonNull TextView yearRateValue) {
    this.rootView = rootView;
    this.amountDetail = amountDetail;
    this.contentList = contentList;
    this.dayRate = dayRate;
    this.interestAmount = interestAmount;
    this.interestRateTopIcon = interestRateTopIcon;
    this.loanAmount = loanAmount;
    this.next = next;
    this.payMethod = payMethod;
    this.yearRateValue = yearRateValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind, which is the outermost view of the
    // inflated layout.
    return rootView;
  }

  @NonNull
  public static InterestRateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not resolved against a
    // container. The result is left detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterestRateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // attachToRoot is false and the attach is done by hand below, so inflate returns the layout's
    // own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_interest_rate_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterestRateDetailBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    // id is assigned before each lookup, so when a break leaves this block it still holds the ID
    // that was not found. Lookups run in field order: with both dayRateTv and payMethodTv absent,
    // the message names dayRateTv.
    missingId: {
      id = R.id.amountDetailTv;
      TextView amountDetail = ViewBindings.findChildViewById(rootView, id);
      if (amountDetail == null) {
        break missingId;
      }

      id = R.id.contentRv;
      XRecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.dayRateTv;
      TextView dayRate = ViewBindings.findChildViewById(rootView, id);
      if (dayRate == null) {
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

      id = R.id.payMethodTv;
      TextView payMethod = ViewBindings.findChildViewById(rootView, id);
      if (payMethod == null) {
        break missingId;
      }

      id = R.id.yearRateValueTv;
      TextView yearRateValue = ViewBindings.findChildViewById(rootView, id);
      if (yearRateValue == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here instead of the NullPointerException below.
      return new InterestRateDetailBinding((LinearLayout) rootView, amountDetail, contentList,
          dayRate, interestAmount, interestRateTopIcon, loanAmount, next, payMethod,
          yearRateValue);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
