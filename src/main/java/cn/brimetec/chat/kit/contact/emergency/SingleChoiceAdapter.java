/*
 * Shows a list of RelationItem options, marking the chosen one with a check icon and selected text
 * styling. Selection is kept in two places that must stay in step: each item's selected flag and
 * the selectedPosition index. setSelectedPosition flips both flags and redraws the two affected
 * rows, and onBindViewHolder re-syncs the index from any bound item whose flag is set.
 */
package cn.brimetec.chat.kit.contact.emergency;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.R;

import model.RelationItem;

public class SingleChoiceAdapter extends BaseRecyclerAdapter<RelationItem> {
    // 选中的item的索引，默认为0
    private int selectedPosition = 0;

    public SingleChoiceAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.P6, parent, false);
        return new SelectViewHolder(view);
    }

    public RelationItem getSelectedItem() {
        return getItem(selectedPosition);
    }

    static class SelectViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkIcon;
        public SelectViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.Tj);
            checkIcon = itemView.findViewById(R.id.t5);
        }
    }

    /**
     * 设置选中checkbox的索引
     */
    public void setSelectedPosition(int position) {
        // Returns without change on an empty list or when the row is already selected, so tapping
        // the current choice neither redraws nor clears it.
        if (items.isEmpty()) return;
        if (selectedPosition < 0) return;
        if (position == selectedPosition) return;

        items.get(selectedPosition).selected = false;
        notifyItemChanged(selectedPosition);

        selectedPosition = position;
        items.get(selectedPosition).selected = true;
        notifyItemChanged(selectedPosition);
    }

    /**
     * 绑定选项，点击时切换选中项并回调
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final RelationItem item = items.get(position);
        SelectViewHolder viewHolder = (SelectViewHolder)holder;
        // Lets a selection set on the items before display move the index; for example, an item
        // flagged at position 2 makes getSelectedItem return it instead of the default first item.
        if (item.selected) {
            selectedPosition = position;
        }

        viewHolder.checkIcon.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        viewHolder.nameView.setText(item.name);
        viewHolder.nameView.setSelected(item.selected);

        viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told after the selection changes, with index 0 and the position
                // captured at bind time.
                setSelectedPosition(position);
                if (listener != null) {
                    listener.onItemClick(0, v, position, item);
                }
            }
        });
    }
}
