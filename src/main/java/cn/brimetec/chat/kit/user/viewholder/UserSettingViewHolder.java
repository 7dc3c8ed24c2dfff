/*
 * Holds the profile's bottom action area. Three buttons hand off to the fragment to add a friend,
 * start a chat or open the more menu. Further methods let the caller show or hide the header, the
 * action row and the bottom row. setUserInfo and setInfoResult only store their arguments.
 */
package cn.brimetec.chat.kit.user.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.user.friend.UserProfileFragment;
import cn.wildfirechat.model.UserInfo;

public class UserSettingViewHolder extends BaseUserViewHolder<UserInfo> {
    View headerLayout;
    View actionLayout;
    View bottomLayout;
    TextView actionButton1;
    TextView actionButton2;
    TextView actionButton3;
    private UserInfoResult infoResult;

    public UserSettingViewHolder(UserProfileFragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
        // Tag 2 identifies this holder among the profile holders.
        viewType = 2;
    }

    @Override
    protected void initView(View itemView) {
        headerLayout = itemView.findViewById(R.id.header_layout);
        actionLayout = itemView.findViewById(R.id.action_layout);
        bottomLayout = itemView.findViewById(R.id.bottom_layout);
        actionButton1 = itemView.findViewById(R.id.action_button1);
        actionButton2 = itemView.findViewById(R.id.action_button2);
        actionButton3 = itemView.findViewById(R.id.action_button3);

        actionButton1.setOnClickListener(this::onButton1Click);
        actionButton2.setOnClickListener(this::onButton2Click);
        actionButton3.setOnClickListener(this::onButton3Click);
    }

    private void onButton1Click(View view) {
        fragment.addFriend();
    }

    private void onButton2Click(View view) {
        fragment.startChat();
    }

    private void onButton3Click(View view) {
        fragment.showMoreMenu();
    }

    public void setInfoResult(UserInfoResult infoResult) {
        this.infoResult = infoResult;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.data = userInfo;
    }

    public void clearState() {

    }

    /**
     * Shows the action row and sets button 2's text before making it visible. showButton2, by
     * contrast, changes only its visibility.
     */
    public void showActionButtons() {
        actionLayout.setVisibility(View.VISIBLE);
        actionButton2.setText(R.string.action_button2_text);
        actionButton2.setVisibility(View.VISIBLE);
    }

    public void showButton2() {
        actionButton2.setVisibility(View.VISIBLE);
    }

    public void hideHeader() {
        headerLayout.setVisibility(View.GONE);
    }

    /**
     * This pair of methods always hides or shows the bottom layout and button 3 together.
     */
    public void hideBottomButtons() {
        bottomLayout.setVisibility(View.GONE);
        actionButton3.setVisibility(View.GONE);
    }

    public void showBottomButtons() {
        bottomLayout.setVisibility(View.VISIBLE);
        actionButton3.setVisibility(View.VISIBLE);
    }
}
