/*
 * Fallback row for a conversation with no dedicated holder. It shows the default avatar with the
 * same rounded styling as other rows, and a label giving the conversation's numeric type and its
 * line.
 */
package cn.brimetec.chat.kit.conversationlist.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.wildfirechat.model.ConversationInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

@annotation.ConversationMenuAnnotation
public class UnknownConversationViewHolder extends ConversationViewHolder {
    private int cornerRadius;
    public UnknownConversationViewHolder(Fragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        cornerRadius = ScreenUtils.getDimensionPixels(fragment.getContext(), R.dimen.avatarCornerRadius);
    }

    @Override
    protected void bindConversation(ConversationInfo conversationInfo) {
        // Loading the default avatar through Glide applies the shared corner transform and also
        // replaces any earlier request on a recycled view.
        Glide.with(fragment).load(R.drawable.defaultAvatar).transform(new CenterCrop(), new RoundedCorners(cornerRadius)).into(portraitImageView);
        nameTextView.setText("未知会话类型(" + conversationInfo.conversation.type.getValue() + ")或线路(" + conversationInfo.conversation.line + ")");
    }
}
