package cn.brimetec.chat.kit.chatrecord.viewholder;

import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.ChatRecordEntity;

/** A file message: its name and size. */
public class FileHolder extends ChatRecordHolder {
    private final TextView fileNameView;
    private final TextView fileSizeView;

    public FileHolder(@NonNull View itemView) {
        super(itemView);
        fileNameView = itemView.findViewById(R.id.fileNameId);
        fileSizeView = itemView.findViewById(R.id.fileSizeId);
    }

    @Override
    protected void bindContent(Fragment fragment, ChatRecordEntity data) {
        fileNameView.setText(field(data, "name"));
        String size = field(data, "size");
        fileSizeView.setText(size.isEmpty() ? "" : Formatter.formatFileSize(itemView.getContext(), Long.parseLong(size)));
    }
}
