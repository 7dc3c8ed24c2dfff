package cn.brimetec.chat.kit.contact.viewholder.header;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.contact.model.ContactGroupHeader;

/**
 * A header row above a contact list, bound to its header model. Created by the list's adapter
 * through the (Fragment, adapter, View) constructor.
 */
public abstract class BaseHeaderViewHolder<T extends ContactGroupHeader> extends RecyclerView.ViewHolder {
    protected Fragment fragment;
    protected RecyclerView.Adapter adapter;

    public BaseHeaderViewHolder(Fragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
    }

    public abstract void bindHeader(T header);
}
