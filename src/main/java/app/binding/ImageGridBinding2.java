/*
 * Turns a RelativeLayout holding one icon, three linear layouts and two more image views into a
 * holder with a field for each. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks the six children up one after another in a fixed order and builds the holder
 * only when all are present. The first miss ends the chain and throws naming that view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

/**
 * Binding for a RelativeLayout with three image views and three linear layouts.
 */
public final class ImageGridBinding2 implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout root;

    @androidx.annotation.NonNull
    public final ImageView icon;

    @androidx.annotation.NonNull
    public final LinearLayout leftLayout;

    @androidx.annotation.NonNull
    public final LinearLayout centerLayout;

    @androidx.annotation.NonNull
    public final LinearLayout rightLayout;

    @androidx.annotation.NonNull
    public final ImageView topIcon;

    @androidx.annotation.NonNull
    public final ImageView bottomIcon;

    private ImageGridBinding2(@androidx.annotation.NonNull RelativeLayout root, @androidx.annotation.NonNull ImageView icon, @androidx.annotation.NonNull LinearLayout leftLayout, @androidx.annotation.NonNull LinearLayout centerLayout, @androidx.annotation.NonNull LinearLayout rightLayout, @androidx.annotation.NonNull ImageView topIcon, @androidx.annotation.NonNull ImageView bottomIcon) {
        this.root = root;
        this.icon = icon;
        this.leftLayout = leftLayout;
        this.centerLayout = centerLayout;
        this.rightLayout = rightLayout;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ImageGridBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ImageGridBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind casts to
        // RelativeLayout; attaching is done separately on the next line.
        View root = inflater.inflate(R.layout.image_grid2, parent, false);
        // With attachToParent true, parent must be non-null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ImageGridBinding2 bind(@androidx.annotation.NonNull View rootView) {
        // id is reassigned before each lookup and read only after the chain fails. If, say,
        // center_layout is absent, the lookups for right_layout and both icons are skipped, and
        // the message names center_layout.
        int id = R.id.grid_icon;
        // The lookup is typed by the assignment, so a view under that id that is not an ImageView
        // throws ClassCastException instead of returning null.
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.left_layout;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout != null) {
                id = R.id.center_layout;
                LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
                if (centerLayout != null) {
                    id = R.id.right_layout;
                    LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
                    if (rightLayout != null) {
                        id = R.id.top_icon;
                        ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
                        if (topIcon != null) {
                            id = R.id.bottom_icon;
                            ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
                            if (bottomIcon != null) {
                                // The root must be a RelativeLayout or the cast throws.
                                return new ImageGridBinding2((RelativeLayout) rootView, icon, leftLayout, centerLayout, rightLayout, topIcon, bottomIcon);
                            }
                        }
                    }
                }
            }
        }
        String name = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException, not a checked exception, so callers that
        // want to recover must catch it explicitly.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
