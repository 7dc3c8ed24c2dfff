/*
 * Base for add-friend list rows that render a ContactGroupFooter subtype. It keeps the hosting
 * fragment and the AddFriendAdapter, so a subclass's bindData can read adapter state and not only
 * the footer it is given.
 */
package cn.brimetec.chat.kit.contact.addfriend.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.contact.addfriend.AddFriendAdapter;
import cn.brimetec.chat.kit.contact.model.ContactGroupFooter;

public abstract class AbstractContactViewHolder<T extends ContactGroupFooter> extends RecyclerView.ViewHolder {
    protected Fragment fragment;
    protected AddFriendAdapter adapter;

    public AbstractContactViewHolder(Fragment fragment, AddFriendAdapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
    }

    public abstract void bindData(T footer);
}
