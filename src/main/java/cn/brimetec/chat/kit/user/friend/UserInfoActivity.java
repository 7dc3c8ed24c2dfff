package cn.brimetec.chat.kit.user.friend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;

/**
 * Hosts UserProfileFragment for the user in the "userInfo" extra and finishes when it is missing.
 * setupViews copies the extras into the fragment's arguments: the user, plus "groupId" only when
 * non-empty, "friendRequest" only when present, and "orgStructure", which defaults to false. The
 * title-bar menu button is made visible and forwards clicks to the fragment's openFriendSetting.
 */
public class UserInfoActivity extends BaseActivity {
    private UserProfileFragment fragment;

    @Override
    protected void onMenuClick() {
        // fragment stays null when setupViews finished early, so a click at that point does
        // nothing.
        if (fragment != null) {
            fragment.openFriendSetting();
        }
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected boolean showMenuButton() {
        return true;
    }

    /**
     * Public so other code can hide the menu button that setupTitleBar made visible.
     */
    public void hideView() {
        menuButton.setVisibility(View.GONE);
    }

    @Override
    protected void setupViews() {
        Intent intent = getIntent();

        UserInfo userInfo = intent.getParcelableExtra("userInfo");
        if (userInfo == null) {
            finish();
            return;
        }
        String groupId = intent.getStringExtra("groupId");
        FriendRequest request = intent.getParcelableExtra("friendRequest");
        boolean orgStructure = intent.getBooleanExtra("orgStructure", false);
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", userInfo);
        if (!TextUtils.isEmpty(groupId)) {
            bundle.putString("groupId", groupId);
        }
        if (request != null) {
            bundle.putParcelable("friendRequest", request);
        }
        bundle.putBoolean("orgStructure", orgStructure);
        fragment = UserProfileFragment.newInstance(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.user_info_container, fragment)
                .commit();
    }

    @Override
    protected void setupTitleBar() {
        menuButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_user_info;
    }
}
