/*
 * Hosts FriendInfoFragment for the user passed in the "userInfo" intent extra. setupViews finishes
 * the activity when that extra is missing. Otherwise it places a new fragment in
 * friend_setting_container, replacing any fragment already there. The title bar shows the friend
 * setting title, and the content comes from FriendSettingBinding.
 */
package cn.brimetec.chat.kit.user.friend;

import android.view.View;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.wildfirechat.model.UserInfo;

import app.binding.FriendSettingBinding;

public class FriendSettingActivity extends BaseActivity {
    private FriendSettingBinding binding;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void setupViews() {
        UserInfo userInfo = getIntent().getParcelableExtra("userInfo");
        if (userInfo == null) {
            finish();
            return;
        }
        FriendInfoFragment fragment = FriendInfoFragment.newInstance(userInfo);
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.friend_setting_container, fragment)
            .commit();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setupTitleBar() {
        titleView.setText(R.string.friend_setting_title);
    }

    @Override
    protected View createContentView() {
        binding = FriendSettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
