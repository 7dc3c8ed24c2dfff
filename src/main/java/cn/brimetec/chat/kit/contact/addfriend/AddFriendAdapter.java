/*
 * Shows one list made of four parts in order: header rows, friend rows, contact rows, then footer
 * rows. Each part's size is worked out from its list, and a null list counts as empty.
 * getItemViewType turns a position into a view type, onCreateViewHolder turns that view type back
 * into a holder, and the bind and click methods work out the index inside each part from the same
 * counts. Header and footer holders are built by reflection from the class and layout given to
 * addHeader and addFooter. Contact rows get partial "updateState" rebinds that refresh only the
 * action button.
 */
package cn.brimetec.chat.kit.contact.addfriend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.bean.AddressBookContact;
import cn.brimetec.chat.kit.contact.addfriend.viewholder.AbstractContactViewHolder;
import cn.brimetec.chat.kit.contact.addfriend.viewholder.AbstractFriendViewHolder;
import cn.brimetec.chat.kit.contact.addfriend.viewholder.AddressBookViewHolder;
import cn.brimetec.chat.kit.contact.model.ContactGroupFooter;
import cn.brimetec.chat.kit.contact.model.ContactGroupHeader;

import java.util.ArrayList;
import java.util.List;

import addressbook.ContactWrapper;

