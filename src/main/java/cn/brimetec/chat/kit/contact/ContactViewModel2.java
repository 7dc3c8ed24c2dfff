package cn.brimetec.chat.kit.contact;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.common.OperationResult;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnUserInfoUpdateListener;
import cn.wildfirechat.remote.OperationCallback;
import cn.wildfirechat.remote.u8_2;

import app.api.ApiFacade;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The friends of the current user as the chat client keeps them: the contact list, favourite
 * friends, friend requests with their unread count, and the per-friend settings (alias, favourite,
 * blacklist). Friend-request results are codes: {@link #RESULT_OK} on success, otherwise the
 * client's error code.
 */
public class ContactViewModel2 extends ViewModel implements u8_2, OnUserInfoUpdateListener {
    public static final int RESULT_OK = 99;
    /** User-setting scopes under which this app keeps its per-friend settings, keyed by uid. */
    public static final int SCOPE_FRIEND_ALIAS = 101;
    public static final int SCOPE_FAVORITE_USER = 102;
    public static final int SCOPE_BLACKLIST = 103;

    private final MutableLiveData<Integer> unreadLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ContactItem>> contactsLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ContactItem>> favContactsLiveData = new MutableLiveData<>();

    public ContactViewModel2() {
        ChatManager.Instance().i2(this);
        ChatManager.Instance().addUserInfoUpdateListener(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ChatManager.Instance().L8(this);
        ChatManager.Instance().removeUserInfoUpdateListener(this);
    }

    /** Unread friend-request count; published only when it changes. */
    @Override
    public void a(int count) {
        Integer old = unreadLiveData.getValue();
        if (old == null || old != count) {
            publish(unreadLiveData, count);
        }
        // an accepted request changes the friends
        if (contactsLiveData.hasObservers()) {
            reloadContacts();
        }
    }

    @Override
    public void onUserInfoUpdate(List<UserInfo> userInfos) {
        if (contactsLiveData.hasObservers()) {
            reloadContacts();
        }
        if (favContactsLiveData.hasObservers()) {
            reloadFavContacts();
        }
    }

    public MutableLiveData<Integer> getUnreadLiveData() {
        return unreadLiveData;
    }

    public MutableLiveData<Integer> getRequestCountLiveData() {
        return unreadLiveData;
    }

    /** Reads the unread count again, e.g. when the contacts page comes back. */
    public void refreshData() {
        publish(unreadLiveData, ChatManager.Instance().b5());
    }

    // ---------------------------------------------------------------- contacts

    public MutableLiveData<List<ContactItem>> getContactsLiveData() {
        return contactsLiveData;
    }

    public void reloadContacts() {
        List<String> uids = ChatManager.Instance().getMyFriendList(false);
        publish(contactsLiveData, toContactItems(uids));
    }

    public MutableLiveData<List<ContactItem>> getFavContactsLiveData() {
        return favContactsLiveData;
    }

    /** The friends marked as favourite, in index order. */
    public void reloadFavContacts() {
        List<String> favorites = new ArrayList<>();
        for (String uid : ChatManager.Instance().getMyFriendList(false)) {
            if (isFavUser(uid)) {
                favorites.add(uid);
            }
        }
        publish(favContactsLiveData, toContactItems(favorites));
    }

    /** Users of these ids with their alias, sorted by index letter ("#" last), then name. */
    private List<ContactItem> toContactItems(List<String> uids) {
        List<ContactItem> items = new ArrayList<>();
        for (UserInfo userInfo : ChatManager.Instance().getUserInfos(uids, null)) {
            String alias = getAlias(userInfo.uid);
            if (!TextUtils.isEmpty(alias)) {
                userInfo.friendAlias = alias;
            }
            items.add(ContactItem.fromUserInfo(userInfo));
        }
        Collections.sort(items, (a, b) -> {
            boolean aOther = "#".equals(a.getCategory());
            boolean bOther = "#".equals(b.getCategory());
            if (aOther != bOther) {
                return aOther ? 1 : -1;
            }
            int byCategory = a.getCategory().compareTo(b.getCategory());
            return byCategory != 0 ? byCategory : a.getDisplayName().compareTo(b.getDisplayName());
        });
        return items;
    }

    public boolean isFriend(String uid) {
        return ChatManager.Instance().isMyFriend(uid);
    }

    public boolean isCurrentUser(String uid) {
        return uid != null && uid.equals(ChatManager.Instance().getUserId());
    }

    public MutableLiveData<OperationResult<Boolean>> deleteFriend(String uid) {
        MutableLiveData<OperationResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().deleteFriend(uid, new OperationCallback() {
            @Override
            public void onSuccess() {
                result.setValue(new OperationResult<>(true, 0));
                reloadContacts();
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(new OperationResult<>(false, errorCode));
            }
        });
        return result;
    }

    // ---------------------------------------------------------------- per-friend settings

    public String getAlias(String uid) {
        return ChatManager.Instance().getUserSetting(SCOPE_FRIEND_ALIAS, uid);
    }

    public MutableLiveData<OperationResult<Boolean>> setAlias(String uid, String alias) {
        return setUserSetting(SCOPE_FRIEND_ALIAS, uid, alias);
    }

    public boolean isFavUser(String uid) {
        return "1".equals(ChatManager.Instance().getUserSetting(SCOPE_FAVORITE_USER, uid));
    }

    public MutableLiveData<OperationResult<Boolean>> setFavUser(String uid, boolean fav) {
        return setUserSetting(SCOPE_FAVORITE_USER, uid, fav ? "1" : "0");
    }

    public boolean isBlacklisted(String uid) {
        return "1".equals(ChatManager.Instance().getUserSetting(SCOPE_BLACKLIST, uid));
    }

    public MutableLiveData<OperationResult<Boolean>> setBlacklist(String uid, boolean blacklisted) {
        return setUserSetting(SCOPE_BLACKLIST, uid, blacklisted ? "1" : "0");
    }

    private MutableLiveData<OperationResult<Boolean>> setUserSetting(int scope, String uid, String value) {
        MutableLiveData<OperationResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().setUserSetting(scope, uid, value, new OperationCallback() {
            @Override
            public void onSuccess() {
                result.setValue(new OperationResult<>(true, 0));
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(new OperationResult<>(false, errorCode));
            }
        });
        return result;
    }

    // ---------------------------------------------------------------- friend requests

    /** The requests received, newest first. */
    public List<FriendRequest> getFriendRequests() {
        return ChatManager.Instance().getFriendRequest(true);
    }

    public void markRequestsRead() {
        if (ChatManager.Instance().b5() > 0) {
            ChatManager.Instance().clearUnreadFriendRequestStatus();
        }
    }

    /** Sends a friend request with this message. */
    public MutableLiveData<Integer> addFriendRequest(String uid, String reason) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        ChatManager.Instance().sendFriendRequest(uid, reason, codeCallback(result));
        return result;
    }

    /** Accepts the request of this user, who becomes a friend. */
    public MutableLiveData<Integer> acceptFriendRequest(String uid) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        ChatManager.Instance().handleFriendRequest(uid, true, codeCallback(result));
        return result;
    }

    private OperationCallback codeCallback(MutableLiveData<Integer> result) {
        return new OperationCallback() {
            @Override
            public void onSuccess() {
                result.setValue(RESULT_OK);
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(errorCode);
            }
        };
    }

    /** Tells the server that the request of this user was accepted. */
    public MutableLiveData<HttpResult> getRequestStatus(String uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("target", uid);
        MutableLiveData<HttpResult> result = new MutableLiveData<>();
        ApiFacade.queryCancel(params, resultCallback(result));
        return result;
    }

    /** Deletes the request of this user sent at this time on the server. */
    public MutableLiveData<HttpResult> deleteFriendRequest(String uid, long timestamp) {
        Map<String, Object> params = new HashMap<>();
        params.put("target", uid);
        params.put("timestamp", timestamp);
        MutableLiveData<HttpResult> result = new MutableLiveData<>();
        ApiFacade.blockUser(params, resultCallback(result));
        return result;
    }

    private HttpCallback<HttpResult> resultCallback(MutableLiveData<HttpResult> result) {
        return new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                result.setValue(httpResult);
            }

            @Override
            public void onFailure(Throwable e) {
                HttpResult httpResult = new HttpResult<>();
                httpResult.setCode(1008);
                httpResult.setMsg(e.getMessage());
                result.setValue(httpResult);
            }
        };
    }

    private static <T> void publish(MutableLiveData<T> liveData, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }
}
