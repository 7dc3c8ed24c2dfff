/*
 * Wraps an inflated list-item layout, giving typed, non-null references to its twelve children:
 * text views, one image and several plain views. inflate builds the tree and passes the root to
 * bind. bind finds each child by id in constructor order and stops at the first one missing. It
 * constructs the binding only when all twelve are present, and the fields are final once set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ServiceItemBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    /**
     * Like lineView, payDivider and titleGapView, this is declared as plain View. bind does not
     * cast these four, so the layout may use any view class for them.
     */
    @androidx.annotation.NonNull
    public final View bottomDivider;

    @androidx.annotation.NonNull
    public final TextView checkMoreTv;

    @androidx.annotation.NonNull
    public final TextView dateTv;

    @androidx.annotation.NonNull
    public final View lineView;

    @androidx.annotation.NonNull
    public final TextView payAmountTv;

    @androidx.annotation.NonNull
    public final View payDivider;

    @androidx.annotation.NonNull
    public final TextView payNowTv;

    @androidx.annotation.NonNull
    public final TextView payTitleTv;

    @androidx.annotation.NonNull
    public final ImageView refreshIv;

    @androidx.annotation.NonNull
    public final TextView stageStateTv;

    @androidx.annotation.NonNull
    public final View titleGapView;

    @androidx.annotation.NonNull
    public final TextView titleTv;

    /**
     * The constructor is private, so bind is the only way to create an instance, and every
     * instance it creates has all twelve children non-null.
     */
    private ServiceItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull View bottomDivider,
                               @androidx.annotation.NonNull TextView checkMoreTv, @androidx.annotation.NonNull TextView dateTv,
                               @androidx.annotation.NonNull View lineView, @androidx.annotation.NonNull TextView payAmountTv,
                               @androidx.annotation.NonNull View payDivider, @androidx.annotation.NonNull TextView payNowTv,
                               @androidx.annotation.NonNull TextView payTitleTv, @androidx.annotation.NonNull ImageView refreshIv,
                               @androidx.annotation.NonNull TextView stageStateTv, @androidx.annotation.NonNull View titleGapView,
                               @androidx.annotation.NonNull TextView titleTv) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.checkMoreTv = checkMoreTv;
        this.dateTv = dateTv;
        this.lineView = lineView;
        this.payAmountTv = payAmountTv;
        this.payDivider = payDivider;
        this.payNowTv = payNowTv;
        this.payTitleTv = payTitleTv;
        this.refreshIv = refreshIv;
        this.stageStateTv = stageStateTv;
        this.titleGapView = titleGapView;
        this.titleTv = titleTv;
    }

    @androidx.annotation.NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ServiceItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ServiceItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, and parent only gives layout params. Attaching is done by hand
        // with addView, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.service_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ServiceItemBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when a null breaks out of this block, id still
        // holds the id that was not found. The code after the block turns that id into the error
        // message.
        missingId: {
            // The checks run in constructor order. If checkMoreTv and dateTv are both absent, the
            // block breaks at checkMoreTv and the message names that id.
            id = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }
            id = R.id.checkMoreTv;
            TextView checkMoreTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (checkMoreTv == null) {
                break missingId;
            }
            id = R.id.dateTv;
            TextView dateTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateTv == null) {
                break missingId;
            }
            id = R.id.lineView;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }
            id = R.id.payAmountTv;
            TextView payAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (payAmountTv == null) {
                break missingId;
            }
            id = R.id.payDivider;
            View payDivider = ViewBindings.findChildViewById(rootView, id);
            if (payDivider == null) {
                break missingId;
            }
            id = R.id.payNowTv;
            TextView payNowTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (payNowTv == null) {
                break missingId;
            }
            id = R.id.payTitleTv;
            TextView payTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (payTitleTv == null) {
                break missingId;
            }
            id = R.id.refreshIv;
            // If the view with this id is not an ImageView, this throws ClassCastException rather
            // than the missing-view error.
            ImageView refreshIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (refreshIv == null) {
                break missingId;
            }
            id = R.id.stageStateTv;
            TextView stageStateTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (stageStateTv == null) {
                break missingId;
            }
            id = R.id.titleGapView;
            View titleGapView = ViewBindings.findChildViewById(rootView, id);
            if (titleGapView == null) {
                break missingId;
            }
            id = R.id.titleTv;
            TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. Several are TextViews
            // or plain Views in a row, so swapping two of the same type would still compile but
            // bind the wrong views.
            return new ServiceItemBinding((ConstraintLayout) rootView, bottomDivider, checkMoreTv, dateTv, lineView,
                    payAmountTv, payDivider, payNowTv, payTitleTv, refreshIv, stageStateTv, titleGapView, titleTv);
        }
        // Only reached through a break, and the message ends with the package-qualified resource
        // name, for example id/payNowTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
