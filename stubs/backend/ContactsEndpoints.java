package backend;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in backend: contacts and user profiles — user searches (exact, all, colleagues), the
 * people one may know and the phone-book match, friendships confirmed by the client, contact
 * groups and their members, the company's departments, emergency contacts, delivery addresses,
 * profile fields (account name with SMS code, introduction, company, current location,
 * portrait), other users' profiles, the ID-card number check and the ID-card reading; and the
 * chat server's side of the user records (im/*): the profiles the chat client looks up by uid, the
 * display name, portrait and gender it changes, and the user's friends (listed at connect, and
 * removed), for the session of its chat token ("im-token").
 *
 * Users are addressed by their chat uid (what the client sends as "uid"/"target"); a user's
 * company is the "company" of the profile, its department the profile's "deptName".
 */
public class ContactsEndpoints {
    static final int MAX_ADDRESSES = 5;
    private static final String MOBILE = "1\\d{10}";
    /** Preset portraits offered by tj/getAllHeadImg: small plain-colour images. */
    private static final String[] PRESET_PORTRAITS = {
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGNgYGD4jwUxDC0JALjgP8Ep4lX5AAAAAElFTkSuQmCC",
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGNg+M+ABTEMLQkAjuA/8ZbHuCgAAAAASUVORK5CYII=",
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGNkYPiPBTEMLQkAaOA/8W2cXm0AAAAASUVORK5CYII=",
    };

    public static void install(RestServer server) {
        server.handle("app/searchFriend", ContactsEndpoints::searchExact)
                .handle("tj/pcSearchFriend", ContactsEndpoints::searchAll)
                .handle("tj/searchCompanyFriend", ContactsEndpoints::searchColleagues)
                .handle("app/getUserInfoByUid", ContactsEndpoints::userProfile)
                .handle("app/getUserInfoDetailByUid", ContactsEndpoints::userProfile)
                .handle("app/addFriend", ContactsEndpoints::addFriendRequest)
                .handle("tj/addFriendSuccess", ContactsEndpoints::friendAccepted)
                .handle("tj/deleteFriendRequest", ContactsEndpoints::deleteFriendRequest)
                .handle("tj/getContactList", ContactsEndpoints::maybeKnown)
                .handle("tj/maybeFriend", ContactsEndpoints::maybeKnown)
                .handle("tj/getFriendByContact", ContactsEndpoints::matchPhoneBook)
                .handle("tj/getCompanyUser", ContactsEndpoints::departments)
                .handle("tj/getFriendGroupList", ContactsEndpoints::groupRows)
                .handle("tj/addFriendGroup", ContactsEndpoints::createGroup)
                .handle("tj/updateFriendGroup", ContactsEndpoints::updateGroup)
                .handle("tj/deleteFriendGroup/*", ContactsEndpoints::deleteGroup)
                .handle("tj/updateFriendGroupSort", ContactsEndpoints::sortGroups)
                .handle("tj/addUserFriendGroup", ContactsEndpoints::addGroupMember)
                .handle("tj/deleteUserFriendGroup", ContactsEndpoints::removeGroupMember)
                .handle("tj/updateUserFriendGroupBatch", ContactsEndpoints::setGroupMembers)
                .handle("tj/updateUserFriendGroup", ContactsEndpoints::setUserGroups)
                .handle("tj/getContactPersonList", ContactsEndpoints::emergencyContacts)
                .handle("tj/addContactPerson", ContactsEndpoints::addEmergencyContact)
                .handle("tj/deleteContactPerson", ContactsEndpoints::deleteEmergencyContacts)
                .handle("tj/getGoodsAddressList", ContactsEndpoints::addresses)
                .handle("tj/addGoodsAddress", ContactsEndpoints::addAddress)
                .handle("tj/updateGoodsAddress", ContactsEndpoints::updateAddress)
                .handle("tj/deleteGoodsAddress/*", ContactsEndpoints::deleteAddress)
                .handle("tj/updateName", ContactsEndpoints::updateName)
                .handle("tj/updateIntroduce", call -> setProfile(call, "introduce", 200))
                .handle("app/updateCurrentAddress", call -> setProfile(call, "currentAddress", 100))
                .handle("tj/updateCompany", ContactsEndpoints::updateCompany)
                .handle("tj/getAllHeadImg", call -> presetPortraits())
                .handle("tj/updateHeadImg", call -> setPortrait(call, false))
                .handle("tj/autoCheckHeadImg", call -> setPortrait(call, true))
                .handle("common/commitIdCard", ContactsEndpoints::commitIdCard)
                .handle("common/idCardFrontOcr", call -> readIdCard(call, true))
                .handle("common/idCardBackOcr", call -> readIdCard(call, false))
                .handle("im/getUserInfos", ContactsEndpoints::chatUsers)
                .handle("im/modifyMyInfo", ContactsEndpoints::modifyChatInfo)
                .handle("im/getFriends", call -> new ArrayList<>(friendsOf(call.state, chatUser(call).uid)))
                .handle("im/deleteFriend", ContactsEndpoints::deleteChatFriend);
    }

