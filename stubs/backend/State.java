package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in backend: everything the server knows, in memory. Endpoint classes keep their own data
 * here too (as maps or lists they add).
 */
public class State {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);

    /** One account. profile holds the fields of the user-info answer, under their JSON names. */
    public static class User {
        public final String id;
        public final String uid;
        public String imToken;
        public final Map<String, Object> profile = new LinkedHashMap<>();

        User(String id, String uid) {
            this.id = id;
            this.uid = uid;
        }

        public String name() {
            return (String) profile.get("name");
        }

        public String idNo() {
            return (String) profile.get("idNo");
        }

        public String phone() {
            return (String) profile.get("phone");
        }
    }

    /** An identity that passed the SMS step and waits for its face step / finish call. */
    public static class Pending {
        public final String name;
        public final String idNo;
        public final String phone;
        public final String certifyId;

        Pending(String name, String idNo, String phone, String certifyId) {
            this.name = name;
            this.idNo = idNo;
            this.phone = phone;
            this.certifyId = certifyId;
        }
    }

    public final List<User> users = new ArrayList<>();
    /** access token -> user id */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    /** phone -> last code sent */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** ID number -> login waiting for authLoginFinish */
    public final Map<String, Pending> pendingLogins = new LinkedHashMap<>();
    /** ID number -> registration waiting for registerFinish */
    public final Map<String, Pending> pendingRegistrations = new LinkedHashMap<>();
    /** certifyId -> user id, for the real-name check of a logged-in user */
    public final Map<String, String> pendingVerifies = new LinkedHashMap<>();
    /** captcha key -> code */
    public final Map<String, String> captchas = new LinkedHashMap<>();
    /** system settings sent by app/getSystemSetting */
    public final Map<String, Object> settings = new LinkedHashMap<>();
    /** the current app release sent by app/getVersionInfo and app/compareVersion */
    public final Map<String, Object> version = new LinkedHashMap<>();
    /** device reports of app/updateMobileInfo, by user id */
    public final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    /** data of the other endpoint groups, by name */
    public final Map<String, Object> extra = new LinkedHashMap<>();

    public State() {
        settings.put("loginNeedFace", true);
        settings.put("openNeedFace", false);
        settings.put("registerNeedFace", true);
        settings.put("phone", "4000000000");
        // status 1: a release is published; updateType 2: the update is forced
        version.put("versionCode", "1.0");
        version.put("updateContent", "");
        version.put("downloadLink", "");
        version.put("updateType", 1);
        version.put("status", 0);
    }

    public String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    public static String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(RANDOM.nextInt(10));
        }
        return b.toString();
    }

    public static String randomToken() {
        StringBuilder b = new StringBuilder();
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < 32; i++) {
            b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return b.toString();
    }

    public synchronized User createUser(String name, String idNo, String phone) {
        User user = new User(nextId("u"), nextId("im"));
        user.imToken = randomToken();
        user.profile.put("id", user.id);
        user.profile.put("name", name);
        user.profile.put("idNo", idNo);
        user.profile.put("phone", phone);
        user.profile.put("authStatus", "1");
        user.profile.put("isSignContract", "0");
        user.profile.put("isCanUpdateName", "1");
        user.profile.put("isHaveIdCard", "1");
        users.add(user);
        return user;
    }

    public synchronized User userById(String id) {
        for (User u : users) {
            if (u.id.equals(id) || u.uid.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByIdNo(String idNo) {
        for (User u : users) {
            if (idNo != null && idNo.equalsIgnoreCase(u.idNo())) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users) {
            if (phone != null && phone.equals(u.phone())) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByAccessToken(String token) {
        String id = sessions.get(token);
        return id == null ? null : userById(id);
    }

    /** "Sends" a new code to the phone: it is stored until used. */
    public synchronized String sendSms(String phone) {
        String code = randomDigits(6);
        smsCodes.put(phone, code);
        return code;
    }

    /** Whether the code is the one last sent to the phone; a right code is used up. */
    public synchronized boolean checkSms(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent != null && sent.equals(code)) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    /** Opens a session for the user and answers with the login result. */
    public synchronized Map<String, Object> login(User user) {
        String accessToken = randomToken();
        sessions.put(accessToken, user.id);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("access_token", accessToken);
        result.put("token_type", "bearer");
        result.put("user_id", user.id);
        result.put("uid", user.uid);
        result.put("token", user.imToken);
        result.put("account", user.phone());
        result.put("user_name", user.name());
        result.put("authStatus", user.profile.get("authStatus"));
        result.put("isSignContract", user.profile.get("isSignContract"));
        return result;
    }
}
