/*
 * Holds typed references to the 25 child views of the fragment_loan_cal layout and to its
 * ConstraintLayout root. They cover the amount, rate and period inputs with their labels and
 * lines, the three radio buttons in their group, the payment method row and the next button.
 * inflate builds the tree and passes the root to bind. bind looks up each child in a fixed order
 * and either returns a binding with every field set or throws on the first id it cannot find.
 * Nothing here reads or writes widget contents.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

/**
 * Instances can only come from bind, because the constructor is private. Each public field is
 * final and is set exactly once.
 */
public final class LoanCalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText amountEditText;

  @NonNull
  public final View amountLine;

  @NonNull
  public final TextView amountRightTextView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final View gapView;

  /**
   * Bound from the id leftRbn, which differs from the field name, so search the layout for
   * leftRbn.
   */
  @NonNull
  public final RadioButton leftRadioButton;

  /**
   * Bound from the id midRbn, which differs from the field name.
   */
  @NonNull
  public final RadioButton midRadioButton;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final ImageView payMethodArrow;

  @NonNull
  public final View payMethodLine;

  @NonNull
  public final LinearLayout payMethodLinearLayout;

  @NonNull
  public final TextView payMethodTextView;

  @NonNull
  public final TextView payMethodValueTextView;

  @NonNull
  public final EditText periodEditText;

  @NonNull
  public final View periodLine;

  @NonNull
  public final TextView periodRightTextView;

  @NonNull
  public final TextView periodTextView;

  @NonNull
  public final EditText rateEditText;

  @NonNull
  public final View rateLine;

  @NonNull
  public final TextView rateRightTextView;

  @NonNull
  public final TextView rateTextView;

  /**
   * Bound from the id rightRbn, which differs from the field name.
   */
  @NonNull
  public final RadioButton rightRadioButton;

  @NonNull
  public final RadioGroup selectRadioGroup;

  @NonNull
  public final View topBgView;

  /**
   * Arguments are positional and many share a type (EditText, TextView, View, RadioButton).
   * Swapping two of the same type in a call still compiles but binds the wrong widget to a field,
   * so keep this order matching the order of the lookups in bind.
   */
  private LoanCalBinding(@NonNull ConstraintLayout rootView, @NonNull EditText amountEditText,
      @NonNull View amountLine, @NonNull TextView amountRightTextView,
      @NonNull TextView amountTextView, @NonNull LinearLayout bottomLinearLayout,
      @NonNull View gapView, @NonNull RadioButton leftRadioButton,
      @NonNull RadioButton midRadioButton, @NonNull TextView nextTextView,
      @NonNull ImageView payMethodArrow, @NonNull View payMethodLine,
      @NonNull LinearLayout payMethodLinearLayout, @NonNull TextView payMethodTextView,
      @NonNull TextView payMethodValueTextView, @NonNull EditText periodEditText,
      @NonNull View periodLine, @NonNull TextView periodRightTextView,
      @NonNull TextView periodTextView, @NonNull EditText rateEditText, @NonNull View rateLine,
      @NonNull TextView rateRightTextView, @NonNull TextView rateTextView,
      @NonNull RadioButton rightRadioButton, @NonNull RadioGroup selectRadioGroup,
      @NonNull View topBgView) {
    this.rootView = rootView;
    this.amountEditText = amountEditText;
    this.amountLine = amountLine;
    this.amountRightTextView = amountRightTextView;
    this.amountTextView = amountTextView;
    this.bottomLinearLayout = bottomLinearLayout;
    this.gapView = gapView;
    this.leftRadioButton = leftRadioButton;
    this.midRadioButton = midRadioButton;
    this.nextTextView = nextTextView;
    this.payMethodArrow = payMethodArrow;
    this.payMethodLine = payMethodLine;
    this.payMethodLinearLayout = payMethodLinearLayout;
    this.payMethodTextView = payMethodTextView;
    this.payMethodValueTextView = payMethodValueTextView;
    this.periodEditText = periodEditText;
    this.periodLine = periodLine;
    this.periodRightTextView = periodRightTextView;
    this.periodTextView = periodTextView;
    this.rateEditText = rateEditText;
    this.rateLine = rateLine;
    this.rateRightTextView = rateRightTextView;
    this.rateTextView = rateTextView;
    this.rightRadioButton = rightRadioButton;
    this.selectRadioGroup = selectRadioGroup;
    this.topBgView = topBgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, already typed as ConstraintLayout, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static LoanCalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanCalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root itself, with layout
    // params taken from the parent. Attaching afterwards with addView keeps that root as the view
    // handed to bind.
    View root = inflater.inflate(R.layout.fragment_loan_cal, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanCalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run top to bottom in id order, and the id variable always holds the id being tried.
    // Example: if both rateLine and topBgView are absent, only rateLine is reported, because it is
    // checked first.
    missingId: {
      id = R.id.amountEditText;
      // findChildViewById is generic, so its result type comes from this declaration. A view that
      // has the right id but a different class fails with ClassCastException at this assignment
      // instead of yielding null.
      EditText amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.amountLine;
      View amountLine = ViewBindings.findChildViewById(rootView, id);
      if (amountLine == null) {
        break missingId;
      }

      id = R.id.amountRightTextView;
      TextView amountRightTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountRightTextView == null) {
        break missingId;
      }

      id = R.id.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.bottomLinearLayout;
      LinearLayout bottomLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLinearLayout == null) {
        break missingId;
      }

      id = R.id.gapView;
      View gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      // The field is leftRadioButton, but the lookup uses the id leftRbn.
      id = R.id.leftRbn;
      RadioButton leftRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (leftRadioButton == null) {
        break missingId;
      }

      id = R.id.midRbn;
      RadioButton midRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (midRadioButton == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.payMethodArrow;
      ImageView payMethodArrow = ViewBindings.findChildViewById(rootView, id);
      if (payMethodArrow == null) {
        break missingId;
      }

      id = R.id.payMethodLine;
      View payMethodLine = ViewBindings.findChildViewById(rootView, id);
      if (payMethodLine == null) {
        break missingId;
      }

      id = R.id.payMethodLinearLayout;
      LinearLayout payMethodLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (payMethodLinearLayout == null) {
        break missingId;
      }

      id = R.id.payMethodTextView;
      TextView payMethodTextView = ViewBindings.findChildViewById(rootView, id);
      if (payMethodTextView == null) {
        break missingId;
      }

      id = R.id.payMethodValueTextView;
      TextView payMethodValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (payMethodValueTextView == null) {
        break missingId;
      }

      id = R.id.periodEditText;
      EditText periodEditText = ViewBindings.findChildViewById(rootView, id);
      if (periodEditText == null) {
        break missingId;
      }

      id = R.id.periodLine;
      View periodLine = ViewBindings.findChildViewById(rootView, id);
      if (periodLine == null) {
        break missingId;
      }

      id = R.id.periodRightTextView;
      TextView periodRightTextView = ViewBindings.findChildViewById(rootView, id);
      if (periodRightTextView == null) {
        break missingId;
      }

      id = R.id.periodTextView;
      TextView periodTextView = ViewBindings.findChildViewById(rootView, id);
      if (periodTextView == null) {
        break missingId;
      }

      id = R.id.rateEditText;
      EditText rateEditText = ViewBindings.findChildViewById(rootView, id);
      if (rateEditText == null) {
        break missingId;
      }

      id = R.id.rateLine;
      View rateLine = ViewBindings.findChildViewById(rootView, id);
      if (rateLine == null) {
        break missingId;
      }

      id = R.id.rateRightTextView;
      TextView rateRightTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateRightTextView == null) {
        break missingId;
      }

      id = R.id.rateTextView;
      TextView rateTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateTextView == null) {
        break missingId;
      }

      // The field is rightRadioButton, but the lookup uses the id rightRbn.
      id = R.id.rightRbn;
      RadioButton rightRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (rightRadioButton == null) {
        break missingId;
      }

      id = R.id.selectRadioGroup;
      RadioGroup selectRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectRadioGroup == null) {
        break missingId;
      }

      // This is the last of the 25 lookups, so reaching the return below means every child was
      // found.
      id = R.id.topBgView;
      View topBgView = ViewBindings.findChildViewById(rootView, id);
      if (topBgView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException, and only after all lookups have succeeded.
      return new LoanCalBinding((ConstraintLayout) rootView, amountEditText, amountLine,
          amountRightTextView, amountTextView, bottomLinearLayout, gapView, leftRadioButton,
          midRadioButton, nextTextView, payMethodArrow, payMethodLine, payMethodLinearLayout,
          payMethodTextView, payMethodValueTextView, periodEditText, periodLine,
          periodRightTextView, periodTextView, rateEditText, rateLine, rateRightTextView,
          rateTextView, rightRadioButton, selectRadioGroup, topBgView);
    }
    // getResourceName turns the numeric id into its package:type/entry form. The message therefore
    // ends with something like id/rateLine rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so any handler around bind or inflate
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
