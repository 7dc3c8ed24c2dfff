/*
 * Turns the profile card layout into a holder with fields for its LinearLayout root, nested
 * layouts, two ShapeableImageViews and two texts. Both inflate overloads inflate the layout and
 * pass its root to bind. bind casts the root first and then finds six children in a fixed order.
 * It builds the holder only when all six are present, otherwise it throws naming the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import cn.brimetec.chat.kit.R;

/**
 * Binding for a card with two shapeable images, two texts and nested layouts.
 */
public final class ProfileCardBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout root;

    /**
     * The same object as the root, reached through a second field.
     */
    @androidx.annotation.NonNull
    public final LinearLayout container;

    @androidx.annotation.NonNull
    public final LinearLayout firstLayout;

    @androidx.annotation.NonNull
    public final ShapeableImageView avatar;

    @androidx.annotation.NonNull
    public final TextView nameText;

    @androidx.annotation.NonNull
    public final LinearLayout thirdLayout;

    @androidx.annotation.NonNull
    public final RelativeLayout relativeLayout;

    @androidx.annotation.NonNull
    public final ShapeableImageView badge;

    @androidx.annotation.NonNull
    public final TextView statusText;

    private ProfileCardBinding(@androidx.annotation.NonNull LinearLayout root, @androidx.annotation.NonNull LinearLayout container, @androidx.annotation.NonNull LinearLayout firstLayout, @androidx.annotation.NonNull ShapeableImageView avatar, @androidx.annotation.NonNull TextView nameText, @androidx.annotation.NonNull LinearLayout thirdLayout, @androidx.annotation.NonNull RelativeLayout relativeLayout, @androidx.annotation.NonNull ShapeableImageView badge, @androidx.annotation.NonNull TextView statusText) {
        this.root = root;
        this.container = container;
        this.firstLayout = firstLayout;
        this.avatar = avatar;
        this.nameText = nameText;
        this.thirdLayout = thirdLayout;
        this.relativeLayout = relativeLayout;
        this.badge = badge;
        this.statusText = statusText;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ProfileCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProfileCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the card's root rather than the parent; bind
        // casts and searches that root.
        View root = inflater.inflate(R.layout.profile_card, parent, false);
        // attachToParent true with a null parent is not supported.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ProfileCardBinding bind(@androidx.annotation.NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException before any missing child is reported.
        LinearLayout container = (LinearLayout) rootView;
        // id is reassigned before each lookup so that, when the chain breaks, the exception names
        // the failing view. E.g. with firstLayout, avatar and name_text found but
        // profile_third_layout absent, the last three lookups are skipped and profile_third_layout
        // is reported.
        int id = R.id.profile_first_layout;
        LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
        if (firstLayout != null) {
            id = R.id.avatar;
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = R.id.name_text;
                TextView nameText = ViewBindings.findChildViewById(rootView, id);
                if (nameText != null) {
                    id = R.id.profile_third_layout;
                    LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
                    if (thirdLayout != null) {
                        id = R.id.profile_relative_layout;
                        // Each lookup's type comes from its assignment, so a view with the right
                        // id but a different class throws ClassCastException rather than counting
                        // as missing.
                        RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
                        if (relativeLayout != null) {
                            id = R.id.badge;
                            ShapeableImageView badge = ViewBindings.findChildViewById(rootView, id);
                            if (badge != null) {
                                id = R.id.status_text;
                                TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                if (statusText != null) {
                                    // container is passed twice, filling both root and container
                                    // with the same view.
                                    return new ProfileCardBinding(container, container, firstLayout, avatar, nameText, thirdLayout, relativeLayout, badge, statusText);
                                }
                            }
                        }
                    }
                }
            }
        }
        String name = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported, even if several children are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
