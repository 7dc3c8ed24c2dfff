/*
 * Lists portrait choices and loads each one from its URL with Glide or, when the URL is empty,
 * from its icon resource. The selection is kept in two places that must stay in step: the selected
 * flag on each PortraitEntity, which drives the check mark, and selectedPosition, which indexes
 * the selected entity. A tap first moves the selection and then notifies the listener from
 * BaseRecyclerAdapter.
 */
package cn.brimetec.chat.kit.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.PortraitEntity;

import com.bumptech.glide.Glide;

public class PortraitAdapter extends BaseRecyclerAdapter<PortraitEntity> {
    public PortraitAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_portrait, parent, false);
        return new PortraitViewHolder(view);
    }

    /**
     * Starts at 0, so getSelectedItem returns the first item until another one is chosen, even if
     * that item's flag was never set.
     */
    private int selectedPosition;

    public PortraitEntity getSelectedItem() {
        return getItem(selectedPosition);
    }

    public void setSelectedPosition(int position) {
        // Example: with 4 items and selection 0, setSelectedPosition(2) clears item 0's flag, sets
        // item 2's and refreshes every row. Calling it again with 2, or with a position of 4 or
        // more, does nothing.
        if (!items.isEmpty() && position <= items.size() - 1 && position != selectedPosition) {
            items.get(selectedPosition).setSelected(false);
            selectedPosition = position;
            items.get(selectedPosition).setSelected(true);

            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PortraitEntity entity = items.get(position);
        PortraitViewHolder portraitViewHolder = (PortraitViewHolder) holder;
        if (!TextUtils.isEmpty(entity.getUrl())) {
            Glide.with(context).load(entity.getUrl()).into(portraitViewHolder.portraitView);
        } else {
            portraitViewHolder.portraitView.setImageResource(entity.getIconRes());
        }

        portraitViewHolder.checkView.setVisibility(entity.isSelected() ? View.VISIBLE : View.GONE);
        // Uses the position captured at bind time. The listener is called after the selection has
        // moved, with 0 as its first argument.
        portraitViewHolder.portraitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedPosition(position);
                if (listener != null) {
                    listener.onItemClick(0, view, position, entity);
                }
            }
        });
    }

    static class PortraitViewHolder extends RecyclerView.ViewHolder {
        View checkView;
        ImageView portraitView;

        public PortraitViewHolder(@NonNull View itemView) {
            super(itemView);
            portraitView = itemView.findViewById(R.id.portraitImageView);
            checkView = itemView.findViewById(R.id.checkView);
        }
    }
}
