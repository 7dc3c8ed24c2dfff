/*
 * Binds a preview layout whose root RelativeLayout is exposed twice, through getRoot and as
 * contentLayout, along with a PhotoView child. bind casts the root first and then finds
 * pictureView by id. It throws NullPointerException naming the id if pictureView is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PicturePreviewBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    /**
     * This is the same object as the private root, because bind assigns the one cast root to both.
     * Any change made through either reference affects the other.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout contentLayout;

    @androidx.annotation.NonNull
    public final PhotoView pictureView;

    private PicturePreviewBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull RelativeLayout contentLayout,
                                  @androidx.annotation.NonNull PhotoView pictureView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.pictureView = pictureView;
    }

    @androidx.annotation.NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static PicturePreviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static PicturePreviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only gives layout params. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_picture_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static PicturePreviewBinding bind(@androidx.annotation.NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException even when pictureView is also missing.
        RelativeLayout contentLayout = (RelativeLayout) rootView;

        int id = R.id.pictureView;
        PhotoView pictureView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
        if (pictureView == null) {
            // The message combines the fixed prefix with the package-qualified name of the missing
            // id.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new PicturePreviewBinding((RelativeLayout) rootView, contentLayout, pictureView);
    }
}
