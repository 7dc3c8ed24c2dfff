/*
 * Holds typed references to the views of a constraint-based list row, including a badge, two
 * images, an option item, a highlight view and a divider. Either inflate overload loads the layout
 * and delegates to bind. bind resolves the eight children in a fixed order, throws a
 * NullPointerException naming the first missing id, and casts the root to ConstraintLayout. All
 * fields are final and set once, so a binding stays tied to the single view tree it was built
 * from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.OptionItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView badgeTextView;

    @NonNull
    public final View contactRowHightlightView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView itemCustomTextView;

    @NonNull
    public final ImageView itemImageView;

    @NonNull
    public final ImageView itemIndicatorImageView;

    @NonNull
    public final OptionItemView itemOptionItemView;

    @NonNull
    public final TextView titleTextView;

    /**
     * The parameters are ordered differently from the fields, and several share a type: two plain
     * Views, two ImageViews and two TextViews. bind passes arguments in exactly this order, so
     * reordering either side can silently swap views of the same type.
     */
    private ConstraintLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView badgeTextView,
            @NonNull ImageView itemImageView,
            @NonNull View contactRowHightlightView,
            @NonNull View dividerView,
            @NonNull TextView titleTextView,
            @NonNull ImageView itemIndicatorImageView,
            @NonNull OptionItemView itemOptionItemView,
            @NonNull TextView itemCustomTextView
    ) {
        this.rootView = rootView;
        this.badgeTextView = badgeTextView;
        this.contactRowHightlightView = contactRowHightlightView;
        this.dividerView = dividerView;
        this.itemCustomTextView = itemCustomTextView;
        this.itemImageView = itemImageView;
        this.itemIndicatorImageView = itemIndicatorImageView;
        this.itemOptionItemView = itemOptionItemView;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public static ConstraintLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params. The returned root must be
        // added to a container by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater always receives false for attaching. The single addView below performs the
        // attach, which avoids adding the root twice. A true flag with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.constraint_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintLayoutBinding bind(@NonNull View rootView) {
        // Lookups are ordered to match the constructor call. A missing view throws a
        // NullPointerException that names its resource, and a view of the wrong class throws a
        // ClassCastException at the cast.
        int id = R.id.badge_text_view;
        TextView badgeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (badgeTextView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.item_image_view;
        ImageView itemImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (itemImageView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.contact_row_highlight_view;
        // Typed as plain View, so any widget class under this id binds without a cast. The same
        // holds for dividerView below.
        View contactRowHightlightView = ViewBindings.findChildViewById(rootView, id);
        if (contactRowHightlightView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.divider_view;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.title_text_view;
        TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.item_indicator_image_view;
        ImageView itemIndicatorImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (itemIndicatorImageView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.item_option_item_view;
        // The view under this id must be an OptionItemView or a subclass, or the cast throws
        // before the binding is built.
        OptionItemView itemOptionItemView = (OptionItemView) ViewBindings.findChildViewById(rootView, id);
        if (itemOptionItemView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.item_custom_text_view;
        TextView itemCustomTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (itemCustomTextView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        // The root cast comes last, so a root that is not a ConstraintLayout fails only after all
        // eight children were found.
        return new ConstraintLayoutBinding((ConstraintLayout) rootView, badgeTextView, itemImageView, contactRowHightlightView, dividerView, titleTextView, itemIndicatorImageView, itemOptionItemView, itemCustomTextView);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
