/*
 * Lays out a mixed list of application entries, where each entry's own view type picks the layout:
 * 1001 and 1002 are dividers, 1 is a section title, and anything else is a function tile. Function
 * tiles alternate between left and right edge decorations by position parity, and setLeftOffset
 * shifts that count for entries whose type is not 1. Each tile shows a name, a fee line and an
 * icon chosen by id, which is replaced by a remote image when one is set. Taps go to the base
 * adapter's listener with view type 0.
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

import com.bumptech.glide.Glide;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.ApplicationEntity;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.brimetec.chat.kit.utils.StringUtils;

import uni.UNIE5093DB.R;

public class ApplicationAdapter extends BaseRecyclerAdapter<ApplicationEntity> {
    /**
     * Count subtracted, along with a fixed 4, before the left/right parity test for entries whose
     * type is not 1.
     */
    private int leftOffset;
    private int rightOffset;

    public ApplicationAdapter(Context context) {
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
        // Any view type other than 1001, 1002 or 1 falls through to a function tile.
        if (viewType == 1001) {
            return new ApplicationAdapter.DividerOneHolder(inflater.inflate(R.layout.divider_one_item, parent, false));
        } else if (viewType == 1002) {
            return new ApplicationAdapter.DividerTwoHolder(inflater.inflate(R.layout.divider_two_item, parent, false));
        } else if (viewType == 1) {
            return new ApplicationAdapter.TitleHolder(inflater.inflate(R.layout.application_ft_title_item, parent, false));
        } else {
            return new ApplicationAdapter.FuncHolder(inflater.inflate(R.layout.application_ft_func_item, parent, false));
        }
    }

    public void setLeftOffset(int offset) {
        leftOffset = offset;
    }

    public void setRightOffset(int offset) {
        rightOffset = offset;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        ApplicationEntity info = items.get(position);
        // A first-type divider at position 0 hides its top band; at any other position it shows
        // it.
        if (h instanceof DividerOneHolder) {
            ((DividerOneHolder) h).dividerTopView.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
        } else if (h instanceof TitleHolder) {
            ((TitleHolder) h).titleView.setText(info.getApplicationName());
        } else if (h instanceof FuncHolder) {
            FuncHolder holder = (FuncHolder) h;
            boolean isLeft = false;
            // Parity decides the column. Type 1 entries count from position 2, so positions 2, 4
            // and 6 are left. Other entries count from leftOffset + 4, so with leftOffset 3,
            // positions 7 and 9 are left and 8 is right. A negative odd difference gives -1 in
            // Java and falls to the right.
            if (info.getType() == 1) {
                isLeft = (position - 2) % 2 == 0;
            } else {
                isLeft = (position - leftOffset - 4) % 2 == 0;
            }
            // Left tiles show the One variants of both edge views and right tiles show the Two
            // variants; both branches set all four views, so a recycled holder never keeps the
            // other column's state.
            if (isLeft) {
                holder.leftOneView.setVisibility(View.VISIBLE);
                holder.leftTwoView.setVisibility(View.GONE);
                holder.rightOneView.setVisibility(View.VISIBLE);
                holder.rightTwoView.setVisibility(View.GONE);
            } else {
                holder.leftOneView.setVisibility(View.GONE);
                holder.leftTwoView.setVisibility(View.VISIBLE);
                holder.rightOneView.setVisibility(View.GONE);
                holder.rightTwoView.setVisibility(View.VISIBLE);
            }

            holder.nameView.setText(info.getApplicationName());
            String tip = "";
            // Fee mode 1 prices per time and mode 2 per minute, with the fee passed through
            // StringUtils.formatCents. Any other mode sets an empty tip, which also replaces a
            // recycled holder's text.
            if (info.getFeeWay() == 1) {
                tip = context.getString(R.string.text_price_value_per_time, StringUtils.formatCents(info.getFee()));
            } else if (info.getFeeWay() == 2) {
                tip = context.getString(R.string.text_price_value_per_minute, StringUtils.formatCents(info.getFee()));
            }
            holder.tipView.setText(tip);
            int iconId = -1;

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
            // Cancels any Glide load still pending for this recycled view so it cannot overwrite
            // the icon set below; ids without an icon clear the image.
            Glide.with(context).clear(holder.iconView);
            if (iconId != -1) {
                holder.iconView.setImageResource(iconId);
            } else {
                holder.iconView.setImageDrawable(null);
            }
            // A non-empty image address is loaded last, so it replaces the local icon.
            if (!TextUtils.isEmpty(info.getImage())) {
                Glide.with(context)
                        .load(info.getImage())
                        .into(holder.iconView);
            }

            holder.itemView.setOnClickListener(v -> onItemClick(position, info, v));
        }
    }


    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleHolder(@NonNull View v) {
            super(v);
            titleView = v.findViewById(R.id.nameTextView);
        }
    }

    static class DividerOneHolder extends RecyclerView.ViewHolder {
        View dividerTopView;
        View dividerMidView;
        View dividerBottomView;

        public DividerOneHolder(@NonNull View v) {
            super(v);
            dividerTopView = v.findViewById(R.id.dividerTopBgView);
            dividerMidView = v.findViewById(R.id.dividerMidBgView);
            dividerBottomView = v.findViewById(R.id.dividerBottomBgView);

            // Only the first divider type forces its middle band to be at least 15dp tall.
            dividerMidView.setMinimumHeight(ScreenUtils.getDimensionPixels(v.getContext(), R.dimen.dimen_15dp));
        }
    }

    static class DividerTwoHolder extends RecyclerView.ViewHolder {
        View dividerTopView;
        View dividerMidView;
        View dividerBottomView;

        public DividerTwoHolder(@NonNull View v) {
            super(v);
            dividerTopView = v.findViewById(R.id.dividerTopBgView);
            dividerMidView = v.findViewById(R.id.dividerMidBgView);
            dividerBottomView = v.findViewById(R.id.dividerBottomBgView);
        }
    }


    static class FuncHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView tipView;
        ImageView iconView;
        View leftOneView;
        View leftTwoView;
        View rightOneView;
        View rightTwoView;

        public FuncHolder(@NonNull View v) {
            super(v);
            nameView = v.findViewById(R.id.nameTextView);
            tipView = v.findViewById(R.id.tipTextView);
            iconView = v.findViewById(R.id.iconImageView);
            leftOneView = v.findViewById(R.id.leftOneView);
            leftTwoView = v.findViewById(R.id.leftTwoView);
            rightOneView = v.findViewById(R.id.rightOneView);
            rightTwoView = v.findViewById(R.id.rightTwoView);
        }
    }
}
