/*
 * Keeps the signed-in user's state in one process-wide instance: user id and token, the server
 * user record, face and youth-mode flags, badge count, cached conversations and the system
 * settings entity. init must run before getInstance, which otherwise throws. Setters that change
 * observable state hand the listener calls to TaskExecutor, so listeners run later rather than
 * inside the setter. Login depends on userId and token alone, while the face and identity rules
 * combine the system entity's flags with the record's auth status. reset clears the fields and
 * every listener list; clearSession clears only the fields.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.brimetec.chat.kit.bean.SystemEntity;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.contact.model.GroupInfo2;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.NullUserInfo;
import cn.wildfirechat.model.UserInfo;

import com.lqr.picker.utils.LogUtils;
import com.lqr.task.TaskExecutor;

import app.listener.BadgeListener;
import app.listener.ContactListener;
import app.listener.NameListener;
import app.listener.TextListener;
import app.listener.ToggleListener;
import app.listener.UserInfoListener;
import app.listener.UserInfoResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户会话管理类
 * <p>
 * 管理用户登录状态、用户信息、好友关系等
 * 使用单例模式，通过事件监听器通知外部状态变化
 */
public class UserSession {
    /**
     * init creates this once and nothing replaces it; reset empties its contents but keeps the
     * same object.
     */
    private static UserSession instance;
    private List<UserInfoResultListener> userResultListeners;
    private List<ContactListener> friendListeners;
    private List<UserInfoListener> userInfoListeners;
    private List<NameListener> profileListeners;
    private List<ToggleListener> faceAuthListeners;
    private List<TextListener> authStateListeners;
    private List<BadgeListener> badgeListeners;
    /**
     * getUserInfoResult, updateAuthStatus and updateSignContract create this lazily; clearSession
     * sets it back to null.
     */
    private UserInfoResult userInfoResult;
    private List<ConversationInfo> conversations;

    private int badgeCount;
    private String userId;
    private String token;
    private String guardianStatus;
    private String youthModeFlag;
    private boolean faceVerified;


    private SystemEntity systemEntity;

    /**
     * Bound to the main looper. In this class it is used only by reset, which drops its pending
     * callbacks and messages.
     */
    private Handler mainHandler;

    private UserSession() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // 用户信息
        this.userInfoResult = null;
        this.faceVerified = false;
        // 用户基本信息
        this.userId = null;
        this.token = null;

