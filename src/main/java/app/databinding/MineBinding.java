/*
 * Gives typed access to an inflated layout that holds one WrapRecyclerView. inflate builds the
 * view tree and passes the root to bind, which finds that child by id. If the child is absent,
 * bind throws with the resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.brimetec.chat.kit.widget.wrap.WrapRecyclerView;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MineBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final WrapRecyclerView contentRecyclerView;

    private MineBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull WrapRecyclerView contentRecyclerView) {
        this.rootView = rootView;
        this.contentRecyclerView = contentRecyclerView;
    }

    @androidx.annotation.NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static MineBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static MineBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, and parent only supplies layout params. Attaching is done
        // afterwards by hand, so a null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static MineBinding bind(@androidx.annotation.NonNull View rootView) {
        int id = R.id.contentRecyclerView;
        // The cast means a view with this id but of another class fails with ClassCastException,
        // not with the missing-view NullPointerException below.
        WrapRecyclerView contentRecyclerView = (WrapRecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (contentRecyclerView == null) {
            // The message joins the fixed prefix with the full resource name, for example ending
            // in id/contentRecyclerView.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a ConstraintLayout, or this cast throws.
        return new MineBinding((ConstraintLayout) rootView, contentRecyclerView);
    }
}
