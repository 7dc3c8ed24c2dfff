/*
 * Gathers the pop_main layout into one object: a root LinearLayout with three child LinearLayouts
 * and two divider Views. The inflate overloads create the tree and hand it to bind. bind looks up
 * each child by id in a fixed order, casts the root when it reaches layout, and either builds an
 * instance through the private constructor or throws naming the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

/**
 * pop_main 布局的视图绑定
 */
public final class PopMainBinding implements ViewBinding {
    /**
     * Typed LinearLayout, so getRoot returns a LinearLayout rather than the plain View that
     * ViewBinding declares.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any view class carrying this id passes the lookup, and callers get
     * only View methods on it.
     */
    @NonNull
    public final View addFriendChatLine;

    @NonNull
    public final LinearLayout addFriendLinearLayout;

    @NonNull
    public final View createGroupChatLine;

    @NonNull
    public final LinearLayout createGroupChatLinearLayout;

    /**
     * Holds the same object as rootView, obtained by casting the root inside bind.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final LinearLayout scanCodeLinearLayout;

    private PopMainBinding(@NonNull LinearLayout rootView, @NonNull View addFriendChatLine,
                           @NonNull LinearLayout addFriendLinearLayout, @NonNull View createGroupChatLine,
                           @NonNull LinearLayout createGroupChatLinearLayout, @NonNull LinearLayout layout,
                           @NonNull LinearLayout scanCodeLinearLayout) {
        this.rootView = rootView;
        this.addFriendChatLine = addFriendChatLine;
        this.addFriendLinearLayout = addFriendLinearLayout;
        this.createGroupChatLine = createGroupChatLine;
        this.createGroupChatLinearLayout = createGroupChatLinearLayout;
        this.layout = layout;
        this.scanCodeLinearLayout = scanCodeLinearLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopMainBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's XML layout parameters unapplied. Use the other overload
        // when a container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // attachToRoot is false so bind receives the inflated root itself. attachToParent true
        // needs a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.pop_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopMainBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            // Lookups follow the order written. If addFriendChatLine and scanCodeLinearLayout are
            // both absent, id holds addFriendChatLine at the break, so the message names it.
            id = R.id.addFriendChatLine;
            View addFriendChatLine = ViewBindings.findChildViewById(rootView, id);
            if (addFriendChatLine == null) {
                break missingId;
            }

            id = R.id.addFriendLinearLayout;
            LinearLayout addFriendLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (addFriendLinearLayout == null) {
                break missingId;
            }

            id = R.id.createGroupChatLine;
            View createGroupChatLine = ViewBindings.findChildViewById(rootView, id);
            if (createGroupChatLine == null) {
                break missingId;
            }

            id = R.id.createGroupChatLinearLayout;
            LinearLayout createGroupChatLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (createGroupChatLinearLayout == null) {
                break missingId;
            }

            // The cast sits after four lookups. A root that is not a LinearLayout, with those four
            // children present, throws ClassCastException here before scanCodeLinearLayout is
            // checked.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.scanCodeLinearLayout;
            LinearLayout scanCodeLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (scanCodeLinearLayout == null) {
                break missingId;
            }

            return new PopMainBinding((LinearLayout) rootView, addFriendChatLine, addFriendLinearLayout,
                createGroupChatLine, createGroupChatLinearLayout, layout, scanCodeLinearLayout);
        }
        // getResourceName turns the saved id into its full name for the message. An id unknown to
        // these resources raises Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
