/*
 * Fills a search result row for one message with the sender name, portrait, message text and time.
 * The sender is looked up through the UserViewModel2 held in the field named groupViewModel. For a
 * sender other than the current user, UserViewModel.cacheUserInfo is also asked, and when it
 * returns a user, that user's name and portrait are shown instead. The text line is the
 * notification text for notification messages and the digest for all other messages.
 */
package cn.brimetec.chat.kit.search.viewHolder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.third.utils.TimeUtils;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.wildfirechat.message.Message2;
import cn.wildfirechat.message.notification.NotificationMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lqr.picker.utils.ScreenHelper;
import com.lqr.picker.utils.StringHelper;

public class MessageSearchViewHolder extends RecyclerView.ViewHolder {
    private Fragment fragment;
    protected ImageView portrait;
    protected TextView nameView;
    protected TextView contentView;
    protected TextView timeView;
    private UserViewModel userViewModel;
    private UserViewModel2 groupViewModel;
    private int cornerRadius;

    public MessageSearchViewHolder(Fragment fragment, View itemView) {
        super(itemView);
        portrait = itemView.findViewById(R.id.portrait_image_view);
        nameView = itemView.findViewById(R.id.name_text_view);
        contentView = itemView.findViewById(R.id.content_text_view);
        timeView = itemView.findViewById(R.id.time_text_view);
        this.fragment = fragment;
        userViewModel = new ViewModelProvider(fragment).get(UserViewModel.class);
        // This field holds a UserViewModel2 and serves every sender lookup, display name and
        // current user id check in bindMessage.
        groupViewModel = new ViewModelProvider(fragment).get(UserViewModel2.class);
        cornerRadius = ScreenHelper.getDimensionPixelSize(fragment.getContext(), R.dimen.portrait_radius);
    }

    public void bindMessage(Message2 msg) {
        // When the sender is not found, the name and portrait are left as they were, and only the
        // text and time are set.
        UserInfo sender = groupViewModel.getUserInfo(msg.sender, false);
        if (sender != null) {
            String senderName;

            // In a group, the name is the member's display name for that group, taken from
            // ChatManager; in every other conversation type it is the display name from
            // UserViewModel2.
            if (msg.conversation.type == Conversation.ConversationType.Group) {
                senderName = ChatManager.getInstance().getGroupMemberDisplayName(msg.conversation.target, sender.uid);
            } else {
                senderName = groupViewModel.getDisplayName(sender);
            }
            UserInfo friendInfo = null;
            // The current user's own messages skip cacheUserInfo, so friendInfo stays null and the
            // sender's name and portrait are shown.
            if (!sender.uid.equals(groupViewModel.getCurrentUserId())) {
                friendInfo = userViewModel.cacheUserInfo(sender);
            }

            if (friendInfo != null) {
                // Only the cached user's name goes through trimOrEmpty; the other branch uses
                // senderName as returned.
                nameView.setText(StringHelper.trimOrEmpty(friendInfo.name));
                if (!TextUtils.isEmpty(friendInfo.portrait)) {
                    // Glide.with(portrait) ties the request to the image view itself rather than
                    // to the fragment.
                    RequestBuilder<Drawable> builder = Glide.with(portrait).load(friendInfo.portrait)
                            .transform(
                                    new CenterCrop(),
                                    new RoundedCorners(cornerRadius));
                    builder.placeholder(R.drawable.default_user_portrait)
                            .into(portrait);
                } else {
                    Glide.with(portrait).clear(portrait);
                    portrait.setImageResource(R.drawable.default_user_portrait);
                }
            } else {
                nameView.setText(senderName);
                if (!TextUtils.isEmpty(sender.portrait)) {
                    RequestBuilder<Drawable> builder = Glide.with(portrait).load(sender.portrait)
                            .transform(
                                    new CenterCrop(),
                                    new RoundedCorners(cornerRadius));
                    builder.placeholder(R.drawable.default_user_portrait)
                            .into(portrait);
                } else {
                    Glide.with(portrait).clear(portrait);
                    portrait.setImageResource(R.drawable.default_user_portrait);
                }
            }
        }

        // Notification contents build their text from the whole message through getDisplayText;
        // every other content falls back to the digest.
        if (msg.content instanceof NotificationMessageContent) {
            contentView.setText(((NotificationMessageContent) msg.content).getDisplayText(msg));
        } else {
            contentView.setText(msg.getDigest());
        }
        // The time is set whether or not the sender was found.
        timeView.setText(TimeUtils.formatTime(msg.timestamp));
    }
}
