/*
 * Drives a RecyclerView laid out in four sections in order: header rows, pinned group items,
 * regular group items, then footer rows. Because of this layout, position arithmetic in nearly
 * every method subtracts the counts of the sections above. Header and footer holders are built by
 * reflection from the class and layout recorded by addHeader or addFooter, while both item
 * sections share one holder from createItemViewHolder, which subclasses may replace. Taps and long
 * presses are mapped back to the underlying item and forwarded to the caller's listeners. As a
 * DragSwipeCallback it reorders or removes regular items in place and leaves pinned items
 * untouched.
 */
package cn.brimetec.chat.kit.contact.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.group.viewholder.ContactGroupViewHolder;
import cn.brimetec.chat.kit.contact.group.viewholder.footer.GroupFooterViewHolder;
import cn.brimetec.chat.kit.contact.group.viewholder.header.GroupHeaderViewHolder;
import cn.brimetec.chat.kit.contact.model.ContactGroupFooter;
import cn.brimetec.chat.kit.contact.model.ContactGroupHeader;
import cn.brimetec.chat.kit.contact.model.ContactGroupItem;
import cn.brimetec.chat.kit.contact.viewholder.footer.BaseFooterViewHolder;
import cn.brimetec.chat.kit.contact.viewholder.header.BaseHeaderViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import touch.DragSwipeCallback;

public class ContactGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DragSwipeCallback {

    /**
     * View type shared by every pinned and regular item; header view types are the header's own
     * index, so they stay below this value only while there are fewer than 1024 headers.
     */
    private static final int TYPE_ITEM = 1024;
    /**
     * Footer view types are this base plus the footer's index, so the second footer gets 2049, and
     * onCreateViewHolder subtracts the base to find its FooterInfo.
     */
    private static final int TYPE_FOOTER = 2048;

    /**
     * Null until the first addHeader; every count helper treats null as zero.
     */
    private List<HeaderInfo> headers;

    protected List<ContactGroupItem> contacts;
    /**
     * Shown between the headers and the regular contacts; when null, getPinnedCount is 0 and the
     * section vanishes.
     */
    protected List<ContactGroupItem> pinnedContacts;
    private List<FooterInfo> footers;

    protected Fragment fragment;
    protected OnFooterClickListener footerListener;
    protected OnContactItemListener itemListener;
    protected OnHeaderClickListener headerListener;

    protected boolean selectionMode;

