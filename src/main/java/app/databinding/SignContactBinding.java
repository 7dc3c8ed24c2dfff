/*
 * Gathers the sign contact layout into one object: a root ConstraintLayout, a ProgressWeb view,
 * and two included sub-layouts each wrapped in its own binding type. bind finds each included root
 * by id and passes it to that type's bind. It stores the nested binding rather than the view, then
 * looks up the web view. The inflate overloads build the tree from activity_sign_contact and reach
 * bind the same way.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.widget.webview.ProgressWeb;

import app.binding.EmptyViewBinding;
import app.binding.ItemLinearBinding2;

import uni.UNIE5093DB.R;

/**
 * activity_sign_contact 布局的视图绑定
 */
public final class SignContactBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Built from the view with id bottomLinearLayout, so a missing-view message names that id, not
     * this field's name.
     */
    @NonNull
    public final ItemLinearBinding2 bottomLinear;

    /**
     * Built from the view with id emptyView. The field name differs from the id that error
     * messages report.
     */
    @NonNull
    public final EmptyViewBinding errorLayout;

    /**
     * Holds the same object as rootView, obtained by casting the root in bind.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ProgressWeb webView;

    private SignContactBinding(@NonNull ConstraintLayout rootView, @NonNull ItemLinearBinding2 bottomLinear,
                               @NonNull EmptyViewBinding errorLayout, @NonNull ConstraintLayout layout,
                               @NonNull ProgressWeb webView) {
        this.rootView = rootView;
        this.bottomLinear = bottomLinear;
        this.errorLayout = errorLayout;
        this.layout = layout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot is false so bind gets the inflated root. attachToParent true needs a
        // non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_sign_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignContactBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.bottomLinearLayout;
            View bottomLinear = ViewBindings.findChildViewById(rootView, id);
            if (bottomLinear == null) {
                break missingId;
            }
            // The nested binding is built before the next lookup, so anything it throws ends this
            // bind before errorLayout is checked.
            ItemLinearBinding2 binding_bottomLinearLayout = ItemLinearBinding2.bind(bottomLinear);

            id = R.id.emptyView;
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind never receives null.
            EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(errorLayout);

            // The cast follows both nested binds. A root that is not a ConstraintLayout throws
            // ClassCastException here, after they have run and before webView is checked.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.webView;
            // The generic lookup assigns to ProgressWeb, so a view of another class with this id
            // fails with ClassCastException.
            ProgressWeb webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new SignContactBinding((ConstraintLayout) rootView, binding_bottomLinearLayout, binding_emptyView,
                layout, webView);
        }
        // If the included empty layout is absent, id holds emptyView and the message names
        // emptyView, not errorLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
