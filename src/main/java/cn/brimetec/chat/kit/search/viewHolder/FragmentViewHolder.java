/*
 * Base for search row holders that need a fragment: it keeps the fragment for subclasses and
 * declares bind, which takes the search keyword and one item. R is a type parameter here, not the
 * resources class.
 */
package cn.brimetec.chat.kit.search.viewHolder;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentViewHolder<R> extends RecyclerView.ViewHolder {

    protected Fragment fragment;

    public FragmentViewHolder(Fragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
    }

    public abstract void bind(String keyword, R data);
}
