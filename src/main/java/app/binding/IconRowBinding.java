/*
 * Turns the icon-row layout into a holder with the LinearLayout root, the icon and the inner
 * layout. Both inflate overloads inflate the layout and pass its root to bind. bind requires
 * row_icon and then row_layout to be found under the root, and throws naming the first missing
 * one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

/**
 * Binding for a row with an icon and an inner linear layout.
 */
public final class IconRowBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout root;

    @androidx.annotation.NonNull
    public final ImageView icon;

    /**
     * The inner layout found by row_layout, distinct from the root itself.
     */
    @androidx.annotation.NonNull
    public final LinearLayout firstLayout;

    /** The root layout itself. */
    @androidx.annotation.NonNull
    public final LinearLayout secondLayout;

    private IconRowBinding(@androidx.annotation.NonNull LinearLayout root, @androidx.annotation.NonNull ImageView icon, @androidx.annotation.NonNull LinearLayout firstLayout, @androidx.annotation.NonNull LinearLayout secondLayout) {
        this.root = root;
        this.icon = icon;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static IconRowBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static IconRowBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the row's own root, which bind casts;
        // attaching, if asked for, happens on the next line.
        View root = inflater.inflate(R.layout.icon_row, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static IconRowBinding bind(@androidx.annotation.NonNull View rootView) {
        // Lookups run in order and stop at the first miss, leaving id on the failing view for the
        // message below.
        int id = R.id.row_icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.row_layout;
            LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout != null) {
                // rootView is cast twice and passed as both root and secondLayout; a root that is
                // not a LinearLayout throws ClassCastException.
                return new IconRowBinding((LinearLayout) rootView, icon, firstLayout, (LinearLayout) rootView);
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
