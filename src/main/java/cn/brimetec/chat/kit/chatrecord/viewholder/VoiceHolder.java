package cn.brimetec.chat.kit.chatrecord.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.ChatRecordEntity;

/** A voice message: its length in seconds. */
public class VoiceHolder extends ChatRecordHolder {
    private final TextView durationView;

    public VoiceHolder(@NonNull View itemView) {
        super(itemView);
        durationView = itemView.findViewById(R.id.voiceDurationId);
    }

    @Override
    protected void bindContent(Fragment fragment, ChatRecordEntity data) {
        durationView.setText(field(data, "duration") + "\"");
    }
}
