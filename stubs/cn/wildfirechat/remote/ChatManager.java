// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.remote;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AppConfig;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.NullUserInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.model.UserOnlineState;

/**
 * The chat client, kept in memory on this device: the session (user id and token the app connects
 * with), users, friends and friend requests, groups, conversations and their messages, user
 * settings and online states. Everything it answers comes from what the app handed it, except the
 * user profiles: as a chat client asks its chat server, it looks them up in the user records of
 * the app's backend (the backend stand-in, at the app's own API address AppConfig.apiBaseUrl,
 * paths im/*, with the session's token) for a user it doesn't hold, on a refresh, and for the
 * own user at connect, and sends the changes of modifyMyInfo there. The friends the server keeps
 * are added at connect, and a deleted friend is deleted there too.
 * <p>
 * The code calls it under readable and short names; each short name is documented with the
 * readable one it stands for. Callbacks and listeners are called on the main thread.
 * <p>
 * Other data from outside this device enters through three calls: {@link #notifyUserInfoUpdate(List)}
 * (users known from elsewhere), {@link #receiveMessage(Message)}
 * (a message another user sent) and {@link #receiveFriendRequest(FriendRequest)}.
 */
public class ChatManager {

    /** Failure codes given to callbacks. */
    public static final int ERROR_NOT_CONNECTED = -1;
    public static final int ERROR_INVALID_ARGUMENT = -2;
    public static final int ERROR_NOT_FOUND = -3;
    public static final int ERROR_FILE = -4;

    /** Page size of {@link #searchUser}. */
    private static final int SEARCH_PAGE_SIZE = 20;

    /** How {@link #searchUser} matches the keyword. */
    public enum SearchUserType {
        /** Part of the name or display name, or the whole mobile number. */
        NameOrMobile
    }

    private static final ChatManager INSTANCE = new ChatManager();
    private static final Gson GSON = new Gson();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler workHandler;

    private final String clientId = UUID.randomUUID().toString();
    private String userId;
    private String token;
    private String deviceToken;
    private int pushType;

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Set<String> friends = new HashSet<>();
    private final List<FriendRequest> friendRequests = new ArrayList<>();
    private final Map<String, GroupInfo> groups = new HashMap<>();
    private final Map<String, LinkedHashMap<String, GroupMember>> groupMembers = new HashMap<>();
    private final Map<Conversation, ConversationState> conversations = new HashMap<>();
    private final Map<Integer, Map<String, String>> userSettings = new HashMap<>();
    private final Map<String, UserOnlineState> onlineStates = new HashMap<>();
    private final Set<Class<? extends MessageContent>> registeredContents = new HashSet<>();
    private boolean globalSilent;
    private boolean hideNotificationDetail;
    private boolean muteWhenPcOnline;
    private long lastMessageId;
    private long lastMessageUid = System.currentTimeMillis() * 1000;

    private final List<OnReceiveMessageListener> receiveMessageListeners = new CopyOnWriteArrayList<>();
    private final List<OnUserInfoUpdateListener> userInfoUpdateListeners = new CopyOnWriteArrayList<>();
    private final List<u8_2> friendRequestListeners = new CopyOnWriteArrayList<>();

    /** Messages of one conversation, oldest first, with the unread count and read times. */
    private static class ConversationState {
        final List<Message> messages = new ArrayList<>();
        int unread;
        final Map<String, Long> reads = new HashMap<>();
    }

    private ChatManager() {
    }

    public static ChatManager Instance() {
        return INSTANCE;
    }

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    /** = getInstance() */
    public static ChatManager Q0() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- session

    /**
     * Starts the session of a user with the token the login gave. Connecting as another user than
     * before drops the data of the previous one. The own profile and the friends are fetched from
     * the server on the worker thread.
     */
    public synchronized void connect(String userId, String token) {
        if (this.userId != null && !this.userId.equals(userId)) {
            clearData();
        }
        this.userId = userId;
        this.token = token;
        if (userId != null) {
            onlineStates.put(userId, new UserOnlineState(userId, true, System.currentTimeMillis()));
            getWorkHandler().post(() -> {
                fetchUsers(Collections.singletonList(userId), token);
                JsonElement friendIds = serverCall("im/getFriends", new HashMap<>(), token);
                synchronized (this) {
                    if (friendIds != null && friendIds.isJsonArray() && userId.equals(this.userId)) {
                        for (JsonElement friend : friendIds.getAsJsonArray()) {
                            friends.add(friend.getAsString());
                        }
                    }
                }
            });
        }
    }

    /** = disconnect(disablePush, clearSession) */
    public void u3(boolean disablePush, boolean clearSession) {
        disconnect(disablePush, clearSession);
    }

