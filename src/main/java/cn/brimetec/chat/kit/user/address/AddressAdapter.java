/*
 * Adapts AddressEntity rows to AddressViewHolder views and reports taps to the shared item
 * listener with an action id. The id is 0 when the row's icon is clicked and 1 when the whole row
 * is long-pressed. updateItem and removeItem find rows by entity id, so results from other screens
 * apply without a reload.
 */
package cn.brimetec.chat.kit.user.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.AddressEntity;

public class AddressAdapter extends BaseRecyclerAdapter<AddressEntity> {

    public AddressAdapter(Context ctx) {
        super(ctx);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.user_item_address, parent, false);
        final AddressViewHolder holder = new AddressViewHolder(v);

        holder.iconView.setOnClickListener(vv -> onItemClick(holder, vv));

        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != listener) {
                    // The position is read at press time rather than captured at creation, because
                    // recycled holders move. NO_POSITION means the row has no current adapter
                    // position, and the press is consumed without a callback.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return true;
                    }
                    // Returning true consumes the long press so no normal click fires after it.
                    listener.onItemClick(1, v, pos, data.get(pos));
                    return true;
                }
                return false;
            }
        });

        return holder;
    }

    private void onItemClick(AddressViewHolder holder, View v) {
        if (null != listener) {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemClick(0, v, pos, data.get(pos));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder h = (AddressViewHolder) holder;
        AddressEntity item = data.get(position);
        h.bind(item);
    }

    public void updateItem(AddressEntity entity) {
        for (int i = 0; i < data.size(); i++) {
            AddressEntity item = data.get(i);
            // Every stored item must have a non-null id. Only the first match is replaced, and an
            // id with no match changes nothing.
            if (item.getId().equals(entity.getId())) {
                data.set(i, entity);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void removeItem(AddressEntity entity) {
        for (int i = 0; i < data.size(); i++) {
            AddressEntity item = data.get(i);
            if (item.getId().equals(entity.getId())) {
                // Only the first row with the same id is removed, and only that position is
                // notified so the rows below shift into place.
                data.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

}
