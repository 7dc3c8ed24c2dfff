/*
 * Search module that queries the remote all-users search and lists each match as a contact row; a
 * tap opens UserInfoActivity with that user. searchUsers blocks the calling thread on a latch
 * until the HTTP callback reports success or failure, then returns the collected list. Any failure
 * yields an empty list, and the module shows no section title.
 */
package cn.brimetec.chat.kit.contact.search;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.api.ApiFacade;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.viewholder.ContactViewHolder;
import cn.brimetec.chat.kit.search.SearchableModule;
import cn.brimetec.chat.kit.user.friend.UserInfoActivity;
import cn.wildfirechat.model.UserInfo;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class AllUserSearchProvider extends SearchableModule<UserInfo, ContactViewHolder> {
    private Fragment fragment;

    @Override
    public String getSectionTitle() {
        return null;
    }

    @Override
    public boolean hasSection() {
        return false;
    }

    @Override
    public int getMaxResults() {
        // At most 100 results from this module.
        return 100;
    }

    @Override
    public List<UserInfo> searchUsers(String key) {
        // A single countdown: whichever callback runs releases the caller.
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        // Filled inside the callback, never null; stays empty unless the response succeeds with
        // users.
        final List<UserInfo> result = new ArrayList<>();

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("content", key);
        ApiFacade.searchAllUsers(requestMap, new HttpCallback<HttpResult<List<UserInfo>>>() {
            @Override
            public void onSuccess(HttpResult<List<UserInfo>> response) {
                // Only code 200 with a non-empty list adds users. Example: code 500 returns an
                // empty list, and onFailure does too.
                if (response.getCode() == 200) {
                    List<UserInfo> userInfos = response.getData();
                    if (userInfos != null && !userInfos.isEmpty()) {
                        result.addAll(userInfos);
                    }
                } else {
                    int errorCode = response.getCode();
                }
                countDownLatch.countDown(); // 释放锁
            }

            @Override
            public void onFailure(Throwable throwable) {
                countDownLatch.countDown(); // 释放锁
            }
        });

        try {
            countDownLatch.await(); // 等待请求完成
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public int getItemLayout(UserInfo userInfo) {
        return R.layout.contact_item;
    }

    @Override
    public void bindItem(Fragment fragment, ContactViewHolder holder, UserInfo item) {
        // The UserInfo is wrapped in a ContactItem so the standard contact row can render it.
        holder.bind(new ContactItem(item));
    }

    @Override
    public void onItemClick(Fragment fragment, ContactViewHolder holder, View itemView, UserInfo item) {
        Intent intent = new Intent(fragment.requireActivity(), UserInfoActivity.class);
        // The full user object travels in the intent under "userInfo".
        intent.putExtra("userInfo", item);
        fragment.startActivity(intent);
    }

    @Override
    public ContactViewHolder createViewHolder(Fragment fragment, @NonNull ViewGroup parent, int viewType) {
        this.fragment = fragment;
        View itemView = LayoutInflater.from(fragment.requireActivity()).inflate(R.layout.contact_item, parent, false);
        // Built without a contacts adapter; bindItem is what fills the row.
        return new ContactViewHolder(fragment, null, itemView);
    }
}
