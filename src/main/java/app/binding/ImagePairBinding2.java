/*
 * Wraps an inflated image-pair layout, holding typed references to its root and two image views so
 * callers avoid repeated view lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root to bind directly. bind
 * looks up each child by id in a fixed order and throws on the first one absent; the root itself
 * is cast rather than looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

public final class ImagePairBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView: bind casts the root to fill both fields, so changes made through
     * either field affect one view.
     */
    @NonNull
    public final RelativeLayout frameLayout;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    private ImagePairBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView imageFirst,
                              @NonNull ImageView imageSecond, @NonNull RelativeLayout frameLayout) {
        this.rootView = rootView;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImagePairBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImagePairBinding2 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout params without
        // attaching the view; attaching happens next only on request, and a null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.image_pair2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImagePairBinding2 bind(@NonNull View rootView) {
        int id;
        // Any missing view leaves the block with its id still set for the error below.
        missingId: {
            id = R.id.pair_image_first;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = R.id.pair_image_second;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            RelativeLayout frameLayout = (RelativeLayout) rootView;

            return new ImagePairBinding2(frameLayout, imageFirst, imageSecond, frameLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
