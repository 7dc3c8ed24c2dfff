/*
 * Fills the top card of a user profile: portrait, main name, an optional alias line, an account
 * line and a gender icon. bindUserInfo asks the view model for a cached entry of the user. For
 * anyone but the current user, that entry supplies the name and portrait; otherwise the chat
 * UserInfo's alias, display name and portrait are used. setInfoResult adds the server result that
 * drives the gender icon and the background preview. Tapping the portrait previews the same
 * portrait source full screen, and a long press on the account line copies the account name.
 */
package cn.brimetec.chat.kit.user.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.mm.MMPreviewActivity;
import cn.brimetec.chat.kit.mm.MessageInfo;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.user.friend.UserProfileFragment;
import cn.brimetec.chat.kit.utils.ClipboardUtils;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.ToastUtils;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lqr.picker.utils.BitmapUtils;

public class UserHeaderViewHolder extends BaseUserViewHolder<UserInfo> {
    ImageView portraitView;
    ImageView genderIcon;
    TextView nameText;
    TextView aliasText;
    TextView infoText;
    View actionLayout1;
    View actionLayout2;

    private UserInfoResult userInfoResult;
    private UserViewModel friendViewModel;
    private UserViewModel2 userViewModel;
    /**
     * Corner radius in pixels for the rounded portrait, read once from a dimension resource.
     */
    private int portraitRadius;
    /**
     * Set by hideGenderAndAlias so that later bindUserInfo calls keep the alias line hidden.
     */
    private boolean aliasHidden;

    public UserHeaderViewHolder(UserProfileFragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
        // These fields are assigned after initView has already run from the base constructor, so
        // initView must not use them.
        viewType = 0;
        friendViewModel = new ViewModelProvider(fragment).get(UserViewModel.class);
        userViewModel = new ViewModelProvider(fragment).get(UserViewModel2.class);
        portraitRadius = ScreenUtils.getDimensionPixels(fragment.getContext(), R.dimen.portrait_radius);
    }

    @Override
    protected void initView(View itemView) {
        portraitView = (ImageView) itemView.findViewById(R.id.portrait_img_view);
        genderIcon = (ImageView) itemView.findViewById(R.id.gender_img_view);
        nameText = (TextView) itemView.findViewById(R.id.name_text_view);
        aliasText = (TextView) itemView.findViewById(R.id.alias_text_view);
        infoText = (TextView) itemView.findViewById(R.id.nickname_text);
        actionLayout1 = itemView.findViewById(R.id.action_layout1);
        actionLayout2 = itemView.findViewById(R.id.action_layout2);

        portraitView.setOnClickListener(this::onPortraitClick);
        infoText.setOnLongClickListener(this::onInfoLongClick);
    }

    /**
     * Returns false when there is no data, so the long press is not consumed. Otherwise it copies
     * the account name under the clip label real_num and consumes the press, even if the copy
     * fails.
     */
    private boolean onInfoLongClick(View view) {
        if (data == null) {
            ToastUtils.showText(fragment.getContext(), "暂无个人信息");
            return false;
        }
        // The toast appears only when the copy helper reports success.
        if (ClipboardUtils.copyLabeledToClipboard(fragment.getContext(), "real_num", data.name)) {
            ToastUtils.showResource(fragment.getContext(), R.string.copied_to_clipboard);
        }
        return true;
    }

    private void onPortraitClick(View view) {
        previewPortrait();
    }

