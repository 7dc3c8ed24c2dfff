/*
 * Gathers one permission row into one object: a root ConstraintLayout with a title, a description,
 * an ImageView and a divider View. The inflate overloads build the tree from permission_item and
 * pass it to bind. bind casts the root first, then finds the four children in order, throwing with
 * the first id that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

/**
 * 权限条目
 */
public final class PermissionItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView, so layout and getRoot() always refer to one view.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView descTextView;

    /**
     * Typed as plain View, so a view of any class with this id passes the lookup.
     */
    @NonNull
    public final View dividerLine;

    @NonNull
    public final ImageView leftImageView;

    @NonNull
    public final TextView titleTextView;

    private PermissionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
                                  @NonNull TextView descTextView, @NonNull View dividerLine,
                                  @NonNull ImageView leftImageView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.layout = layout;
        this.descTextView = descTextView;
        this.dividerLine = dividerLine;
        this.leftImageView = leftImageView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's XML layout parameters unapplied. Use the three-argument
        // form when a container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is false so bind gets the row's own root. attachToParent true needs a
        // non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.permission_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            // The cast comes before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException before any child id is checked.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            // With both descTextView and titleTextView absent, id holds descTextView at the break,
            // so the message names it.
            id = R.id.descTextView;
            TextView descTextView = ViewBindings.findChildViewById(rootView, id);
            if (descTextView == null) {
                break missingId;
            }

            id = R.id.dividerLine;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.leftImageView;
            ImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
            if (leftImageView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new PermissionItemBinding((ConstraintLayout) rootView, layout, descTextView, dividerLine,
                leftImageView, titleTextView);
        }
        // getResourceName builds the message from the saved id. It raises
        // Resources.NotFoundException instead if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
