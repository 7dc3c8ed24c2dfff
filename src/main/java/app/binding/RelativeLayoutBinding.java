/*
 * Binds a layout with a divider and a tips text view under a RelativeLayout root. The inflate
 * overloads load the layout and pass the root to bind. bind resolves the divider and then the text
 * view, throws a NullPointerException naming any missing id, and keeps the cast root for getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View contactEntryDivider;

    @NonNull
    public final TextView tips;

    private RelativeLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View contactEntryDivider,
            @NonNull TextView tips
    ) {
        this.rootView = rootView;
        this.contactEntryDivider = contactEntryDivider;
        this.tips = tips;
    }

    @NonNull
    public static RelativeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the returned root is detached and must be added by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RelativeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens only through addView below. A true attachToParent with a null parent
        // throws a NullPointerException there.
        View root = inflater.inflate(R.layout.relative_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelativeLayoutBinding bind(@NonNull View rootView) {
        // The divider is typed as plain View, so any view class under this id is accepted. tips
        // must be a TextView, or its cast throws.
        int id = R.id.contact_entry_divider;
        View contactEntryDivider = ViewBindings.findChildViewById(rootView, id);
        if (contactEntryDivider == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.tips;
        TextView tips = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tips == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        // Binding fails here if the root is not a RelativeLayout, even though both children were
        // found.
        return new RelativeLayoutBinding((RelativeLayout) rootView, contactEntryDivider, tips);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
