/*
 * Binds the image_links layout, a LinearLayout root holding an image, an inner LinearLayout and a
 * text view. inflate builds the tree and passes the root to bind, which looks up the three
 * children by id in turn. bind throws a NullPointerException naming the first one not found, so
 * only a fully found set of views becomes a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageLinksBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * The same object as rootView, and so the value getRoot returns.
     */
    @NonNull
    public final LinearLayout rootLinearLayout;

    @NonNull
    public final TextView textView;

    private ImageLinksBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout, @NonNull LinearLayout rootLinearLayout, @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.rootLinearLayout = rootLinearLayout;
        this.textView = textView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageLinksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageLinksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params but is not attached to here. addView does that only when
        // attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.image_links, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageLinksBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, and each failed check breaks out with it. For example,
        // a missing text view leaves id at R.id.image_links_text for the message.
        missingId:
        {
            id = R.id.image_links_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.image_links_layout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (linearLayout != null) {
                    // The cast comes after the first two lookups succeed, so a root that is not a
                    // LinearLayout passes those checks and then fails here with
                    // ClassCastException.
                    LinearLayout rootLinearLayout = (LinearLayout) rootView;
                    id = R.id.image_links_text;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textView != null) {
                        return new ImageLinksBinding((LinearLayout) rootView, imageView, linearLayout, rootLinearLayout, textView);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }

        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
