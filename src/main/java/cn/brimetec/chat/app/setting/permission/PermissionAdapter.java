/*
 * Adapts GeneralEntity items into permission rows showing an image, a title and a trimmed
 * description. BaseRecyclerAdapter supplies the data list, the inflater and the optional click
 * listener. Each row's layout forwards taps to that listener.
 */
package cn.brimetec.chat.app.setting.permission;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PermissionItemBinding;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.GeneralEntity;

import com.lqr.picker.utils.StringHelper;

/**
 * 信息权限说明
 */
public class PermissionAdapter extends BaseRecyclerAdapter<GeneralEntity> {

    public PermissionAdapter(Context context) {
        super(context);
    }

    private void notifyItemClick(int position, GeneralEntity item, View v) {
        if (onItemClickListener != null) {
            // The type argument is always 0 here. Clicks are dropped when no listener is set.
            onItemClickListener.onItemClick(0, v, position, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PermissionItemBinding itemBinding = PermissionItemBinding.inflate(inflater, parent, false);
        return new PermissionViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        GeneralEntity item = dataList.get(position);
        PermissionViewHolder holder = (PermissionViewHolder) viewHolder;
        holder.binding.leftImageView.setImageResource(item.getImageRes());
        holder.binding.titleTextView.setText(item.getTitle());
        // The description goes through StringHelper.trimOrEmpty before display.
        holder.binding.descTextView.setText(StringHelper.trimOrEmpty(item.getDesc()));

        // The listener gets the position and item captured at bind time, not looked up again at
        // click time.
        holder.binding.layout.setOnClickListener(v -> notifyItemClick(position, item, v));
    }

    /**
     * Keeps the row binding so onBindViewHolder can reach the row's views without findViewById.
     */
    static class PermissionViewHolder extends RecyclerView.ViewHolder {
        PermissionItemBinding binding;

        public PermissionViewHolder(PermissionItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }
}
