/*
 * Turns a layout with a single OptionItemView row into a holder with the LinearLayout root and
 * that row. Both inflate overloads inflate the layout and pass its root to bind. bind requires the
 * option_item child and throws naming that id when it is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.OptionItemView;

/**
 * Binding for a layout holding a single OptionItemView row.
 */
public final class OptionItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout root;

    @androidx.annotation.NonNull
    public final OptionItemView optionItem;

    private OptionItemBinding(@androidx.annotation.NonNull LinearLayout root, @androidx.annotation.NonNull OptionItemView optionItem) {
        this.root = root;
        this.optionItem = optionItem;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static OptionItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static OptionItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root, not the parent; bind
        // needs that root for its cast.
        View root = inflater.inflate(R.layout.item_option, parent, false);
        // Attaching is done by hand after inflation; parent must be non-null when attachToParent
        // is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static OptionItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // With one required child, the failure branch can name option_item directly without
        // carrying a changing id through nested checks.
        int id = R.id.option_item;
        OptionItemView optionItem = ViewBindings.findChildViewById(rootView, id);
        if (optionItem == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The root is cast to LinearLayout only after the child is found, so a missing child is
        // reported before any wrong root type.
        return new OptionItemBinding((LinearLayout) rootView, optionItem);
    }
}
