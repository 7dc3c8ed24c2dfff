package cn.brimetec.chat.kit.chatrecord.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.ChatRecordEntity;

/** A text message. */
public class TextHolder extends ChatRecordHolder {
    private final TextView contentView;

    public TextHolder(@NonNull View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.contentTextId);
    }

    @Override
    protected void bindContent(Fragment fragment, ChatRecordEntity data) {
        contentView.setText(field(data, "content"));
    }
}