    /**
     * Ends the session. With clearSession the data kept for the user is dropped as well; with
     * disablePush the push token of this device is forgotten.
     */
    public synchronized void disconnect(boolean disablePush, boolean clearSession) {
        if (userId != null) {
            onlineStates.put(userId, new UserOnlineState(userId, false, System.currentTimeMillis()));
        }
        if (disablePush) {
            deviceToken = null;
        }
        if (clearSession) {
            clearData();
        }
        userId = null;
        token = null;
    }

    private void clearData() {
        users.clear();
        friends.clear();
        friendRequests.clear();
        groups.clear();
        groupMembers.clear();
        conversations.clear();
        userSettings.clear();
        onlineStates.clear();
        globalSilent = false;
        hideNotificationDetail = false;
        muteWhenPcOnline = false;
    }

    /** The connected user's id, null without a session. */
    public synchronized String getUserId() {
        return userId;
    }

    /** = getUserId() */
    public String f5() {
        return getUserId();
    }

    /** The id of this client, made once per process run. */
    public String getClientId() {
        return clientId;
    }

    /** = getClientId() */
    public String H3() {
        return getClientId();
    }

    /** The token of the session, null without one. */
    public synchronized String getToken() {
        return token;
    }

    /** = getToken() */
    public String Y4() {
        return getToken();
    }

    /** A handler on the client's own worker thread, for work off the main thread. */
    public synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("chat-work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    /** Keeps the push token of this device and the push service it belongs to. */
    public synchronized void setDeviceToken(String token, int pushType) {
        this.deviceToken = token;
        this.pushType = pushType;
    }

    // ---------------------------------------------------------------- users

    /**
     * The user, fetched from the server when not held or when refresh is asked; a
     * {@link NullUserInfo} showing the id when the server doesn't know the user either; never null.
     */
    public UserInfo getUserInfo(String uid, boolean refresh) {
        boolean held;
        synchronized (this) {
            held = users.containsKey(uid);
        }
        if (refresh || !held) {
            fetchUsers(Collections.singletonList(uid), getToken());
        }
        synchronized (this) {
            UserInfo stored = users.get(uid);
            return stored == null ? new NullUserInfo(uid) : new UserInfo(stored);
        }
    }

    /** = getUserInfo(uid, refresh) */
    public UserInfo h5(String uid, boolean refresh) {
        return getUserInfo(uid, refresh);
    }

    /** The user with groupAlias set to the user's name in the group (when groupId is given). */
    public UserInfo getUserInfo(String uid, String groupId, boolean refresh) {
        UserInfo info = getUserInfo(uid, refresh);
        if (groupId != null) {
            synchronized (this) {
                GroupMember member = findGroupMember(groupId, uid);
                if (member != null) {
                    info.groupAlias = member.alias;
                }
            }
        }
        return info;
    }

    /** The users in the order of the ids (those not held fetched at once), unknown ones as {@link NullUserInfo}. */
    public List<UserInfo> getUserInfos(List<String> userIds, String groupId) {
        List<UserInfo> result = new ArrayList<>();
        if (userIds != null) {
            List<String> missing = new ArrayList<>();
            synchronized (this) {
                for (String uid : userIds) {
                    if (!users.containsKey(uid)) {
                        missing.add(uid);
                    }
                }
            }
            if (!missing.isEmpty()) {
                fetchUsers(missing, getToken());
            }
            for (String uid : userIds) {
                result.add(getUserInfo(uid, groupId, false));
            }
        }
        return result;
    }

    /** The name to show: the friend alias, else the display name, else the name, else the id. */
    public String getUserDisplayName(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(userInfo.friendAlias)) {
            return userInfo.friendAlias;
        }
        if (!TextUtils.isEmpty(userInfo.displayName)) {
            return userInfo.displayName;
        }
        if (!TextUtils.isEmpty(userInfo.name)) {
            return userInfo.name;
        }
        return userInfo.uid == null ? "" : userInfo.uid;
    }

    /** = getUserDisplayName(userInfo) */
    public String d5(UserInfo userInfo) {
        return getUserDisplayName(userInfo);
    }

    /** The member's name in the group if set, else the user's display name. */
    public String getGroupMemberDisplayName(String groupId, String uid) {
        synchronized (this) {
            GroupMember member = findGroupMember(groupId, uid);
            if (member != null && !TextUtils.isEmpty(member.alias)) {
                return member.alias;
            }
        }
        return getUserDisplayName(getUserInfo(uid, false));
    }

