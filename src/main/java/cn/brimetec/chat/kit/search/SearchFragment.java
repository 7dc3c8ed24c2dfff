package cn.brimetec.chat.kit.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One source of search results (users, contacts, favourites...): it finds the items matching a
 * keyword and makes and binds the rows that show them. {@link #search(String)} runs off the main
 * thread, so a source may block there until its answer arrives. Hooks with two names
 * (search/searchUsers, bindViewHolder/bindItem) are the same hook; a source overrides either.
 */
public abstract class SearchFragment<T, VH extends RecyclerView.ViewHolder> {

    /** The items matching the keyword. */
    public List<T> search(String keyword) {
        return searchUsers(keyword);
    }

    /** Same as {@link #search(String)}. */
    public List<T> searchUsers(String keyword) {
        return new ArrayList<>();
    }

    public abstract VH createViewHolder(Fragment fragment, @NonNull ViewGroup parent, int viewType);

    public void bindViewHolder(Fragment fragment, VH holder, T item) {
        bindItem(fragment, holder, item);
    }

    /** Same as {@link #bindViewHolder(Fragment, RecyclerView.ViewHolder, Object)}. */
    public void bindItem(Fragment fragment, VH holder, T item) {
    }

    public void onItemClick(Fragment fragment, VH holder, View itemView, T item) {
    }

    /** The kind of row an item needs; rows of one kind are made by one createViewHolder call. */
    public int getViewType(T item) {
        return 0;
    }

    /** The layout of an item's row. */
    public int getItemLayout(T item) {
        return 0;
    }

    /** Whether the results are shown under a section title. */
    public boolean hasSection() {
        return getSectionTitle() != null;
    }

    public String getSectionTitle() {
        return null;
    }

    /** The hint of the search box on a screen searching this source; null keeps the screen's. */
    public String getSearchHint() {
        return null;
    }

    /**
     * Whether this source is searched as the keyword is typed. A source answering from a server
     * says false and is searched when the user submits the keyword.
     */
    public boolean isSearchEnabled() {
        return true;
    }

    /** The most results shown; 0 or less shows up to {@link #getPageSize()}. */
    public int getMaxResults() {
        return 0;
    }

    /** The most results asked for at once; 0 or less means no limit. */
    public int getPageSize() {
        return 0;
    }

    /** How many of these results are shown. */
    public int limit(int found) {
        int max = getMaxResults() > 0 ? getMaxResults() : getPageSize();
        return max > 0 ? Math.min(found, max) : found;
    }
}
