/*
 * Group header row for the pick list. Binding does nothing, so the row shows its layout unchanged
 * for any header model passed in.
 */
package cn.brimetec.chat.kit.contact.pick.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.contact.BaseContactsAdapter;
import cn.brimetec.chat.kit.contact.model.ContactHeaderModel;
import cn.brimetec.chat.kit.contact.viewholder.header.BaseHeaderViewHolder;

public class PickGroupViewHolder extends BaseHeaderViewHolder<ContactHeaderModel> {
    public PickGroupViewHolder(Fragment fragment, BaseContactsAdapter contactsAdapter, View itemView) {
        super(fragment, contactsAdapter, itemView);
    }

    /**
     * Intentionally empty: the header model's data is never shown.
     */
    @Override
    public void bindHeader(ContactHeaderModel contactHeaderModel) {
            //do nothing
    }
}
