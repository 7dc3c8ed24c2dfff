/*
 * Inflates or binds the feedback_top_item layout, giving access to an ImageView, a TextView and
 * the ConstraintLayout root. The inflate overloads produce the tree and defer to bind, which
 * resolves the two child ids and throws on the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import uni.UNIE5093DB.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedbackTopItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView logoImageView;

    /**
     * Not a separate child: bind fills it with the root view itself, so rootLayout and getRoot
     * return the same object.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleTextView;

    private FeedbackTopItemBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView logoImageView, @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleTextView) {
        this.root = root;
        this.logoImageView = logoImageView;
        this.rootLayout = rootLayout;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FeedbackTopItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackTopItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feedback_top_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackTopItemBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports that view.
        int id;
        missingId: {
            // The field is named logoImageView but is found under R.id.logoIv. Renaming the id in
            // the layout requires changing this lookup, not the field.
            id = R.id.logoIv;
            ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
            if (logoImageView == null) {
                break missingId;
            }

            // No lookup is done for rootLayout, so it cannot trigger the missing-view error. A
            // root that is not a ConstraintLayout fails here with ClassCastException before
            // titleTv is checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.titleTv;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new FeedbackTopItemBinding((ConstraintLayout) rootView, logoImageView, rootLayout,
                    titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
