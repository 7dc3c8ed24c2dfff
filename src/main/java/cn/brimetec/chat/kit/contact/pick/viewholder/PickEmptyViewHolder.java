/*
 * Header row for the pick list that binds nothing, so it shows its inflated layout whatever header
 * model it receives.
 */
package cn.brimetec.chat.kit.contact.pick.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.contact.BaseContactsAdapter;
import cn.brimetec.chat.kit.contact.model.ContactHeaderModel;
import cn.brimetec.chat.kit.contact.viewholder.header.BaseHeaderViewHolder;

public class PickEmptyViewHolder extends BaseHeaderViewHolder<ContactHeaderModel> {
    public PickEmptyViewHolder(Fragment fragment, BaseContactsAdapter contactsAdapter, View itemView) {
        super(fragment, contactsAdapter, itemView);
    }

    /**
     * Left empty on purpose: no field of the model reaches the row.
     */
    @Override
    public void bindHeader(ContactHeaderModel contactHeaderModel) {
        //do nothing
    }
}
