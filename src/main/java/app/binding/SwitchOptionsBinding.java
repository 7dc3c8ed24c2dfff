/*
 * Turns a LinearLayout with two switches and an OptionItemView row into a holder with a field for
 * each. Both inflate overloads inflate the layout and pass its root to bind. bind finds
 * first_switch, switch_option_item and second_switch in that order, and throws naming the first
 * one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.OptionItemView;

/**
 * Binding for a layout with two switches and an OptionItemView row.
 */
public final class SwitchOptionsBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout root;

    /**
     * The same object as the root, kept under a second field.
     */
    @androidx.annotation.NonNull
    public final LinearLayout container;

    @androidx.annotation.NonNull
    public final OptionItemView optionItem;

    @androidx.annotation.NonNull
    public final Switch firstSwitch;

    @androidx.annotation.NonNull
    public final Switch secondSwitch;

    /**
     * The parameter order differs from the field order; the arguments in bind follow this
     * parameter list, so any reordering must change both places.
     */
    private SwitchOptionsBinding(@androidx.annotation.NonNull LinearLayout root, @androidx.annotation.NonNull Switch firstSwitch, @androidx.annotation.NonNull OptionItemView optionItem, @androidx.annotation.NonNull Switch secondSwitch, @androidx.annotation.NonNull LinearLayout container) {
        this.root = root;
        this.firstSwitch = firstSwitch;
        this.optionItem = optionItem;
        this.secondSwitch = secondSwitch;
        this.container = container;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static SwitchOptionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SwitchOptionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root rather than the parent;
        // bind casts that root.
        View root = inflater.inflate(R.layout.switch_options, parent, false);
        // attachToParent true needs a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SwitchOptionsBinding bind(@androidx.annotation.NonNull View rootView) {
        // id is reassigned before each lookup so the exception names the failing view; if
        // switch_option_item is missing, second_switch is never searched.
        int id = R.id.first_switch;
        // The lookup's type comes from the assignment, so a view with this id that is not a Switch
        // throws ClassCastException.
        Switch firstSwitch = ViewBindings.findChildViewById(rootView, id);
        if (firstSwitch != null) {
            id = R.id.switch_option_item;
            OptionItemView optionItem = ViewBindings.findChildViewById(rootView, id);
            if (optionItem != null) {
                id = R.id.second_switch;
                Switch secondSwitch = ViewBindings.findChildViewById(rootView, id);
                if (secondSwitch != null) {
                    // rootView is cast twice and passed as both root and container; a
                    // non-LinearLayout root throws ClassCastException.
                    return new SwitchOptionsBinding((LinearLayout) rootView, firstSwitch, optionItem, secondSwitch, (LinearLayout) rootView);
                }
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
