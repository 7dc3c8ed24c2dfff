/*
 * Inflates or binds the activity_diagnose layout and exposes its two TextViews and one Button as
 * final fields, with the LinearLayout root returned by getRoot. The inflate overloads create the
 * view tree and then defer to bind. bind looks up each required child in a fixed order and either
 * builds the holder or throws, naming the first child it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import uni.UNIE5093DB.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DiagnoseActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView configInfoTextView;

    @NonNull
    public final TextView resultTextView;

    @NonNull
    public final Button startDiagnoseButton;

    private DiagnoseActivityBinding(@NonNull LinearLayout root,
            @NonNull TextView configInfoTextView, @NonNull TextView resultTextView,
            @NonNull Button startDiagnoseButton) {
        this.root = root;
        this.configInfoTextView = configInfoTextView;
        this.resultTextView = resultTextView;
        this.startDiagnoseButton = startDiagnoseButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DiagnoseActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching. The tree stands alone, and the
        // caller must add getRoot to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DiagnoseActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater. The view is added to parent afterwards
        // so that bind receives the inflated root; the inflater would return parent itself if
        // asked to attach.
        View root = inflater.inflate(R.layout.activity_diagnose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiagnoseActivityBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports that view.
        int id;
        missingId: {
            id = R.id.configInfoTextView;
            TextView configInfoTextView = ViewBindings.findChildViewById(rootView, id);
            if (configInfoTextView == null) {
                break missingId;
            }

            // Lookups run configInfoTextView, resultTextView, then startDiagnoseButton. If both of
            // the later two are absent, only resultTextView is reported, because the block is left
            // at the first null.
            id = R.id.resultTextView;
            TextView resultTextView = ViewBindings.findChildViewById(rootView, id);
            if (resultTextView == null) {
                break missingId;
            }

            id = R.id.startDiagnoseButton;
            Button startDiagnoseButton = ViewBindings.findChildViewById(rootView, id);
            if (startDiagnoseButton == null) {
                break missingId;
            }

            return new DiagnoseActivityBinding((LinearLayout) rootView, configInfoTextView,
                    resultTextView, startDiagnoseButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
