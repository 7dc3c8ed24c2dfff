/*
 * Wraps an inflated check box row layout in typed, final references to its views, so callers do
 * not repeat lookups. Both inflate overloads load the layout and pass its root to bind. bind looks
 * up each required child by id, stops at the first one that is missing, and hands the results to
 * the private constructor. The root must be a LinearLayout, because bind casts it twice: once as
 * the root and once as subtitleContainer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckBoxItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout itemContainerLayout;

    @NonNull
    public final TextView itemDetails;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final LinearLayout subtitleContainer;

    @NonNull
    public final TextView title;

    /**
     * The parameter order differs from the field order, and three parameters are TextViews. The
     * call in bind must follow this order exactly, because swapping title, itemDetails or subtitle
     * would still compile but would bind the wrong views.
     */
    private CheckBoxItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull CheckBox checkbox,
            @NonNull TextView title,
            @NonNull LinearLayout itemContainerLayout,
            @NonNull TextView itemDetails,
            @NonNull View divider,
            @NonNull TextView subtitle,
            @NonNull ImageView imageView,
            @NonNull LinearLayout subtitleContainer
    ) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.title = title;
        this.itemContainerLayout = itemContainerLayout;
        this.itemDetails = itemDetails;
        this.divider = divider;
        this.subtitle = subtitle;
        this.imageView = imageView;
        this.subtitleContainer = subtitleContainer;
    }

    @NonNull
    public static CheckBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build the root's layout params from.
        // The caller must add the returned root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckBoxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that suit it.
        // Attaching is always false here and is done by the explicit addView below, so the view is
        // added once. If attachToParent is true while parent is null, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.check_box_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckBoxItemBinding bind(@NonNull View rootView) {
        // Each lookup reuses id, so the error message names the exact resource that is missing.
        // Lookups run in this order, and the first absent view ends binding. A view found under
        // the id but of another type fails at the cast with a ClassCastException instead.
        int id = R.id.checkbox;
        CheckBox checkbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (checkbox == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.check_box_title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.item_container_layout;
        LinearLayout itemContainerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (itemContainerLayout == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.check_box_item_details;
        TextView itemDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (itemDetails == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.subtitle;
        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.item_indicator_image_view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        // The root view itself serves as the subtitle container.
        LinearLayout subtitleContainer = (LinearLayout) rootView;
        // findChildViewById searches only the children of rootView, so the root is taken by direct
        // cast. A root that is not a LinearLayout fails here with a ClassCastException even after
        // every child was found.
        return new CheckBoxItemBinding((LinearLayout) rootView, checkbox, title, itemContainerLayout, itemDetails, divider, subtitle, imageView, subtitleContainer);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
