/*
 * Gives typed access to an inflated layout whose only bound child is a ViewPager2. inflate builds
 * the tree and hands its root to bind, which returns the binding or throws if the pager's id is
 * missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuidBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final ViewPager2 guidViewPager;

    private GuidBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull ViewPager2 guidViewPager) {
        this.rootView = rootView;
        this.guidViewPager = guidViewPager;
    }

    @androidx.annotation.NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static GuidBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static GuidBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params, and attachment is done with addView. When
        // attachToParent is true, parent must therefore be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_guid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static GuidBinding bind(@androidx.annotation.NonNull View rootView) {
        // The lookup id is id_guid_at_vp, not the field's name. Renaming the id in the layout
        // means changing this line, while the field keeps its own name.
        int id = R.id.id_guid_at_vp;
        ViewPager2 guidViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
        if (guidViewPager == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast to ConstraintLayout, so a layout with another top element fails here
        // with ClassCastException.
        return new GuidBinding((ConstraintLayout) rootView, guidViewPager);
    }
}
