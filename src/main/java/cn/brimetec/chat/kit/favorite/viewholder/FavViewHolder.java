/*
 * Base row for the favorites list: it binds the shared title and time, shows or hides the divider,
 * and routes taps and long presses. A tap calls onOpen, which each content subclass overrides. A
 * long press opens a two-entry popup; its delete entry leads to a confirmation dialog and then to
 * FavoriteFragment.removeFavorite. bind must run before any click, because fragment and favItem,
 * which every handler reads, are set only there.
 */
package cn.brimetec.chat.kit.favorite.viewholder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ClickListeners;
import app.listener.ListenerDispatch;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.favorite.FavoriteAdapter;
import cn.brimetec.chat.kit.favorite.FavoriteFragment;
import cn.brimetec.chat.kit.favorite.FavoriteItem;
import cn.brimetec.chat.kit.group.GroupViewModel;
import cn.brimetec.chat.kit.third.utils.TimeUtils;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.widget.popview.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class FavViewHolder extends RecyclerView.ViewHolder {

    TextView titleText;
    TextView timeText;
    View divider;
    View contentView;
    protected UserViewModel2 viewModel;
    private FavoriteAdapter host;
    /**
     * Set by markDetached. Once true, long presses no longer show the menu.
     */
    private boolean detached;
    protected GroupViewModel groupHelper;
    protected FavoriteItem favItem;
    protected Fragment fragment;

    public FavViewHolder(FavoriteAdapter adapter, @NonNull View itemView) {
        super(itemView);
        host = adapter;
        titleText = itemView.findViewById(R.id.titleTextView);
        timeText = itemView.findViewById(R.id.timeTextView);
        divider = itemView.findViewById(R.id.divider);
        contentView = itemView.findViewById(R.id.contentContainer);
        contentView.setOnLongClickListener(v -> onLongClick(v));
        contentView.setOnClickListener(v -> onItemClick(v));
    }

    private void showDeleteDialog() {
        // The lambda passes the dialog's click, with the chosen button in sid, to
        // onDeleteConfirmed.
        DialogHelper.showCustomDialogDefault(fragment.getContext(), false, null, fragment.getString(R.string.dialog_title_delete_favorite), fragment.getString(R.string.str_cancel), fragment.getString(R.string.str_delete), 17, null, 0, (v, sid, position, o) -> onDeleteConfirmed(v, sid, position, o));
    }

    private void onDeleteConfirmed(View view, int sid, int position, Object data) {
        // Only sid 1 removes the item, and any other sid does nothing. The fragment must be a
        // FavoriteFragment, or the cast throws ClassCastException.
        if (sid == 1) {
            ((FavoriteFragment) fragment).removeFavorite(favItem);
        }
    }

    private boolean onLongClick(View view) {
        showMenu();
        // Returning true consumes the long press, so the normal click does not also fire.
        return true;
    }

    private void onItemClick(View view) {
        onOpen();
    }

    private void showMenu() {
        if (detached) {
            return;
        }
        // Delete comes first and cancel second, so position 0 in the menu is delete.
        String[] mTitles = new String[]{fragment.getContext().getString(R.string.str_delete), fragment.getContext().getString(R.string.str_cancel)};
        List<PopMenuItem> popMenuItems = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            PopMenuItem item = new PopMenuItem();
            item.setOrder(i);
            item.setTitle(mTitles[i]);
            item.setType(1);
            popMenuItems.add(item);

        }
        DialogHelper.showPopupMenu(fragment.getContext(), popMenuItems, new ClickListeners.ItemClickListener() {
            @Override
            public void onItemClick(int type, int position, Object item, AdapterView<?> parent, View view, int index, long id) {
                ListenerDispatch.dispatchItemClick(this, type, position, item, parent, view, index, id);
            }

            @Override
            public void onItemChildClick(Object item, int id, View itemView, int position, Object payload) {
                // Only position 0, delete, acts here; choosing cancel does nothing in this
                // listener.
                if (position == 0) {
                    showDeleteDialog();
                }
            }
        });
    }

    public void bind(Fragment fragment, FavoriteItem item) {
        this.fragment = fragment;
        this.favItem = item;
        String origin = item.getOrigin();
        // origin must not be null. An origin longer than ten characters is cut: a 14-character
        // origin shows its first 10 characters followed by "...".
        String title = origin.length() > 10 ? (origin.substring(0, 10) + "...") : origin;
        titleText.setText(title);
        timeText.setText(TimeUtils.formatTime(item.getTimestamp()));
        if (host != null) {
            // The divider is hidden when the adapter position minus one equals the last index; for
            // example, with 5 items that is only the row at position 5. A null host leaves the
            // divider as it was.
            if (this.getAdapterPosition() - 1 == host.getItemCount() - 1) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    // Opens the item's content; subclasses handle their content type.
    public void onOpen() {
    }

    public void markDetached() {
        detached = true;
    }


}
