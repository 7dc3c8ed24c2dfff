package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the chat screens' endpoints. Favourites (add, list a page of them with an
 * optional type filter and keyword, delete), kept per user; and logging in on a PC by scanning
 * the code it shows (the PC's login session is checked, confirmed or cancelled by the phone).
 */
public class ChatEndpoints {
    private static final String FAVORITES = "chat.favorites";
    private static final String PC_SESSIONS = "chat.pcSessions";

    /** A PC login session waiting for the phone to scan and confirm it. */
    public static final int PC_WAITING = 1;
    public static final int PC_LOGGED_IN = 2;
    public static final int PC_CANCELLED = 3;

    public static void install(RestServer server) {
        server.handle("tj/fav/add", ChatEndpoints::addFavorite)
                .handle("tj/fav/list", ChatEndpoints::listFavorites)
                .handle("tj/fav/del/*", ChatEndpoints::deleteFavorite)
                .handle("tj/scanPc", ChatEndpoints::scanPc)
                .handle("tj/confirmPc", ChatEndpoints::confirmPc)
                .handle("tj/cancelPc", ChatEndpoints::cancelPc);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> favorites(State state) {
        return (List<Map<String, Object>>) state.extra.computeIfAbsent(FAVORITES, k -> new ArrayList<Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> pcSessions(State state) {
        return (Map<String, Map<String, Object>>) state.extra.computeIfAbsent(PC_SESSIONS, k -> new LinkedHashMap<String, Map<String, Object>>());
    }

    private static long number(Call call, String key, long otherwise) {
        String value = call.str(key);
        if (value == null || value.isEmpty()) {
            return otherwise;
        }
        try {
            return (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw ApiError.bad(key + " must be a number");
        }
    }

    private static long ownedCount(List<Map<String, Object>> favorites, String owner) {
        return favorites.stream().filter(f -> owner.equals(f.get("owner"))).count();
    }

    /** Stores a favourite of the message for the user; answers how many favourites the user has. */
    private static Object addFavorite(Call call) {
        State.User user = call.user();
        List<Map<String, Object>> favorites = favorites(call.state);
        Map<String, Object> fav = new LinkedHashMap<>();
        fav.put("id", Long.parseLong(call.state.nextId("").trim()));
        fav.put("messageUid", number(call, "messageUid", 0));
        fav.put("type", number(call, "type", 0));
        fav.put("timestamp", number(call, "timestamp", System.currentTimeMillis()));
        fav.put("favTime", System.currentTimeMillis());
        fav.put("convType", number(call, "convType", 0));
        fav.put("convTarget", call.str("convTarget"));
        fav.put("convLine", number(call, "convLine", 0));
        fav.put("origin", call.str("origin"));
        fav.put("sender", call.str("sender"));
        fav.put("title", call.str("title"));
        fav.put("url", call.str("url"));
        fav.put("thumbUrl", call.str("thumbUrl"));
        fav.put("data", call.str("data"));
        fav.put("dataInfo", call.str("dataInfo"));
        fav.put("owner", user.id);
        favorites.add(fav);
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("count", ownedCount(favorites, user.id));
        return count;
    }

    /**
     * The user's favourites, newest first: count of them after the one with id "id" (0: from the
     * newest). "type" filters: a message type, -1 pictures and videos, -2 texts; "keyword" keeps
     * those whose title, origin or data hold it.
     */
    private static Object listFavorites(Call call) {
        State.User user = call.user();
        long cursor = number(call, "id", 0);
        long count = number(call, "count", 20);
        Long type = call.str("type") == null ? null : number(call, "type", 0);
        String keyword = call.str("keyword");
        List<Map<String, Object>> items = new ArrayList<>();
        List<Map<String, Object>> favorites = favorites(call.state);
        for (int i = favorites.size() - 1; i >= 0 && items.size() < count; i--) {
            Map<String, Object> fav = favorites.get(i);
            if (!user.id.equals(fav.get("owner")) || (cursor > 0 && (Long) fav.get("id") >= cursor)) {
                continue;
            }
            if (type != null && !typeMatches(type, (Long) fav.get("type"))) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty() && !contains(fav, keyword)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>(fav);
            item.remove("owner");
            items.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", items);
        return result;
    }

    private static boolean typeMatches(long filter, long type) {
        if (filter == -1) {
            return type == 3 || type == 6;
        }
        if (filter == -2) {
            return type == 1;
        }
        return filter == type;
    }

    private static boolean contains(Map<String, Object> fav, String keyword) {
        for (String key : new String[]{"title", "origin", "data"}) {
            Object value = fav.get(key);
            if (value != null && value.toString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Deletes one of the user's favourites by id. */
    private static Object deleteFavorite(Call call) {
        State.User user = call.user();
        long id;
        try {
            id = Long.parseLong(call.pathRest);
        } catch (NumberFormatException e) {
            throw ApiError.bad("Invalid favourite id");
        }
        boolean removed = favorites(call.state).removeIf(f -> user.id.equals(f.get("owner")) && (Long) f.get("id") == id);
        if (!removed) {
            throw new ApiError(404, "No such favourite");
        }
        return null;
    }

    /**
     * Opens the login session a PC shows as a QR code (what the PC client asks the server for);
     * answers the token the code carries.
     */
    public static String createPcSession(RestServer server, int platform) {
        synchronized (server.state()) {
            String token = State.randomToken();
            Map<String, Object> session = new LinkedHashMap<>();
            session.put("status", PC_WAITING);
            session.put("platform", platform);
            pcSessions(server.state()).put(token, session);
            return token;
        }
    }

    /** The session's state: status 1 while it waits for this user to confirm. */
    public static Integer pcSessionStatus(RestServer server, String token) {
        synchronized (server.state()) {
            Map<String, Object> session = pcSessions(server.state()).get(token);
            return session == null ? null : (Integer) session.get("status");
        }
    }

    private static Map<String, Object> pcSession(Call call) {
        Map<String, Object> session = pcSessions(call.state).get(call.required("token"));
        if (session == null) {
            throw ApiError.bad("The login code has expired, please scan again");
        }
        return session;
    }

    private static Map<String, Object> pcEntity(Map<String, Object> session) {
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("status", session.get("status"));
        entity.put("platform", session.get("platform"));
        return entity;
    }

    /** The phone scanned the PC's code: the session is tied to the user and its state answered. */
    private static Object scanPc(Call call) {
        State.User user = call.user();
        Map<String, Object> session = pcSession(call);
        Object owner = session.get("user");
        if (owner != null && !owner.equals(user.id)) {
            throw ApiError.bad("The login code was scanned by another account");
        }
        session.put("user", user.id);
        return pcEntity(session);
    }

    /** The user confirms: the PC session logs in as the user (status 2). */
    private static Object confirmPc(Call call) {
        State.User user = call.user();
        Map<String, Object> session = pcSession(call);
        Object owner = session.get("user");
        if ((owner != null && !owner.equals(user.id)) || !Integer.valueOf(PC_WAITING).equals(session.get("status"))) {
            throw ApiError.bad("The login code has expired, please scan again");
        }
        session.put("user", user.id);
        session.put("status", PC_LOGGED_IN);
        session.put("imToken", call.str("im_token"));
        return pcEntity(session);
    }

    /** The user refuses: the PC session ends. */
    private static Object cancelPc(Call call) {
        call.user();
        Map<String, Object> session = pcSession(call);
        session.put("status", PC_CANCELLED);
        return null;
    }
}
