/*
 * Binds (drawable id, label) pairs into grid cells from the item_grid_pop layout for GridPopup.
 * Each cell shows its drawable as the icon background and its label. When selection mode is on,
 * each label is made to wrap its text with side padding. A tap reports the cell's bind-time
 * position to one optional listener.
 */
package cn.brimetec.chat.kit.widget.popview;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;

import com.lqr.picker.utils.ScreenHelper;

import java.util.List;

public class PairPopAdapter extends RecyclerView.Adapter<PairPopAdapter.PairViewHolder> {

    interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Held by reference, so GridPopup's additions and its clear on dismissal are what this adapter
     * sees; a null list yields 0 items.
     */
    private List<android.util.Pair<Integer, String>> entries;

    private OnItemClickListener listener;

    private Context context;

    private boolean selectable;

    public PairPopAdapter(Context context, List<Pair<Integer, String>> entries) {
        this.context = context;
        this.entries = entries;
    }

    private void dispatchClick(int index, View view) {
        if (listener != null) {
            listener.onItemClick(index);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PairViewHolder holder, int position) {
        Pair<Integer, String> itemEntry = entries.get(position);

        // In selection mode each label wraps its text with 8dp side padding instead of the width
        // from the layout.
        if (selectable) {
            ViewGroup.LayoutParams titleParams = holder.titleView.getLayoutParams();
            titleParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.titleView.setLayoutParams(titleParams);
            holder.titleView.setPadding(ScreenHelper.dp2px(context, 8f), 0, ScreenHelper.dp2px(context, 8f), 0);
        }
        // Uses the pair's first value as a background resource; an id of 0 removes the icon's
        // background.
        holder.iconView.setBackgroundResource(itemEntry.first);
        holder.titleView.setText(itemEntry.second);
        // The lambda captures this bind's position and reports it as the clicked index.
        holder.container.setOnClickListener(view -> {
            dispatchClick(position, view);
        });
    }

    @NonNull
    @Override
    public PairViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_grid_pop, parent, false);
        PairViewHolder viewHolder = new PairViewHolder(itemView);
        return viewHolder;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return entries != null ? entries.size() : 0;
    }

    static class PairViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView iconView;
        TextView titleView;

        public PairViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_layout);
            iconView = itemView.findViewById(R.id.item_icon);
            titleView = itemView.findViewById(R.id.item_text);
        }
    }
}
