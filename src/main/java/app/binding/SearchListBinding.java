/*
 * Binds a search screen layout, with its title, result list, input container, search widget,
 * empty-state text and divider, to typed final fields. Both inflate overloads load the layout and
 * pass its root to bind. bind looks up the six children in the constructor's argument order and
 * throws on the first one that is missing. The root is cast to LinearLayout. Only the views are
 * captured; nothing here configures the list or the search widget.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.SearchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView conversationListFragmentRv;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final View externalContactSearchDivider;

    @NonNull
    public final TextView searchContactTitleTextView;

    @NonNull
    public final LinearLayout searchInputContainer;

    @NonNull
    public final SearchView searchView;

    /**
     * The constructor's parameter order is not the field order. bind must pass arguments in this
     * sequence, and searchContactTitleTextView and emptyView are both TextViews, so a swap there
     * would go unnoticed by the compiler.
     */
    private SearchListBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView searchContactTitleTextView,
            @NonNull RecyclerView conversationListFragmentRv,
            @NonNull LinearLayout searchInputContainer,
            @NonNull SearchView searchView,
            @NonNull TextView emptyView,
            @NonNull View externalContactSearchDivider
    ) {
        this.rootView = rootView;
        this.conversationListFragmentRv = conversationListFragmentRv;
        this.emptyView = emptyView;
        this.externalContactSearchDivider = externalContactSearchDivider;
        this.searchContactTitleTextView = searchContactTitleTextView;
        this.searchInputContainer = searchInputContainer;
        this.searchView = searchView;
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root detached. The caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and the addView below does it instead.
        // attachToParent set to true requires a non-null parent.
        View root = inflater.inflate(R.layout.search_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        // A missing view throws a NullPointerException that names its resource. A view of another
        // class throws a ClassCastException at the cast.
        int id = R.id.search_contact_title_text_view;
        TextView searchContactTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (searchContactTitleTextView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.conversation_list_fragment_rv;
        // Only the RecyclerView is bound here; no adapter or layout manager is set on it.
        RecyclerView conversationListFragmentRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (conversationListFragmentRv == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.search_input_container;
        LinearLayout searchInputContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (searchInputContainer == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.search_view;
        // The cast targets the imported widget-package SearchView, not android.widget.SearchView,
        // so the view under this id must be that class or a subclass.
        SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
        if (searchView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.empty_view;
        TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (emptyView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.external_contact_search_divider;
        View externalContactSearchDivider = ViewBindings.findChildViewById(rootView, id);
        if (externalContactSearchDivider == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        // The root cast runs after all six lookups. A non-LinearLayout root fails only at this
        // point.
        return new SearchListBinding((LinearLayout) rootView, searchContactTitleTextView, conversationListFragmentRv, searchInputContainer, searchView, emptyView, externalContactSearchDivider);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
