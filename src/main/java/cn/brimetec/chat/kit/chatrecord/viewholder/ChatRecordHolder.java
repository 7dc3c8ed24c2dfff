package cn.brimetec.chat.kit.chatrecord.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Map;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.ChatRecordEntity;

/**
 * One message of the chat-record list: the sender's portrait, name and time around the content,
 * which each subclass binds from the record's data.
 */
public abstract class ChatRecordHolder extends RecyclerView.ViewHolder {
    protected final ImageView portraitView;
    protected final TextView nameView;
    protected final TextView timeView;

    public ChatRecordHolder(@NonNull View itemView) {
        super(itemView);
        portraitView = itemView.findViewById(R.id.portraitImageId);
        nameView = itemView.findViewById(R.id.nameTextId);
        timeView = itemView.findViewById(R.id.timeTextId);
    }

    public void bind(Fragment fragment, ChatRecordEntity data) {
        nameView.setText(TextUtils.isEmpty(data.getFromName()) ? data.getFrom() : data.getFromName());
        timeView.setText(data.getDt());
        if (TextUtils.isEmpty(data.getFromPortrait())) {
            Glide.with(fragment).clear(portraitView);
            portraitView.setImageResource(R.drawable.default_portrait);
        } else {
            Glide.with(fragment).load(data.getFromPortrait()).placeholder(R.drawable.default_portrait).into(portraitView);
        }
        bindContent(fragment, data);
    }

    protected abstract void bindContent(Fragment fragment, ChatRecordEntity data);

    /** A value of the record's data (a JSON object) as text; "" when absent. */
    protected static String field(ChatRecordEntity data, String key) {
        Object content = data.getData();
        if (content instanceof Map) {
            Object value = ((Map<?, ?>) content).get(key);
            if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
                return String.valueOf(((Double) value).longValue());
            }
            return value == null ? "" : String.valueOf(value);
        }
        return content == null ? "" : String.valueOf(content);
    }
}
