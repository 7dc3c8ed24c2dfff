package cn.brimetec.chat.kit.settings.blacklist;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.contact.ContactViewModel2;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import uni.UNIE5093DB.R;

/**
 * Blacklist management: the contacts put on the blacklist (user setting "1" under the blacklist
 * scope, as the friend settings write it), by display name.
 */
public class BlacklistListActivity extends BaseActivity {
    private ListView listView;

    @Override
    protected View createContentView() {
        listView = new ListView(this);
        return listView;
    }

    @Override
    protected void initView() {
        titleTextView.setText(R.string.text_blacklist_management);
    }

    @Override
    protected void initData() {
        ChatManager chatManager = ChatManager.Instance();
        List<String> names = new ArrayList<>();
        for (String uid : chatManager.getMyFriendList(false)) {
            if ("1".equals(chatManager.getUserSetting(ContactViewModel2.SCOPE_BLACKLIST, uid))) {
                UserInfo userInfo = chatManager.getUserInfo(uid, false);
                names.add(userInfo != null ? chatManager.getUserDisplayName(userInfo) : uid);
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
