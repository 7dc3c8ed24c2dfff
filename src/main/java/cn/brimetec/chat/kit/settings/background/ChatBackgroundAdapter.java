/*
 * Feeds a grid of background thumbnails followed by one trailing add cell, and tracks a single
 * checked entry by its index in data. Positions below data.size() bind an ImageViewHolder that
 * loads the image with Glide and shows the checked state. Later positions are placeholders bound
 * to an AddViewHolder, whose click is reported to the listener with type 0. setData rebuilds the
 * single placeholder and clears the checked index, after which checkBackground can preselect a
 * matching entry and getCheckedItem reads the choice back.
 */
package cn.brimetec.chat.kit.settings.background;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R.id;
import cn.brimetec.chat.kit.R.layout;
import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.ChatBackgroundEntity;
import cn.brimetec.chat.kit.utils.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class ChatBackgroundAdapter extends BaseRecyclerAdapter<ChatBackgroundEntity> {

    private static final int VIEW_TYPE_ADD = 99;

    /**
     * -1 means nothing is checked, and every reader bounds-checks it against data.size().
     */
    private int checkedPosition = -1;
    /**
     * Null until initPlaceholders runs; getPlaceholderCount then counts it as empty, so no add
     * cell is shown.
     */
    private List<PlaceholderItem> placeholderItems;
    /**
     * Used as the thumbnails' corner radius in pixels, converted from 10dp.
     */
    private int imageMargin = ScreenUtils.dp2px(context, 10.0F);

    public ChatBackgroundAdapter(Context context) {
        super(context);
    }

    private int getDataCount() {
        return data.size();
    }

    private int getPlaceholderCount() {
        return placeholderItems == null ? 0 : placeholderItems.size();
    }

    /**
     * With 5 entities, positions 0 to 4 are thumbnails and position 5 is the add cell.
     */
    private boolean isPlaceholderPosition(int position) {
        return position > getDataCount() - 1;
    }

    /**
     * Moves the check mark: it clears the old entity's flag and redraws both cells, so only one
     * thumbnail shows as checked. Clicking the already-checked position changes nothing.
     */
    private void onItemClick(int position, ChatBackgroundEntity t, View view) {
        if (checkedPosition == position) return;
        // The bounds check covers "nothing checked"; setData resets the index.
        if (checkedPosition > -1 && checkedPosition < data.size()) {
            data.get(checkedPosition).checked = false;
            notifyItemChanged(checkedPosition);
        }
        checkedPosition = position;
        t.checked = true;
        notifyItemChanged(position);
    }

    /**
     * The item is null and the type is 0, which the fragment handles by opening the image picker.
     */
    private void onAddClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(0, view, position, null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_ADD) {
            View itemView = inflater.inflate(layout.aa, viewGroup, false);
            return new ChatBackgroundAdapter.AddViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(layout.N6, viewGroup, false);
            return new ChatBackgroundAdapter.ImageViewHolder(itemView);
        }
    }

    public void initPlaceholders() {
        placeholderItems = new ArrayList<>();
        placeholderItems.add(new PlaceholderItem());
    }

    /**
     * The placeholders are rebuilt and the index reset before the list is swapped, so an old index
     * cannot select an entity in the new data.
     */
    @Override
    public void setData(List<ChatBackgroundEntity> item) {
        initPlaceholders();
        checkedPosition = -1;
        super.setData(item);
    }

    public ChatBackgroundEntity getCheckedItem() {
        if (checkedPosition > -1 && checkedPosition < data.size()) {
            return data.get(checkedPosition);
        }
        return null;
    }

    /**
     * Checks the first entity whose background equals the string and stops there. Other entities'
     * flags are left untouched, and nothing changes on an empty string, on empty data or when
     * nothing matches.
     */
    public void checkBackground(String background) {
        if (TextUtils.isEmpty(background) || data == null || data.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ChatBackgroundEntity entity = data.get(i);
            if (background.equals(entity.getBackground())) {
                entity.checked = true;
                checkedPosition = i;
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return getDataCount() + getPlaceholderCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPlaceholderPosition(position)) {
            return VIEW_TYPE_ADD;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == VIEW_TYPE_ADD) {
            AddViewHolder holder = (AddViewHolder) viewHolder;
            // The click lambdas capture the bind-time position i; onItemClick compares it with
            // checkedPosition.
            holder.itemView.setOnClickListener(v -> onAddClick(i, v));
        } else {
            ChatBackgroundEntity t = data.get(i);
            ImageViewHolder holder = (ImageViewHolder) viewHolder;
            // An entity without a background URL skips the Glide load.
            if (!TextUtils.isEmpty(t.getBackground())) {
                Glide.with(context)
                        .load(t.getBackground())
                        .transform(new CenterCrop(), new RoundedCorners(imageMargin))
                        .into(holder.thumbnail);
            }
            // Holders are recycled, so both branches set the mask and the icon; otherwise an
            // unchecked entity could keep a checked look.
            if (t.checked) {
                holder.selectedMask.setSelected(true);
                holder.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMask.setSelected(false);
                holder.checkedIcon.setVisibility(View.GONE);
            }
            holder.thumbnail.setOnClickListener(v -> onItemClick(i, t, v));
        }
    }


    static class AddViewHolder extends RecyclerView.ViewHolder {

        public AddViewHolder(@NonNull View view) {
            super(view);
            addText = (TextView) view.findViewById(id.Tj);
        }

        TextView addText;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageViewHolder(@NonNull View view) {
            super(view);
            selectedMask = view.findViewById(id.r3);
            thumbnail = (ImageView) view.findViewById(id.em);
            checkedIcon = (ImageView) view.findViewById(id.Zp);
        }

        View selectedMask;
        ImageView thumbnail;
        android.widget.ImageView checkedIcon;
    }

    /**
     * Holds no data. Only the placeholder list's size matters, and it gives one add cell after the
     * thumbnails.
     */
    public class PlaceholderItem {
    }
}
