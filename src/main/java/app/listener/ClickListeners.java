/*
 * Groups two callback interfaces: one for list item and child clicks, one for plain view clicks,
 * each passing the clicked view, positions, a type code and the related item.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

public interface ClickListeners {

    public interface ItemClickListener {
        void onItemClick(int type, int position, Object item, AdapterView<?> parent, View view, int index, long id);

        void onItemChildClick(Object item, int type, View view, int index, Object data);
    }

    public interface ViewClickListener {
        void onViewClick(View view, int index, int type, Object item);
    }
}
