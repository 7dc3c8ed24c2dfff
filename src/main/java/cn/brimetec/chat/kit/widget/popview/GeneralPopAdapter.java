/*
 * Supplies the rows of a vertical pop-up list, one row per GeneralEntity, from the
 * item_general_pop layout. Each bind sets the title, shows or hides the gaps above and below the
 * row, draws or hides its divider, and picks a background shape from the entity's shapeType.
 * Clicks are reported by row index to one optional listener. The entity list is read from the
 * constructor's reference, so the owner fills it and then calls notifyDataSetChanged before the
 * rows reflect the change.
 */
package cn.brimetec.chat.kit.widget.popview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.GeneralEntity;

import com.lqr.picker.utils.StringHelper;

import java.util.List;

public class GeneralPopAdapter extends RecyclerView.Adapter<GeneralPopAdapter.GeneralViewHolder> {

    /**
     * Callback fired with the adapter position that was captured when the clicked row was bound.
     */
    interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Kept by reference, not copied, so items the owner adds or clears here are what the adapter
     * binds; a null list makes getItemCount return 0.
     */
    private List<GeneralEntity> entities;

    private OnItemClickListener listener;

    private Context context;

    private boolean selectable;


    public GeneralPopAdapter(Context context, List<GeneralEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    /**
     * With no listener set the click is dropped; the view argument is not passed on.
     */
    private void dispatchClick(int index, View view) {
        if (listener != null) {
            listener.onItemClick(index);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GeneralViewHolder holder, int position) {
        GeneralEntity entity = entities.get(position);

        holder.titleView.setText(StringHelper.trimOrEmpty(entity.getTitle()));
        GeneralEntity.ContentDesc titleDesc = entity.getTitleDes();
        // The text colour changes only when the entity has a title description; otherwise the
        // title keeps whatever colour the view already has.
        if (titleDesc != null) {
            holder.titleView.setTextColor(titleDesc.getColor());
        }

        holder.topGapView.setVisibility(entity.showTopGap ? View.VISIBLE : View.GONE);
        holder.bottomGapView.setVisibility(entity.showBottomGap ? View.VISIBLE : View.GONE);

        // The divider needs showBottomLine and no bottom gap: an entity with showBottomGap true
        // hides it even when showBottomLine is also true.
        if (!entity.showBottomGap && entity.showBottomLine) {
            holder.dividerView.setVisibility(View.VISIBLE);

            // Margins are written only when both are zero or more, so a negative value on either
            // side leaves the divider's current margins untouched; the cast requires the divider's
            // parent to be a ConstraintLayout.
            if (entity.divider_left_margin >= 0 && entity.divider_right_margin >= 0) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.dividerView.getLayoutParams();
                layoutParams.leftMargin = entity.divider_left_margin;
                layoutParams.rightMargin = entity.divider_right_margin;
                holder.dividerView.setLayoutParams(layoutParams);
            }
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }

        // shapeType 1, 2 and 3 select the top, bottom and fully rounded shapes; any other value,
        // including 0, keeps the plain item shape.
        @DrawableRes int backgroundRes = R.drawable.shape_general_item;
        switch (entity.shapeType) {
            case 1:
                backgroundRes = R.drawable.shape_general_item_top;
                break;
            case 2:
                backgroundRes = R.drawable.shape_general_item_bottom;
                break;
            case 3:
                backgroundRes = R.drawable.shape_general_item_round;
                break;
        }
        holder.contentView.setBackgroundResource(backgroundRes);

        // The lambda captures the position of this bind and reports it as the clicked index.
        holder.contentView.setOnClickListener(view -> {
            dispatchClick(position, view);
        });
    }

    @NonNull
    @Override
    public GeneralViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the parent's layout params apply and
        // RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_general_pop, parent, false);
        GeneralViewHolder viewHolder = new GeneralViewHolder(itemView);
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
        return entities != null ? entities.size() : 0;
    }

    /**
     * Looks up the row's child views once, when the holder is created, so onBindViewHolder only
     * reads the cached references.
     */
    static class GeneralViewHolder extends RecyclerView.ViewHolder {
        View topGapView;
        View bottomGapView;
        View dividerView;
        ConstraintLayout contentView;
        ImageView iconView;
        TextView titleView;

        public GeneralViewHolder(@NonNull View itemView) {
            super(itemView);
            topGapView = itemView.findViewById(R.id.top_gap);
            bottomGapView = itemView.findViewById(R.id.bottom_gap);
            dividerView = itemView.findViewById(R.id.bottom_line);
            contentView = itemView.findViewById(R.id.content_layout);
            iconView = itemView.findViewById(R.id.icon_image);
            titleView = itemView.findViewById(R.id.title_text);
        }
    }
}
