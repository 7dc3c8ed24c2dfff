/*
 * A search fragment over the contacts cached by AddFriendViewModel. It filters them by name or
 * phone number and shows each hit with the same row layout and holder as the add-friend list. Item
 * clicks go to the AddFriendAdapter listener given at construction.
 */
package cn.brimetec.chat.kit.contact.addfriend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.AddressBookContact;
import cn.brimetec.chat.kit.contact.addfriend.viewholder.AddressBookViewHolder;
import cn.brimetec.chat.kit.search.SearchFragment;

import java.util.ArrayList;
import java.util.List;

import addressbook.ContactWrapper;

public class AddFriendSearchAdapter extends SearchFragment<ContactWrapper, AddressBookViewHolder> {

    private AddFriendViewModel dataSource;
    private AddFriendAdapter.OnItemClickListener itemClickListener;

    public AddFriendSearchAdapter(AddFriendViewModel dataSource, AddFriendAdapter.OnItemClickListener itemClickListener) {
        this.dataSource = dataSource;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public String getSearchHint() {
        // Returns null, so no hint text is supplied from here.
        return null;
    }

    @Override
    public int getMaxResults() {
        // Caps the results at 100; how the cap is applied depends on SearchFragment.
        return 100;
    }

    @Override
    public List<ContactWrapper> search(String text) {
        List<ContactWrapper> searchResult = new ArrayList<>();
        List<ContactWrapper> contacts = dataSource.getCachedContacts();
        // With no cached contacts it returns a new empty list, never null.
        if (contacts == null || contacts.isEmpty()) {
            return searchResult;
        }

        for (ContactWrapper contactWrapper : contacts) {
            AddressBookContact contact = contactWrapper.getContact();
            // A name matches in either direction: "Lei" matches name "Li Lei", and the query "Li
            // Lei Han" also matches it because the query contains the name. A contact is added at
            // most once, because the mobile check runs only when the name did not match.
            if (contact.getName() != null && (contact.getName().contains(text) || text.contains(contact.getName()))) {
                searchResult.add(contactWrapper);
            } else if (contact.getMobile() != null && contact.getMobile().contains(text)) {
                searchResult.add(contactWrapper);
            }
        }
        return searchResult;
    }

    @Override
    public int getItemLayout(ContactWrapper model) {
        return R.layout.add_friend_contact_item;
    }

    @Override
    public void bindViewHolder(Fragment fragment, AddressBookViewHolder holder, ContactWrapper model) {
        // Passes false for the flag that AddFriendAdapter sets to true only on the last row of a
        // group.
        holder.bind(false, model);
    }

    @Override
    public AddressBookViewHolder createViewHolder(Fragment fragment, @NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(fragment.requireActivity()).inflate(R.layout.add_friend_contact_item, parent, false);
        AddressBookViewHolder holder = new AddressBookViewHolder(fragment, v);
        // Each search row sends clicks to the same listener as the main add-friend list.
        holder.setListener(itemClickListener);
        return holder;
    }
}
