/*
 * Inflates or binds the activity_screen_record_display layout, exposing its LargeImageView as the
 * one public field and the LinearLayout root through getRoot. Both inflate overloads finish in
 * bind, which does the only lookup and the null check.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lqr.largeimage.LargeImageView;

import uni.UNIE5093DB.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScreenRecordDisplayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LargeImageView largeImageView;

    private ScreenRecordDisplayBinding(@NonNull LinearLayout root,
            @NonNull LargeImageView largeImageView) {
        this.root = root;
        this.largeImageView = largeImageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScreenRecordDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenRecordDisplayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView so the inflated LinearLayout, not parent, reaches bind. A
        // null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.activity_screen_record_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenRecordDisplayBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports that view.
        int id;
        missingId: {
            id = R.id.largeImageView;
            LargeImageView largeImageView = ViewBindings.findChildViewById(rootView, id);
            if (largeImageView == null) {
                break missingId;
            }

            // The cast ties this binding to a LinearLayout root. If largeImageView is missing,
            // this line is skipped and the exception below names that id.
            return new ScreenRecordDisplayBinding((LinearLayout) rootView, largeImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
