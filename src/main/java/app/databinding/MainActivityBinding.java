/*
 * Inflates or binds the main_activity layout and exposes its background view,
 * BottomNavigationView, ViewPager2, a TextView, two LinearLayout containers and the root as final
 * public fields. An inflate overload builds the tree and hands the root to bind. bind resolves six
 * child ids in a fixed order and reuses the root itself as rootLayout. It either returns a
 * complete binding or throws, naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import uni.UNIE5093DB.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final BottomNavigationView bottomNavigationView;

    @NonNull
    public final LinearLayout contentLinearLayout;

    /**
     * Filled from the root view, not from a lookup, so it is the same instance getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ViewPager2 contentViewPager;

    @NonNull
    public final TextView startingTextView;

    @NonNull
    public final LinearLayout topRootLinearLayout;

    private MainActivityBinding(@NonNull ConstraintLayout root, @NonNull View backgroundView,
            @NonNull BottomNavigationView bottomNavigationView,
            @NonNull LinearLayout contentLinearLayout, @NonNull ConstraintLayout rootLayout,
            @NonNull ViewPager2 contentViewPager, @NonNull TextView startingTextView,
            @NonNull LinearLayout topRootLinearLayout) {
        this.root = root;
        this.backgroundView = backgroundView;
        this.bottomNavigationView = bottomNavigationView;
        this.contentLinearLayout = contentLinearLayout;
        this.rootLayout = rootLayout;
        this.contentViewPager = contentViewPager;
        this.startingTextView = startingTextView;
        this.topRootLinearLayout = topRootLinearLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching. The caller is responsible for placing
        // getRoot in a window or container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so root is the layout's own ConstraintLayout.
        // Attaching happens through addView, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.main_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports that view.
        int id;
        missingId: {
            id = R.id.backgroundView;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.bottomNavigationView;
            // Each lookup's result is cast to the declared type at assignment. A view of another
            // class under bottomNavigationView, contentViewPager or the others therefore fails
            // with ClassCastException, not the missing-view message.
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            id = R.id.contentLinearLayout;
            LinearLayout contentLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLinearLayout == null) {
                break missingId;
            }

            // This cast sits between lookups and runs after contentLinearLayout is found. With a
            // non-ConstraintLayout root, a missing contentViewPager would never be reported,
            // because the cast fails first.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.contentViewPager;
            ViewPager2 contentViewPager = ViewBindings.findChildViewById(rootView, id);
            if (contentViewPager == null) {
                break missingId;
            }

            id = R.id.startingTextView;
            TextView startingTextView = ViewBindings.findChildViewById(rootView, id);
            if (startingTextView == null) {
                break missingId;
            }

            id = R.id.topRootLinearLayout;
            LinearLayout topRootLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (topRootLinearLayout == null) {
                break missingId;
            }

            return new MainActivityBinding((ConstraintLayout) rootView, backgroundView,
                    bottomNavigationView, contentLinearLayout, rootLayout, contentViewPager,
                    startingTextView, topRootLinearLayout);
        }
        // Example: if backgroundView exists but bottomNavigationView does not, id is
        // R.id.bottomNavigationView. The exception names only that id, even if later views are
        // also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
