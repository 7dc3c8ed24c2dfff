package cn.brimetec.chat.kit.contact.viewholder.footer;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.contact.model.ContactGroupFooter;

/**
 * A footer row below a contact list, bound to its footer model. Created by the list's adapter
 * through the (Fragment, adapter, View) constructor.
 */
public abstract class BaseFooterViewHolder<T extends ContactGroupFooter> extends RecyclerView.ViewHolder {
    protected Fragment fragment;
    protected RecyclerView.Adapter adapter;

    public BaseFooterViewHolder(Fragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
    }

    public abstract void bindFooter(T footer);
}
