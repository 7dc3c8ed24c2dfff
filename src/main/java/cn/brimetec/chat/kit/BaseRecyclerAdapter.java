package cn.brimetec.chat.kit;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: keeps the rows in one list (reachable as items, data and dataList),
 * the context and an inflater, and one item-click listener (listener / onItemClickListener).
 * Subclasses create and bind the view holders.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    /** The rows. data and dataList are the same list. */
    protected final List<T> items = new ArrayList<>();
    protected final List<T> data = items;
    protected final List<T> dataList = items;
    protected AdapterListeners.OnItemClickListener<T> onItemClickListener;
    /** Same listener as onItemClickListener. */
    protected AdapterListeners.OnItemClickListener<T> listener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(AdapterListeners.OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
        this.listener = listener;
    }

    /** Same as setOnItemClickListener. */
    public void setOnItemActionListener(AdapterListeners.OnItemClickListener<T> listener) {
        setOnItemClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public List<T> getData() {
        return items;
    }

    /** Replaces all rows; null clears them. */
    public void setData(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Same as setData. */
    public void setItems(List<T> list) {
        setData(list);
    }

    /** Appends rows at the end. */
    public void addData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** Same as addData. */
    public void addItems(List<T> list) {
        addData(list);
    }

    public void addContacts(List<T> list) {
        addData(list);
    }

    /** Replaces the row at position; the caller notifies the change. */
    public void setItem(int position, T item) {
        items.set(position, item);
    }

    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /** Removes the first row equal to item. */
    public void removeItem(T item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void clearAll() {
        clear();
    }

    /** Same as clear. */
    public void clearData() {
        clear();
    }

    /** Same as clear. */
    public void clearItems() {
        clear();
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** Drops the rows and the listener when the owning screen goes away. */
    public void release() {
        items.clear();
        onItemClickListener = null;
        listener = null;
    }
}