    public ContactGroupAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactGroupViewHolder) {
            // With 2 headers and 1 pinned item, position 2 gives 2 - 2 = 0 < 1 and binds
            // pinnedContacts[0], while position 3 falls to the else branch and binds contacts[3 -
            // 2 - 1] = contacts[0].
            if (getPinnedCount() > 0 && position - getHeaderCount() < getPinnedCount()) {
                ((ContactGroupViewHolder) holder).onBind(pinnedContacts.get(position - getHeaderCount()));
            } else {
                ((ContactGroupViewHolder) holder).onBind(contacts.get(position - getHeaderCount() - getPinnedCount()));
            }
        } else if (holder instanceof BaseHeaderViewHolder) {
            // Header positions start at 0, so the adapter position is the header index directly.
            HeaderInfo headerInfo = headers.get(position);
            ((GroupHeaderViewHolder) holder).onBind(headerInfo.model);
        } else if (holder instanceof BaseFooterViewHolder) {
            // The footer index is the position minus every row above it; with 2 headers, 1 pinned
            // item and 3 contacts, position 6 maps to footers[0].
            FooterInfo footerInfo = footers.get(position - getHeaderCount() - countContacts() - getPinnedCount());
            ((GroupFooterViewHolder) holder).onBind(footerInfo.model);
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type below TYPE_ITEM is a header index as produced by getItemViewType.
        if (viewType < TYPE_ITEM) {
            HeaderInfo headerInfo = headers.get(viewType);
            View itemView = LayoutInflater.from(fragment.requireActivity()).inflate(headerInfo.layoutId, parent, false);
            try {
                // Each header holder class must expose a public constructor taking exactly
                // (Fragment, ContactGroupAdapter, View); any reflective failure is printed and
                // rethrown unchecked, so a bad class crashes at view creation instead of yielding
                // a null holder.
                holder = headerInfo.viewHolderClass.getConstructor(Fragment.class, ContactGroupAdapter.class, View.class)
                        .newInstance(fragment, this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("create header viewHolder failed");
            }
            // Copied into an effectively final local so the click lambda can capture it.
            RecyclerView.ViewHolder finalHolder = holder;
            itemView.setOnClickListener(v -> onHeaderClick(finalHolder, v));
        } else if (viewType == TYPE_ITEM) {
            holder = createItemViewHolder(parent, viewType);
        } else {
            // Reverses the TYPE_FOOTER offset added in getItemViewType.
            FooterInfo footerInfo = footers.get(viewType - TYPE_FOOTER);
            View itemView = LayoutInflater.from(fragment.requireActivity()).inflate(footerInfo.layoutId, parent, false);
            try {
                holder = footerInfo.viewHolderClass.getConstructor(Fragment.class, ContactGroupAdapter.class, View.class)
                        .newInstance(fragment, this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("create footer viewHolder failed");
            }
            RecyclerView.ViewHolder finalHolder = holder;
            itemView.setOnClickListener(v -> onFooterClick(finalHolder, v));
        }
        return holder;
    }

    /**
     * Builds the holder for both pinned and regular rows from one layout; the content area reports
     * taps and long presses, the move handle reports long presses, and each is mapped back to the
     * item at the holder's current adapter position.
     */
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(fragment.requireActivity()).inflate(R.layout.fragment_contact_group_manager_item, parent, false);
        final ContactGroupViewHolder viewHolder = new ContactGroupViewHolder(fragment, this, itemView);
        itemView.findViewById(R.id.item_content).setOnClickListener(v -> onItemClick(viewHolder, v));
        itemView.findViewById(R.id.item_content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    int parentPosition = viewHolder.getAdapterPosition();
                    // A holder that is detached or pending removal has no position, so there is no
                    // item to report.
                    if (parentPosition == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    // Same pinned-versus-regular split as onBindViewHolder, so long presses on
                    // pinned rows report the pinned item.
                    if (getPinnedCount() > 0 && parentPosition - getHeaderCount() < getPinnedCount()) {
                        // Child-click code 0 marks a long press on the content area; code 1 below
                        // marks the move handle, and code 2 marks a finished drag.
                        itemListener.onItemChildClick(0, pinnedContacts.get(parentPosition - getHeaderCount()), v);
                    } else {
                        itemListener.onItemChildClick(0, contacts.get(parentPosition - getHeaderCount() - getPinnedCount()), v);
                    }
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        itemView.findViewById(R.id.item_move).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    int parentPosition = viewHolder.getAdapterPosition();
                    if (parentPosition == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    if (getPinnedCount() > 0 && parentPosition - getHeaderCount() < getPinnedCount()) {
                        itemListener.onItemChildClick(1, pinnedContacts.get(parentPosition - getHeaderCount()), v);
                    } else {
                        itemListener.onItemChildClick(1, contacts.get(parentPosition - getHeaderCount() - getPinnedCount()), v);
                    }
                }
                return false;
            }
        });
        return viewHolder;
    }

    /**
     * The position is read at click time rather than captured at bind time, so the reported item
     * follows moves and removals made since binding.
     */
    private void onItemClick(ContactGroupViewHolder viewHolder, View view) {
        if (itemListener != null) {
            int parentPosition = viewHolder.getAdapterPosition();
            if (parentPosition == RecyclerView.NO_POSITION) {
                return;
            }
            if (getPinnedCount() > 0 && parentPosition - getHeaderCount() < getPinnedCount()) {
                itemListener.onItemClick(pinnedContacts.get(parentPosition - getHeaderCount()));
            } else {
                itemListener.onItemClick(contacts.get(parentPosition - getHeaderCount() - getPinnedCount()));
            }
        }
    }

    private void onHeaderClick(RecyclerView.ViewHolder holder, View view) {
        if (headerListener != null) {
            headerListener.onHeaderClick((GroupHeaderViewHolder) holder);
        }
    }

    private void onFooterClick(RecyclerView.ViewHolder holder, View view) {
        if (footerListener != null) {
            // Passes the footer's index within the footer list, not its adapter position.
            footerListener.onFooterClick(holder.getAdapterPosition() - getHeaderCount() - countContacts() - getPinnedCount());
        }
    }

    public void addHeader(Class<? extends GroupHeaderViewHolder> viewHolderClass, int layoutId, ContactGroupHeader model) {
        if (headers == null) {
            headers = new ArrayList<>();
        }
        // The new header goes at the end of the header list, which is also its adapter position
        // because headers start at 0.
        int index = getHeaderCount();
        headers.add(new HeaderInfo(viewHolderClass, layoutId, model));
        notifyItemInserted(index);
    }

    public void addFooter(Class<? extends GroupFooterViewHolder> viewHolderClass, int layoutId, ContactGroupFooter model) {
        if (footers == null) {
            footers = new ArrayList<>();
        }
        int index = getFooterCount();
        footers.add(new FooterInfo(viewHolderClass, layoutId, model));
        // The new footer's adapter position comes after all headers, pinned items, contacts and
        // earlier footers.
        notifyItemInserted(getHeaderCount() + countContacts() + getPinnedCount() + index);
    }

    public void updateHeader(int index, ContactGroupHeader model) {
        if (headers == null) {
            return;
        }
        HeaderInfo headerInfo = headers.get(index);
        // Keeping the holder class and layout leaves the view type unchanged, so only a rebind
        // with the new model happens.
        headers.set(index, new HeaderInfo(headerInfo.viewHolderClass, headerInfo.layoutId, model));
        notifyItemChanged(index);
    }

    public void updateFooter(int index, ContactGroupFooter model) {
        FooterInfo footerInfo = footers.get(index);
        footers.set(index, new FooterInfo(footerInfo.viewHolderClass, footerInfo.layoutId, model));
        // Converts the footer index into its adapter position the same way addFooter does.
        notifyItemChanged(getHeaderCount() + countContacts() + getPinnedCount() + index);
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + countContacts() + getPinnedCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return position;
        } else if (position < getHeaderCount() + countContacts() + getPinnedCount()) {
            return TYPE_ITEM;
        } else {
            // Footer rows get TYPE_FOOTER plus their footer index so onCreateViewHolder can look
            // up the matching layout and class.
            return position - getHeaderCount() - countContacts() - getPinnedCount() + TYPE_FOOTER;
        }
    }

    public int getHeaderCount() {
        return headers == null ? 0 : headers.size();
    }

    private int getPinnedCount() {
        return pinnedContacts == null ? 0 : pinnedContacts.size();
    }

    public int getFooterCount() {
        return footers == null ? 0 : footers.size();
    }

    private int countContacts() {
        return contacts == null ? 0 : contacts.size();
    }

    /**
     * Replaces the list reference and rebinds everything; later drags, swipes and removals mutate
     * this same list object.
     */
    public void setContacts(List<ContactGroupItem> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    public void setPinnedContacts(List<ContactGroupItem> pinnedContacts) {
        this.pinnedContacts = pinnedContacts;
        notifyDataSetChanged();
    }

    public int getContactCount() {
        return countContacts();
    }

    public List<ContactGroupItem> getContacts() {
        return contacts;
    }

    public List<ContactGroupItem> getPinnedContacts() {
        return pinnedContacts;
    }

    /**
     * Returns the largest group sort among regular contacts, ignoring pinned ones; a null or empty
     * list yields 0, and since the scan starts at 0, all-negative sort values also yield 0.
     */
    public int getMaxSort() {
        if (contacts != null) {
            int maxSort = 0;
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).getGroup().sort > maxSort) {
                    maxSort = contacts.get(i).getGroup().sort;
                }
            }
            return maxSort;
        }
        return 0;
    }

    /**
     * Pairs a header's holder class and layout, which fix its view type, with the model it is
     * bound to.
     */
    static class HeaderInfo {
        Class<? extends GroupHeaderViewHolder> viewHolderClass;
        int layoutId;
        // 用来绑定的model，可以由调用者在适当的时候使用updateHeader更新
        ContactGroupHeader model;

        public HeaderInfo(Class<? extends GroupHeaderViewHolder> viewHolderClass, int layoutId, ContactGroupHeader model) {
            this.viewHolderClass = viewHolderClass;
            this.layoutId = layoutId;
            this.model = model;
        }
    }

    static class FooterInfo {
        Class<? extends GroupFooterViewHolder> viewHolderClass;
        int layoutId;
        // 用来绑定的model，可以由调用者在适当的时候使用updateFooter更新
        ContactGroupFooter model;

        public FooterInfo(Class<? extends GroupFooterViewHolder> viewHolderClass, int layoutId, ContactGroupFooter model) {
            this.viewHolderClass = viewHolderClass;
            this.layoutId = layoutId;
            this.model = model;
        }
    }

    /**
     * True only for the regular-contact section; headers, pinned rows and footers are excluded, so
     * drags and swipes never touch them.
     */
    private boolean isContactPosition(int position) {
        return position >= getHeaderCount() + getPinnedCount() && position < getHeaderCount() + getPinnedCount() + countContacts();
    }

    @Override
    public void onItemDragFinished(RecyclerView.ViewHolder holder) {
        if (itemListener != null) {
            // Code 2 with a null item and view tells the listener that a drag finished.
            itemListener.onItemChildClick(2, null, null);
        }
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder originHolder, RecyclerView.ViewHolder targetHolder) {
        int originPosition = originHolder.getAdapterPosition();
        int targetPosition = targetHolder.getAdapterPosition();
        // Moves that reach into the header, pinned or footer sections are ignored.
        if (isContactPosition(originPosition) && isContactPosition(targetPosition)) {
            originPosition -= getHeaderCount() + getPinnedCount();
            targetPosition -= getHeaderCount() + getPinnedCount();
            // exchange the sort values along with the positions
            int originSort = contacts.get(originPosition).getSort();
            int targetSort = contacts.get(targetPosition).getSort();
            contacts.get(originPosition).setSort(targetSort);
            contacts.get(targetPosition).setSort(originSort);
            // Sort values stay with positions while items move: if A with sort 3 is at index 0 and
            // B with sort 5 at index 1, after the swap B sits at index 0 with sort 3 and A at
            // index 1 with sort 5.
            Collections.swap(contacts, originPosition, targetPosition);
            // The holders have not been rebound yet, so their adapter positions are still the
            // pre-swap positions that notifyItemMoved expects.
            notifyItemMoved(originHolder.getAdapterPosition(), targetHolder.getAdapterPosition());
        }
        onItemClear(originHolder);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder) {
    }

    private void clearHolderState(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (isContactPosition(position)) {
            // The item is removed from the backing list first, so the count already reflects the
            // removal when it is announced.
            contacts.remove(position - getHeaderCount() - getPinnedCount());
            notifyItemRemoved(position);
        }
    }

    public void setItemListener(OnContactItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setHeaderListener(OnHeaderClickListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setFooterListener(OnFooterClickListener footerListener) {
        this.footerListener = footerListener;
    }

    public void removeContact(ContactGroupItem contact) {
        if (contact == null) {
            return;
        }
        if (contacts == null) {
            return;
        }
        // Both contains and the loop rely on ContactGroupItem.equals, and only the first equal
        // entry is removed.
        if (contacts.contains(contact)) {
            int index = -1;
            for (int i = 0; i < contacts.size(); i++) {
                if (contact.equals(contacts.get(i))) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                contacts.remove(index);
                // Converts the list index into an adapter position by skipping headers and pinned
                // rows.
                notifyItemRemoved(getHeaderCount() + getPinnedCount() + index);
            }
        }
    }

    /**
     * Finds the first stored item equal to the argument and copies the argument's group name into
     * the stored item's group. The row is rebound only when the name actually differs, so passing
     * the same object changes nothing.
     */
    public void renameContact(ContactGroupItem contact) {
        if (contact == null) {
            return;
        }
        if (contacts == null) {
            return;
        }
        if (contacts.contains(contact)) {
            int index = -1;
            for (int i = 0; i < contacts.size(); i++) {
                if (contact.equals(contacts.get(i))) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                if (!contacts.get(index).getGroup().groupName.equals(contact.getGroup().groupName)) {
                    contacts.get(index).getGroup().groupName = contact.getGroup().groupName;
                    notifyItemChanged(getHeaderCount() + getPinnedCount() + index);
                }
            }
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public interface OnContactItemListener {
        void onItemClick(ContactGroupItem contact);
        /**
         * index is 0 for a content long press and 1 for a move-handle long press. It is 2 for a
         * finished drag, in which case origin and view are null.
         */
        void onItemChildClick(int index, ContactGroupItem origin, View view);
    }

    public interface OnFooterClickListener {
        void onFooterClick(int index);
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupHeaderViewHolder headerViewHolder);
    }


}