    public void setInfoResult(UserInfoResult infoResult) {
        this.userInfoResult = infoResult;
        String sex = infoResult.getSex();
        // An empty sex makes the icon INVISIBLE, which keeps its space in the layout. Any other
        // value makes it visible, and selected for every value that differs from the compared
        // literal.
        if (TextUtils.isEmpty(sex)) {
            genderIcon.setVisibility(View.INVISIBLE);
        } else {
            genderIcon.setSelected(!sex.equals("男"));
            genderIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the user as data, which the click handlers and changeBackground read later.
     */
    public void bindUserInfo(UserInfo userInfo) {
        this.data = userInfo;
        // A non-null cached entry sets the work account line first. For the current user, the else
        // branch below then overwrites it with the plain account line.
        UserInfo cachedUser = friendViewModel.cacheUserInfo(userInfo);
        if (cachedUser != null) {
            infoText.setText(fragment.getString(R.string.work_account_format, StringUtils.trimOrEmpty(userInfo.name)));
        }
        // The current user never uses the cached entry, so their own card always shows the chat
        // UserInfo values.
        UserInfo contact = userInfo.uid.equals(userViewModel.getCurrentUserId()) ? null : cachedUser;
        if (contact != null) {
            nameText.setText(StringUtils.trimOrEmpty(contact.name));
            aliasText.setVisibility(View.GONE);
            // A cached entry with no portrait shows the default avatar directly. Otherwise Glide
            // center-crops the image, rounds its corners by portraitRadius and shows the default
            // avatar while loading.
            if (!TextUtils.isEmpty(contact.portrait)) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(fragment)
                    .load(contact.portrait)
                    .transform(new CenterCrop(), new RoundedCorners(portraitRadius)))
                    .placeholder(R.drawable.avatar_default))
                    .into(portraitView);
            } else {
                portraitView.setImageResource(R.drawable.avatar_default);
            }
        } else {
            // With a friend alias, the alias becomes the main name and the display name moves to
            // the alias line, unless hideGenderAndAlias was called. For example, alias "Boss" with
            // display name "Li" shows "Boss" above the nickname line for "Li".
            if (!TextUtils.isEmpty(userInfo.friendAlias)) {
                nameText.setText(userInfo.friendAlias);
                aliasText.setText(fragment.getString(R.string.nickname_format, StringUtils.trimOrEmpty(userInfo.displayName)));
                aliasText.setVisibility(aliasHidden ? View.GONE : View.VISIBLE);
            } else {
                nameText.setText(StringUtils.trimOrEmpty(userInfo.displayName));
                aliasText.setVisibility(View.GONE);
            }
            infoText.setText(fragment.getString(R.string.account_format, StringUtils.trimOrEmpty(userInfo.name)));
            ((RequestBuilder) ((RequestBuilder) Glide.with(fragment)
                .load(userInfo.portrait)
                .transform(new CenterCrop(), new RoundedCorners(portraitRadius)))
                .placeholder(R.drawable.avatar_default))
                .into(portraitView);
        }
    }

    /**
     * A later setInfoResult call can make the gender icon visible again, since it sets VISIBLE for
     * any non-empty sex. Call this after it.
     */
    public void hideGenderAndAlias() {
        aliasHidden = true;
        genderIcon.setVisibility(View.GONE);
        aliasText.setVisibility(View.GONE);
    }

    /**
     * Shows both action rows. Nothing in this class hides them again.
     */
    public void showActionLayouts() {
        actionLayout1.setVisibility(View.VISIBLE);
        actionLayout2.setVisibility(View.VISIBLE);
    }

    /**
     * Previews the profile background only when data's uid equals the id returned by
     * ChatManager.Q0().f5(). If no server result has been set, it shows a toast instead.
     */
    void changeBackground() {
        if (data == null) {
            return;
        }
        if (!data.uid.equals(ChatManager.Q0().f5())) {
            return;
        }
        if (userInfoResult == null) {
            ToastUtils.showText(fragment.getContext(), "暂无个人信息");
            return;
        }
        fragment.previewImage(userInfoResult.getBackground());
    }

    /**
     * Picks the same portrait source as bindUserInfo: the cached entry for other users when one
     * exists, otherwise the chat UserInfo. An empty URL opens nothing.
     */
    private void previewPortrait() {
        if (data == null) {
            return;
        }
        UserInfo cached = !data.uid.equals(userViewModel.getCurrentUserId())
            ? friendViewModel.cacheUserInfo(data)
            : null;
        if (cached != null) {
            if (TextUtils.isEmpty(cached.portrait)) {
                return;
            }
            // Measures the portrait view's size and on-screen location and sends them with the
            // preview, with the x coordinate stored as duration and the y coordinate as index.
            int[] size = new int[2];
            int[] location = new int[2];
            BitmapUtils.getViewBounds(portraitView, size, location);
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setSize(size);
            messageInfo.setDuration(location[0]);
            messageInfo.setIndex(location[1]);
            MMPreviewActivity.previewImageUrl(fragment.getContext(), messageInfo, cached.portrait, 0);
            return;
        }
        // Reached for the current user or when there is no cached entry. The portrait in data is
        // previewed the same way.
        if (TextUtils.isEmpty(data.portrait)) {
            return;
        }
        int[] size = new int[2];
        int[] location = new int[2];
        BitmapUtils.getViewBounds(portraitView, size, location);
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setSize(size);
        messageInfo.setDuration(location[0]);
        messageInfo.setIndex(location[1]);
        MMPreviewActivity.previewImageUrl(fragment.getContext(), messageInfo, data.portrait, 0);
    }
}