    /**
     * Fetches the users from the server and keeps those it knows; the user-info listeners hear of
     * each one that is new or changed. Nothing without a session or when the server can't answer.
     */
    private void fetchUsers(List<String> uids, String sessionToken) {
        Map<String, Object> body = new HashMap<>();
        body.put("uids", uids);
        JsonElement data = serverCall("im/getUserInfos", body, sessionToken);
        if (data == null || !data.isJsonArray()) {
            return;
        }
        List<UserInfo> changed = new ArrayList<>();
        synchronized (this) {
            for (JsonElement element : data.getAsJsonArray()) {
                UserInfo fetched = fromServer(element);
                UserInfo stored = users.get(fetched.uid);
                if (stored == null || !GSON.toJson(stored).equals(GSON.toJson(fetched))) {
                    changed.add(fetched);
                }
            }
        }
        notifyUserInfoUpdate(changed);
    }

    /** A user as the server sent it, with what only this client keeps (aliases) from the held one. */
    private synchronized UserInfo fromServer(JsonElement element) {
        UserInfo fetched = GSON.fromJson(element, UserInfo.class);
        UserInfo stored = users.get(fetched.uid);
        if (stored != null) {
            fetched.friendAlias = stored.friendAlias;
            fetched.groupAlias = stored.groupAlias;
        }
        return fetched;
    }

    /**
     * One request to the chat server (here the backend stand-in at the app's own API address,
     * AppConfig.apiBaseUrl) with the token of the session that asked for it, read when the call
     * was made or posted, so that a later session's token never answers for it: the JSON body
     * posted to the path. Answers the data of the server's answer, null without a session, when
     * refused or unreachable.
     */
    private JsonElement serverCall(String path, Map<String, Object> body, String sessionToken) {
        if (sessionToken == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.apiBaseUrl + path).openConnection();
            connection.setConnectTimeout(3_000);
            connection.setReadTimeout(10_000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setRequestProperty("im-token", sessionToken);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject answer = JsonParser.parseReader(in).getAsJsonObject();
                return answer.get("code").getAsInt() == 200 ? answer.get("data") : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public void addUserInfoUpdateListener(OnUserInfoUpdateListener listener) {
        if (listener != null && !userInfoUpdateListeners.contains(listener)) {
            userInfoUpdateListeners.add(listener);
        }
    }

    public void removeUserInfoUpdateListener(OnUserInfoUpdateListener listener) {
        userInfoUpdateListeners.remove(listener);
    }

    /**
     * Keeps these user infos (replacing what was known of the same ids) and tells the
     * {@link OnUserInfoUpdateListener}s. This is how users known from elsewhere (login, the server's
     * user answers) come into the client.
     */
    public void notifyUserInfoUpdate(List<UserInfo> userInfos) {
        if (userInfos == null || userInfos.isEmpty()) {
            return;
        }
        List<UserInfo> updated = new ArrayList<>();
        synchronized (this) {
            for (UserInfo info : userInfos) {
                if (info == null || info.uid == null) {
                    continue;
                }
                UserInfo copy = new UserInfo(info);
                users.put(copy.uid, copy);
                updated.add(new UserInfo(copy));
            }
        }
        if (updated.isEmpty()) {
            return;
        }
        mainHandler.post(() -> {
            for (OnUserInfoUpdateListener listener : userInfoUpdateListeners) {
                listener.onUserInfoUpdate(updated);
            }
        });
    }

    /** = notifyUserInfoUpdate(userInfos) */
    public void x8(List<UserInfo> userInfos) {
        notifyUserInfoUpdate(userInfos);
    }

    /**
     * Changes fields of the connected user's info on the server, keeps the user as the server
     * answers and tells the user-info listeners.
     */
    public void modifyMyInfo(List<ModifyMyInfoEntry> values, OperationCallback callback) {
        if (getUserId() == null) {
            postFail(callback, ERROR_NOT_CONNECTED);
            return;
        }
        Map<String, Object> body = new HashMap<>();
        if (values != null) {
            for (ModifyMyInfoEntry entry : values) {
                switch (entry.type) {
                    case Modify_DisplayName:
                        body.put("displayName", entry.value);
                        break;
                    case Modify_Gender:
                        try {
                            body.put("gender", Integer.parseInt(entry.value));
                        } catch (NumberFormatException e) {
                            postFail(callback, ERROR_INVALID_ARGUMENT);
                            return;
                        }
                        break;
                    case Modify_Portrait:
                        body.put("portrait", entry.value);
                        break;
                }
            }
        }
        String sessionToken = getToken();
        getWorkHandler().post(() -> {
            JsonElement data = serverCall("im/modifyMyInfo", body, sessionToken);
            if (data == null || !data.isJsonObject()) {
                postFail(callback, ERROR_NOT_CONNECTED);
                return;
            }
            notifyUserInfoUpdate(Collections.singletonList(fromServer(data)));
            postSuccess(callback);
        });
    }

    /**
     * "Uploads" a local file: this client keeps media on the device, so the URL is the file's own
     * file:// URL. Fails when the file is not there.
     */
    public void uploadMediaFile(String path, int mediaType, UploadMediaCallback callback) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            mainHandler.post(() -> callback.onFail(ERROR_FILE));
            return;
        }
        long length = file.length();
        String url = Uri.fromFile(file.getAbsoluteFile()).toString();
        mainHandler.post(() -> {
            callback.onProgress(length, length);
            callback.onSuccess(url);
        });
    }

