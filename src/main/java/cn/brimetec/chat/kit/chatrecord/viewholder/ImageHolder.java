package cn.brimetec.chat.kit.chatrecord.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.ChatRecordEntity;

/** An image message, loaded from its URL. */
public class ImageHolder extends ChatRecordHolder {
    private final ImageView imageView;

    public ImageHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageContentId);
    }

    @Override
    protected void bindContent(Fragment fragment, ChatRecordEntity data) {
        Glide.with(fragment).load(field(data, "remoteUrl")).into(imageView);
    }
}
