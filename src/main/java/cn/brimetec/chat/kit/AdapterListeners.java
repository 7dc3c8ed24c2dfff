package cn.brimetec.chat.kit;

import android.view.View;

/**
 * Listener types shared by the list adapters.
 */
public final class AdapterListeners {

    private AdapterListeners() {
    }

    /**
     * A click on a row or on a view inside it. {@code type} tells which view or action it was (the
     * adapter decides the codes), {@code position} is the adapter position and {@code item} the row's
     * data.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int type, View view, int position, T item);
    }
}