    /** Searches the known users; pages of 20, page 0 first. */
    public void searchUser(String keyword, SearchUserType type, int page, SearchUserCallback callback) {
        if (TextUtils.isEmpty(keyword)) {
            mainHandler.post(() -> callback.onFail(ERROR_INVALID_ARGUMENT));
            return;
        }
        List<UserInfo> found = new ArrayList<>();
        synchronized (this) {
            for (UserInfo info : users.values()) {
                boolean match = keyword.equals(info.mobile)
                        || (info.name != null && info.name.contains(keyword))
                        || (info.displayName != null && info.displayName.contains(keyword));
                if (match) {
                    found.add(new UserInfo(info));
                }
            }
        }
        Collections.sort(found, (a, b) -> a.uid.compareTo(b.uid));
        int from = Math.min(found.size(), Math.max(0, page) * SEARCH_PAGE_SIZE);
        List<UserInfo> result = new ArrayList<>(found.subList(from, Math.min(found.size(), from + SEARCH_PAGE_SIZE)));
        mainHandler.post(() -> callback.onSuccess(result));
    }

    /** The online state of each user whose state is known (user id to state). */
    public synchronized Map<String, UserOnlineState> getUserOnlineStateMap() {
        return new HashMap<>(onlineStates);
    }

    // ---------------------------------------------------------------- user settings

    /** The value of a setting, null when never set. A null key is the same as "". */
    public synchronized String getUserSetting(int scope, String key) {
        Map<String, String> values = userSettings.get(scope);
        return values == null ? null : values.get(key == null ? "" : key);
    }

    /** = getUserSetting(scope, key) */
    public String p5(int scope, String key) {
        return getUserSetting(scope, key);
    }

    public void setUserSetting(int scope, String key, String value, OperationCallback callback) {
        putUserSetting(scope, key, value);
        postSuccess(callback);
    }

    public void setUserSetting(int scope, String key, String value, GeneralCallback callback) {
        putUserSetting(scope, key, value);
        postSuccess(callback);
    }

    /** = setUserSetting(scope, key, value, callback) */
    public void pa(int scope, String key, String value, a8_2 callback) {
        putUserSetting(scope, key, value);
        postSuccess(callback);
    }

    private synchronized void putUserSetting(int scope, String key, String value) {
        Map<String, String> values = userSettings.get(scope);
        if (values == null) {
            values = new HashMap<>();
            userSettings.put(scope, values);
        }
        values.put(key == null ? "" : key, value);
    }

    /** Whether all message notifications are off. */
    public synchronized boolean isGlobalSilent() {
        return globalSilent;
    }

    /** = isGlobalSilent() */
    public boolean I5() {
        return isGlobalSilent();
    }

    /** Whether notifications hide the message text. */
    public synchronized boolean isHiddenNotificationDetail() {
        return hideNotificationDetail;
    }

    /** = isHiddenNotificationDetail() */
    public boolean L5() {
        return isHiddenNotificationDetail();
    }

    public void setGlobalSilent(boolean silent, GeneralCallback callback) {
        synchronized (this) {
            globalSilent = silent;
        }
        postSuccess(callback);
    }

    /** = setGlobalSilent(silent, callback) */
    public void X9(boolean silent, a8_2 callback) {
        synchronized (this) {
            globalSilent = silent;
        }
        postSuccess(callback);
    }

    public void setHiddenNotificationDetail(boolean hide, GeneralCallback callback) {
        synchronized (this) {
            hideNotificationDetail = hide;
        }
        postSuccess(callback);
    }

    /** = setHiddenNotificationDetail(hide, callback) */
    public void ba(boolean hide, a8_2 callback) {
        synchronized (this) {
            hideNotificationDetail = hide;
        }
        postSuccess(callback);
    }

    /** Mutes this device's notifications while the user is logged in on a PC. */
    public void muteNotificationWhenPcOnline(boolean mute, GeneralCallback callback) {
        synchronized (this) {
            muteWhenPcOnline = mute;
        }
        postSuccess(callback);
    }

    /** = muteNotificationWhenPcOnline(mute, callback) */
    public void d8(boolean mute, a8_2 callback) {
        synchronized (this) {
            muteWhenPcOnline = mute;
        }
        postSuccess(callback);
    }

    // ---------------------------------------------------------------- friends

    /** = getUnreadFriendRequestStatus() */
    public int b5() {
        return getUnreadFriendRequestStatus();
    }

