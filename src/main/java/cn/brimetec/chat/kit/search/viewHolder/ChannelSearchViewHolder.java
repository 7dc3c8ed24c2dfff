/*
 * Shows one channel in a search result list. The constructor looks up the portrait and name views
 * once and reads the corner radius in pixels, and bindChannel fills those views for each channel.
 */
package cn.brimetec.chat.kit.search.viewHolder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.wildfirechat.model.ChannelInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lqr.picker.utils.ScreenHelper;

public class ChannelSearchViewHolder extends RecyclerView.ViewHolder {
    ImageView portrait;
    TextView nameView;
    private int cornerRadius;

    public ChannelSearchViewHolder(View itemView) {
        super(itemView);
        portrait = itemView.findViewById(R.id.portrait_image_view);
        nameView = itemView.findViewById(R.id.channel_name_text_view);
        cornerRadius = ScreenHelper.getDimensionPixelSize(itemView.getContext(), R.dimen.portrait_radius);
    }

    public void bindChannel(ChannelInfo channel) {
        nameView.setText(channel.name);
        RequestBuilder<Drawable> builder = Glide.with(itemView.getContext()).load(channel.portrait);
        // The transformations run in the order given: the image is first cropped to fill the view,
        // then its corners are rounded with the radius read in the constructor.
        builder = builder.transform(
                new CenterCrop(),
                new RoundedCorners(cornerRadius));
        builder.into(portrait);

    }
}
