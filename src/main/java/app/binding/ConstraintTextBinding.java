/*
 * Turns a ConstraintLayout with two text views into a holder whose fields point at the root and
 * both texts. Both inflate overloads inflate the layout and hand its root to bind. bind checks the
 * two ids in order and builds the holder only when both are present, or throws naming the one that
 * failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

/**
 * Binding for a ConstraintLayout holding two text views.
 */
public final class ConstraintTextBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout root;

    @androidx.annotation.NonNull
    public final TextView firstText;

    @androidx.annotation.NonNull
    public final TextView secondText;

    private ConstraintTextBinding(@androidx.annotation.NonNull ConstraintLayout root, @androidx.annotation.NonNull TextView firstText, @androidx.annotation.NonNull TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ConstraintTextBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ConstraintTextBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's root instead of the parent;
        // that root is what bind casts and searches.
        View root = inflater.inflate(R.layout.item_constraint_text, parent, false);
        // A null parent is only valid when attachToParent is false.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ConstraintTextBinding bind(@androidx.annotation.NonNull View rootView) {
        // id is overwritten before each lookup, so the exception below reports the failing id; if
        // first_text is missing, second_text is never looked up.
        int id = R.id.first_text;
        TextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                // The cast requires the layout root to be a ConstraintLayout; any other root type
                // throws ClassCastException.
                return new ConstraintTextBinding((ConstraintLayout) rootView, firstText, secondText);
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
