/*
 * Gives typed, non-null references to a logo image and two text views in an inflated layout.
 * Either inflate builds the view tree and passes its root to bind, which finds the three children
 * in a fixed order. It builds the binding only if all three are found; otherwise it throws, naming
 * the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GestureSuccessBinding implements ViewBinding {

    /**
     * This stays private and is reached only through getRoot. bind casts the given root to
     * ConstraintLayout, so a layout whose top element is another type fails there with
     * ClassCastException.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView logoImageView;

    @androidx.annotation.NonNull
    public final TextView saveBtn;

    @androidx.annotation.NonNull
    public final TextView tipTextView;

    private GestureSuccessBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull ImageView logoImageView,
                                  @androidx.annotation.NonNull TextView saveBtn, @androidx.annotation.NonNull TextView tipTextView) {
        this.rootView = rootView;
        this.logoImageView = logoImageView;
        this.saveBtn = saveBtn;
        this.tipTextView = tipTextView;
    }

    @androidx.annotation.NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This passes no parent and no attachment, so the root's layout params from the XML are not
     * resolved against any container.
     */
    @androidx.annotation.NonNull
    public static GestureSuccessBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static GestureSuccessBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params.
        // Attaching is done by hand, which means attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_gesture_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static GestureSuccessBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break out of this block it still holds
        // the id that failed. The checks run logoImageView, then saveBtn, then tipTextView, so if
        // saveBtn and tipTextView are both absent the error names saveBtn.
        missingId: {
            id = R.id.logoImageView;
            ImageView logoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImageView == null) {
                break missingId;
            }
            id = R.id.saveBtn;
            TextView saveBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }
            id = R.id.tipTextView;
            TextView tipTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tipTextView == null) {
                break missingId;
            }

            return new GestureSuccessBinding((ConstraintLayout) rootView, logoImageView, saveBtn, tipTextView);
        }
        // getResourceName returns the package:type/entry form, so the message ends in something
        // like id/saveBtn with its package prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
