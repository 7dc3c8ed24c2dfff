/*
 * Turns a RelativeLayout with a title text and a RecyclerView into a holder with a field for each
 * and for the root. Both inflate overloads inflate the layout and pass its root to bind. bind
 * requires title_text and then recycler_view, and throws naming whichever lookup failed first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

/**
 * Binding for a layout with a title text and a RecyclerView.
 */
public final class RecyclerListBinding2 implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout root;

    @androidx.annotation.NonNull
    public final TextView titleText;

    /**
     * Only the view is bound here; its adapter and layout manager are not set in this file.
     */
    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;

    private RecyclerListBinding2(@androidx.annotation.NonNull RelativeLayout root, @androidx.annotation.NonNull TextView titleText, @androidx.annotation.NonNull RecyclerView recyclerView) {
        this.root = root;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static RecyclerListBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static RecyclerListBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root, which bind casts to
        // RelativeLayout.
        View root = inflater.inflate(R.layout.recycler_list, parent, false);
        // Attaching happens only on request; parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static RecyclerListBinding2 bind(@androidx.annotation.NonNull View rootView) {
        // id tracks the lookup in progress, so if title_text is missing the RecyclerView is never
        // searched and title_text is named in the message.
        int id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // The cast throws ClassCastException if the layout root is not a RelativeLayout.
                return new RecyclerListBinding2((RelativeLayout) rootView, titleText, recyclerView);
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
