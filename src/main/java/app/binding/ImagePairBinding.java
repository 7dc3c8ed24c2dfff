/*
 * Binds a layout that holds two logo images under a LinearLayout root. Either inflate overload
 * loads the layout and calls bind. bind finds the primary image, then the secondary image, throws
 * a NullPointerException naming the first one that is missing, and builds the binding with the
 * root cast to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePairBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView primaryLogoImageView;

    @NonNull
    public final ImageView secondaryLogoImageView;

    /**
     * Both image parameters share a type. Swapping the arguments in bind would compile and quietly
     * exchange the primary and secondary views.
     */
    private ImagePairBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView primaryLogoImageView,
            @NonNull ImageView secondaryLogoImageView
    ) {
        this.rootView = rootView;
        this.primaryLogoImageView = primaryLogoImageView;
        this.secondaryLogoImageView = secondaryLogoImageView;
    }

    @NonNull
    public static ImagePairBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller is responsible for adding the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImagePairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. The explicit addView attaches the root once, and it
        // requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.image_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImagePairBinding bind(@NonNull View rootView) {
        // The primary image is checked first, so if both views are missing, the error names only
        // primary_logo_image_view.
        int id = R.id.primary_logo_image_view;
        ImageView primaryLogoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (primaryLogoImageView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.secondary_logo_image_view;
        ImageView secondaryLogoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (secondaryLogoImageView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        // The root cast throws a ClassCastException if the layout root is not a LinearLayout.
        return new ImagePairBinding((LinearLayout) rootView, primaryLogoImageView, secondaryLogoImageView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
