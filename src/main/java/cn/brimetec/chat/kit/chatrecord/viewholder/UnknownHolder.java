package cn.brimetec.chat.kit.chatrecord.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.ChatRecordEntity;

/** A kind of message the list does not show: its summary, or a notice. */
public class UnknownHolder extends ChatRecordHolder {
    private final TextView textView;

    public UnknownHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.unknownTextId);
    }

    @Override
    protected void bindContent(Fragment fragment, ChatRecordEntity data) {
        String digest = field(data, "content");
        textView.setText(digest.isEmpty() ? itemView.getContext().getString(R.string.chat_record_unsupported_message) : digest);
    }
}
