/*
 * Row holder for a single menu option in the profile list. bindData shows the option's icon and
 * title and keeps the option as data. A tap on the row is passed, with that option, to the
 * listener set through setItemClickListener.
 */
package cn.brimetec.chat.kit.user.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.user.friend.UserProfileFragment;
import cn.brimetec.chat.kit.widget.OptionItemView;

import option.OptionItem;

public class UserOptionViewHolder extends BaseUserViewHolder<OptionItem> {
    private OptionItemView optionView;
    private AdapterListeners.OnItemClickListener<OptionItem> itemClickListener;

    public UserOptionViewHolder(UserProfileFragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
        // Tag -1 separates option rows from the header, detail and settings holders.
        viewType = -1;
    }

    @Override
    protected void initView(View itemView) {
        optionView = (OptionItemView) itemView.findViewById(R.id.option_item_view);
        optionView.setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View view) {
        notifyItemClick();
    }

    private void notifyItemClick() {
        if (itemClickListener != null) {
            // Position and id are always passed as 0, so the listener has to tell rows apart by
            // the OptionItem argument. With no listener set, the tap is dropped.
            itemClickListener.onItemClick(0, optionView, 0, data);
        }
    }

    public void bindData(boolean enabled, OptionItem option) {
        data = option;
        optionView.getStartImageView().setImageResource(option.iconResId);
        optionView.setTitle(option.title);
    }

    public void setItemClickListener(AdapterListeners.OnItemClickListener<OptionItem> listener) {
        this.itemClickListener = listener;
    }
}
