/*
 * Binds PopMenuItem objects into pop-up menu rows, choosing one of three row layouts from each
 * item's type. A bind shows the icon only for a non-zero resource and highlights the item's tag
 * inside its title when present. It marks the selected row, hides the divider under the last row,
 * and shows a check mark for checked items. The data list, context and click listener come from
 * BaseRecyclerAdapter, and clicks are forwarded there with the row's position and item.
 */
package cn.brimetec.chat.kit.widget.popview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.utils.StringUtils;

/**
 * 弹出的菜单
 */
public class PopMenuAdapter extends BaseRecyclerAdapter<PopMenuItem> {
    public PopMenuAdapter(Context context) {
        super(context);
    }

    /**
     * -1 means no row is selected; setSelectedIndex replaces it and rebinds every row.
     */
    private int selectedIndex = -1;



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 1 uses the primary layout and type 2 the secondary layout; every other value,
        // including 0, uses the plain menu layout. All three are expected to contain the ids
        // MenuViewHolder looks up.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_pop_menu_primary, parent, false);
            MenuViewHolder viewHolder = new MenuViewHolder(itemView);
            return viewHolder;
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_pop_menu_secondary, parent, false);
            MenuViewHolder viewHolder = new MenuViewHolder(itemView);
            return viewHolder;
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_pop_menu, parent, false);
            MenuViewHolder viewHolder = new MenuViewHolder(itemView);
            return viewHolder;
        }
    }

    public void setSelectedIndex(int index){
        this.selectedIndex = index;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // With no data the base class's view type is used; otherwise the item's own type selects
        // the layout.
        if (data.size() == 0) {
            return super.getItemViewType(position);
        } else {
            PopMenuItem item = data.get(position);
            return item.getType();
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PopMenuItem item = data.get(position);
        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        if (item.getIconRes() != 0) {
            menuViewHolder.icon.setVisibility(View.VISIBLE);
            menuViewHolder.icon.setImageResource(item.getIconRes());
        } else {
            menuViewHolder.icon.setVisibility(View.GONE);
        }
        // A tag found inside the title replaces the plain text with the text from
        // StringUtils.highlightColor, built from the highlight colour, the title and the tag. The
        // selected state is set only in the else branch.
        if (item.getTag() != null && item.getTitle().contains(item.getTag())) {
            int color = ContextCompat.getColor(context, R.color.highlight_text);
            CharSequence titleText = StringUtils.highlightColor(color, item.getTitle(), item.getTag());
            menuViewHolder.titleView.setText(titleText);
        } else {
            menuViewHolder.titleView.setText(item.getTitle());
            menuViewHolder.titleView.setSelected(position == selectedIndex);
        }
        // The last row keeps its divider space but hides it (INVISIBLE); every other row shows it.
        menuViewHolder.divider.setVisibility(position == (getItemCount() - 1) ? View.INVISIBLE : View.VISIBLE);
        // A checked item hides its divider entirely and shows the check view, overriding the line
        // above.
        if (item.isChecked()) {
            menuViewHolder.divider.setVisibility(View.GONE);
            menuViewHolder.checkedView.setVisibility(View.VISIBLE);
        } else {
            menuViewHolder.checkedView.setVisibility(View.GONE);
        }

        menuViewHolder.itemView.setOnClickListener(v -> onItemClick(position, item, v));
    }



    /**
     * Forwards to the base adapter's listener, passing 0 as the first argument with the view,
     * position and item.
     */
    private void onItemClick(int position, PopMenuItem item, View v) {
        onItemClickListener.onItemClick(0, v, position, item);
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView titleView;
        View divider;
        View checkedView;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.menu_icon);
            titleView = itemView.findViewById(R.id.menu_title);
            divider = itemView.findViewById(R.id.menu_divider);
            checkedView = itemView.findViewById(R.id.menu_checked);
        }
    }
}
