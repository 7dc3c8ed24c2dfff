/*
 * Binds the constraint_quad_text layout to typed fields. inflate builds the tree and passes its
 * root to bind, which looks up four text views by id and keeps them, with the root, in final
 * fields. A binding exists only once every view has been found; otherwise bind throws a
 * NullPointerException naming the first absent id. getRoot gives the tree for placing on screen.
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

public final class ConstraintQuadTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView: bind casts the root once and passes it for both parameters.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final TextView fourthTextView;

    private ConstraintQuadTextBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull TextView thirdTextView, @NonNull TextView fourthTextView) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintQuadTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintQuadTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater give the root layout params of parent's type
        // while leaving it detached. Attaching happens on the next line, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.constraint_quad_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintQuadTextBinding bind(@NonNull View rootView) {
        int id;
        // id holds the id looked up last, and each failed check breaks out with it. The message
        // below therefore names the first missing view, checked in order from first to fourth.
        missingId:
        {
            // The cast comes before any lookup, so a root of another type fails here with
            // ClassCastException, not with the missing-view message.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            id = R.id.constraint_quad_first_text;
            TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstTextView != null) {
                id = R.id.constraint_quad_second_text;
                TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (secondTextView != null) {
                    id = R.id.constraint_quad_third_text;
                    TextView thirdTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (thirdTextView != null) {
                        id = R.id.constraint_quad_fourth_text;
                        TextView fourthTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (fourthTextView != null) {
                            return new ConstraintQuadTextBinding((ConstraintLayout) rootView, constraintLayout, firstTextView, secondTextView, thirdTextView, fourthTextView);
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
