/*
 * Pick-list contact row that binds like PickUserViewHolder, checkbox included, but hides the
 * description line.
 */
package cn.brimetec.chat.kit.contact.pick.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.pick.PickSelectionHandler;

public class PickUserSimpleViewHolder extends PickUserViewHolder {
    public PickUserSimpleViewHolder(Fragment fragment, PickSelectionHandler contactHandler, View itemView) {
        super(fragment, contactHandler, itemView);
    }

    @Override
    public void bind(ContactItem contact) {
        super.bind(contact);
        // Runs after super.bind, so the description stays hidden whatever the parent's binding did
        // to it.
        descriptionView.setVisibility(View.GONE);
    }
}
