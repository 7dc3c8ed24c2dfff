package cn.brimetec.chat.kit.contact.group.viewholder.header;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.contact.group.ContactGroupAdapter;
import cn.brimetec.chat.kit.contact.model.ContactGroupHeader;
import cn.brimetec.chat.kit.contact.viewholder.header.BaseHeaderViewHolder;

/**
 * A header row of the contact-group lists; its layout shows fixed content, so binding keeps it.
 */
public class GroupHeaderViewHolder extends BaseHeaderViewHolder<ContactGroupHeader> {

    public GroupHeaderViewHolder(Fragment fragment, ContactGroupAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    public void onBind(ContactGroupHeader header) {
        bindHeader(header);
    }

    @Override
    public void bindHeader(ContactGroupHeader header) {
    }
}
