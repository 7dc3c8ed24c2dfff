/*
 * Shows application tiles, each a name and an icon, and reports taps to the base adapter's
 * listener with view type 0 and the tapped entity.
 */
package cn.brimetec.chat.app.application.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.ApplicationEntity;

import com.bumptech.glide.Glide;

import uni.UNIE5093DB.R;

public class ApplicationFuncAdapter extends BaseRecyclerAdapter<ApplicationEntity> {
    public ApplicationFuncAdapter(Context context) {
        super(context);
    }

    private void onItemClick(int position, ApplicationEntity info, View v) {
        if (this.listener != null) {
            listener.onItemClick(0, v, position, info);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every position, so viewType is not used.
        return new ApplicationFuncAdapter.FuncHolder(inflater.inflate(R.layout.item_application_func, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        ApplicationEntity info = items.get(position);
        FuncHolder holder = (FuncHolder) h;
        holder.nameView.setText(info.getApplicationName());

        // Ids 1 to 6 have their own icons; any other id keeps the default.
        int iconId = R.mipmap.ic_application_default;

        switch (info.getId()) {
            case 1: //拍摄
                iconId = R.mipmap.ic_shoot_icon;
                break;
            case 2: //语音
                iconId = R.mipmap.ic_audio_icon;
                break;
            case 3: //投屏
                iconId = R.mipmap.ic_screen_icon;
                break;
            case 4: //视频
                iconId = R.mipmap.ic_video_icon;
                break;
            case 5: //双人视频安防
                iconId = R.mipmap.ic_two_factor_icon;
                break;
            case 6: //三人视频安防
                iconId = R.mipmap.ic_three_factor_icon;
                break;
        }
        // A non-empty image address is loaded with the default icon as placeholder, so the
        // id-based icon is not used in that case. Without an address, any pending load for the
        // recycled view is cleared first, so it cannot later overwrite the local icon.
        if (!TextUtils.isEmpty(info.getImage())) {
            Glide.with(context)
                    .load(info.getImage())
                    .placeholder(R.mipmap.ic_application_default)
                    .into(holder.iconView);
        } else {
            Glide.with(context).clear(holder.iconView);
            holder.iconView.setImageResource(iconId);
        }

        // The listener receives the position and entity captured at bind time.
        holder.itemView.setOnClickListener(v -> onItemClick(position, info, v));
    }

    static class FuncHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView iconView;

        public FuncHolder(@NonNull View v) {
            super(v);

            nameView = v.findViewById(R.id.nameTextView);
            iconView = v.findViewById(R.id.iconImageView);
        }
    }
}
