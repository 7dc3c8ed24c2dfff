/*
 * Turns the group adapter into a checkbox list. Item rows use a checkable holder whose only
 * handler is a tap on the content area, so the base class's long-press and move-handle callbacks
 * are never attached. A tap hands the item to the item listener, then mirrors its checked flag on
 * the row. Selection is read back from the regular contacts, and a separate selected count holds
 * only what the caller sets.
 */
package cn.brimetec.chat.kit.contact.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.group.viewholder.CheckableContactViewHolder;
import cn.brimetec.chat.kit.contact.model.ContactGroupItem;

import java.util.ArrayList;
import java.util.List;

public class SelectableContactGroupAdapter extends ContactGroupAdapter {
    private int selectedCount;

    public SelectableContactGroupAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(fragment.requireActivity()).inflate(R.layout.fragment_contact_group_manager_item, parent, false);
        CheckableContactViewHolder viewHolder = new CheckableContactViewHolder(fragment, this, itemView);
        itemView.findViewById(R.id.item_content).setOnClickListener(v -> onItemCheckClick(viewHolder, v));
        return viewHolder;
    }

    private void onItemCheckClick(CheckableContactViewHolder viewHolder, View view) {
        if (itemListener != null) {
            ContactGroupItem contactInfo = viewHolder.getItem();
            itemListener.onItemClick(contactInfo);
            // The flag is read after the listener runs, so the row shows whatever state the
            // listener left on the item.
            viewHolder.setChecked(contactInfo.isChecked());
            // Rebinds every row, not just the tapped one.
            notifyDataSetChanged();
        }
    }

    /**
     * Scans regular contacts only, so pinned items are never returned; a null or empty list yields
     * an empty result.
     */
    public List<ContactGroupItem> getSelectedContacts() {
        List<ContactGroupItem> selectedContacts = new ArrayList<>();
        if (contacts != null && !contacts.isEmpty()) {
            for (ContactGroupItem contact : contacts) {
                if (contact.isChecked()) {
                    selectedContacts.add(contact);
                }
            }
        }
        return selectedContacts;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void updateContact(ContactGroupItem contactInfo) {
        if (contacts == null || contactInfo == null) {
            return;
        }
        for (int i = 0; i < contacts.size(); i++) {
            // Matches on group equality rather than item equality and replaces every match,
            // rebinding each at its adapter position past the headers and pinned rows.
            if (contacts.get(i).getGroup().equals(contactInfo.getGroup())) {
                contacts.set(i, contactInfo);
                notifyItemChanged(getHeaderCount() + (pinnedContacts == null ? 0 : pinnedContacts.size()) + i);
            }
        }
    }
}
