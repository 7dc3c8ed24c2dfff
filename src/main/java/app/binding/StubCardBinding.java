/*
 * Turns a ConstraintLayout card into a holder for its title, subtitle and footer texts, an icon
 * and a ViewStub. Both inflate overloads inflate the layout and pass its root to bind. bind finds
 * each required child in a fixed order, casting the root once the title is found. It builds the
 * holder when all are present, otherwise it throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

/**
 * Binding for a ConstraintLayout card with texts, an icon and a ViewStub.
 */
public final class StubCardBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout root;

    @androidx.annotation.NonNull
    public final TextView titleText;

    /**
     * The same object as the root, exposed under a second name.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout container;

    /**
     * An inflated ViewStub removes itself from its parent, so bind must run on a root whose stub
     * has not yet been inflated, or the stub lookup fails.
     */
    @androidx.annotation.NonNull
    public final ViewStub stub;

    @androidx.annotation.NonNull
    public final ImageView icon;

    @androidx.annotation.NonNull
    public final TextView subtitleText;

    @androidx.annotation.NonNull
    public final TextView footerText;

    private StubCardBinding(@androidx.annotation.NonNull ConstraintLayout root, @androidx.annotation.NonNull TextView titleText, @androidx.annotation.NonNull ConstraintLayout container, @androidx.annotation.NonNull ViewStub stub, @androidx.annotation.NonNull ImageView icon, @androidx.annotation.NonNull TextView subtitleText, @androidx.annotation.NonNull TextView footerText) {
        this.root = root;
        this.titleText = titleText;
        this.container = container;
        this.stub = stub;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static StubCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static StubCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the card's root, which bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.stub_card, parent, false);
        // Attaching happens only on request and needs a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static StubCardBinding bind(@androidx.annotation.NonNull View rootView) {
        // The title is looked up before the root is cast, so a missing title is reported even when
        // the root has the wrong type.
        int id = R.id.card_title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            // This cast runs after the title check but before the stub lookup; a root that is not
            // a ConstraintLayout throws ClassCastException here.
            ConstraintLayout container = (ConstraintLayout) rootView;
            // From here each lookup overwrites id first, so a failure names its own view; e.g. a
            // missing card_icon skips the subtitle and footer lookups.
            id = R.id.card_stub;
            ViewStub stub = ViewBindings.findChildViewById(rootView, id);
            if (stub != null) {
                id = R.id.card_icon;
                ImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = R.id.card_subtitle_text;
                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = R.id.card_footer_text;
                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                        if (footerText != null) {
                            // container fills both the root and container parameters with the same
                            // view.
                            return new StubCardBinding(container, titleText, container, stub, icon, subtitleText, footerText);
                        }
                    }
                }
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
