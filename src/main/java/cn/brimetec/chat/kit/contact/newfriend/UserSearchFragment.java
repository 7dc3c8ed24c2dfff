/*
 * Searches users by name or mobile number through `ChatManager` and lists the results in
 * `contact_item` rows. A tap on a row opens `UserInfoActivity` for that user. `searchUsers` turns
 * the callback-based search into a blocking call by waiting on a latch, and it returns the
 * collected list once the callback has fired.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.viewholder.ContactViewHolder;
import cn.brimetec.chat.kit.search.SearchFragment;
import cn.brimetec.chat.kit.user.friend.UserInfoActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SearchUserCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class UserSearchFragment extends SearchFragment<UserInfo, ContactViewHolder> {
    @Override
    public String getSearchHint() {
        // Returns no hint text.
        return null;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public int getPageSize() {
        // A page size of 100 results.
        return 100;
    }

    @Override
    public List<UserInfo> searchUsers(String content) {
        // The calling thread waits here until `onSuccess` or `onFail` counts the latch down, so
        // this method must not be called on the thread that delivers the callback.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        List<UserInfo> userInfos = new ArrayList<>();
        ChatManager.getInstance().searchUser(content, ChatManager.SearchUserType.NameOrMobile, 0, new SearchUserCallback() {
            @Override
            public void onSuccess(List<UserInfo> list) {
                userInfos.addAll(list);
                countDownLatch.countDown();
            }

            @Override
            public void onFail(int errorCode) {
                // A failure leaves the list empty, so callers cannot tell it apart from a search
                // with no matches.
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return userInfos;
    }

    @Override
    public int getItemLayout(UserInfo userInfo) {
        return R.layout.contact_item;
    }

    @Override
    public void bindItem(Fragment fragment, ContactViewHolder holder, UserInfo userInfo) {
        // Each result is wrapped in a new `ContactItem` so that it can reuse the shared contact
        // row binding.
        ContactItem contactItem = new ContactItem(userInfo);
        holder.bind(contactItem);
    }

    @Override
    public void onItemClick(Fragment fragment, ContactViewHolder holder, View view, UserInfo userInfo) {
        Intent intent = new Intent(fragment.requireActivity(), UserInfoActivity.class);
        // The tapped `UserInfo` is passed whole under the "userInfo" extra.
        intent.putExtra("userInfo", userInfo);
        fragment.startActivity(intent);
    }

    @Override
    public ContactViewHolder createViewHolder(Fragment fragment, @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.requireActivity()).inflate(R.layout.contact_item, parent, false);
        // The holder is created with null as its second argument.
        return new ContactViewHolder(fragment, null, view);
    }
}
