package cn.brimetec.chat.kit.contact.group.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.group.ContactGroupAdapter;
import cn.brimetec.chat.kit.contact.model.ContactGroupItem;

/**
 * A contact group row of the group manager: its name and how many members it has, with the drag
 * handle on the right.
 */
public class ContactGroupViewHolder extends RecyclerView.ViewHolder {
    protected Fragment fragment;
    protected ContactGroupAdapter adapter;
    protected TextView nameView;
    protected TextView countView;
    protected ContactGroupItem item;

    public ContactGroupViewHolder(Fragment fragment, ContactGroupAdapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        nameView = itemView.findViewById(R.id.groupNameTextView);
        countView = itemView.findViewById(R.id.groupCountTextView);
    }

    public void onBind(ContactGroupItem item) {
        this.item = item;
        nameView.setText(item.getGroup().groupName);
        int count = item.getGroup().uidList == null ? 0 : item.getGroup().uidList.size();
        countView.setText(String.valueOf(count));
    }

    public ContactGroupItem getItem() {
        return item;
    }
}
