/*
 * Binds a single-chat row: the name and rounded avatar of the chat target. The user is looked up
 * through the UserViewModel2 instance. For anyone but the current user, the friend view model is
 * asked for its cached info, which wins when it returns non-null. Otherwise the display name from
 * the first view model is used. Avatars load through Glide with center-crop and rounded corners,
 * with the default avatar as placeholder; an empty portrait cancels any load and shows the default
 * directly.
 */
package cn.brimetec.chat.kit.conversationlist.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lqr.picker.utils.StringHelper;

@annotation.ConversationInfoType(line = 0, type = Conversation.ConversationType.Single)
@annotation.ConversationMenuAnnotation
public class SingleConversationViewHolder extends ConversationViewHolder {
    private UserViewModel2 userViewModel;
    private UserViewModel friendViewModel;
    /**
     * Avatar corner radius in pixels, read once per holder from the avatarCornerRadius dimension.
     */
    private int cornerRadius;

    public SingleConversationViewHolder(Fragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        // Both providers are scoped to the fragment, so every holder in the same fragment gets the
        // same two view model instances.
        userViewModel = new ViewModelProvider(fragment).get(UserViewModel2.class);
        friendViewModel = new ViewModelProvider(fragment).get(UserViewModel.class);
        cornerRadius = ScreenUtils.getDimensionPixels(fragment.getContext(), R.dimen.avatarCornerRadius);
    }

    @Override
    protected void bindConversation(ConversationInfo conversationInfo) {

        // userInfo.uid is read right away with no null check, so this lookup must return a
        // non-null UserInfo.
        UserInfo userInfo = userViewModel.getUserInfo(conversationInfo.conversation.target, false);

        UserInfo userInfoFriend=null;
        // For users other than the current one, prefer the info held by the friend view model
        if(!userInfo.uid.equals(userViewModel.getCurrentUserId())){
            // Stays null for the current user, so their own row always takes the else branch
            // below.
            userInfoFriend=friendViewModel.cacheUserInfo(userInfo);

        }
        if(userInfoFriend!=null) {
            // A null friend name becomes an empty string rather than the text "null".
            nameTextView.setText(StringHelper.trimOrEmpty(userInfoFriend.name));
            if (!TextUtils.isEmpty(userInfoFriend.portrait)) {
                RequestBuilder<Drawable> request = Glide.with(fragment).load(userInfoFriend.portrait).transform(new CenterCrop(), new RoundedCorners(cornerRadius));
                request.placeholder(R.drawable.defaultAvatar).into(portraitImageView);
            } else {
                // Clearing cancels a pending portrait load on a recycled row, which could
                // otherwise finish later and replace the default avatar.
                Glide.with(fragment).clear(portraitImageView);
                portraitImageView.setImageResource(R.drawable.defaultAvatar);
            }
        }else{
            // Fallback path: the first view model derives the display name from the raw user info.
            nameTextView.setText(userViewModel.getDisplayName(userInfo));
            if (!TextUtils.isEmpty(userInfo.portrait)) {
                RequestBuilder<Drawable> request = Glide.with(fragment).load(userInfo.portrait).transform(new CenterCrop(), new RoundedCorners(cornerRadius));
                request.placeholder(R.drawable.defaultAvatar).into(portraitImageView);
            } else {
                Glide.with(fragment).clear(portraitImageView);
                portraitImageView.setImageResource(R.drawable.defaultAvatar);
            }
        }
    }
}
