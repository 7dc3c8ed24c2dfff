/*
 * Binds the fragment_host layout, a ConstraintLayout holding a FragmentContainerView, to typed
 * fields. inflate builds the tree and passes the root to bind, which requires only the container
 * child. If the container is absent, bind throws a NullPointerException with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import cn.brimetec.chat.kit.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHostBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * The same object as rootView; bind passes the cast root for both parameters.
     */
    @NonNull
    public final ConstraintLayout rootConstraintLayout;

    private FragmentHostBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView fragmentContainer, @NonNull ConstraintLayout rootConstraintLayout) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.rootConstraintLayout = rootConstraintLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params of parent's
        // type. It is attached on the next line only when requested, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHostBinding bind(@NonNull View rootView) {
        int id = R.id.fragment_container;
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast twice to ConstraintLayout after the lookup, so a root of another type
        // fails here with ClassCastException.
        return new FragmentHostBinding((ConstraintLayout) rootView, fragmentContainer, (ConstraintLayout) rootView);
    }
}
