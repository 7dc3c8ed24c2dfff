package listener;

import android.view.View;
import android.widget.AdapterView;

import app.listener.ClickListeners;

/**
 * Default bodies of the ClickListeners callbacks, for listeners that only care about one of
 * them: the default of onItemClick does nothing.
 */
public final class DialogListenerDefaults {

    private DialogListenerDefaults() {
    }

    public static void defaultOnItemClick(ClickListeners.ItemClickListener listener, int type, int position, Object item,
                                          AdapterView<?> parent, View view, int index, long id) {
    }
}
