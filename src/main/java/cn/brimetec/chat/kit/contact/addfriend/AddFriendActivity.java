/*
 * Hosts the add-friend screen: it puts a ContactListFragment into the container and offers two
 * header actions, showing the user's own QR card and an exact user search. Both actions first call
 * AuthGuard.checkAuthPassed and return quietly when it reports false. The user view model is
 * created in setupFragment, so showQrCode depends on setupFragment having run before any click.
 */
package cn.brimetec.chat.kit.contact.addfriend;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.core.AuthGuard;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.ChatConstants;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.search.SearchAccurateUserActivity;
import cn.brimetec.chat.kit.qrcode.QRCodeActivity;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.wildfirechat.model.UserInfo;

public class AddFriendActivity extends BaseActivity {

    private UserViewModel2 userViewModel;

    private TextView tipView;

    @Override
    protected void setupFragment() {
        // Passing null leaves the fragment without arguments, because newInstance only sets
        // arguments for a non-null bundle.
        ContactListFragment fragment = ContactListFragment.newInstance(null);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();

        userViewModel = new ViewModelProvider(this).get(UserViewModel2.class);
    }

    private void onQrCodeClick(View view) {
        showQrCode();
    }

    private void onSearchClick(View view) {
        openSearchUser();
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.qrCodeContainer).setOnClickListener(this::onQrCodeClick);
        findViewById(R.id.searchTextView).setOnClickListener(this::onSearchClick);
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.add_friend);
        tipView = findViewById(R.id.tipTextView);
        tipView.setText(R.string.add_friend_tip);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    private void showQrCode() {
        if (!AuthGuard.checkAuthPassed(this)) return;
        // Looks up the signed-in user's info; if the result is null, the click ends with no
        // feedback.
        UserInfo userInfo = userViewModel.getUserInfo(userViewModel.getCurrentUserId(), false);
        if (userInfo == null) {
            return;
        }
        // The QR payload is the user prefix followed by the uid.
        // ContactListFragment.handleScanResult splits scanned text at its last '/' and, when the
        // head equals this prefix, opens that user's info.
        String url = ChatConstants.QR_CODE_PREFIX_USER + userInfo.uid;
        Intent intent = QRCodeActivity.newIntent(this,
            "添加好友",
            userInfo.portrait,
            url,
            "个人名片",
            getString(R.string.qr_code_tip, getString(R.string.app_name)));
        // The whole UserInfo is also attached as an extra, in addition to the portrait and url
        // passed to newIntent.
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    private void openSearchUser() {
        if (!AuthGuard.checkAuthPassed(this)) return;
        Intent intent = new Intent(this, SearchAccurateUserActivity.class);
        startActivity(intent);
    }
}
