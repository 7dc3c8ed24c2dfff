/*
 * Lists emergency contacts, binding each row through ContactViewHolder.bind. A tap reports code 0
 * and a long press reports code 1 to onItemClickListener, each with the view, the position and the
 * item at that position.
 */
package cn.brimetec.chat.kit.contact.emergency;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.EmergencyContact;

public class EmergencyContactAdapter extends BaseRecyclerAdapter<EmergencyContact> {
    public EmergencyContactAdapter(Context context) {
        super(context);
    }

    private void onItemClicked(ContactViewHolder holder, View view) {
        if (onItemClickListener != null) {
            // The position is read at click time, not when the holder is created, because holders
            // are reused and items can move; NO_POSITION means the item is being removed or laid
            // out, and the click is ignored.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            onItemClickListener.onItemClick(0, view, position, dataList.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_emergency_contact, viewGroup, false);
        ContactViewHolder holder = new ContactViewHolder(view);
        view.setOnClickListener(v -> onItemClicked(holder, v));
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With a listener the long press is consumed (true), even at NO_POSITION; without
                // one it returns false so normal handling continues.
                if (onItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return true;
                    }
                    onItemClickListener.onItemClick(1, v, position, dataList.get(position));
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        contactViewHolder.bind(dataList.get(position));
    }
}
