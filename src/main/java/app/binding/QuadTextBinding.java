/*
 * Binds the quad_text layout, a ConstraintLayout root with four text views, to typed fields.
 * inflate builds the tree and passes the root to bind, which looks up each text view by id in
 * order. bind throws a NullPointerException naming the first one not found, so a binding always
 * has all four views set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.brimetec.chat.kit.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuadTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    /**
     * Looked up with the id label_view, which divided_panel also uses. Each bind searches only its
     * own root, so the two lookups do not interfere.
     */
    @NonNull
    public final TextView rootTextView;

    private QuadTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull TextView thirdTextView, @NonNull TextView rootTextView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.rootTextView = rootTextView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuadTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuadTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for layout params but leaves attaching to the next line. That
        // line runs only when asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.quad_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuadTextBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup and kept by the break. For example, a missing third
        // view leaves id at R.id.quad_text_third for the message.
        missingId:
        {
            id = R.id.quad_text_first;
            TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstTextView != null) {
                id = R.id.quad_text_second;
                TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (secondTextView != null) {
                    id = R.id.quad_text_third;
                    TextView thirdTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (thirdTextView != null) {
                        id = R.id.label_view;
                        TextView rootTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (rootTextView != null) {
                            // The root is cast here only after all four views are found; a root of
                            // another type fails with ClassCastException.
                            return new QuadTextBinding((ConstraintLayout) rootView, firstTextView, secondTextView, thirdTextView, rootTextView);
                        }
                        break missingId;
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