public class AddFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // view types below ITEM_VIEW_TYPE are header indexes, from FOOTER_VIEW_TYPE_BASE on footer indexes
    private static final int ITEM_VIEW_TYPE = 1024;
    private static final int FOOTER_VIEW_TYPE_BASE = 2048;

    public interface OnItemClickListener {
        void onItemClick(int viewType, ContactWrapper model);
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(AbstractFriendViewHolder viewHolder);
    }

    public interface OnFooterClickListener {
        void onFooterClick(int footerIndex);
    }

    /**
     * Used for every inflation through requireActivity(), so holders can only be created while the
     * fragment is attached.
     */
    protected Fragment fragment;
    /**
     * Both lists are held by reference, not copied, and friends always come before contacts in
     * positions, in getItem and in binding.
     */
    protected List<ContactWrapper> contacts;
    protected List<ContactWrapper> friends;
    protected OnItemClickListener itemClickListener;
    protected OnHeaderClickListener headerClickListener;
    private List<HeaderItem> headers;
    private List<FooterItem> footers;
    protected OnFooterClickListener footerClickListener;
    /**
     * Stored by setSelectListener and not read anywhere in this class.
     */
    private AdapterListeners.OnItemClickListener<AddressBookContact> selectListener;

    public AddFriendAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The view type is the header index itself, so it can be passed straight to headers.get.
        if (viewType < ITEM_VIEW_TYPE) {
            HeaderItem ui = headers.get(viewType);
            View v = LayoutInflater.from(fragment.requireActivity())
                .inflate(ui.layoutRes, parent, false);
            try {
                // Each header holder class needs a public constructor taking (Fragment,
                // AddFriendAdapter, View); any reflection failure is printed and then rethrown
                // unchecked.
                holder = ui.viewHolderClass.getConstructor(Fragment.class, AddFriendAdapter.class, View.class).newInstance(fragment, this, v);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("create header viewHolder failed");
            }
            // A separate local is needed because holder is assigned inside a try block, so it is
            // not effectively final and the lambda cannot capture it.
            RecyclerView.ViewHolder headerHolder = holder;
            v.setOnClickListener(v1 -> dispatchHeaderClick(headerHolder, v1));
        } else if (viewType == ITEM_VIEW_TYPE) {
            holder = createContactViewHolder(parent, viewType);
        } else {
            // Taking the base off the view type gives the footer index.
            FooterItem ui = footers.get(viewType - FOOTER_VIEW_TYPE_BASE);
            View v = LayoutInflater.from(fragment.requireActivity()).inflate(ui.layoutRes, parent, false);
            try {
                holder = ui.viewHolderClass.getConstructor(Fragment.class, AddFriendAdapter.class, View.class).newInstance(fragment, this, v);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("create footer viewHolder failed");
            }
            RecyclerView.ViewHolder footerHolder = holder;
            // The click passes the footer index, which is worked out from the holder's adapter
            // position at click time rather than at creation time.
            v.setOnClickListener(v1 -> dispatchFooterClick(footerHolder, v1));
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return position;
        } else if (position < getHeaderCount() + getContactCount() + friendCount()) {
            return ITEM_VIEW_TYPE;
        } else {
            // The footer index plus FOOTER_VIEW_TYPE_BASE; onCreateViewHolder takes the base off
            // again.
            return position - getHeaderCount() - getContactCount() - friendCount() + FOOTER_VIEW_TYPE_BASE;
        }
    }

    public void addFooter(Class<? extends AbstractContactViewHolder> viewHolderClass, int layoutRes, ContactGroupFooter model) {
        if (footers == null) {
            footers = new ArrayList<>();
        }
        // The count is read before the add, so it is the new footer's index; its adapter position
        // is placed after all headers, friends and contacts.
        int pos = getFooterCount();
        footers.add(new FooterItem(viewHolderClass, layoutRes, model));
        notifyItemInserted(getHeaderCount() + getContactCount() + friendCount() + pos);
    }

    public void addHeader(Class<? extends AbstractFriendViewHolder> viewHolderClass, int layoutRes, ContactGroupHeader model) {
        if (headers == null) {
            headers = new ArrayList<>();
        }
        // New headers go at the end of the header block, so the adapter position equals the header
        // index.
        int pos = getHeaderCount();
        headers.add(new HeaderItem(viewHolderClass, layoutRes, model));
        notifyItemInserted(pos);
    }

    private void dispatchHeaderClick(RecyclerView.ViewHolder viewHolder, View view) {
        if (headerClickListener != null) {
            // The cast holds because header holders are created only from AbstractFriendViewHolder
            // subclasses.
            headerClickListener.onHeaderClick((AbstractFriendViewHolder) viewHolder);
        }
    }

    private int friendCount() {
        return friends == null ? 0 : friends.size();
    }

    private void dispatchFooterClick(RecyclerView.ViewHolder viewHolder, View
        view) {
        if (footerClickListener != null) {
            // Example: 2 headers, 3 friends, 4 contacts; a footer at adapter position 10 reports
            // index 10-2-4-3 = 1.
            footerClickListener.onFooterClick(viewHolder.getAdapterPosition() - getHeaderCount() - getContactCount() - friendCount());
        }
    }

    private void onBindEmpty(RecyclerView.ViewHolder holder) {

    }

    private int getContactCount() {
        return contacts == null ? 0 : contacts.size();
    }

    public int getHeaderCount() {
        return headers == null ? 0 : headers.size();
    }

    public int getFooterCount() {
        return footers == null ? 0 : footers.size();
    }

    /**
     * Counts only friend and contact rows, not headers or footers.
     */
    public int getDataCount() {
        return getContactCount() + friendCount();
    }

    public List<ContactWrapper> getFriends() {
        return friends;
    }

    public ContactWrapper getItem(int position) {
        // Returns null for header and footer positions; the last valid data position is
        // getItemCount() - getFooterCount() - 1.
        if (position < getHeaderCount() || position > getItemCount() - getFooterCount() - 1) {
            return null;
        }
        // Friend rows come first, so with 2 headers and 3 friends, positions 2–4 come from friends
        // and position 5 is contacts[0].
        if (position < getHeaderCount() + friendCount()) {
            return friends.get(position - getHeaderCount());
        } else {
            return contacts.get(position - getHeaderCount() - friendCount());
        }
    }

    public List<ContactWrapper> getContacts() {
        return contacts;
    }

    protected RecyclerView.ViewHolder createContactViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(fragment.requireActivity()).inflate(R.layout.add_friend_contact_item, parent, false);
        AddressBookViewHolder holder = new AddressBookViewHolder(fragment, v);
        // The listener is passed in when the holder is created, so a later setItemClickListener
        // reaches only holders created after that call.
        holder.setListener(itemClickListener);
        return holder;
    }


    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getContactCount() + friendCount();
    }

    public void setSelectListener(AdapterListeners.OnItemClickListener<AddressBookContact> selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Replaces the list and redraws everything, because row positions of contacts and footers all
     * move with the friend count.
     */
    public void setFriends(List<ContactWrapper> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressBookViewHolder) {

            // A row counts as a friend row when its offset past the headers is below the friend
            // count. The first argument is true only for the last friend row or the last contact
            // row.
            if (friendCount() > 0 && position - getHeaderCount() < friendCount()) {
                ((AddressBookViewHolder) holder).bind(position == getHeaderCount() + friendCount() - 1, friends.get(position - getHeaderCount()));
            } else {
                ((AddressBookViewHolder) holder).bind(position == getItemCount() - getFooterCount() - 1, contacts.get(position - getHeaderCount() - friendCount()));
            }
        } else if (holder instanceof AbstractFriendViewHolder) {
            // Header holders are bound from the stored model at the same index as the position.
            HeaderItem ui = headers.get(position);
            ((AbstractFriendViewHolder) holder).bindData(ui.model);
        } else if (holder instanceof AbstractContactViewHolder) {
            // The footer index is what is left after taking off headers, contacts and friends.
            FooterItem ui = footers.get(position - getHeaderCount() - getContactCount() - friendCount());
            ((AbstractContactViewHolder) holder).bindData(ui.model);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload it does a full bind. It refreshes only the action button when the first
        // payload is "updateState", and for any other payload it leaves the holder as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if ("updateState".equals(payloads.get(0))) {
                // Picks friend or contact with the same split as the full bind, so a header or
                // footer must never receive this payload.
                if (friendCount() > 0 && position - getHeaderCount() < friendCount()) {
                    ((AddressBookViewHolder) holder).updateActionButton(friends.get(position - getHeaderCount()));
                } else {
                    ((AddressBookViewHolder) holder).updateActionButton(contacts.get(position - getHeaderCount() - friendCount()));

                }
            }
        }
    }

    public void setFooterClickListener(OnFooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public void setHeaderClickListener(OnHeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setContacts(List<ContactWrapper> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    /**
     * footers must already hold an entry at this index. The entry is replaced by a new FooterItem
     * that keeps the holder class and layout but takes the new model.
     */
    public void updateFooter(int position, ContactGroupFooter model) {
        FooterItem oldUi = footers.get(position);
        footers.set(position, new FooterItem(oldUi.viewHolderClass, oldUi.layoutRes, model));
        notifyItemChanged(getHeaderCount() + getContactCount() + friendCount() + position);
    }

    /**
     * Does nothing if no header was ever added; otherwise it swaps in a new model and rebinds that
     * header's row.
     */
    public void updateHeader(int position, ContactGroupHeader model) {
        if (headers == null) {
            return;
        }
        HeaderItem oldUi = headers.get(position);
        headers.set(position, new HeaderItem(oldUi.viewHolderClass, oldUi.layoutRes, model));
        notifyItemChanged(position);
    }

    /**
     * Holds the holder class, layout and model for a single header; updates replace the whole
     * entry instead of changing its fields.
     */
    static class HeaderItem {
        Class<? extends AbstractFriendViewHolder> viewHolderClass;
        int layoutRes;
        ContactGroupHeader model;

        public HeaderItem(Class<? extends AbstractFriendViewHolder> viewHolderClass, int layoutRes, ContactGroupHeader model) {
            this.viewHolderClass = viewHolderClass;
            this.layoutRes = layoutRes;
            this.model = model;
        }
    }

    static class FooterItem {
        Class<? extends AbstractContactViewHolder> viewHolderClass;
        int layoutRes;
        ContactGroupFooter model;

        public FooterItem(Class<? extends AbstractContactViewHolder> viewHolderClass, int layoutRes, ContactGroupFooter model) {
            this.viewHolderClass = viewHolderClass;
            this.layoutRes = layoutRes;
            this.model = model;
        }
    }

    /**
     * position is an adapter position, so headers and friends are taken off to reach the contact.
     * The status is changed on the shared contact object, and the payload triggers only a button
     * refresh.
     */
    public void updateContactState(int position, int state) {
        ContactWrapper contact = contacts.get(position - getHeaderCount() - friendCount());
        contact.getContact().setStatus(state);
        notifyItemRangeChanged(position, 1, "updateState");
    }

    public void updateContactStatus(AddressBookContact addressBookContact) {
        // Searches contacts only, matching by id, and updates just the first match. Example: 1
        // header, 2 friends, match at i = 0 → adapter position 3.
        for (int i = 0; i < contacts.size(); i++) {
            AddressBookContact contact = contacts.get(i).getContact();
            if (contact.getId().equals(addressBookContact.getId())) {
                contact.setStatus(addressBookContact.getStatus());
                notifyItemRangeChanged(getHeaderCount() + friendCount()+ i, 1, "updateState");
                break;
            }
        }
    }
}
