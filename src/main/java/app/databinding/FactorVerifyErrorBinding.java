/*
 * Gathers the error layout's root and its two text views into one object, so callers reach them as
 * fields instead of looking them up again. Both inflate overloads build the view tree from
 * activity_factor_verify_error and pass it to bind. An already inflated tree can go to bind
 * directly. bind finds each child by id and either throws or builds an instance through the
 * private constructor.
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

/**
 * activity_factor_verify_error 布局的视图绑定
 */
public final class FactorVerifyErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bottomTipTextView;

    @NonNull
    public final TextView refreshTextView;

    /**
     * Holds the same object as rootView, obtained by casting the root, so changes made through
     * layout and through getRoot() hit one view.
     */
    @NonNull
    public final ConstraintLayout layout;

    private FactorVerifyErrorBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull TextView bottomTipTextView, @NonNull TextView refreshTextView,
                                     @NonNull ConstraintLayout layout) {
        this.rootView = rootView;
        this.bottomTipTextView = bottomTipTextView;
        this.refreshTextView = refreshTextView;
        this.layout = layout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FactorVerifyErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout parameters from the XML are not applied against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FactorVerifyErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout parameters. Attaching happens
        // below, and attachToParent true needs a non-null parent because addView is called on it.
        View root = inflater.inflate(R.layout.activity_factor_verify_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FactorVerifyErrorBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.bottomTipTextView;
            TextView bottomTipTextView = ViewBindings.findChildViewById(rootView, id);
            if (bottomTipTextView == null) {
                break missingId;
            }

            id = R.id.refreshTextView;
            TextView refreshTextView = ViewBindings.findChildViewById(rootView, id);
            if (refreshTextView == null) {
                break missingId;
            }

            // The cast comes after both lookups, so a root that is not a ConstraintLayout fails
            // with ClassCastException only once both text views were found.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            return new FactorVerifyErrorBinding((ConstraintLayout) rootView, bottomTipTextView, refreshTextView,
                layout);
        }
        // If both text views are absent, id still holds bottomTipTextView at the break, so the
        // message names that one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
