/*
 * Inflates or binds the activity_digit_identity layout and exposes eleven child views as final
 * public fields: two ClearEditText, two LinearLayout, two plain View and five TextView. The
 * ConstraintLayout root is kept private behind getRoot. An inflate overload builds the tree, bind
 * resolves each child by id in the order the fields are declared, and only the private constructor
 * stores the results. A binding therefore exists only when all eleven ids were found; otherwise
 * bind throws before any instance is made.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.brimetec.chat.kit.widget.ClearEditText;

import uni.UNIE5093DB.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DigitIdentityActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ClearEditText idCardEt;

    /**
     * Typed as plain View, so the lookup accepts any widget class under idCardLine and no narrower
     * type is checked.
     */
    @NonNull
    public final View idCardLine;

    @NonNull
    public final LinearLayout idCardRootLl;

    @NonNull
    public final TextView idCardTv;

    @NonNull
    public final View nameLine;

    @NonNull
    public final LinearLayout nameRootLl;

    @NonNull
    public final ClearEditText realNameEt;

    @NonNull
    public final TextView realNameTv;

    @NonNull
    public final TextView reasonTextView;

    /**
     * Declared as a TextView, so the layout may put a TextView or any subclass, such as Button,
     * under saveBtn. Another widget type would fail the implicit cast in bind.
     */
    @NonNull
    public final TextView saveBtn;

    @NonNull
    public final TextView tipTextView;

    /**
     * Private, so instances come only from bind after every argument has been checked for null.
     * Callers cannot build a binding with missing views.
     */
    private DigitIdentityActivityBinding(@NonNull ConstraintLayout root,
            @NonNull ClearEditText idCardEt, @NonNull View idCardLine,
            @NonNull LinearLayout idCardRootLl, @NonNull TextView idCardTv,
            @NonNull View nameLine, @NonNull LinearLayout nameRootLl,
            @NonNull ClearEditText realNameEt, @NonNull TextView realNameTv,
            @NonNull TextView reasonTextView, @NonNull TextView saveBtn,
            @NonNull TextView tipTextView) {
        this.root = root;
        this.idCardEt = idCardEt;
        this.idCardLine = idCardLine;
        this.idCardRootLl = idCardRootLl;
        this.idCardTv = idCardTv;
        this.nameLine = nameLine;
        this.nameRootLl = nameRootLl;
        this.realNameEt = realNameEt;
        this.realNameTv = realNameTv;
        this.reasonTextView = reasonTextView;
        this.saveBtn = saveBtn;
        this.tipTextView = tipTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DigitIdentityActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DigitIdentityActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and, when asked, added to parent afterwards. Passing
        // true to the inflater would return parent instead of the layout root, and bind would
        // search the wrong view. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_digit_identity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DigitIdentityActivityBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports that view.
        int id;
        missingId: {
            id = R.id.idCardEt;
            // findChildViewById's result is cast to the declared variable type on assignment. A
            // wrong widget class under this id therefore surfaces as ClassCastException here, not
            // as the missing-view error.
            ClearEditText idCardEt = ViewBindings.findChildViewById(rootView, id);
            if (idCardEt == null) {
                break missingId;
            }

            id = R.id.idCardLine;
            View idCardLine = ViewBindings.findChildViewById(rootView, id);
            if (idCardLine == null) {
                break missingId;
            }

            id = R.id.idCardRootLl;
            LinearLayout idCardRootLl = ViewBindings.findChildViewById(rootView, id);
            if (idCardRootLl == null) {
                break missingId;
            }

            id = R.id.idCardTv;
            TextView idCardTv = ViewBindings.findChildViewById(rootView, id);
            if (idCardTv == null) {
                break missingId;
            }

            id = R.id.nameLine;
            View nameLine = ViewBindings.findChildViewById(rootView, id);
            if (nameLine == null) {
                break missingId;
            }

            id = R.id.nameRootLl;
            LinearLayout nameRootLl = ViewBindings.findChildViewById(rootView, id);
            if (nameRootLl == null) {
                break missingId;
            }

            id = R.id.realNameEt;
            ClearEditText realNameEt = ViewBindings.findChildViewById(rootView, id);
            if (realNameEt == null) {
                break missingId;
            }

            id = R.id.realNameTv;
            TextView realNameTv = ViewBindings.findChildViewById(rootView, id);
            if (realNameTv == null) {
                break missingId;
            }

            id = R.id.reasonTextView;
            TextView reasonTextView = ViewBindings.findChildViewById(rootView, id);
            if (reasonTextView == null) {
                break missingId;
            }

            id = R.id.saveBtn;
            TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }

            id = R.id.tipTextView;
            TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
            if (tipTextView == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded. The root cast requires the layout's
            // top-level element to be a ConstraintLayout.
            return new DigitIdentityActivityBinding((ConstraintLayout) rootView, idCardEt,
                    idCardLine, idCardRootLl, idCardTv, nameLine, nameRootLl, realNameEt,
                    realNameTv, reasonTextView, saveBtn, tipTextView);
        }
        // Example: if realNameEt is absent but idCardEt through nameRootLl exist, id still holds
        // R.id.realNameEt here. The message is then the fixed prefix followed by getResourceName
        // of that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
