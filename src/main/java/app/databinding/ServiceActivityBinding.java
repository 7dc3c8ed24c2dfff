/*
 * Inflates or binds the activity_service layout, exposing a FragmentContainerView and the
 * ConstraintLayout root. The root is reachable both through getRoot and as the public field
 * rootLayout. The inflate overloads produce the tree and defer to bind, which checks the single
 * child id and throws if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import uni.UNIE5093DB.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ServiceActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FragmentContainerView containerView;

    /**
     * Holds the same object as root; no separate view with this name is looked up.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    private ServiceActivityBinding(@NonNull ConstraintLayout root,
            @NonNull FragmentContainerView containerView, @NonNull ConstraintLayout rootLayout) {
        this.root = root;
        this.containerView = containerView;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ServiceActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ServiceActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root. Adding to parent
        // afterwards needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ServiceActivityBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports that view.
        int id;
        missingId: {
            id = R.id.containerView;
            FragmentContainerView containerView = ViewBindings.findChildViewById(rootView, id);
            if (containerView == null) {
                break missingId;
            }

            // rootLayout comes from a cast rather than a lookup, so only containerView can cause
            // the missing-view exception. A non-ConstraintLayout root throws ClassCastException
            // instead.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new ServiceActivityBinding((ConstraintLayout) rootView, containerView,
                    rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
