package cn.brimetec.chat.kit.contact;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.model.ContactGroupFooter;
import cn.brimetec.chat.kit.contact.model.ContactGroupHeader;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.viewholder.ContactViewHolder;
import cn.brimetec.chat.kit.contact.viewholder.footer.BaseFooterViewHolder;
import cn.brimetec.chat.kit.contact.viewholder.header.BaseHeaderViewHolder;
import cn.wildfirechat.model.UserOnlineState;
import cn.wildfirechat.remote.ChatManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The alphabetical contact list: header rows, then the contacts (sorted by index letter, the first
 * of each letter showing it), then footer rows. A header's view type is its index, contacts use
 * {@link #TYPE_CONTACT}, footers {@link #TYPE_FOOTER} plus their index.
 */
public class BaseContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CONTACT = 1024;
    private static final int TYPE_FOOTER = 2048;

    protected Fragment fragment;
    protected List<ContactItem> contacts;
    private final List<Row<ContactGroupHeader>> headers = new ArrayList<>();
    private final List<Row<ContactGroupFooter>> footers = new ArrayList<>();
    private boolean transparent;
    private boolean normalMode = true;
    protected OnContactClickListener onContactClickListener;
    protected OnHeaderClickListener onHeaderClickListener;
    protected OnAdapterEventListener onAdapterEventListener;

    public BaseContactsAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    private static class Row<M> {
        final Class<?> holderClass;
        final int layoutId;
        final M model;

        Row(Class<?> holderClass, int layoutId, M model) {
            this.holderClass = holderClass;
            this.layoutId = layoutId;
            this.model = model;
        }
    }

    public interface OnContactClickListener {
        void onContactClick(ContactItem contactItem);
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(BaseHeaderViewHolder holder);
    }

    public interface OnAdapterEventListener {
        void onListScrolled(int dy);

        void hideLetterHint();
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    /** Normal mode opens a contact on tap; pick mode (false) lets the screen check it instead. */
    public void setNormalMode(boolean normalMode) {
        this.normalMode = normalMode;
    }

    public boolean isNormalMode() {
        return normalMode;
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.onContactClickListener = listener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.onHeaderClickListener = listener;
    }

    public void setOnAdapterEventListener(OnAdapterEventListener listener) {
        this.onAdapterEventListener = listener;
    }

    public void addHeaderViewHolder(Class<? extends BaseHeaderViewHolder> holderClass, int layoutId, ContactGroupHeader header) {
        headers.add(new Row<>(holderClass, layoutId, header));
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooterViewHolder(Class<? extends BaseFooterViewHolder> holderClass, int layoutId, ContactGroupFooter footer) {
        footers.add(new Row<>(holderClass, layoutId, footer));
        notifyItemInserted(getItemCount() - 1);
    }

    public List<ContactItem> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactItem> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getContactCount() {
        return contacts == null ? 0 : contacts.size();
    }

    /** Takes the online states the chat client knows now and shows them. */
    public void updateOnlineState() {
        if (contacts != null) {
            Map<String, UserOnlineState> states = ChatManager.Instance().getUserOnlineStateMap();
            for (ContactItem contact : contacts) {
                UserOnlineState state = states.get(contact.getUserInfo().uid);
                if (state != null) {
                    contact.setOnlineDesc(state.desc());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + getContactCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return position;
        } else if (position < headers.size() + getContactCount()) {
            return TYPE_CONTACT;
        }
        return TYPE_FOOTER + position - headers.size() - getContactCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        if (viewType < TYPE_CONTACT) {
            Row<ContactGroupHeader> row = headers.get(viewType);
            View view = inflater.inflate(row.layoutId, parent, false);
            holder = newHolder(row.holderClass, view);
            RecyclerView.ViewHolder header = holder;
            view.setOnClickListener(v -> {
                if (onHeaderClickListener != null) {
                    onHeaderClickListener.onHeaderClick((BaseHeaderViewHolder) header);
                }
            });
        } else if (viewType == TYPE_CONTACT) {
            holder = createContactViewHolder(parent);
            RecyclerView.ViewHolder contactHolder = holder;
            holder.itemView.setOnClickListener(v -> onContactRowClick(contactHolder));
        } else {
            Row<ContactGroupFooter> row = footers.get(viewType - TYPE_FOOTER);
            holder = newHolder(row.holderClass, inflater.inflate(row.layoutId, parent, false));
        }
        if (transparent) {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        return holder;
    }

    protected RecyclerView.ViewHolder createContactViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
        return new ContactViewHolder(fragment, this, view);
    }

    private void onContactRowClick(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition() - headers.size();
        if (onContactClickListener != null && contacts != null && position >= 0 && position < contacts.size()) {
            onContactClickListener.onContactClick(contacts.get(position));
        }
    }

    /** Builds a header or footer holder through its public (Fragment, adapter, View) constructor. */
    private RecyclerView.ViewHolder newHolder(Class<?> holderClass, View view) {
        for (Constructor<?> constructor : holderClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 3 && types[0].isInstance(fragment) && types[1].isInstance(this) && types[2].isInstance(view)) {
                try {
                    return (RecyclerView.ViewHolder) constructor.newInstance(fragment, this, view);
                } catch (Exception e) {
                    throw new RuntimeException("create viewHolder failed: " + holderClass.getName(), e);
                }
            }
        }
        throw new RuntimeException("no (Fragment, adapter, View) constructor in " + holderClass.getName());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < headers.size()) {
            ((BaseHeaderViewHolder) holder).bindHeader(headers.get(position).model);
        } else if (position < headers.size() + getContactCount()) {
            int index = position - headers.size();
            ContactItem contact = contacts.get(index);
            ContactViewHolder contactHolder = (ContactViewHolder) holder;
            contactHolder.bind(contact);
            boolean first = index == 0 || !contacts.get(index - 1).getCategory().equals(contact.getCategory());
            contactHolder.showCategory(first);
        } else {
            ((BaseFooterViewHolder) holder).bindFooter(footers.get(position - headers.size() - getContactCount()).model);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (onAdapterEventListener != null) {
                    onAdapterEventListener.onListScrolled(dy);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && onAdapterEventListener != null) {
                    onAdapterEventListener.hideLetterHint();
                }
            }
        });
    }
}
