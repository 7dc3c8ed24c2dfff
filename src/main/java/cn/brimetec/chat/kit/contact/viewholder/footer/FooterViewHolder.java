package cn.brimetec.chat.kit.contact.viewholder.footer;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.BaseContactsAdapter;
import cn.brimetec.chat.kit.contact.model.ContactGroupFooter;
import cn.brimetec.chat.kit.contact.orgstructure.adapter.OrgStructureAdapter;

/**
 * The last row of a contact list: how many contacts (or organisation members) it shows.
 */
public class FooterViewHolder extends BaseFooterViewHolder<ContactGroupFooter> {
    private final TextView countView;

    public FooterViewHolder(Fragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        countView = itemView.findViewById(R.id.countTextView);
    }

    @Override
    public void bindFooter(ContactGroupFooter footer) {
        int count = 0;
        if (adapter instanceof BaseContactsAdapter) {
            count = ((BaseContactsAdapter) adapter).getContactCount();
        } else if (adapter instanceof OrgStructureAdapter) {
            count = ((OrgStructureAdapter) adapter).getMemberCount();
        }
        countView.setText(count == 0 ? "没有联系人" : count + "位联系人");
    }
}
