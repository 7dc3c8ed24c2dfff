package cn.brimetec.chat.kit.chatrecord.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.ChatRecordEntity;

/** A video message: a frame of the video under a play mark. */
public class VideoHolder extends ChatRecordHolder {
    private final ImageView thumbView;

    public VideoHolder(@NonNull View itemView) {
        super(itemView);
        thumbView = itemView.findViewById(R.id.videoThumbId);
    }

    @Override
    protected void bindContent(Fragment fragment, ChatRecordEntity data) {
        Glide.with(fragment).load(field(data, "remoteUrl")).into(thumbView);
    }
}
