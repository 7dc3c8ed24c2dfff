package cn.brimetec.chat.kit.search;

import androidx.recyclerview.widget.RecyclerView;

/** A search source under its other name; see {@link SearchFragment}. */
public abstract class SearchableModule<T, VH extends RecyclerView.ViewHolder> extends SearchFragment<T, VH> {
}