    // ---------------------------------------------------------------- stored data

    @SuppressWarnings("unchecked")
    private static <T> T extra(State state, String key, T empty) {
        return (T) state.extra.computeIfAbsent("contacts." + key, k -> empty);
    }

    /** uid -> the uids of the user's friends. */
    static Map<String, Set<String>> friends(State state) {
        return extra(state, "friends", new LinkedHashMap<String, Set<String>>());
    }

    static Set<String> friendsOf(State state, String uid) {
        return friends(state).computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** Friend requests made through the server: {from, to, reason, timestamp}. */
    static List<Map<String, Object>> friendRequests(State state) {
        return extra(state, "friendRequests", new ArrayList<Map<String, Object>>());
    }

    /** uid -> the user's contact groups: {id, groupName, sort, uidList}. */
    static List<Map<String, Object>> groupsOf(State state, String uid) {
        Map<String, List<Map<String, Object>>> groups = extra(state, "groups", new LinkedHashMap<String, List<Map<String, Object>>>());
        return groups.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    static List<Map<String, Object>> emergencyOf(State state, String userId) {
        Map<String, List<Map<String, Object>>> all = extra(state, "emergency", new LinkedHashMap<String, List<Map<String, Object>>>());
        return all.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    static List<Map<String, Object>> addressesOf(State state, String userId) {
        Map<String, List<Map<String, Object>>> all = extra(state, "addresses", new LinkedHashMap<String, List<Map<String, Object>>>());
        return all.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    // ---------------------------------------------------------------- users

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** The user as the chat client describes one (uid, name, displayName, portrait, mobile, gender). */
    static Map<String, Object> userInfo(State.User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", user.uid);
        String account = text(user.profile.get("account"));
        info.put("name", account.isEmpty() ? user.name() : account);
        String nickName = text(user.profile.get("nickName"));
        info.put("displayName", nickName.isEmpty() ? user.name() : nickName);
        info.put("portrait", user.profile.get("portrait"));
        info.put("mobile", user.phone());
        info.put("gender", "女".equals(user.profile.get("sex")) ? 2 : "男".equals(user.profile.get("sex")) ? 1 : 0);
        return info;
    }

    /** The user of the chat session whose token the request carries; 401 without one. */
    private static State.User chatUser(Call call) {
        String token = call.header("im-token");
        for (State.User user : call.state.users) {
            if (token != null && token.equals(user.imToken)) {
                return user;
            }
        }
        throw new ApiError(401, "Unauthorized, please log in again");
    }

    /** The users of the uids in "uids" as the chat client describes them; unknown ones left out. */
    private static Object chatUsers(Call call) {
        chatUser(call);
        List<Map<String, Object>> found = new ArrayList<>();
        Object uids = call.body().get("uids");
        for (Object uid : uids instanceof List ? (List<?>) uids : new ArrayList<>()) {
            State.User user = call.state.userById(String.valueOf(uid));
            if (user != null) {
                found.add(userInfo(user));
            }
        }
        return found;
    }

    /** The chat client changes its user's display name, portrait or gender (those sent). */
    private static Object modifyChatInfo(Call call) {
        State.User me = chatUser(call);
        if (call.str("displayName") != null) {
            me.profile.put("nickName", call.str("displayName"));
        }
        if (call.str("portrait") != null) {
            me.profile.put("portrait", call.str("portrait"));
        }
        String gender = call.str("gender");
        if (gender != null) {
            me.profile.put("sex", "1".equals(gender) ? "男" : "2".equals(gender) ? "女" : "");
        }
        return userInfo(me);
    }

    /** The chat client deletes a friend: the two are no longer friends. */
    private static Object deleteChatFriend(Call call) {
        State.User me = chatUser(call);
        String uid = call.required("uid");
        friendsOf(call.state, me.uid).remove(uid);
        friendsOf(call.state, uid).remove(me.uid);
        return null;
    }

    private static State.User userByUid(Call call, String uid) {
        State.User user = call.state.userById(uid);
        if (user == null) {
            throw ApiError.bad("User not found");
        }
        return user;
    }

    private static boolean contains(String value, String keyword) {
        return value != null && value.contains(keyword);
    }

    /** Exact search: the user whose phone number or account name is the keyword. */
    private static Object searchExact(Call call) {
        State.User me = call.user();
        String keyword = call.required("content");
        List<Map<String, Object>> found = new ArrayList<>();
        for (State.User user : call.state.users) {
            if (user != me && (keyword.equals(user.phone()) || keyword.equals(user.name()))) {
                found.add(userInfo(user));
            }
        }
        return found;
    }

    /** Every other user whose name, nickname or phone contains the keyword. */
    private static Object searchAll(Call call) {
        State.User me = call.user();
        String keyword = call.required("content");
        List<Map<String, Object>> found = new ArrayList<>();
        for (State.User user : call.state.users) {
            if (user != me && (contains(user.name(), keyword) || contains(user.phone(), keyword)
                    || contains(text(user.profile.get("nickName")), keyword))) {
                found.add(userInfo(user));
            }
        }
        return found;
    }

    private static List<State.User> colleagues(Call call, State.User me) {
        List<State.User> result = new ArrayList<>();
        String company = text(me.profile.get("company"));
        if (company.isEmpty()) {
            return result;
        }
        for (State.User user : call.state.users) {
            if (company.equals(user.profile.get("company"))) {
                result.add(user);
            }
        }
        return result;
    }

    /** Colleagues (same company) whose name or phone contains the keyword. */
    private static Object searchColleagues(Call call) {
        State.User me = call.user();
        String keyword = call.required("content");
        List<Map<String, Object>> found = new ArrayList<>();
        for (State.User user : colleagues(call, me)) {
            if (user != me && (contains(user.name(), keyword) || contains(user.phone(), keyword))) {
                found.add(userInfo(user));
            }
        }
        return found;
    }

    /** Another user's profile; the ID number is shown only to the user and to friends. */
    private static Object userProfile(Call call) {
        State.User me = call.user();
        State.User user = userByUid(call, call.required("uid"));
        Map<String, Object> profile = new LinkedHashMap<>(user.profile);
        if (user != me && !friendsOf(call.state, me.uid).contains(user.uid)) {
            profile.remove("idNo");
            profile.remove("phone");
        }
        return profile;
    }

    // ---------------------------------------------------------------- friends

    private static Object addFriendRequest(Call call) {
        State.User me = call.user();
        State.User target = userByUid(call, call.required("target"));
        if (target == me) {
            throw ApiError.bad("You cannot add yourself");
        }
        if (friendsOf(call.state, me.uid).contains(target.uid)) {
            throw ApiError.bad("You are already friends");
        }
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("from", me.uid);
        request.put("to", target.uid);
        request.put("reason", text(call.str("reason")));
        request.put("timestamp", System.currentTimeMillis());
        friendRequests(call.state).add(request);
        return null;
    }

    /** The client accepted the target's request: the two are friends from now on. */
    private static Object friendAccepted(Call call) {
        State.User me = call.user();
        State.User target = userByUid(call, call.required("target"));
        friendsOf(call.state, me.uid).add(target.uid);
        friendsOf(call.state, target.uid).add(me.uid);
        removeRequests(call.state, me.uid, target.uid);
        return null;
    }

    private static void removeRequests(State state, String a, String b) {
        friendRequests(state).removeIf(r -> (a.equals(r.get("from")) && b.equals(r.get("to")))
                || (b.equals(r.get("from")) && a.equals(r.get("to"))));
    }

    private static Object deleteFriendRequest(Call call) {
        State.User me = call.user();
        removeRequests(call.state, me.uid, call.required("target"));
        return null;
    }

    private static Map<String, Object> addressBookContact(State state, State.User me, State.User user, String name) {
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("id", user.uid);
        contact.put("uid", user.uid);
        contact.put("name", name == null ? user.name() : name);
        contact.put("displayName", userInfo(user).get("displayName"));
        contact.put("mobile", user.phone());
        contact.put("portrait", user.profile.get("portrait"));
        contact.put("status", friendsOf(state, me.uid).contains(user.uid) ? 2 : 1);
        return contact;
    }

    /** People one may know: colleagues and friends of friends who are not friends yet. */
    private static Object maybeKnown(Call call) {
        State.User me = call.user();
        Set<String> mine = friendsOf(call.state, me.uid);
        Set<String> uids = new LinkedHashSet<>();
        for (State.User user : colleagues(call, me)) {
            uids.add(user.uid);
        }
        for (String friend : new ArrayList<>(mine)) {
            uids.addAll(friendsOf(call.state, friend));
        }
        uids.remove(me.uid);
        uids.removeAll(mine);
        List<Map<String, Object>> result = new ArrayList<>();
        for (String uid : uids) {
            State.User user = call.state.userById(uid);
            if (user != null) {
                result.add(addressBookContact(call.state, me, user, null));
            }
        }
        return result;
    }

    /**
     * Matches phone-book entries ({name, mobile}) with registered users: a registered one can be
     * added (status 1) or is a friend (2); anyone else can only be invited (0).
     */
    @SuppressWarnings("unchecked")
    private static Object matchPhoneBook(Call call) {
        State.User me = call.user();
        Object list = call.body().get("mobileList");
        if (!(list instanceof List)) {
            throw ApiError.bad("mobileList is required");
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Object item : (List<Object>) list) {
            if (!(item instanceof Map)) {
                continue;
            }
            Map<String, Object> entry = (Map<String, Object>) item;
            String mobile = text(entry.get("mobile")).replaceAll("[\\s-]", "");
            String name = text(entry.get("name"));
            if (!mobile.matches(MOBILE) || mobile.equals(me.phone())) {
                continue;
            }
            State.User user = call.state.userByPhone(mobile);
            if (user != null) {
                result.add(addressBookContact(call.state, me, user, name));
            } else {
                Map<String, Object> contact = new LinkedHashMap<>();
                contact.put("id", mobile);
                contact.put("name", name);
                contact.put("displayName", name);
                contact.put("mobile", mobile);
                contact.put("status", 0);
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * The departments of the user's company: the company at the top with its members, one
     * department below it per department name its members give.
     */
    private static Object departments(Call call) {
        State.User me = call.user();
        List<State.User> colleagues = colleagues(call, me);
        List<Map<String, Object>> result = new ArrayList<>();
        if (colleagues.isEmpty()) {
            return result;
        }
        Map<String, List<String>> byDepartment = new TreeMap<>();
        List<String> direct = new ArrayList<>();
        for (State.User user : colleagues) {
            String dept = text(user.profile.get("deptName"));
            if (dept.isEmpty()) {
                direct.add(user.uid);
            } else {
                byDepartment.computeIfAbsent(dept, k -> new ArrayList<>()).add(user.uid);
            }
        }
        Map<String, Object> company = department("1", "0", text(me.profile.get("company")), direct);
        company.put("count", String.valueOf(colleagues.size()));
        List<Map<String, Object>> children = new ArrayList<>();
        int id = 2;
        for (Map.Entry<String, List<String>> e : byDepartment.entrySet()) {
            children.add(department(String.valueOf(id++), "1", e.getKey(), e.getValue()));
        }
        company.put("children", children);
        result.add(company);
        return result;
    }

    private static Map<String, Object> department(String id, String parentId, String name, List<String> uids) {
        Map<String, Object> dept = new LinkedHashMap<>();
        dept.put("id", id);
        dept.put("parentId", parentId);
        dept.put("deptName", name);
        dept.put("deptCategory", "1");
        dept.put("deptCategoryName", "部门");
        dept.put("count", String.valueOf(uids.size()));
        dept.put("uids", String.join(",", uids));
        dept.put("uidList", uids);
        dept.put("children", new ArrayList<>());
        return dept;
    }

    // ---------------------------------------------------------------- contact groups

    private static Map<String, Object> group(Call call, State.User me, String id) {
        for (Map<String, Object> group : groupsOf(call.state, me.uid)) {
            if (group.get("id").equals(id)) {
                return group;
            }
        }
        throw ApiError.bad("Group not found");
    }

    @SuppressWarnings("unchecked")
    private static List<String> members(Map<String, Object> group) {
        return (List<String>) group.get("uidList");
    }

    private static int sortOf(Call call, String key, int fallback) {
        String sort = call.str(key);
        try {
            return sort == null ? fallback : Integer.parseInt(sort);
        } catch (NumberFormatException e) {
            throw ApiError.bad("sort must be a number");
        }
    }

    /** One row per group and member; a group without members gives one row without uid. */
    private static Object groupRows(Call call) {
        State.User me = call.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> groups = new ArrayList<>(groupsOf(call.state, me.uid));
        groups.sort((a, b) -> Integer.compare((Integer) a.get("sort"), (Integer) b.get("sort")));
        for (Map<String, Object> group : groups) {
            List<String> uids = members(group);
            if (uids.isEmpty()) {
                rows.add(groupRow(group, null));
            }
            for (String uid : uids) {
                rows.add(groupRow(group, uid));
            }
        }
        return rows;
    }

    private static Map<String, Object> groupRow(Map<String, Object> group, String uid) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", group.get("id"));
        row.put("groupName", group.get("groupName"));
        row.put("sort", group.get("sort"));
        row.put("uid", uid);
        return row;
    }

    private static String groupName(Call call, State.User me, String exceptId) {
        String name = call.required("groupName");
        if (name.length() > 10) {
            throw ApiError.bad("A group name has at most 10 characters");
        }
        for (Map<String, Object> group : groupsOf(call.state, me.uid)) {
            if (name.equals(group.get("groupName")) && !group.get("id").equals(exceptId)) {
                throw ApiError.bad("A group with this name exists");
            }
        }
        return name;
    }

    private static Object createGroup(Call call) {
        State.User me = call.user();
        String name = groupName(call, me, null);
        List<Map<String, Object>> groups = groupsOf(call.state, me.uid);
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", call.state.nextId("g"));
        group.put("groupName", name);
        group.put("sort", sortOf(call, "sort", groups.size() + 1));
        group.put("uidList", new ArrayList<String>());
        groups.add(group);
        return group.get("id");
    }

    private static Object updateGroup(Call call) {
        State.User me = call.user();
        Map<String, Object> group = group(call, me, call.required("id"));
        group.put("groupName", groupName(call, me, (String) group.get("id")));
        group.put("sort", sortOf(call, "sort", (Integer) group.get("sort")));
        return null;
    }

    private static Object deleteGroup(Call call) {
        State.User me = call.user();
        Map<String, Object> group = group(call, me, call.pathRest);
        groupsOf(call.state, me.uid).remove(group);
        return null;
    }

    /** Saves the order of the groups: each entry {id, sort}. */
    @SuppressWarnings("unchecked")
    private static Object sortGroups(Call call) {
        State.User me = call.user();
        Object list = call.body().get("list");
        if (!(list instanceof List)) {
            throw ApiError.bad("list is required");
        }
        Map<Map<String, Object>, Integer> sorts = new LinkedHashMap<>();
        for (Object item : (List<Object>) list) {
            Map<String, Object> entry = (Map<String, Object>) item;
            Map<String, Object> group = group(call, me, text(entry.get("id")));
            sorts.put(group, ((Number) entry.get("sort")).intValue());
        }
        for (Map.Entry<Map<String, Object>, Integer> e : sorts.entrySet()) {
            e.getKey().put("sort", e.getValue());
        }
        return null;
    }

    private static String friendUid(Call call, State.User me, String key) {
        String uid = call.required(key);
        if (!friendsOf(call.state, me.uid).contains(uid)) {
            throw ApiError.bad("Only friends can be put in a group");
        }
        return uid;
    }

    private static Object addGroupMember(Call call) {
        State.User me = call.user();
        Map<String, Object> group = group(call, me, call.required("id"));
        String uid = friendUid(call, me, "uid");
        if (!members(group).contains(uid)) {
            members(group).add(uid);
        }
        return null;
    }

    private static Object removeGroupMember(Call call) {
        State.User me = call.user();
        Map<String, Object> group = group(call, me, call.required("id"));
        members(group).remove(call.required("uid"));
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> stringList(Call call, String key) {
        Object value = call.body().get(key);
        List<String> result = new ArrayList<>();
        if (value instanceof Collection) {
            for (Object o : (Collection<Object>) value) {
                result.add(text(o));
            }
        } else if (value != null) {
            throw ApiError.bad(key + " must be a list");
        }
        return result;
    }

    /** The group's members become exactly these friends. */
    private static Object setGroupMembers(Call call) {
        State.User me = call.user();
        Map<String, Object> group = group(call, me, call.required("id"));
        List<String> uids = stringList(call, "uidList");
        for (String uid : uids) {
            if (!friendsOf(call.state, me.uid).contains(uid)) {
                throw ApiError.bad("Only friends can be put in a group");
            }
        }
        members(group).clear();
        members(group).addAll(new LinkedHashSet<>(uids));
        return null;
    }

    /** The friend belongs to exactly these groups. */
    private static Object setUserGroups(Call call) {
        State.User me = call.user();
        String uid = friendUid(call, me, "uid");
        List<String> ids = stringList(call, "ids");
        for (String id : ids) {
            group(call, me, id);
        }
        for (Map<String, Object> group : groupsOf(call.state, me.uid)) {
            boolean in = ids.contains(group.get("id"));
            members(group).remove(uid);
            if (in) {
                members(group).add(uid);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- emergency contacts

    private static int intParam(Call call, String key, int fallback) {
        String value = call.str(key);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiError.bad(key + " must be a number");
        }
    }

    private static Object emergencyContacts(Call call) {
        State.User me = call.user();
        List<Map<String, Object>> all = emergencyOf(call.state, me.id);
        int pageNum = Math.max(1, intParam(call, "pageNum", 1));
        int pageSize = Math.max(1, intParam(call, "pageSize", 10));
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
        page.put("total", all.size());
        return page;
    }

    private static Object addEmergencyContact(Call call) {
        State.User me = call.user();
        String name = call.required("name");
        String mobile = call.required("mobile");
        if (!mobile.matches(MOBILE)) {
            throw ApiError.bad("Please enter an 11-digit mobile number");
        }
        if (mobile.equals(me.phone())) {
            throw ApiError.bad("You cannot be your own emergency contact");
        }
        List<Map<String, Object>> contacts = emergencyOf(call.state, me.id);
        for (Map<String, Object> c : contacts) {
            if (mobile.equals(c.get("mobile"))) {
                throw ApiError.bad("This number is already an emergency contact");
            }
        }
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("id", call.state.nextId("e"));
        contact.put("name", name);
        contact.put("mobile", mobile);
        contact.put("relation", call.required("relation"));
        contacts.add(contact);
        return contact.get("id");
    }

    private static Object deleteEmergencyContacts(Call call) {
        State.User me = call.user();
        List<String> ids = stringList(call, "ids");
        if (ids.isEmpty()) {
            throw ApiError.bad("ids is required");
        }
        List<Map<String, Object>> contacts = emergencyOf(call.state, me.id);
        if (!contacts.removeIf(c -> ids.contains(c.get("id")))) {
            throw ApiError.bad("Emergency contact not found");
        }
        return null;
    }

    // ---------------------------------------------------------------- delivery addresses

    private static Map<String, Object> addressFields(Call call, Map<String, Object> address) {
        String mobile = call.required("contactMobile");
        if (!mobile.matches(MOBILE)) {
            throw ApiError.bad("Please enter a valid mobile number");
        }
        int label = intParam(call, "label", 0);
        int sex = intParam(call, "contactSex", 0);
        if (label != 1 && label != 2) {
            throw ApiError.bad("label must be 1 (home) or 2 (company)");
        }
        if (sex != 1 && sex != 2) {
            throw ApiError.bad("contactSex must be 1 or 2");
        }
        address.put("address", call.required("address"));
        address.put("houseNo", call.required("houseNo"));
        address.put("label", label);
        address.put("contactName", call.required("contactName"));
        address.put("contactSex", sex);
        address.put("contactMobile", mobile);
        return address;
    }

    private static Object addresses(Call call) {
        State.User me = call.user();
        return new ArrayList<>(addressesOf(call.state, me.id));
    }

    private static Object addAddress(Call call) {
        State.User me = call.user();
        List<Map<String, Object>> all = addressesOf(call.state, me.id);
        if (all.size() >= MAX_ADDRESSES) {
            throw ApiError.bad("At most " + MAX_ADDRESSES + " addresses can be saved");
        }
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("id", call.state.nextId("a"));
        address.put("appUserId", me.id);
        all.add(addressFields(call, address));
        return address.get("id");
    }

    private static Map<String, Object> address(Call call, State.User me, String id) {
        for (Map<String, Object> a : addressesOf(call.state, me.id)) {
            if (a.get("id").equals(id)) {
                return a;
            }
        }
        throw ApiError.bad("Address not found");
    }

    private static Object updateAddress(Call call) {
        State.User me = call.user();
        Map<String, Object> address = address(call, me, call.required("id"));
        Map<String, Object> changed = addressFields(call, new LinkedHashMap<>(address));
        address.putAll(changed);
        return null;
    }

    private static Object deleteAddress(Call call) {
        State.User me = call.user();
        addressesOf(call.state, me.id).remove(address(call, me, call.pathRest));
        return null;
    }

    // ---------------------------------------------------------------- profile

    private static Object setProfile(Call call, String key, int maxLength) {
        State.User me = call.user();
        String value = call.str(key);
        value = value == null ? "" : value.trim();
        if (value.length() > maxLength) {
            throw ApiError.bad("At most " + maxLength + " characters");
        }
        me.profile.put(key, value);
        return null;
    }

    private static Object updateCompany(Call call) {
        State.User me = call.user();
        String company = text(call.str("company")).trim();
        if (company.length() > 50) {
            throw ApiError.bad("At most 50 characters");
        }
        me.profile.put("company", company);
        me.profile.put("deptCompanyName", company);
        me.profile.put("isExistCompany", company.isEmpty() ? "0" : "1");
        return null;
    }

    /** Changes the account name, once, with the code last sent to the user's phone. */
    private static Object updateName(Call call) {
        State.User me = call.user();
        String name = call.required("name");
        if (!"1".equals(me.profile.get("isCanUpdateName"))) {
            throw ApiError.bad("The account name can be changed once only");
        }
        if (!name.matches("[a-zA-Z][-_a-zA-Z0-9]{5,19}")) {
            throw ApiError.bad("6 to 20 letters, digits, - or _, starting with a letter");
        }
        for (State.User user : call.state.users) {
            if (user != me && name.equals(user.profile.get("account"))) {
                throw ApiError.bad("This account name is taken");
            }
        }
        if (!call.state.checkSms(me.phone(), call.required("code"))) {
            throw ApiError.bad("Wrong or expired verification code");
        }
        me.profile.put("account", name);
        me.profile.put("isCanUpdateName", "0");
        me.profile.put("nextUpdateNameTime", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)));
        return null;
    }

    private static Object presetPortraits() {
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = 0; i < PRESET_PORTRAITS.length; i++) {
            Map<String, Object> portrait = new LinkedHashMap<>();
            portrait.put("id", String.valueOf(i + 1));
            portrait.put("url", PRESET_PORTRAITS[i]);
            result.add(portrait);
        }
        return result;
    }

    /** Sets the portrait; checked: the image must be one uploaded here or a preset one. */
    private static Object setPortrait(Call call, boolean checked) {
        State.User me = call.user();
        String url = call.required("url");
        if (checked) {
            boolean preset = false;
            for (String p : PRESET_PORTRAITS) {
                preset |= p.equals(url);
            }
            FileStore.StoredFile file = ServicesEndpoints.fileStore(call.state).byUrl(url);
            if (!preset && (file == null || file.contentType == null || !file.contentType.startsWith("image/"))) {
                throw ApiError.bad("The portrait must be an uploaded image");
            }
        }
        me.profile.put("portrait", url);
        return null;
    }

    /** The ID-card number must be the one the account was registered with. */
    private static Object commitIdCard(Call call) {
        State.User me = call.user();
        String idNo = call.required("idNo");
        if (!idNo.matches("\\d{17}[\\dXx]")) {
            throw ApiError.bad("Please enter an 18-character ID number");
        }
        if (!idNo.equalsIgnoreCase(me.idNo())) {
            throw ApiError.bad("The ID number does not match the account");
        }
        me.profile.put("isHaveIdCard", "1");
        return null;
    }

    /**
     * Reads an uploaded ID-card photo: the fields are the text entries (PNG tEXt chunks) of the
     * image — name, idNo, cardAddress on the front; cardSignDate, cardLoseDate on the back. An
     * image without them cannot be read.
     */
    private static Object readIdCard(Call call, boolean front) {
        call.user();
        FileStore.StoredFile file = ServicesEndpoints.fileStore(call.state).byUrl(call.required("url"));
        if (file == null) {
            throw ApiError.bad("Image not found, please upload it again");
        }
        Map<String, String> fields = pngText(file.bytes);
        String[] keys = front ? new String[]{"name", "idNo", "cardAddress"} : new String[]{"cardSignDate", "cardLoseDate"};
        Map<String, Object> result = new LinkedHashMap<>();
        for (String key : keys) {
            String value = fields.get(key);
            if (value == null || value.isEmpty()) {
                throw ApiError.bad(front ? "The front of the ID card could not be read" : "The back of the ID card could not be read");
            }
            result.put(key, value);
        }
        return result;
    }

    static Map<String, String> pngText(byte[] bytes) {
        Map<String, String> fields = new LinkedHashMap<>();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            byte[] signature = new byte[8];
            in.readFully(signature);
            if ((signature[1] & 0xff) != 'P' || (signature[2] & 0xff) != 'N' || (signature[3] & 0xff) != 'G') {
                return fields;
            }
            while (in.available() > 0) {
                int length = in.readInt();
                byte[] type = new byte[4];
                in.readFully(type);
                byte[] data = new byte[length];
                in.readFully(data);
                in.readInt();
                if ("tEXt".equals(new String(type, StandardCharsets.US_ASCII))) {
                    int zero = 0;
                    while (zero < data.length && data[zero] != 0) {
                        zero++;
                    }
                    if (zero < data.length) {
                        fields.put(new String(data, 0, zero, StandardCharsets.ISO_8859_1),
                                new String(data, zero + 1, data.length - zero - 1, StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (IOException e) {
            return fields;
        }
        return fields;
    }
}
