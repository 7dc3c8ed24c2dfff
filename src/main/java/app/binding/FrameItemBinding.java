/*
 * Binds a frame-based item layout to typed references for its image, title and details text. The
 * inflate overloads load the layout and pass its root to bind. bind finds the three children by
 * id, in order, and throws on the first one that is missing. The root is cast to FrameLayout and
 * returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView itemDetails;

    @NonNull
    public final TextView title;

    /**
     * title and itemDetails are both TextViews. The call in bind must keep this order, or the two
     * would be swapped without any error.
     */
    private FrameItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView imageView,
            @NonNull TextView title,
            @NonNull TextView itemDetails
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.title = title;
        this.itemDetails = itemDetails;
    }

    @NonNull
    public static FrameItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must add the returned root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below rather than the inflater. A true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.frame_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameItemBinding bind(@NonNull View rootView) {
        // These ids carry a frame_ prefix. A missing one throws a NullPointerException naming that
        // resource, and a wrong type throws a ClassCastException.
        int id = R.id.frame_image_view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.frame_title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.frame_item_details;
        TextView itemDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (itemDetails == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        // Fails with a ClassCastException if the inflated root is not a FrameLayout.
        return new FrameItemBinding((FrameLayout) rootView, imageView, title, itemDetails);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
