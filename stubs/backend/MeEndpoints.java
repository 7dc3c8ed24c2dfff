package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the Me tab and settings — feedback (its type list and the form), identity
 * check of the logged-in user, change of the bound phone with an SMS code, account cancellation,
 * e-mail / QQ / WeChat of the profile, the chat background (default list, own choice, one per
 * conversation) and the profile background.
 */
public class MeEndpoints {
    /** Small plain-colour images offered as default chat backgrounds. */
    private static final String[] DEFAULT_BACKGROUNDS = {
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGN48fE3VsQwtCQAtCK1AaZrWwoAAAAASUVORK5CYII=",
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGP4+/EJVsQwtCQAjSK0gRzbt54AAAAASUVORK5CYII=",
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGN49vUVVsQwtCQAQNOxQalcTLgAAAAASUVORK5CYII=",
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGP4/OI7VsQwtCQAheK0gT4zwrgAAAAASUVORK5CYII=",
    };
    /** Feedback types: the levels the feedback form sends, with their names. */
    private static final String[][] FEEDBACK_TYPES = {
            {"1", "Dissatisfied"}, {"2", "Average"}, {"3", "Satisfied"}, {"4", "Very satisfied"},
    };

    public static void install(RestServer server) {
        server.handle("app/getFeedbackList", MeEndpoints::feedbackTypes)
                .handle("app/feedback", MeEndpoints::feedback)
                .handle("app/checkAccount", MeEndpoints::checkAccount)
                .handle("tj/updateMobile", MeEndpoints::updateMobile)
                .handle("app/cancelUser", MeEndpoints::cancelUser)
                .handle("app/updateEmail", MeEndpoints::updateEmail)
                .handle("app/updateQQ", MeEndpoints::updateQq)
                .handle("app/updateWechat", MeEndpoints::updateWechat)
                .handle("tj/getDefaultBackgroundList", MeEndpoints::defaultBackgrounds)
                .handle("tj/updateBackground", MeEndpoints::updateChatBackground)
                .handle("tj/updateChatBackground", MeEndpoints::updateTargetBackground)
                .handle("tj/getUserBackground", MeEndpoints::targetBackground)
                .handle("tj/updateUserBackground", MeEndpoints::updateProfileBackground);
    }

    /** The feedback forms received, oldest first (each with the sender's id). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> feedbacks(State state) {
        return (List<Map<String, Object>>) state.extra.computeIfAbsent("feedbacks", k -> new ArrayList<Map<String, Object>>());
    }

    /** Conversation backgrounds: "uid/targetId" to the image URL. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> targetBackgrounds(State state) {
        return (Map<String, String>) state.extra.computeIfAbsent("targetBackgrounds", k -> new LinkedHashMap<String, String>());
    }

    private static Object feedbackTypes(Call call) {
        call.user();
        List<Map<String, Object>> types = new ArrayList<>();
        for (String[] type : FEEDBACK_TYPES) {
            Map<String, Object> dict = new LinkedHashMap<>();
            dict.put("dict_key", type[0]);
            dict.put("dict_value", type[1]);
            types.add(dict);
        }
        return types;
    }

    /** Stores a feedback form: a known level, a text and a mobile number; images are optional. */
    private static Object feedback(Call call) {
        State.User user = call.user();
        String level = call.required("level");
        boolean known = false;
        for (String[] type : FEEDBACK_TYPES) {
            known |= type[0].equals(level);
        }
        if (!known) {
            throw ApiError.bad("Unknown feedback type");
        }
        String mobile = call.required("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw ApiError.bad("Invalid phone number");
        }
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("id", call.state.nextId("fb"));
        form.put("userId", user.id);
        form.put("level", level);
        form.put("content", call.required("content"));
        form.put("mobile", mobile);
        String img = call.str("img");
        if (img != null && !img.isEmpty()) {
            form.put("img", img);
        }
        feedbacks(call.state).add(form);
        return null;
    }

    /** Whether the name and ID number are those of the logged-in user. */
    private static Object checkAccount(Call call) {
        State.User user = call.user();
        String name = call.required("name");
        String idNo = call.required("idNo");
        return name.equals(user.name()) && idNo.equalsIgnoreCase(user.idNo());
    }

    /** Binds a new phone to the user: the code must be the one last sent to that phone (488 if not). */
    private static Object updateMobile(Call call) {
        State.User user = call.user();
        String uid = call.str("uid");
        if (uid != null && !uid.equals(user.uid) && !uid.equals(user.id)) {
            throw new ApiError(403, "Not your account");
        }
        String mobile = call.required("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw ApiError.bad("Invalid phone number");
        }
        State.User owner = call.state.userByPhone(mobile);
        if (owner != null && owner != user) {
            throw ApiError.bad("This phone number is already bound to another account");
        }
        if (!call.state.checkSms(mobile, call.required("code"))) {
            throw new ApiError(488, "Wrong or expired verification code");
        }
        user.profile.put("phone", mobile);
        return null;
    }

    /** Cancels the account: the user and its sessions are removed. */
    private static Object cancelUser(Call call) {
        State.User user = call.user();
        String uid = call.str("uid");
        if (uid != null && !uid.equals(user.uid) && !uid.equals(user.id)) {
            throw new ApiError(403, "Not your account");
        }
        call.state.users.remove(user);
        call.state.sessions.values().removeIf(id -> id.equals(user.id));
        return null;
    }

    private static Object updateEmail(Call call) {
        State.User user = call.user();
        String email = call.required("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw ApiError.bad("Invalid e-mail address");
        }
        user.profile.put("email", email);
        return null;
    }

    private static Object updateQq(Call call) {
        State.User user = call.user();
        String qq = call.required("qq");
        if (!qq.matches("[1-9]\\d{4,11}")) {
            throw ApiError.bad("Invalid QQ number");
        }
        user.profile.put("qq", qq);
        return null;
    }

    private static Object updateWechat(Call call) {
        call.user().profile.put("wechat", call.required("wechat"));
        return null;
    }

    private static Object defaultBackgrounds(Call call) {
        call.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < DEFAULT_BACKGROUNDS.length; i++) {
            Map<String, Object> entity = new LinkedHashMap<>();
            entity.put("id", String.valueOf(i + 1));
            entity.put("background", DEFAULT_BACKGROUNDS[i]);
            list.add(entity);
        }
        return list;
    }

    /** The user's own chat background, kept in the profile the user info answers with. */
    private static Object updateChatBackground(Call call) {
        call.user().profile.put("chatBackground", call.required("background"));
        return null;
    }

    /** The background of one conversation of the user. */
    private static Object updateTargetBackground(Call call) {
        State.User user = call.user();
        targetBackgrounds(call.state).put(user.uid + "/" + call.required("targetId"), call.required("background"));
        return null;
    }

    /** The background of one conversation, or the user's own one when it has none. */
    private static Object targetBackground(Call call) {
        State.User user = call.user();
        String background = targetBackgrounds(call.state).get(user.uid + "/" + call.required("targetId"));
        return background != null ? background : user.profile.get("chatBackground");
    }

    /** The background image of the user's profile page. */
    private static Object updateProfileBackground(Call call) {
        call.user().profile.put("background", call.required("background"));
        return null;
    }
}