        // 监听器列表
        this.authStateListeners = new ArrayList<>();
        this.profileListeners = new ArrayList<>();
        // friendListeners is a CopyOnWriteArrayList, so notifyFriendsUpdated iterates a snapshot.
        // The other lists are plain ArrayLists walked by index.
        this.friendListeners = new CopyOnWriteArrayList<>();
        this.userInfoListeners = new ArrayList<>();
        this.userResultListeners = new ArrayList<>();
        this.faceAuthListeners = new ArrayList<>();
        this.badgeListeners = new ArrayList<>();

    }

    /**
     * 初始化UserSession实例
     */
    public static void init() {
        // 检查单例实例是否已创建
        if (instance == null) {
            // 初始化单例实例
            instance = new UserSession();
        }
    }

    /**
     * 检查flag字符串是否表示true
     */
    private boolean isFlagSet(String flag) {
        // True only for exactly "1": null, empty, "0" and " 1" all give false.
        return !TextUtils.isEmpty(flag) && flag.equals("1");
    }

    /**
     * 通知好友关系变化
     */
    private void notifyFriendsUpdated(List<GroupInfo2> friends) {
        for (ContactListener listener : friendListeners) {
            listener.onContactsLoaded(friends);
        }
    }

    /**
     * 通知青少年模式标志变化
     */
    private void notifyAuthStateChanged(String state) {
        // Walks from the last listener to the first, so a listener that removes itself during its
        // callback does not cause the next one to be skipped.
        for (int i = authStateListeners.size() - 1; i > -1; i--) {
            authStateListeners.get(i).onText(state);
        }
    }

    /**
     * 通知徽标数量变化
     */
    private void notifyBadgeCount(int count) {
        // Runs in the same reverse order as notifyAuthStateChanged, unlike the forward loops
        // below.
        for (int i = badgeListeners.size() - 1; i > -1; i--) {
            badgeListeners.get(i).onBadgeCount(count);
        }
    }

    /**
     * 通知个人信息变化
     */
    private void notifyProfileChanged(String name) {
        for (int i = 0; i < profileListeners.size(); i++) {
            profileListeners.get(i).onName(name);
        }
    }

    /**
     * Uses the same friendListeners as notifyFriendsUpdated, but calls onContactSelected instead
     * of onContactsLoaded.
     */
    private void notifyGroupInfoChanged(GroupInfo2 groupInfo) {
        for (int i = 0; i < friendListeners.size(); i++) {
            friendListeners.get(i).onContactSelected(groupInfo);
        }
    }

    /**
     * 通知用户信息变化
     */
    private void notifyUserInfoChanged(UserInfo userInfo) {
        for (int i = 0; i < userInfoListeners.size(); i++) {
            userInfoListeners.get(i).onUserInfo(userInfo);
        }
    }

    /**
     * 通知用户信息结果变化
     */
    private void notifyUserResultChanged(UserInfoResult userInfoResult) {
        for (int i = 0; i < userResultListeners.size(); i++) {
            userResultListeners.get(i).onUserInfoResult(userInfoResult);
        }
    }

    /**
     * 通知开关状态变化
     */
    private void notifyFaceAuthChanged(boolean isAuthed) {
        for (int i = 0; i < faceAuthListeners.size(); i++) {
            faceAuthListeners.get(i).onToggle(isAuthed);
        }
    }

    /**
     * 更新认证状态
     */
    private void updateAuthStatus(String authStatus) {
        // 确保userInfoResult已初始化
        if (userInfoResult == null) {
            userInfoResult = new UserInfoResult();
        }

        // 认证状态发生变化时清除id
        boolean newStatus = isStatusOne(authStatus);
        boolean currentStatus = isStatusOne(userInfoResult.getAuthStatus());

        // Only a change in whether the status means "1" clears the id. For example, "0" to "1"
        // clears it, while null to "0" is false on both sides and keeps it.
        if (newStatus != currentStatus) {
            userInfoResult.setId(null);
        }

        // 设置认证状态
        userInfoResult.setAuthStatus(authStatus);

        // 更新用户信息
        updateUserResult(userInfoResult);
    }

    /**
     * Uses the same lazy creation as updateAuthStatus, then notifies result listeners.
     * saveLoginInfo calls both methods, so those listeners are notified twice per login.
     */
    private void updateSignContract(String isSignContract) {
        // 确保userInfoResult已初始化
        if (userInfoResult == null) {
            userInfoResult = new UserInfoResult();
        }
        userInfoResult.setIsSignContract(isSignContract);
        // 更新用户信息
        updateUserResult(userInfoResult);
    }

    /**
     * Throws instead of creating the instance, so init must already have run in this process;
     * AuthGuard and LoginNavigator call this directly.
     */
    public static UserSession getInstance() throws RuntimeException {
        if (instance == null)
            throw new RuntimeException("Not init!!!");
        return instance;
    }

    /**
     * 根据用户类型查找好友
     */
    private UserInfo findFriendByType(int type) {
        // Returns the first friend with a non-empty uid whose type equals the argument, and only
        // for types 11, 12 or 13. Any other type, such as 0, gives null even when a friend carries
        // it.
        List<UserInfo> friends = getFriendList2();
        if (friends == null || friends.isEmpty()) {
            return null;
        }

        for (UserInfo friend : friends) {
            if (friend == null || TextUtils.isEmpty(friend.uid)) {
                continue;
            }
            if (isFriendRoleType(friend.type)) {
                if (friend.type == type) {
                    return friend;
                }
            }
        }
        return null;
    }

    /**
     * Never returns null: a missing record is replaced by an empty UserInfoResult that is kept, so
     * later reads get the same object.
     */
    public UserInfoResult getUserInfoResult() {
        if (userInfoResult == null) {
            userInfoResult = new UserInfoResult();
        }
        return userInfoResult;
    }

    /**
     * 获取访问令牌
     */
    public String getToken() {
        return token;
    }

    /**
     * 检查是否处于青少年模式
     */
    public boolean isYouthMode() {
        return isFlagSet(youthModeFlag);
    }

    /**
     * 检查是否已认证
     */
    public boolean isAuthed() {
        // Reads the field directly rather than through getUserInfoResult, so the check creates no
        // record; no record counts as not authenticated.
        if (userInfoResult != null) {
            String authStatus = userInfoResult.getAuthStatus();
            if (isStatusOne(authStatus)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断状态是否为1
     */
    public boolean isStatusOne(String status) {
        return !TextUtils.isEmpty(status) && status.equals("1");
    }

    public boolean isType12(int type) {
        return type == 12;
    }

    public boolean isType11(int type) {
        return type == 11;
    }

    public boolean isFaceVerified() {
        return faceVerified;
    }

    public boolean isFriendRoleType(int roleType) {
        return isType11(roleType) || isType13(roleType) || isType12(roleType);
    }

    /**
     * 检查用户是否是好友
     */
    public boolean isFriend(UserInfo userInfo) {
        // Goes through matchUser, so for an ordinary user the match is by role type, not by uid:
        // any friend with the same type counts.
        return matchUser(userInfo) != null;
    }

    public boolean canAccess() {
        // A logged-in user passes in youth mode or when the open-face flag is off; otherwise both
        // an auth status of "1" and face verification are needed. For example, a logged-in user
        // outside youth mode, with open-face on, who is authed but not face verified gets false.
        return isLoggedIn() && (isYouthMode() || (!isOpenFaceRequired() || (isAuthed() && isFaceVerified())));
    }

    public boolean isType13(int type) {
        return type == 13;
    }

    /**
     * Each system flag reads false while no system entity is set, including after clearSession.
     */
    public boolean isLoginFaceRequired() {
        SystemEntity entity = this.systemEntity;
        if (entity != null) {
            return entity.isLoginNeedFace();
        }
        return false;
    }

    public boolean isOpenFaceRequired() {
        SystemEntity entity = this.systemEntity;
        if (entity != null) {
            return entity.isOpenNeedFace();
        }
        return false;
    }

    public boolean isLoggedIn() {
        // Both id and token must be non-empty; auth status and face flags play no part.
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
    }

    public boolean isFaceCheckRequired() {
        SystemEntity entity = this.systemEntity;
        if (entity != null) {
            return entity.isRegisterNeedFace();
        }
        return false;
    }

    /**
     * 检查监护人是否已验证
     */
    public boolean isGuardianVerified() {
        return !TextUtils.isEmpty(guardianStatus) && guardianStatus.equals("1");
    }

    /**
     * 检查青少年模式标志是否与当前模式不同
     */
    public boolean isYouthModeChanged(String newFlag) {
        // Compares meaning, not text: "0" and null both mean off, so switching between them counts
        // as no change.
        boolean newModeState = isFlagSet(newFlag);
        boolean currentModeState = isYouthMode();

        return newModeState != currentModeState;
    }

    /**
     * 清除用户会话信息
     */
    public void clearSession() {
        // 清除用户基本信息
        this.userId = null;
        this.token = null;
        this.userInfoResult = null;
        this.guardianStatus = null;
        this.faceVerified = false;
        this.youthModeFlag = null;
        this.systemEntity = null;
        // badgeCount is zeroed without notifying badge listeners, unlike setBadgeCountAsync.
        this.badgeCount = 0;
    }


    /**
     * List.remove drops only the first equal entry, so a listener added twice must be removed
     * twice.
     */
    public void removeAuthStateListener(TextListener textListener) {
        authStateListeners.remove(textListener);
    }

    public void removeBadgeListener(BadgeListener badgeListener) {
        badgeListeners.remove(badgeListener);
    }


    public void removeProfileListener(NameListener nameListener) {
        profileListeners.remove(nameListener);
    }

    public void removeFriendListener(ContactListener contactListener) {
        friendListeners.remove(contactListener);
    }


    public void removeUserInfoListener(UserInfoListener userInfoListener) {
        userInfoListeners.remove(userInfoListener);
    }

    public void addAuthStateListener(TextListener textListener) {
        // Null is ignored but duplicates are not, so a listener added twice is called twice per
        // notification.
        if (textListener == null) return;
        authStateListeners.add(textListener);
    }

    public void removeUserResultListener(UserInfoResultListener userInfoResultListener) {
        userResultListeners.remove(userInfoResultListener);
    }


    public void addBadgeListener(BadgeListener badgeListener) {
        if (badgeListener == null) return;
        badgeListeners.add(badgeListener);
    }


    public void removeFaceAuthListener(ToggleListener toggleListener) {
        faceAuthListeners.remove(toggleListener);
    }

    public void addProfileListener(NameListener nameListener) {
        if (nameListener == null) return;
        profileListeners.add(nameListener);
    }

    public void addFriendListener(ContactListener contactListener) {
        if (contactListener == null) return;
        friendListeners.add(contactListener);
    }

    public void setConversations(List<ConversationInfo> conversations) {
        // Stores the caller's list reference; clearConversations later calls clear on that same
        // list, which empties it for the caller as well.
        this.conversations = conversations;
    }

    public void addUserInfoListener(UserInfoListener userInfoListener) {
        if (userInfoListener == null) return;
        userInfoListeners.add(userInfoListener);
    }

    public void setFaceVerified(boolean faceVerified) {
        this.faceVerified = faceVerified;
    }

    public void addUserResultListener(UserInfoResultListener userInfoResultListener) {
        if (userInfoResultListener == null) return;
        userResultListeners.add(userInfoResultListener);
    }

    public void setPhone(String phone) {
        // Null or empty input keeps the previous number. A string of spaces passes this check and
        // is stored as an empty string after trimming.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        AppConfig.userPhone = phone.trim();
    }

    public void addFaceAuthListener(ToggleListener toggleListener) {
        if (toggleListener == null) return;
        faceAuthListeners.add(toggleListener);
    }

    public void clearConversations() {
        if (conversations != null) {
            conversations.clear();
            conversations = null;
        }
    }

    /**
     * 设置系统实体信息
     */
    public void setSystemEntity(SystemEntity entity) {
        // A null entity clears the settings but leaves AppConfig.userPhone as it was.
        this.systemEntity = entity;
        if (entity != null) {
            String phone = entity.getPhone();
            setPhone(phone);
        }
    }

    /**
     * 重置用户会话
     * <p>
     * 重置所有字段，移除主线程上待处理的消息并清除监听器列表。
     */
    public void reset() {
        // Tasks already handed to TaskExecutor are not cancelled here; only the main handler's
        // queue is cleared, so queued notifications can still reach listeners captured before the
        // lists were emptied.
        clearSession();
        // 移除主线程上待处理的消息
        mainHandler.removeCallbacksAndMessages(null);
        authStateListeners.clear();
        friendListeners.clear();
        userInfoListeners.clear();
        profileListeners.clear();
        faceAuthListeners.clear();
        userResultListeners.clear();
        badgeListeners.clear();
        clearConversations();
    }

    /**
     * 保存登录信息
     */
    public void saveLoginInfo(String userId, String token, String authStatus, String isSignContract) {
        // 设置用户基本信息
        this.userId = userId;
        // id and token are set before the status updates, so isLoggedIn is already true by the
        // time those updates schedule their notifications.
        this.token = token;

        // 更新认证状态
        updateAuthStatus(authStatus);
        // 更新签署合同状态
        updateSignContract(isSignContract);

    }

    public String getUserId() {
        return userId;
    }


    public void notifyFriendsAsync(List<GroupInfo2> friends) {
        TaskExecutor.getInstance().execute(() -> notifyFriendsUpdated(friends));
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setYouthModeAsync(String flag) {
        // 判断青少年模式标志是否发生变化
        if (!isYouthModeChanged(flag)) {
            return;
        }

        // 更新青少年模式标志
        this.youthModeFlag = flag;

        // 异步通知监听器状态变化
        TaskExecutor.getInstance().execute(() -> notifyAuthStateChanged(flag));
    }

    public List<ConversationInfo> getConversations() {
        return conversations;
    }

    public void setBadgeCountAsync(int badgeCount) {
        // 如果数量没有变化，直接返回
        if (this.badgeCount == badgeCount) {
            return;
        }
        this.badgeCount = badgeCount;
        // 异步通知徽标数量变化
        TaskExecutor.getInstance().execute(() -> notifyBadgeCount(badgeCount));
    }


    public List<UserInfo> getFriendList2() {
        // Goes through getUserInfoResult, so a missing record does not throw; the friend lookups
        // still check the returned list for null.
        return getUserInfoResult().getFriendList();
    }

    public void notifyProfileAsync(String profile) {
        TaskExecutor.getInstance().execute(() -> notifyProfileChanged(profile));
    }

    public void notifyGroupInfoAsync(GroupInfo2 groupInfo) {
        if (groupInfo == null) return;
        TaskExecutor.getInstance().execute(() -> notifyGroupInfoChanged(groupInfo));
    }

    public void notifyUserInfoAsync(UserInfo userInfo) {
        TaskExecutor.getInstance().execute(() -> notifyUserInfoChanged(userInfo));
    }

    public UserInfo matchUser(UserInfo user) {
        if (user == null) return null;

        // For a NullUserInfo the lookup is by uid. For any other user it is by role type,
        // returning the first friend of that type.
        if (user instanceof NullUserInfo) {
            LogUtils.d("HttpRequest", "getMatchFixedUser()----------------IM未查询到好友信息 返回NullUserInfo");
            return findFriendById(user.uid);
        }

        return findFriendByType(user.type);
    }



    /**
     * Stores the record and then schedules listeners with that same object, so they see whatever
     * state it holds when they run.
     */
    public void updateUserResult(UserInfoResult userInfoResult) {
        setUserInfoResult(userInfoResult);
        TaskExecutor.getInstance().execute(() -> notifyUserResultChanged(userInfoResult));
    }



    public UserInfo findFriendById(String uid) {
        // 获取好友列表
        List<UserInfo> friends = getFriendList2();

        // 遍历好友列表，查找与给定 ID 匹配的好友
        if (friends == null || friends.isEmpty()) {
            return null;
        }

        for (UserInfo friend : friends) {
            if (friend == null || TextUtils.isEmpty(friend.uid)) {
                continue;
            }
            // Only friends of type 11, 12 or 13 match, so a uid held by another type gives null.
            // equals is called on the friend's uid, so a null argument never matches.
            if (isFriendRoleType(friend.type)) {
                if (friend.uid.equals(uid)) {
                    return friend;
                }
            }

        }

        return null;
    }

    /**
     * Sends no notification; updateUserResult is the path that also tells result listeners.
     */
    public void setUserInfoResult(UserInfoResult userInfoResult) {
        this.userInfoResult = userInfoResult;
    }



    /**
     * 获取系统实体信息
     */
    public SystemEntity getSystemEntity() {
        return systemEntity;
    }

    /**
     * 异步通知开关状态变化
     */
    public void notifyFaceAuthAsync(boolean isAuthed) {
        // 在异步任务中执行通知操作
        TaskExecutor.getInstance().execute(() -> notifyFaceAuthChanged(isAuthed));
    }

}
