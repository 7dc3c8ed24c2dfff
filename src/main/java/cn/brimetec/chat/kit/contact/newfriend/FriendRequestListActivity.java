/*
 * Hosts the friend request list fragment and titles the screen; the right toolbar text opens the
 * add-friend screen, but only after the auth check passes.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.core.AuthGuard;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.addfriend.AddFriendActivity;

public class FriendRequestListActivity extends BaseActivity {

    View statusBar;
    @Override
    protected int getLayoutId() {
        return R.layout.contract_friend_request;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.new_request_title);

        rightTextView.setText(R.string.add_friend);
        rightTextView.setVisibility(View.VISIBLE);
        // Despite the field name, this is the root layout, tinted with the page background color.
        statusBar=findViewById(R.id.rootLayout);
        statusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.page_background));
    }

    @Override
    protected void setupFragment() {
        // The whole list UI is FriendRequestListFragment, placed in the container frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, new FriendRequestListFragment()).commit();

    }

    @Override
    protected void onRightClick() {
        if (!AuthGuard.checkAuthPassed(this)) return;
        openAddFriend();
    }

    private void openAddFriend() {
        startActivity(new Intent(this, AddFriendActivity.class));
    }

    private void openSearchUser() {
        startActivity(new Intent(this, SearchUserActivity.class));
    }
}
