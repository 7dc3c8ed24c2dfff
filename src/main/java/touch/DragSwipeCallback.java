package touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a list adapter does when its rows are dragged or swiped through {@link ItemDragCallback}.
 */
public interface DragSwipeCallback {
    void onItemMove(RecyclerView.ViewHolder originHolder, RecyclerView.ViewHolder targetHolder);

    void onItemSwiped(RecyclerView.ViewHolder holder);

    /** The row was let go after a drag or swipe. */
    void onItemClear(RecyclerView.ViewHolder holder);

    /** A drag ended. */
    void onItemDragFinished(RecyclerView.ViewHolder holder);
}
