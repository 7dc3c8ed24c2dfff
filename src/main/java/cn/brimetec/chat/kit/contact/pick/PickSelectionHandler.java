package cn.brimetec.chat.kit.contact.pick;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.BaseContactsAdapter;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.pick.viewholder.PickUserViewHolder;

import java.util.List;

/**
 * The contact list of a picker: each row has a check box showing whether the contact is picked.
 */
public class PickSelectionHandler extends BaseContactsAdapter {

    public PickSelectionHandler(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected RecyclerView.ViewHolder createContactViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
        return new PickUserViewHolder(fragment, this, view);
    }

    /** Redraws the row of this contact after its check state changed. */
    public void updateContactStatus(ContactItem contact) {
        List<ContactItem> contacts = getContacts();
        if (contacts == null) {
            return;
        }
        for (int i = 0; i < contacts.size(); i++) {
            ContactItem item = contacts.get(i);
            if (item == contact || item.getUserInfo().uid.equals(contact.getUserInfo().uid)) {
                item.setChecked(contact.isChecked());
                notifyItemChanged(getHeaderCount() + i);
            }
        }
    }
}
