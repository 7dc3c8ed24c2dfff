/*
 * Binds the image preview layout, whose RelativeLayout root holds a large image view, a preview
 * image and a loading progress bar. inflate produces the layout's root, and bind locates the three
 * children by ID. bind either returns a holder with final references or throws for the first ID it
 * does not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lqr.largeimage.LargeImageView;
import com.lqr.preview.PreviewImage;

import cn.brimetec.chat.kit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePreviewBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PreviewImage previewImage;

    @NonNull
    public final LargeImageView largeImage;

    @NonNull
    public final ProgressBar loadingBar;

    /**
     * Parameters follow bind's lookup order, with the large image first.
     */
    private ImagePreviewBinding2(@NonNull RelativeLayout rootView, @NonNull LargeImageView largeImage
            , @NonNull PreviewImage previewImage, @NonNull ProgressBar loadingBar) {
        this.rootView = rootView;
        this.largeImage = largeImage;
        this.previewImage = previewImage;
        this.loadingBar = loadingBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImagePreviewBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImagePreviewBinding2 inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout root rather than parent, which
        // bind requires. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.image_preview2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImagePreviewBinding2 bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out to the throw, with id naming that view. If large_image is
        // missing, preview_image and loading_bar are never checked.
        missingId:
        {
            id = R.id.large_image;
            LargeImageView largeImage = (LargeImageView) ViewBindings.findChildViewById(rootView, id);
            if (largeImage == null) {
                break missingId;
            }

            id = R.id.preview_image;
            PreviewImage previewImage = (PreviewImage) ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.loading_bar;
            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new ImagePreviewBinding2((RelativeLayout) rootView, largeImage, previewImage, loadingBar);
        }
        // getResourceName turns the failed ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
