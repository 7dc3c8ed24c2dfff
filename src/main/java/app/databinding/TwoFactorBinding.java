/*
 * Binds a form layout with two EditText inputs, their TextViews and line views, and header text
 * and images. inflate builds the tree and passes the root to bind, which makes twelve child
 * lookups. Partway through, bind casts the root itself to ConstraintLayout. The first missing id
 * stops the lookups and is named in a NullPointerException. Otherwise the root is passed both as
 * rootView and as contentLayout to a private constructor with final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoFactorBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final View gapView;

    @androidx.annotation.NonNull
    public final EditText nameEditText;

    @androidx.annotation.NonNull
    public final View nameLine;

    @androidx.annotation.NonNull
    public final TextView nameTextView;

    @androidx.annotation.NonNull
    public final TextView nextTextView;

    @androidx.annotation.NonNull
    public final EditText phoneEditText;

    @androidx.annotation.NonNull
    public final View phoneLine;

    @androidx.annotation.NonNull
    public final TextView phoneTextView;

    /**
     * This is the same object as the private root, because bind passes one cast view for both
     * parameters.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;

    @androidx.annotation.NonNull
    public final TextView subjectTipTextView;

    @androidx.annotation.NonNull
    public final TextView subjectTitleTextView;

    @androidx.annotation.NonNull
    public final LinearLayout tipLinearLayout;

    @androidx.annotation.NonNull
    public final ImageView topBgImageView;

    /**
     * The constructor takes fourteen arguments, and bind must supply them in this order. Adjacent
     * parameters share types such as TextView and View, so a misordered call still compiles.
     */
    private TwoFactorBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull View gapView,
                             @androidx.annotation.NonNull EditText nameEditText, @androidx.annotation.NonNull View nameLine,
                             @androidx.annotation.NonNull TextView nameTextView, @androidx.annotation.NonNull TextView nextTextView,
                             @androidx.annotation.NonNull EditText phoneEditText, @androidx.annotation.NonNull View phoneLine,
                             @androidx.annotation.NonNull TextView phoneTextView, @androidx.annotation.NonNull ConstraintLayout contentLayout,
                             @androidx.annotation.NonNull TextView subjectTipTextView, @androidx.annotation.NonNull TextView subjectTitleTextView,
                             @androidx.annotation.NonNull LinearLayout tipLinearLayout, @androidx.annotation.NonNull ImageView topBgImageView) {
        this.rootView = rootView;
        this.gapView = gapView;
        this.nameEditText = nameEditText;
        this.nameLine = nameLine;
        this.nameTextView = nameTextView;
        this.nextTextView = nextTextView;
        this.phoneEditText = phoneEditText;
        this.phoneLine = phoneLine;
        this.phoneTextView = phoneTextView;
        this.contentLayout = contentLayout;
        this.subjectTipTextView = subjectTipTextView;
        this.subjectTitleTextView = subjectTitleTextView;
        this.tipLinearLayout = tipLinearLayout;
        this.topBgImageView = topBgImageView;
    }

    @androidx.annotation.NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static TwoFactorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static TwoFactorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, and parent only gives layout params. When attachToParent is
        // true, addView needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_two_factor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static TwoFactorBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // id is updated before every lookup, so when a null lookup breaks out of this block, id
        // names the view that was not found. If gapView and nameLine are both absent, the message
        // names gapView, since it is checked first.
        missingId: {
            id = R.id.gapView;
            // Plain View lookups such as gap and line views have no cast, so their layout class is
            // not constrained.
            View gapView = ViewBindings.findChildViewById(rootView, id);
            if (gapView == null) {
                break missingId;
            }
            id = R.id.nameEditText;
            EditText nameEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (nameEditText == null) {
                break missingId;
            }
            id = R.id.nameLine;
            View nameLine = ViewBindings.findChildViewById(rootView, id);
            if (nameLine == null) {
                break missingId;
            }
            id = R.id.nameTextView;
            TextView nameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }
            id = R.id.nextTextView;
            TextView nextTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nextTextView == null) {
                break missingId;
            }
            id = R.id.phoneEditText;
            EditText phoneEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (phoneEditText == null) {
                break missingId;
            }
            id = R.id.phoneLine;
            View phoneLine = ViewBindings.findChildViewById(rootView, id);
            if (phoneLine == null) {
                break missingId;
            }
            id = R.id.phoneTextView;
            TextView phoneTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (phoneTextView == null) {
                break missingId;
            }

            // The root is cast only after eight lookups. A root that is not a ConstraintLayout
            // throws ClassCastException here only if none of those lookups failed first.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.subjectTipTextView;
            TextView subjectTipTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subjectTipTextView == null) {
                break missingId;
            }
            id = R.id.subjectTitleTextView;
            TextView subjectTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subjectTitleTextView == null) {
                break missingId;
            }
            id = R.id.tipLinearLayout;
            LinearLayout tipLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tipLinearLayout == null) {
                break missingId;
            }
            id = R.id.topBgImageView;
            ImageView topBgImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (topBgImageView == null) {
                break missingId;
            }

            // contentLayout is passed as both the root and the contentLayout argument, so getRoot
            // and the public field return the same view.
            return new TwoFactorBinding(contentLayout, gapView, nameEditText,
                    nameLine, nameTextView, nextTextView,
                    phoneEditText, phoneLine, phoneTextView,
                    contentLayout, subjectTipTextView, subjectTitleTextView,
                    tipLinearLayout, topBgImageView);
        }
        // The message ends with the package-qualified name of the first missing id, for example
        // id/nextTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