    /** How many received friend requests are unread. */
    public synchronized int getUnreadFriendRequestStatus() {
        int count = 0;
        for (FriendRequest request : friendRequests) {
            if (request.direction == FriendRequest.DIRECTION_RECEIVED && request.readStatus == 0) {
                count++;
            }
        }
        return count;
    }

    /** The listener is told the unread friend-request count when it changes. */
    public void addFriendUpdateListener(u8_2 listener) {
        if (listener != null && !friendRequestListeners.contains(listener)) {
            friendRequestListeners.add(listener);
        }
    }

    /** = addFriendUpdateListener(listener) */
    public void i2(u8_2 listener) {
        addFriendUpdateListener(listener);
    }

    public void removeFriendUpdateListener(u8_2 listener) {
        friendRequestListeners.remove(listener);
    }

    /** = removeFriendUpdateListener(listener) */
    public void L8(u8_2 listener) {
        removeFriendUpdateListener(listener);
    }

    private void notifyFriendRequestCount() {
        int count = b5();
        mainHandler.post(() -> {
            for (u8_2 listener : friendRequestListeners) {
                listener.a(count);
            }
        });
    }

    /** The friend requests received (incoming) or sent, newest first. */
    public synchronized List<FriendRequest> getFriendRequest(boolean incoming) {
        int direction = incoming ? FriendRequest.DIRECTION_RECEIVED : FriendRequest.DIRECTION_SENT;
        List<FriendRequest> result = new ArrayList<>();
        for (FriendRequest request : friendRequests) {
            if (request.direction == direction) {
                result.add(new FriendRequest(request));
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(b.timestamp, a.timestamp));
        return result;
    }

    /** Marks every received friend request read. */
    public void clearUnreadFriendRequestStatus() {
        synchronized (this) {
            for (FriendRequest request : friendRequests) {
                if (request.direction == FriendRequest.DIRECTION_RECEIVED) {
                    request.readStatus = 1;
                }
            }
        }
        notifyFriendRequestCount();
    }

    /** Sends a friend request to a user; it replaces an earlier one to the same user. */
    public void sendFriendRequest(String targetUid, String reason, OperationCallback callback) {
        synchronized (this) {
            if (userId == null) {
                postFail(callback, ERROR_NOT_CONNECTED);
                return;
            }
            if (TextUtils.isEmpty(targetUid)) {
                postFail(callback, ERROR_INVALID_ARGUMENT);
                return;
            }
            FriendRequest request = new FriendRequest();
            request.direction = FriendRequest.DIRECTION_SENT;
            request.target = targetUid;
            request.reason = reason;
            request.status = FriendRequest.STATUS_WAITING;
            request.readStatus = 1;
            request.timestamp = System.currentTimeMillis();
            replaceFriendRequest(request);
        }
        postSuccess(callback);
    }

    /**
     * A friend request from another user reaching this device; it replaces an earlier one from the
     * same user, counts as unread and the friend-request listeners are told.
     */
    public void receiveFriendRequest(FriendRequest request) {
        synchronized (this) {
            FriendRequest copy = new FriendRequest(request);
            copy.direction = FriendRequest.DIRECTION_RECEIVED;
            copy.readStatus = 0;
            if (copy.timestamp == 0) {
                copy.timestamp = System.currentTimeMillis();
            }
            replaceFriendRequest(copy);
        }
        notifyFriendRequestCount();
    }

    /**
     * The user this client sent a friend request to accepted it (the answer reaching this
     * device): the two are friends and the sent request shows as accepted.
     */
    public void receiveFriendAccepted(String uid) {
        synchronized (this) {
            for (FriendRequest request : friendRequests) {
                if (request.direction == FriendRequest.DIRECTION_SENT && request.target.equals(uid)) {
                    request.status = FriendRequest.STATUS_ACCEPTED;
                }
            }
            friends.add(uid);
        }
        notifyFriendRequestCount();
    }

    private void replaceFriendRequest(FriendRequest request) {
        for (int i = friendRequests.size() - 1; i >= 0; i--) {
            FriendRequest old = friendRequests.get(i);
            if (old.direction == request.direction && old.target.equals(request.target)) {
                friendRequests.remove(i);
            }
        }
        friendRequests.add(request);
    }

    /** Accepts or refuses the waiting request from a user; accepting makes the two friends. */
    public void handleFriendRequest(String fromUid, boolean accept, OperationCallback callback) {
        synchronized (this) {
            FriendRequest waiting = null;
            for (FriendRequest request : friendRequests) {
                if (request.direction == FriendRequest.DIRECTION_RECEIVED && request.target.equals(fromUid)
                        && request.status == FriendRequest.STATUS_WAITING) {
                    waiting = request;
                }
            }
            if (waiting == null) {
                postFail(callback, ERROR_NOT_FOUND);
                return;
            }
            waiting.status = accept ? FriendRequest.STATUS_ACCEPTED : FriendRequest.STATUS_REJECTED;
            waiting.readStatus = 1;
            if (accept) {
                friends.add(fromUid);
            }
        }
        notifyFriendRequestCount();
        postSuccess(callback);
    }

    /** The user ids of the friends. */
    public synchronized List<String> getMyFriendList(boolean refresh) {
        List<String> result = new ArrayList<>(friends);
        Collections.sort(result);
        return result;
    }

    public synchronized boolean isMyFriend(String uid) {
        return friends.contains(uid);
    }

    public void deleteFriend(String uid, OperationCallback callback) {
        boolean removed;
        synchronized (this) {
            removed = friends.remove(uid);
        }
        if (removed) {
            String sessionToken = getToken();
            getWorkHandler().post(() -> serverCall("im/deleteFriend", Collections.<String, Object>singletonMap("uid", uid), sessionToken));
            postSuccess(callback);
        } else {
            postFail(callback, ERROR_NOT_FOUND);
        }
    }

    // ---------------------------------------------------------------- groups

    /**
     * Creates a group owned by the connected user with these members (the owner is added if
     * missing). A null groupId gets a new one. Returns the group id, or null when it failed.
     */
    public String createGroup(String groupId, String groupName, String groupPortrait, List<String> memberIds, OperationCallback callback) {
        String id;
        synchronized (this) {
            if (userId == null) {
                postFail(callback, ERROR_NOT_CONNECTED);
                return null;
            }
            id = TextUtils.isEmpty(groupId) ? UUID.randomUUID().toString().replace("-", "") : groupId;
            LinkedHashMap<String, GroupMember> members = new LinkedHashMap<>();
            members.put(userId, new GroupMember(id, userId, GroupMember.GroupMemberType.Owner));
            if (memberIds != null) {
                for (String uid : memberIds) {
                    if (uid != null && !members.containsKey(uid)) {
                        members.put(uid, new GroupMember(id, uid, GroupMember.GroupMemberType.Normal));
                    }
                }
            }
            GroupInfo info = new GroupInfo();
            info.target = id;
            info.name = groupName;
            info.portrait = groupPortrait;
            info.owner = userId;
            info.memberCount = members.size();
            groups.put(id, info);
            groupMembers.put(id, members);
        }
        postSuccess(callback);
        return id;
    }

    /** The group; an unknown id gives a group with only the id (and the id as name); never null. */
    public synchronized GroupInfo getGroupInfo(String groupId, boolean refresh) {
        GroupInfo stored = groups.get(groupId);
        if (stored != null) {
            return new GroupInfo(stored);
        }
        GroupInfo unknown = new GroupInfo();
        unknown.target = groupId;
        unknown.name = groupId;
        return unknown;
    }

    /** The group's name, else its id. */
    public String getGroupDisplayName(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return "";
        }
        return !TextUtils.isEmpty(groupInfo.name) ? groupInfo.name : (groupInfo.target == null ? "" : groupInfo.target);
    }

