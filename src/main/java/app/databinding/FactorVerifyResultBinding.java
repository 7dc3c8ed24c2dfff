/*
 * Gathers the verification result layout into one object: a root ConstraintLayout, two
 * LinearLayouts, an ImageView and five text views become final fields. The inflate overloads build
 * the tree from activity_factor_verify_result and hand it to bind. bind resolves the ids in a
 * fixed order and either returns a complete instance or throws naming the first id it could not
 * find. The constructor is private, so bind is the only way to get an instance, and every field is
 * non-null once built.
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
 * 核验结果页 activity_factor_verify_result 布局的视图绑定
 */
public final class FactorVerifyResultBinding implements ViewBinding {
    /**
     * The root handed to bind and returned by getRoot. The layout field refers to this same
     * object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by its own id, separately from IDCardTextView. bind does not check that either view
     * sits inside the other.
     */
    @NonNull
    public final LinearLayout IDCardTLinearLayout;

    @NonNull
    public final TextView IDCardTextView;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final LinearLayout infoLinearLayout;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final TextView nextTextView;

    @NonNull
    public final TextView phoneTextView;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView tipTextView;

    private FactorVerifyResultBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull LinearLayout IDCardTLinearLayout, @NonNull TextView IDCardTextView,
                                      @NonNull ImageView iconImageView, @NonNull LinearLayout infoLinearLayout,
                                      @NonNull TextView nameTextView, @NonNull TextView nextTextView,
                                      @NonNull TextView phoneTextView, @NonNull ConstraintLayout layout,
                                      @NonNull TextView tipTextView) {
        this.rootView = rootView;
        this.IDCardTLinearLayout = IDCardTLinearLayout;
        this.IDCardTextView = IDCardTextView;
        this.iconImageView = iconImageView;
        this.infoLinearLayout = infoLinearLayout;
        this.nameTextView = nameTextView;
        this.nextTextView = nextTextView;
        this.phoneTextView = phoneTextView;
        this.layout = layout;
        this.tipTextView = tipTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FactorVerifyResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout parameters from the XML are not resolved against a
        // container. Use the three-argument form when the parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FactorVerifyResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is false so bind always receives the inflated root itself. attachToParent
        // true requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_factor_verify_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FactorVerifyResultBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            // Lookups run in the order written. If both iconImageView and tipTextView are absent,
            // id holds iconImageView at the break, so the exception names it and tipTextView is
            // never searched.
            id = R.id.IDCardTLinearLayout;
            // findChildViewById is generic, so a view with this id but of a different class fails
            // here with ClassCastException rather than the missing-view exception.
            LinearLayout IDCardTLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (IDCardTLinearLayout == null) {
                break missingId;
            }

            id = R.id.IDCardTextView;
            TextView IDCardTextView = ViewBindings.findChildViewById(rootView, id);
            if (IDCardTextView == null) {
                break missingId;
            }

            id = R.id.iconImageView;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            id = R.id.infoLinearLayout;
            LinearLayout infoLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLinearLayout == null) {
                break missingId;
            }

            id = R.id.nameTextView;
            TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.nextTextView;
            TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
            if (nextTextView == null) {
                break missingId;
            }

            id = R.id.phoneTextView;
            TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
            if (phoneTextView == null) {
                break missingId;
            }

            // The cast sits between the phone and tip lookups. A root that is not a
            // ConstraintLayout, with the seven earlier views present, throws ClassCastException
            // here before tipTextView is checked.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.tipTextView;
            TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
            if (tipTextView == null) {
                break missingId;
            }

            return new FactorVerifyResultBinding((ConstraintLayout) rootView, IDCardTLinearLayout,
                IDCardTextView, iconImageView, infoLinearLayout, nameTextView, nextTextView, phoneTextView,
                layout, tipTextView);
        }
        // Reached only through a break, with id holding the last id assigned. getResourceName
        // throws Resources.NotFoundException if that id is unknown to the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
