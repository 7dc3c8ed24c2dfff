/*
 * Fills a search result row for a conversation with a title, a portrait and a line that shows
 * either the matched message digest or a count of matching records. For a single chat, the user's
 * name and portrait come straight from UserViewModel2. For any other conversation type, the name
 * comes from GroupViewModel and the portrait arrives later through a LiveData of the group
 * portrait URL, observed with the fragment as lifecycle owner. Because the row is recycled, bind
 * first detaches the observer left over from the previous group, so a late URL cannot overwrite
 * the new row's portrait.
 */
package cn.brimetec.chat.kit.search.viewHolder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.group.GroupViewModel;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.wildfirechat.message.Message2;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationSearchResult;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lqr.picker.utils.ScreenHelper;

public class ConversationSearchViewHolder extends FragmentViewHolder<ConversationSearchResult> {
    ImageView portrait;
    TextView titleView;
    TextView countView;
    private UserViewModel2 userViewModel;
    private GroupViewModel groupViewModel;
    private int cornerRadius;
    private int groupCornerRadius;
    private LiveData<String> groupPortraitLiveData;
    /**
     * One observer instance is kept for the whole holder, so bind can remove exactly the one it
     * added before it attaches to a new group's LiveData.
     */
    private final Observer<String> groupPortraitObserver = url -> loadPortrait(url);

    public ConversationSearchViewHolder(Fragment fragment, View itemView) {
        super(fragment, itemView);
        portrait = itemView.findViewById(R.id.portrait_image_view);
        titleView = itemView.findViewById(R.id.name_text_view);
        countView = itemView.findViewById(R.id.desc_text_view);
        userViewModel = new ViewModelProvider(fragment).get(UserViewModel2.class);
        groupViewModel = new ViewModelProvider(fragment).get(GroupViewModel.class);
        cornerRadius = ScreenHelper.getDimensionPixelSize(fragment.getContext(), R.dimen.portrait_radius);
        groupCornerRadius = ScreenHelper.getDimensionPixelSize(fragment.getContext(), R.dimen.group_portrait_radius);
    }

    /**
     * Runs for each URL the group portrait LiveData emits. For an empty or null URL it clears any
     * pending Glide request on the view and shows the default group image, so an earlier load
     * cannot land on the view afterwards.
     */
    private void loadPortrait(String url) {

        if (!TextUtils.isEmpty(url)) {
            RequestBuilder<Drawable> builder = Glide.with(fragment).load(url);


            builder = builder.transform(
                    new CenterCrop(),
                    new RoundedCorners(cornerRadius));
            builder.placeholder(R.drawable.default_group_portrait)
                    .into(portrait);
        } else {
            Glide.with(fragment).clear(portrait);
            portrait.setImageResource(R.drawable.default_group_portrait);
        }
    }

    @Override
    public void bind(String keyword, ConversationSearchResult searchResult) {
        Conversation conversation = searchResult.conversation;
        // Detaching happens before the type check, so it also happens when the new row is a single
        // chat and no new observer is attached.
        if (groupPortraitLiveData != null) {
            groupPortraitLiveData.removeObserver(groupPortraitObserver);
            groupPortraitLiveData = null;
        }
        if (conversation.type == Conversation.ConversationType.Single) {
            UserInfo userInfo = userViewModel.getUserInfo(conversation.target, false);
            if (userInfo != null) {
                titleView.setText(userViewModel.getDisplayName(userInfo));
                if (!TextUtils.isEmpty(userInfo.portrait)) {
                    RequestBuilder<Drawable> builder = Glide.with(fragment).load(userInfo.portrait)
                            .transform(
                                    new CenterCrop(),
                                    new RoundedCorners(cornerRadius));
                    builder.placeholder(R.drawable.default_user_portrait)
                            .into(portrait);
                } else {
                    Glide.with(fragment).clear(portrait);
                    portrait.setImageResource(R.drawable.default_user_portrait);
                }
            }
        } else {
            GroupInfo groupInfo = groupViewModel.getGroupInfo(conversation.target, false);
            if (groupInfo != null) {
                titleView.setText(groupViewModel.getGroupDisplayName(groupInfo));
            }
            // groupCornerRadius is passed to loadGroupPortrait, while the URL it emits is drawn by
            // loadPortrait, which rounds the image with cornerRadius.
            groupPortraitLiveData = groupViewModel.loadGroupPortrait(fragment.getContext(), conversation.target, groupCornerRadius);
            groupPortraitLiveData.observe(fragment, groupPortraitObserver);
        }

        // A matched message takes precedence. Only when none is set is the number of matches
        // shown; for example, marchedCount 3 gives "3条记录".
        Message2 marchedMessage = searchResult.marchedMessage;
        if (marchedMessage != null) {
            countView.setText(marchedMessage.getDigest());
        } else {
            countView.setText(searchResult.marchedCount + "条记录");
        }
    }
}
