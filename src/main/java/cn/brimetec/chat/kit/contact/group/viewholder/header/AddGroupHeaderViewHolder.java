package cn.brimetec.chat.kit.contact.group.viewholder.header;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.contact.group.ContactGroupAdapter;

/**
 * The "new group" row above the groups; a tap on it is reported to the header listener.
 */
public class AddGroupHeaderViewHolder extends GroupHeaderViewHolder {

    public AddGroupHeaderViewHolder(Fragment fragment, ContactGroupAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }
}
