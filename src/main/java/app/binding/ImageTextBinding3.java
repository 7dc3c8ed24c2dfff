/*
 * Binds the image_text3 layout, a LinearLayout root with an image and a text view, to typed
 * fields. bind finds the image first and then the text view. If either is absent, it throws a
 * NullPointerException naming that id, so no partial binding is made.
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

public final class ImageTextBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    /**
     * Holds the TextView found with R.id.text_view.
     */
    @NonNull
    public final TextView rootLinearLayout;

    private ImageTextBinding3(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView rootLinearLayout) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.rootLinearLayout = rootLinearLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent and false gives the root layout params of parent's type. Attaching
        // is left to the next line, which needs a non-null parent.
        View root = inflater.inflate(R.layout.image_text3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding3 bind(@NonNull View rootView) {
        int id;
        // No break is needed here: a failed check simply falls off the end of the block, with id
        // still naming the view looked up last.
        missingId:
        {
            id = R.id.image_text_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.text_view;
                TextView rootLinearLayout = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (rootLinearLayout != null) {
                    return new ImageTextBinding3((LinearLayout) rootView, imageView, rootLinearLayout);
                }
            }
        }

        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
