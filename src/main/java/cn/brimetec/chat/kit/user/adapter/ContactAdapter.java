/*
 * Feeds a RecyclerView that shows ready-made header view holders first and OptionItem rows after
 * them. Headers are stored as holder instances and handed back from onCreateViewHolder by view
 * type. Rows share view type -1 and are inflated as UserOptionViewHolder. Adapter positions map to
 * rows by subtracting the header count. Each row holder gets the click listener when bound, and
 * setOnItemClickListener also updates the last bound holder.
 */
package cn.brimetec.chat.kit.user.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.user.friend.UserProfileFragment;
import cn.brimetec.chat.kit.user.viewholder.BaseUserViewHolder;
import cn.brimetec.chat.kit.user.viewholder.UserOptionViewHolder;

import java.util.ArrayList;
import java.util.List;

import option.OptionItem;

//带头部的用户选项列表适配器
public class ContactAdapter extends RecyclerView.Adapter {

    /**
     * Holds the data rows only; a row's adapter position is the header count plus its index in
     * this list.
     */
    private List<OptionItem> items;
    private UserProfileFragment host;
    private AdapterListeners.OnItemClickListener listener;

    private UserOptionViewHolder currentHolder;//最近绑定的选项
    /**
     * Each header's viewType must be unique and not -1, since findHeaderByViewType returns the
     * first match and -1 marks data rows.
     */
    private List<BaseUserViewHolder> headerHolders = new ArrayList<>(3);

    public ContactAdapter(UserProfileFragment host) {
        items = new ArrayList<>();
        this.host = host;
    }

    private int getHeaderCount() {
        return headerHolders.size();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isDataPosition(int position) {
        return position >= getHeaderCount() && position < getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataCount();
    }

    private int getDataCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 2 headers, positions 0 and 1 return those holders' view types, and every
        // position from 2 on returns -1.
        if (isHeaderPosition(position)) {
            return headerHolders.get(position).viewType;
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A header is returned as the same holder instance every time and is never rebuilt. Any
        // other view type, including -1, creates a new option row inflated with the host
        // fragment's context.
        BaseUserViewHolder header = findHeaderByViewType(viewType);
        if (header != null) {
            return header;
        }
        return new UserOptionViewHolder(host, LayoutInflater.from(host.getContext()).inflate(R.layout.item_user_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders are skipped here, since only option rows have data to bind.
        if (holder instanceof UserOptionViewHolder) {
            currentHolder = (UserOptionViewHolder) holder;
            int dataPos = position - getHeaderCount();
            // The first argument marks the last row: with 3 items after 2 headers, position 4
            // gives dataPos 2, which is the last one.
            currentHolder.bindData(dataPos == getDataCount() - 1, items.get(dataPos));
            currentHolder.setItemClickListener(listener);
        }
    }

    //列表头部，增加头控件
    public void addHeader(BaseUserViewHolder header) {
        // Read before the add, so it equals the new header's position at the end of the header
        // block.
        int headerCount = getHeaderCount();
        headerHolders.add(header);
        notifyItemInserted(headerCount);
    }

    //搜索头部
    public BaseUserViewHolder findHeaderByViewType(int viewType) {
        for (int i = 0; i < headerHolders.size(); i++) {
            BaseUserViewHolder holder = headerHolders.get(i);
            if (holder.viewType == viewType) {
                return holder;
            }
        }
        return null;
    }

    //追加列表选项
    public void addItems(List<OptionItem> headerItems) {
        int itemCount = getItemCount();
        items.addAll(headerItems);
        // Example: with 2 headers and 3 items, adding 2 more notifies the range starting at 5,
        // counted as adapter positions including the headers.
        notifyItemRangeInserted(itemCount, headerItems.size());
    }

    public void removeHeader(BaseUserViewHolder header) {
        if (headerHolders.contains(header)) {
            // The index is taken before removal so the notification points at the position the
            // header held; later headers and all rows shift up by one.
            int headerIndex = headerHolders.indexOf(header);
            headerHolders.remove(header);
            notifyItemRemoved(headerIndex);
        }
    }

    public void setOnItemClickListener(AdapterListeners.OnItemClickListener<OptionItem> listener) {
        this.listener = listener;
        // Holders bound earlier keep their old listener until they are bound again; only the most
        // recently bound one is updated now.
        if (currentHolder != null) {
            currentHolder.setItemClickListener(listener);
        }
    }
}
