/*
 * Binds the divided_panel layout, whose root is a LinearLayout, to six typed child views: three
 * plain views, an image, a ConstraintLayout and a text view. inflate builds the tree and hands the
 * root to bind, which checks each child by id before building the holder of final fields. If any
 * child is missing, bind throws a NullPointerException naming it, and no binding is made.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.brimetec.chat.kit.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DividedPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * firstView, secondView and thirdView are typed as plain View, so bind casts nothing for them
     * and accepts any widget with their ids.
     */
    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Found through the id label_view, which the quad_text binding also uses. Each lookup runs
     * only under this root, so the shared id does not clash.
     */
    @NonNull
    public final TextView rootTextView;

    @NonNull
    public final View thirdView;

    private DividedPanelBinding(@NonNull LinearLayout rootView, @NonNull View firstView, @NonNull View secondView, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout, @NonNull TextView rootTextView, @NonNull View thirdView) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.imageView = imageView;
        this.constraintLayout = constraintLayout;
        this.rootTextView = rootTextView;
        this.thirdView = thirdView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DividedPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DividedPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given with false so the root gets layout params of parent's type yet stays
        // detached. addView then attaches it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.divided_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DividedPanelBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, from first view to third view, and id is updated before each
        // one. The first null breaks out of the block, so, for example, a missing image leaves id
        // at R.id.divided_panel_image for the message.
        missingId:
        {
            id = R.id.divided_panel_first_view;
            View firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView != null) {
                id = R.id.divided_panel_second_view;
                View secondView = ViewBindings.findChildViewById(rootView, id);
                if (secondView != null) {
                    id = R.id.divided_panel_image;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = R.id.divided_panel_layout;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (constraintLayout != null) {
                            id = R.id.label_view;
                            TextView rootTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (rootTextView != null) {
                                id = R.id.divided_panel_third_view;
                                View thirdView = ViewBindings.findChildViewById(rootView, id);
                                if (thirdView != null) {
                                    // The root is cast only here, after all lookups succeed, so a
                                    // root that is not a LinearLayout fails with
                                    // ClassCastException at this point.
                                    return new DividedPanelBinding((LinearLayout) rootView, firstView, secondView, imageView, constraintLayout, rootTextView, thirdView);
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
            break missingId;
        }

        // getResourceName turns the numeric id into a name of the form package:id/entry for the
        // exception text.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
