/*
 * Binds the profile_header layout, a LinearLayout root with an inner LinearLayout, three text
 * views and an image, to typed fields. inflate builds the tree and passes the root to bind, which
 * looks the children up by id in a fixed order. bind stops at the first missing one with a
 * NullPointerException naming it. The root itself is reachable both through getRoot and through
 * rootLinearLayout.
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

public final class ProfileHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout rootLinearLayout;

    /**
     * Found with the id text_view, the same id image_text3 uses. Lookups stay under this root, so
     * the two do not clash.
     */
    @NonNull
    public final TextView rootTextView;

    private ProfileHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull ImageView imageView, @NonNull LinearLayout rootLinearLayout, @NonNull TextView rootTextView) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.imageView = imageView;
        this.rootLinearLayout = rootLinearLayout;
        this.rootTextView = rootTextView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives the root layout params of its type without attaching it. addView attaches
        // it only when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.profile_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in this order: inner layout, first text, second text, image, then text_view.
        // id is set before each lookup and carried out by the break, so, for example, a missing
        // image leaves id at R.id.profile_header_image for the message.
        missingId:
        {
            id = R.id.profile_header_layout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout != null) {
                id = R.id.profile_header_first_text;
                TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (firstTextView != null) {
                    id = R.id.profile_header_second_text;
                    TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (secondTextView != null) {
                        id = R.id.profile_header_image;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageView != null) {
                            // The cast comes only after four children are found, so a root of
                            // another type gets past those lookups and then fails here with
                            // ClassCastException.
                            LinearLayout rootLinearLayout = (LinearLayout) rootView;
                            id = R.id.text_view;
                            TextView rootTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (rootTextView != null) {
                                return new ProfileHeaderBinding((LinearLayout) rootView, linearLayout, firstTextView, secondTextView, imageView, rootLinearLayout, rootTextView);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }

        // Turns the id into its resource name, of the form package:id/entry, for the exception
        // text.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
