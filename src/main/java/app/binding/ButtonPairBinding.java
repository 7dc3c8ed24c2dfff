/*
 * Turns the two-button layout into a holder whose fields point at its LinearLayout root and both
 * buttons. Both inflate overloads inflate the layout and hand the root to bind. bind looks up each
 * required child by id and either builds the holder or throws with the id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

/**
 * Binding for a layout holding two buttons.
 */
public final class ButtonPairBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout root;

    @androidx.annotation.NonNull
    public final Button firstButton;

    @androidx.annotation.NonNull
    public final Button secondButton;

    private ButtonPairBinding(@androidx.annotation.NonNull LinearLayout root, @androidx.annotation.NonNull Button firstButton, @androidx.annotation.NonNull Button secondButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ButtonPairBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ButtonPairBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root rather than the parent,
        // which bind needs for its cast; a non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.button_pair, parent, false);
        // The root is attached here by hand so that the view passed to bind is the inflated root
        // and not the parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ButtonPairBinding bind(@androidx.annotation.NonNull View rootView) {
        // id holds the last id tried, so after a failed lookup the message names the view that was
        // missing; with the first button found and the second absent, it names second_button.
        int id = R.id.first_button;
        Button firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = R.id.second_button;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                // The cast throws ClassCastException if the inflated root is not a LinearLayout.
                return new ButtonPairBinding((LinearLayout) rootView, firstButton, secondButton);
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
