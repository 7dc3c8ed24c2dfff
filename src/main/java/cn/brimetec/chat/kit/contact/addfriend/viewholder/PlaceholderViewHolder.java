/*
 * Footer-typed row with nothing to bind: bindData is empty, so the row keeps its inflated layout
 * unchanged.
 */
package cn.brimetec.chat.kit.contact.addfriend.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.contact.addfriend.AddFriendAdapter;
import cn.brimetec.chat.kit.contact.model.ContactGroupFooter;

public class PlaceholderViewHolder extends AbstractContactViewHolder<ContactGroupFooter> {

    public PlaceholderViewHolder(Fragment fragment, AddFriendAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    /**
     * Left empty, so rebinding never changes this row.
     */
    @Override
    public void bindData(ContactGroupFooter footer) {
    }
}