    /** The members in the order they joined; empty for an unknown group. */
    public synchronized List<GroupMember> getGroupMembers(String groupId, boolean refresh) {
        List<GroupMember> result = new ArrayList<>();
        Map<String, GroupMember> members = groupMembers.get(groupId);
        if (members != null) {
            for (GroupMember member : members.values()) {
                result.add(new GroupMember(member));
            }
        }
        return result;
    }

    /** One member, null when the user is not in the group. */
    public synchronized GroupMember getGroupMember(String groupId, String uid) {
        GroupMember member = findGroupMember(groupId, uid);
        return member == null ? null : new GroupMember(member);
    }

    private GroupMember findGroupMember(String groupId, String uid) {
        Map<String, GroupMember> members = groupMembers.get(groupId);
        return members == null ? null : members.get(uid);
    }

    // ---------------------------------------------------------------- messages

    /**
     * Sends a message: it is stored in its conversation as sent by the connected user with a local
     * id ({@code onPrepare}), then given its uid and time ({@code onSuccess}). A message to oneself
     * is also received, so the receive listeners hear of it.
     */
    public void sendMessage(Message message, SendMessageCallback callback) {
        Message stored;
        boolean connected;
        boolean toSelf;
        synchronized (this) {
            message.syncFields();
            if (message.conversation == null || message.content == null) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onFail(ERROR_INVALID_ARGUMENT));
                }
                return;
            }
            connected = userId != null;
            long now = System.currentTimeMillis();
            message.messageId = ++lastMessageId;
            if (message.sender == null) {
                message.sender = userId;
            }
            message.direction = MessageDirection.Send;
            message.status = connected ? MessageStatus.Sent : MessageStatus.Send_Failure;
            message.timestamp = now;
            if (connected) {
                message.messageUid = ++lastMessageUid;
            }
            message.syncFields();
            stored = copyOf(message);
            ConversationState state = stateOf(stored.conversation);
            state.messages.add(stored);
            toSelf = connected && stored.conversation.type == Conversation.ConversationType.Single
                    && stored.conversation.target.equals(userId);
        }
        long messageId = stored.messageId;
        long savedTime = stored.timestamp;
        long messageUid = stored.messageUid;
        if (callback != null) {
            mainHandler.post(() -> {
                callback.onPrepare(messageId, savedTime);
                if (connected) {
                    callback.onSuccess(messageUid, savedTime);
                } else {
                    callback.onFail(ERROR_NOT_CONNECTED);
                }
            });
        }
        if (toSelf) {
            notifyReceived(copyOf(stored));
        }
    }

    /** = sendMessage(message, callback); the callback may be null. */
    public void D9(Message message, SendMessageCallback callback) {
        sendMessage(message, callback);
    }

    /**
     * A message another user sent reaching this device: stored in its conversation as received and
     * unread (given a local id, and a uid and time if it has none), then the receive listeners are
     * told.
     */
    public void receiveMessage(Message message) {
        Message stored;
        synchronized (this) {
            message.syncFields();
            message.messageId = ++lastMessageId;
            message.direction = MessageDirection.Receive;
            message.status = MessageStatus.Unread;
            if (message.messageUid == 0) {
                message.messageUid = ++lastMessageUid;
            }
            if (message.timestamp == 0) {
                message.timestamp = System.currentTimeMillis();
            }
            message.syncFields();
            stored = copyOf(message);
            ConversationState state = stateOf(stored.conversation);
            state.messages.add(stored);
            state.unread++;
        }
        notifyReceived(copyOf(stored));
    }

    private void notifyReceived(Message message) {
        List<Message> messages = Collections.singletonList(message);
        mainHandler.post(() -> {
            for (OnReceiveMessageListener listener : receiveMessageListeners) {
                listener.onReceiveMessage(messages, false);
            }
        });
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        if (listener != null && !receiveMessageListeners.contains(listener)) {
            receiveMessageListeners.add(listener);
        }
    }

    /** = addOnReceiveMessageListener(listener) */
    public void u2(OnReceiveMessageListener listener) {
        addOnReceiveMessageListener(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListeners.remove(listener);
    }

    /** = getMessageByUid(messageUid) */
    public Message u4(long messageUid) {
        return getMessageByUid(messageUid);
    }

    /** The stored message with this uid, null when none. */
    public synchronized Message getMessageByUid(long messageUid) {
        for (ConversationState state : conversations.values()) {
            for (Message message : state.messages) {
                if (message.messageUid == messageUid) {
                    return copyOf(message);
                }
            }
        }
        return null;
    }

    /** = updateMessage(messageId, content) */
    public boolean xa(long messageId, MessageContent content) {
        return updateMessage(messageId, content);
    }

    /** Replaces the stored content of a message; false when there is no such message. */
    public synchronized boolean updateMessage(long messageId, MessageContent content) {
        Message message = findMessage(messageId);
        if (message == null) {
            return false;
        }
        content.syncFields();
        message.content = content;
        message.syncFields();
        return true;
    }

    /** = deleteMessage(messageId) */
    public boolean P2(long messageId) {
        return deleteMessage(messageId);
    }

    /** Removes a stored message; false when there is no such message. */
    public synchronized boolean deleteMessage(long messageId) {
        for (ConversationState state : conversations.values()) {
            for (int i = 0; i < state.messages.size(); i++) {
                Message message = state.messages.get(i);
                if (message.messageId == messageId) {
                    if (message.status == MessageStatus.Unread && state.unread > 0) {
                        state.unread--;
                    }
                    state.messages.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    /** = setMediaMessagePlayed(messageId) */
    public void fa(long messageId) {
        setMediaMessagePlayed(messageId);
    }

    /** Marks a received voice or video message played. */
    public synchronized void setMediaMessagePlayed(long messageId) {
        Message message = findMessage(messageId);
        if (message != null) {
            message.status = MessageStatus.Played;
            message.syncFields();
        }
    }

    /**
     * Server clock minus this device's clock (ms). The server of this client is this device, so
     * the two clocks are the same one.
     */
    public long getServerDeltaTime() {
        return 0;
    }

    /** = getServerDeltaTime() */
    public long W4() {
        return getServerDeltaTime();
    }

    /** Makes a kind of content known to the client, besides its own kinds. */
    public synchronized void registerMessageContent(Class<? extends MessageContent> contentClass) {
        registeredContents.add(contentClass);
    }

    /** = registerMessageContent(contentClass) */
    public void E8(Class<? extends MessageContent> contentClass) {
        registerMessageContent(contentClass);
    }

    /** When each member last read the conversation (user id to time, ms). */
    public synchronized Map<String, Long> getConversationRead(Conversation conversation) {
        ConversationState state = conversations.get(conversation);
        return state == null ? new HashMap<>() : new HashMap<>(state.reads);
    }

    // ---------------------------------------------------------------- conversations

    /**
     * The conversations of these types and lines that hold messages, the one with the newest
     * message first, each with its last message and unread count.
     */
    public synchronized List<ConversationInfo> getConversationList(List<Conversation.ConversationType> types, List<Integer> lines) {
        List<ConversationInfo> result = new ArrayList<>();
        for (Map.Entry<Conversation, ConversationState> entry : conversations.entrySet()) {
            Conversation conversation = entry.getKey();
            ConversationState state = entry.getValue();
            if (state.messages.isEmpty()
                    || (types != null && !types.contains(conversation.type))
                    || (lines != null && !lines.contains(conversation.line))) {
                continue;
            }
            result.add(infoOf(conversation, state));
        }
        Collections.sort(result, (a, b) -> Long.compare(b.timestamp, a.timestamp));
        return result;
    }

    /** One conversation with its last message and unread count (empty when it has no messages). */
    public synchronized ConversationInfo getConversation(Conversation conversation) {
        ConversationState state = conversations.get(conversation);
        if (state == null) {
            ConversationInfo info = new ConversationInfo();
            info.conversation = conversation;
            return info;
        }
        return infoOf(conversation, state);
    }

    private ConversationInfo infoOf(Conversation conversation, ConversationState state) {
        ConversationInfo info = new ConversationInfo();
        info.conversation = new Conversation(conversation.type, conversation.target, conversation.line);
        if (!state.messages.isEmpty()) {
            info.lastMessage = copyOf(state.messages.get(state.messages.size() - 1));
            info.timestamp = info.lastMessage.timestamp;
        }
        info.unreadCount.unread = state.unread;
        return info;
    }

    /**
     * Up to count messages of a conversation, oldest first: with before, those older than the
     * message fromIndex (a local message id; 0 means from the newest), else those newer than it.
     */
    public synchronized List<Message> getMessages(Conversation conversation, long fromIndex, boolean before, int count) {
        List<Message> result = new ArrayList<>();
        ConversationState state = conversations.get(conversation);
        if (state == null || count <= 0) {
            return result;
        }
        if (before) {
            for (int i = state.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                Message message = state.messages.get(i);
                if (fromIndex == 0 || message.messageId < fromIndex) {
                    result.add(0, copyOf(message));
                }
            }
        } else {
            for (Message message : state.messages) {
                if (result.size() >= count) {
                    break;
                }
                if (message.messageId > fromIndex) {
                    result.add(copyOf(message));
                }
            }
        }
        return result;
    }

    /** Marks the received messages of a conversation read and notes when the user read it. */
    public synchronized void clearUnreadStatus(Conversation conversation) {
        ConversationState state = conversations.get(conversation);
        if (state == null) {
            return;
        }
        state.unread = 0;
        for (Message message : state.messages) {
            if (message.status == MessageStatus.Unread) {
                message.status = MessageStatus.Readed;
                message.syncFields();
            }
        }
        if (userId != null) {
            state.reads.put(userId, System.currentTimeMillis());
        }
    }

    // ---------------------------------------------------------------- helpers

    private ConversationState stateOf(Conversation conversation) {
        ConversationState state = conversations.get(conversation);
        if (state == null) {
            state = new ConversationState();
            conversations.put(new Conversation(conversation.type, conversation.target, conversation.line), state);
        }
        return state;
    }

    private Message findMessage(long messageId) {
        for (ConversationState state : conversations.values()) {
            for (Message message : state.messages) {
                if (message.messageId == messageId) {
                    return message;
                }
            }
        }
        return null;
    }

    /** A copy with both field spellings set (the content object is shared). */
    private static Message copyOf(Message source) {
        Message copy = new Message();
        copy.messageId = source.messageId;
        copy.conversation = source.conversation == null ? null
                : new Conversation(source.conversation.type, source.conversation.target, source.conversation.line);
        copy.sender = source.sender;
        copy.content = source.content;
        copy.direction = source.direction;
        copy.status = source.status;
        copy.messageUid = source.messageUid;
        copy.timestamp = source.timestamp;
        copy.syncFields();
        return copy;
    }

    private void postSuccess(OperationCallback callback) {
        if (callback != null) {
            mainHandler.post(callback::onSuccess);
        }
    }

    private void postFail(OperationCallback callback, int errorCode) {
        if (callback != null) {
            mainHandler.post(() -> callback.onFail(errorCode));
        }
    }

    private void postSuccess(a8_2 callback) {
        if (callback != null) {
            mainHandler.post(callback::onSuccess);
        }
    }

    private void postSuccess(GeneralCallback callback) {
        if (callback != null) {
            mainHandler.post(callback::onSuccess);
        }
    }
}
