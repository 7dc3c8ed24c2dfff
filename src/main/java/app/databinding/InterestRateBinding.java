/*
 * Gathers the interest rate form's views into one object. Four rows (amount, month, period, rate)
 * each pair an EditText with a line View, a right-hand view and a TextView. Alongside them are a
 * RadioGroup with two RadioButtons, a bottom LinearLayout, a next TextView and two plain Views.
 * The inflate overloads build the tree from fragment_interest_rate and hand it to bind, which
 * checks 23 ids before calling the private constructor. The instance holds final references only
 * and reads no view state, so callers read typed values through these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

/**
 * fragment_interest_rate 布局的视图绑定
 */
public final class InterestRateBinding implements ViewBinding {
    /**
     * There is no separate layout field here, so callers reach the root only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * First of four rows built from the same set: EditText, line View, right-hand view and
     * TextView. The month, period and rate rows repeat it.
     */
    @NonNull
    public final EditText amountEditText;

    /**
     * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
     */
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
     * leftRbn and rightRbn are looked up from the root, not through selectRadioGroup, so bind does
     * not confirm they are children of that group.
     */
    @NonNull
    public final RadioButton leftRbn;

    @NonNull
    public final EditText monthEditText;

    @NonNull
    public final View monthLine;

    @NonNull
    public final TextView monthRightTextView;

    @NonNull
    public final TextView monthTextView;

    @NonNull
    public final TextView nextTextView;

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

    /**
     * Declared as Switch, so it carries checked state. Because Switch extends TextView, code that
     * treats the other right-hand views as TextView also accepts it.
     */
    @NonNull
    public final Switch rateRightTextView;

    @NonNull
    public final TextView rateTextView;

    @NonNull
    public final RadioButton rightRbn;

    @NonNull
    public final RadioGroup selectRadioGroup;

    @NonNull
    public final View topBgView;

    /**
     * All 24 parameters are positional, and several share a type: four EditText, six View and
     * eight TextView. A swapped argument in the bind call would still compile, so the order here
     * and there must stay in step.
     */
    private InterestRateBinding(@NonNull ConstraintLayout rootView, @NonNull EditText amountEditText,
                                @NonNull View amountLine, @NonNull TextView amountRightTextView,
                                @NonNull TextView amountTextView, @NonNull LinearLayout bottomLinearLayout,
                                @NonNull View gapView, @NonNull RadioButton leftRbn,
                                @NonNull EditText monthEditText, @NonNull View monthLine,
                                @NonNull TextView monthRightTextView, @NonNull TextView monthTextView,
                                @NonNull TextView nextTextView, @NonNull EditText periodEditText,
                                @NonNull View periodLine, @NonNull TextView periodRightTextView,
                                @NonNull TextView periodTextView, @NonNull EditText rateEditText,
                                @NonNull View rateLine, @NonNull Switch rateRightTextView,
                                @NonNull TextView rateTextView, @NonNull RadioButton rightRbn,
                                @NonNull RadioGroup selectRadioGroup, @NonNull View topBgView) {
        this.rootView = rootView;
        this.amountEditText = amountEditText;
        this.amountLine = amountLine;
        this.amountRightTextView = amountRightTextView;
        this.amountTextView = amountTextView;
        this.bottomLinearLayout = bottomLinearLayout;
        this.gapView = gapView;
        this.leftRbn = leftRbn;
        this.monthEditText = monthEditText;
        this.monthLine = monthLine;
        this.monthRightTextView = monthRightTextView;
        this.monthTextView = monthTextView;
        this.nextTextView = nextTextView;
        this.periodEditText = periodEditText;
        this.periodLine = periodLine;
        this.periodRightTextView = periodRightTextView;
        this.periodTextView = periodTextView;
        this.rateEditText = rateEditText;
        this.rateLine = rateLine;
        this.rateRightTextView = rateRightTextView;
        this.rateTextView = rateTextView;
        this.rightRbn = rightRbn;
        this.selectRadioGroup = selectRadioGroup;
        this.topBgView = topBgView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InterestRateBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's XML layout parameters are not applied against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InterestRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is false so bind receives the inflated root itself rather than the parent.
        View root = inflater.inflate(R.layout.fragment_interest_rate, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InterestRateBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            // Ids are checked in alphabetical order of their names. If amountLine and topBgView
            // are both absent, id holds amountLine at the break, so the message names it and the
            // remaining lookups are skipped.
            id = R.id.amountEditText;
            // findChildViewById is generic, so a view with this id but of another class fails on
            // assignment with ClassCastException, not with the missing-view exception.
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

            id = R.id.leftRbn;
            RadioButton leftRbn = ViewBindings.findChildViewById(rootView, id);
            if (leftRbn == null) {
                break missingId;
            }

            id = R.id.monthEditText;
            EditText monthEditText = ViewBindings.findChildViewById(rootView, id);
            if (monthEditText == null) {
                break missingId;
            }

            id = R.id.monthLine;
            View monthLine = ViewBindings.findChildViewById(rootView, id);
            if (monthLine == null) {
                break missingId;
            }

            id = R.id.monthRightTextView;
            TextView monthRightTextView = ViewBindings.findChildViewById(rootView, id);
            if (monthRightTextView == null) {
                break missingId;
            }

            id = R.id.monthTextView;
            TextView monthTextView = ViewBindings.findChildViewById(rootView, id);
            if (monthTextView == null) {
                break missingId;
            }

            id = R.id.nextTextView;
            TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
            if (nextTextView == null) {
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
            // A plain TextView carrying this id would fail here with ClassCastException, because
            // the target type is Switch.
            Switch rateRightTextView = ViewBindings.findChildViewById(rootView, id);
            if (rateRightTextView == null) {
                break missingId;
            }

            id = R.id.rateTextView;
            TextView rateTextView = ViewBindings.findChildViewById(rootView, id);
            if (rateTextView == null) {
                break missingId;
            }

            id = R.id.rightRbn;
            RadioButton rightRbn = ViewBindings.findChildViewById(rootView, id);
            if (rightRbn == null) {
                break missingId;
            }

            id = R.id.selectRadioGroup;
            RadioGroup selectRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (selectRadioGroup == null) {
                break missingId;
            }

            id = R.id.topBgView;
            View topBgView = ViewBindings.findChildViewById(rootView, id);
            if (topBgView == null) {
                break missingId;
            }

            // The root is cast only here, after all 23 lookups. With a root that is not a
            // ConstraintLayout, a missing child is still reported before the ClassCastException.
            return new InterestRateBinding((ConstraintLayout) rootView, amountEditText, amountLine,
                amountRightTextView, amountTextView, bottomLinearLayout, gapView, leftRbn, monthEditText, monthLine,
                monthRightTextView, monthTextView, nextTextView, periodEditText, periodLine, periodRightTextView,
                periodTextView, rateEditText, rateLine, rateRightTextView, rateTextView, rightRbn, selectRadioGroup,
                topBgView);
        }
        // id holds the first missing one, and getResourceName turns it into the full resource name
        // for the message. An id unknown to these resources raises Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
