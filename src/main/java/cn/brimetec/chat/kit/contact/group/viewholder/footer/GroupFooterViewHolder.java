package cn.brimetec.chat.kit.contact.group.viewholder.footer;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.contact.group.ContactGroupAdapter;
import cn.brimetec.chat.kit.contact.model.ContactGroupFooter;
import cn.brimetec.chat.kit.contact.viewholder.footer.BaseFooterViewHolder;

/**
 * A footer row of the contact-group lists; its layout shows fixed content, so binding keeps it.
 */
public class GroupFooterViewHolder extends BaseFooterViewHolder<ContactGroupFooter> {

    public GroupFooterViewHolder(Fragment fragment, ContactGroupAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    public void onBind(ContactGroupFooter footer) {
        bindFooter(footer);
    }

    @Override
    public void bindFooter(ContactGroupFooter footer) {
    }
}
