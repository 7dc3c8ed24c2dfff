/*
 * Holds typed references to a list panel layout: its linear root, three text views, two buttons
 * and a recycler view. Both inflate overloads inflate the layout and pass it to bind, which can
 * also be called on a root inflated elsewhere. bind resolves the six children in a fixed order,
 * stopping at the first one that is absent, and casts the root to a LinearLayout, so a root of
 * another type throws a ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

public final class ListPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Only bind calls this constructor, and only after every child has been found, so no field is
     * ever null.
     */
    private ListPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
                             @NonNull TextView subtitleText, @NonNull TextView statusText,
                             @NonNull Button firstButton, @NonNull RecyclerView itemList,
                             @NonNull Button secondButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.firstButton = firstButton;
        this.itemList = itemList;
        this.secondButton = secondButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false so the inflater uses the parent only for layout params;
        // addView below attaches on request, and it needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPanelBinding bind(@NonNull View rootView) {
        int id;
        // Any missing view leaves the block with its id still set for the error below.
        missingId: {
            // ViewBindings.findChildViewById searches the root's children and their descendants,
            // not the root itself; if two views are absent, the error names the one looked up
            // first, here the title text.
            id = R.id.list_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.list_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.list_status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.list_first_button;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.list_items;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.list_second_button;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed, so an absent child is reported
            // before any type mismatch of the root.
            return new ListPanelBinding((LinearLayout) rootView, titleText, subtitleText, statusText,
                    firstButton, itemList, secondButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
