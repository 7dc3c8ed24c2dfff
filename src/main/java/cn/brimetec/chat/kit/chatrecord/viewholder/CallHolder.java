package cn.brimetec.chat.kit.chatrecord.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.ChatRecordEntity;

/** An audio or video call: its summary. */
public class CallHolder extends ChatRecordHolder {
    private final TextView callView;

    public CallHolder(@NonNull View itemView) {
        super(itemView);
        callView = itemView.findViewById(R.id.callTextId);
    }

    @Override
    protected void bindContent(Fragment fragment, ChatRecordEntity data) {
        callView.setText(field(data, "content"));
    }
}
