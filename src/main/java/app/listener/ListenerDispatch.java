/*
 * Both static methods take a listener plus the same arguments as its callbacks, but their bodies
 * are empty, so calling them never reaches the listener.
 */
package app.listener;

import android.view.View;

// Empty default implementations of the ItemClickListener callbacks.
public final class ListenerDispatch {

    public static void dispatchItemClick(ClickListeners.ItemClickListener listener, int kind, int index, Object item, android.widget.AdapterView parent, View view, int offset, long id) {
    }

    public static void dispatchItemChildClick(ClickListeners.ItemClickListener listener, Object item, int slot, View view, int index, Object data) {
    }
}
