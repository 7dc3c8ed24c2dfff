/*
 * Base for add-friend list rows that render a ContactGroupHeader subtype. It keeps the hosting
 * fragment and the AddFriendAdapter, so a subclass's bindData can read adapter state as well as
 * the header passed in.
 */
package cn.brimetec.chat.kit.contact.addfriend.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.contact.addfriend.AddFriendAdapter;
import cn.brimetec.chat.kit.contact.model.ContactGroupHeader;

public abstract class AbstractFriendViewHolder<T extends ContactGroupHeader> extends RecyclerView.ViewHolder {
    protected Fragment fragment;
    protected AddFriendAdapter adapter;

    public AbstractFriendViewHolder(Fragment fragment, AddFriendAdapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
    }

    public abstract void bindData(T header);
}
