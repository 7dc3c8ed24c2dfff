package janusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Stand-in for the Janus media server that the call code signals with: the Janus WebSocket API
 * (sessions, handles, keep-alives, trickle) and the videoroom plugin (create a room; join it as
 * publisher or subscriber; configure with an offer, which is answered; start with an answer;
 * leave), on 127.0.0.1. No media flows: the SDP it answers and offers lists the sections of the
 * publisher's offer on a dummy port. Publishers are told when another one publishes or leaves.
 * <p>
 * Besides the clients on the socket, a room can hold publishers of the server itself
 * ({@link #publish}), which stand for another user's device in a call.
 * <p>
 * {@link #shared()} starts one server per class loader and sets the system property
 * janus.server.url, which the app reads for the Janus server address, so call it before the app
 * starts.
 */
public class JanusServer implements WebSocketServer.Listener {
    public static final String URL_PROPERTY = "janus.server.url";

    private static JanusServer shared;

    /** A plugin handle: a publisher or a subscriber in a room, or not yet either. */
    private static final class Handle {
        final long id;
        final Session session;
        Room room;
        Publisher publisher;
        Publisher feed;

        Handle(long id, Session session) {
            this.id = id;
            this.session = session;
        }
    }

    private static final class Session {
        final long id;
        final WebSocketServer.Connection connection;
        final Map<Long, Handle> handles = new LinkedHashMap<>();

        Session(long id, WebSocketServer.Connection connection) {
            this.id = id;
            this.connection = connection;
        }
    }

    /** A publisher; its handle is null for a publisher of the server itself. */
    private static final class Publisher {
        final long id;
        final long privateId;
        final String display;
        final Handle handle;
        /** The media sections it sends ("audio", "video"), once it has published. */
        List<String> media;

        Publisher(long id, long privateId, String display, Handle handle) {
            this.id = id;
            this.privateId = privateId;
            this.display = display;
            this.handle = handle;
        }
    }

    private static final class Room {
        final long id;
        final int maxPublishers;
        final boolean record;
        final Map<Long, Publisher> publishers = new LinkedHashMap<>();

        Room(long id, int maxPublishers, boolean record) {
            this.id = id;
            this.maxPublishers = maxPublishers;
            this.record = record;
        }
    }

    private final WebSocketServer socketServer = new WebSocketServer(this);
    private final Map<WebSocketServer.Connection, List<Session>> connections = new HashMap<>();
    private final Map<Long, Session> sessions = new HashMap<>();
    private final Map<Long, Room> rooms = new LinkedHashMap<>();

    /** The server of this class loader, started on first use. */
    public static synchronized JanusServer shared() {
        if (shared == null) {
            shared = new JanusServer();
            try {
                shared.socketServer.start();
            } catch (IOException e) {
                throw new IllegalStateException("Janus stand-in did not start", e);
            }
            System.setProperty(URL_PROPERTY, shared.url());
        }
        return shared;
    }

    public String url() {
        return "ws://127.0.0.1:" + socketServer.port() + "/janus";
    }

    // ---- what a test or the start command can do and see

    /**
     * A publisher of the server itself joins the room and publishes audio (and video); a room of
     * id 0 is created first. Answers the room id.
     */
    public synchronized long publish(long roomId, String display, boolean audioOnly) {
        Room room = roomId == 0 ? createRoom(0, 3, false) : rooms.get(roomId);
        if (room == null) {
            throw new IllegalArgumentException("no room " + roomId);
        }
        Publisher publisher = new Publisher(newId(), newId(), display, null);
        publisher.media = new ArrayList<>();
        publisher.media.add("audio");
        if (!audioOnly) {
            publisher.media.add("video");
        }
        room.publishers.put(publisher.id, publisher);
        announce(room, publisher);
        return room.id;
    }

    /** The publisher of that display leaves the room. */
    public synchronized void leave(long roomId, String display) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return;
        }
        for (Publisher publisher : new ArrayList<>(room.publishers.values())) {
            if (publisher.display.equals(display)) {
                removePublisher(room, publisher);
            }
        }
    }

    /** The displays (user ids) of the publishers in the room, in joining order. */
    public synchronized List<String> publishers(long roomId) {
        List<String> displays = new ArrayList<>();
        Room room = rooms.get(roomId);
        if (room != null) {
            for (Publisher publisher : room.publishers.values()) {
                displays.add(publisher.display);
            }
        }
        return displays;
    }

    /** Whether a room was created with recording on. */
    public synchronized boolean isRecorded(long roomId) {
        Room room = rooms.get(roomId);
        return room != null && room.record;
    }

    // ---- WebSocket events

    @Override
    public synchronized void onOpen(WebSocketServer.Connection connection) {
        connections.put(connection, new ArrayList<>());
    }

    @Override
    public synchronized void onClose(WebSocketServer.Connection connection) {
        List<Session> owned = connections.remove(connection);
        if (owned != null) {
            for (Session session : owned) {
                destroy(session);
            }
        }
    }

    @Override
    public synchronized void onText(WebSocketServer.Connection connection, String text) {
        JsonObject request;
        try {
            request = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            send(connection, error(null, 0, 454, "Invalid JSON"));
            return;
        }
        String janus = str(request, "janus");
        String transaction = str(request, "transaction");
        if (transaction == null) {
            send(connection, error(null, 0, 456, "Missing mandatory element (transaction)"));
            return;
        }
        if ("create".equals(janus)) {
            Session session = new Session(newId(), connection);
            sessions.put(session.id, session);
            connections.get(connection).add(session);
            JsonObject data = new JsonObject();
            data.addProperty("id", session.id);
            send(connection, success(transaction, 0, data));
            return;
        }
        Session session = sessions.get(num(request, "session_id"));
        if (session == null) {
            send(connection, error(transaction, 0, 458, "No such session"));
            return;
        }
        switch (String.valueOf(janus)) {
            case "keepalive":
                send(connection, ack(transaction, session.id));
                return;
            case "attach": {
                if (!"janus.plugin.videoroom".equals(str(request, "plugin"))) {
                    send(connection, error(transaction, session.id, 460, "No such plugin"));
                    return;
                }
                Handle handle = new Handle(newId(), session);
                session.handles.put(handle.id, handle);
                JsonObject data = new JsonObject();
                data.addProperty("id", handle.id);
                send(connection, success(transaction, session.id, data));
                return;
            }
            case "destroy":
                destroy(session);
                connections.get(connection).remove(session);
                send(connection, success(transaction, session.id, null));
                return;
            default:
                break;
        }
        Handle handle = session.handles.get(num(request, "handle_id"));
        if (handle == null) {
            send(connection, error(transaction, session.id, 459, "No such handle in session"));
            return;
        }
        switch (String.valueOf(janus)) {
            case "trickle":
                send(connection, ack(transaction, session.id));
                return;
            case "detach":
                detach(handle);
                session.handles.remove(handle.id);
                send(connection, success(transaction, session.id, null));
                return;
            case "message":
                message(handle, transaction, request.getAsJsonObject("body"), request.getAsJsonObject("jsep"));
                return;
            default:
                send(connection, error(transaction, session.id, 453, "Unknown request '" + janus + "'"));
        }
    }

    // ---- the videoroom plugin

    private void message(Handle handle, String transaction, JsonObject body, JsonObject jsep) {
        String request = body == null ? null : str(body, "request");
        if ("create".equals(request)) {
            long roomId = num(body, "room");
            if (roomId != 0 && rooms.containsKey(roomId)) {
                pluginError(handle, transaction, false, 427, "Room " + roomId + " already exists");
                return;
            }
            int publishers = body.has("publishers") ? body.get("publishers").getAsInt() : 3;
            boolean record = body.has("record") && body.get("record").getAsBoolean();
            Room room = createRoom(roomId, publishers, record);
            JsonObject data = new JsonObject();
            data.addProperty("videoroom", "created");
            data.addProperty("room", room.id);
            data.addProperty("permanent", false);
            send(handle.session.connection, pluginSuccess(transaction, handle, data));
            return;
        }
        send(handle.session.connection, ack(transaction, handle.session.id));
        if ("join".equals(request)) {
            Room room = rooms.get(num(body, "room"));
            if (room == null) {
                pluginError(handle, transaction, true, 426, "No such room (" + num(body, "room") + ")");
            } else if ("subscriber".equals(str(body, "ptype"))) {
                subscribe(handle, transaction, room, num(body, "feed"));
            } else {
                joinPublisher(handle, transaction, room, body);
            }
        } else if ("configure".equals(request) || "publish".equals(request)) {
            if (handle.publisher == null) {
                pluginError(handle, transaction, true, 424, "Can't configure: not a publisher");
                return;
            }
            JsonObject data = event(handle.room);
            data.addProperty("configured", "ok");
            JsonObject answer = null;
            if (jsep != null && "offer".equals(str(jsep, "type"))) {
                handle.publisher.media = sections(str(jsep, "sdp"));
                answer = jsep("answer", sdp(handle.publisher.media, "recvonly"));
                data.addProperty("audio_codec", "opus");
                if (handle.publisher.media.contains("video")) {
                    data.addProperty("video_codec", "vp8");
                }
            }
            send(handle.session.connection, pluginEvent(transaction, handle, data, answer));
            if (answer != null) {
                announce(handle.room, handle.publisher);
            }
        } else if ("start".equals(request)) {
            JsonObject data = event(handle.room);
            data.addProperty("started", "ok");
            send(handle.session.connection, pluginEvent(transaction, handle, data, null));
        } else if ("leave".equals(request)) {
            if (handle.publisher != null) {
                removePublisher(handle.room, handle.publisher);
            }
            handle.feed = null;
            handle.room = null;
            JsonObject data = new JsonObject();
            data.addProperty("videoroom", "event");
            data.addProperty("leaving", "ok");
            send(handle.session.connection, pluginEvent(transaction, handle, data, null));
        } else {
            pluginError(handle, transaction, true, 423, "Unknown request '" + request + "'");
        }
    }

    private void joinPublisher(Handle handle, String transaction, Room room, JsonObject body) {
        if (room.publishers.size() >= room.maxPublishers) {
            pluginError(handle, transaction, true, 432, "Maximum number of publishers (" + room.maxPublishers + ") reached");
            return;
        }
        long id = num(body, "id");
        if (id != 0 && room.publishers.containsKey(id)) {
            pluginError(handle, transaction, true, 436, "User ID " + id + " already exists");
            return;
        }
        Publisher publisher = new Publisher(id != 0 ? id : newId(), newId(), str(body, "display"), handle);
        JsonArray others = published(room, publisher);
        room.publishers.put(publisher.id, publisher);
        handle.room = room;
        handle.publisher = publisher;
        JsonObject data = new JsonObject();
        data.addProperty("videoroom", "joined");
        data.addProperty("room", room.id);
        data.addProperty("id", publisher.id);
        data.addProperty("private_id", publisher.privateId);
        data.add("publishers", others);
        send(handle.session.connection, pluginEvent(transaction, handle, data, null));
    }

    private void subscribe(Handle handle, String transaction, Room room, long feedId) {
        Publisher feed = room.publishers.get(feedId);
        if (feed == null || feed.media == null) {
            pluginError(handle, transaction, true, 428, "No such feed (" + feedId + ")");
            return;
        }
        handle.room = room;
        handle.feed = feed;
        JsonObject data = new JsonObject();
        data.addProperty("videoroom", "attached");
        data.addProperty("room", room.id);
        data.addProperty("id", feed.id);
        data.addProperty("display", feed.display);
        send(handle.session.connection, pluginEvent(transaction, handle, data, jsep("offer", sdp(feed.media, "sendonly"))));
    }

    private Room createRoom(long roomId, int maxPublishers, boolean record) {
        Room room = new Room(roomId != 0 ? roomId : newId(), maxPublishers, record);
        rooms.put(room.id, room);
        return room;
    }

    /** Every other publisher's handle in the room hears of one that has published. */
    private void announce(Room room, Publisher publisher) {
        JsonArray list = new JsonArray();
        list.add(describe(publisher));
        for (Publisher other : room.publishers.values()) {
            if (other != publisher && other.handle != null) {
                JsonObject data = event(room);
                data.add("publishers", list);
                send(other.handle.session.connection, pluginEvent(null, other.handle, data, null));
            }
        }
    }

    private void removePublisher(Room room, Publisher publisher) {
        if (room == null || room.publishers.remove(publisher.id) == null) {
            return;
        }
        if (publisher.handle != null) {
            publisher.handle.publisher = null;
        }
        for (Publisher other : room.publishers.values()) {
            if (other.handle != null) {
                JsonObject data = event(room);
                data.addProperty("leaving", publisher.id);
                send(other.handle.session.connection, pluginEvent(null, other.handle, data, null));
            }
        }
    }

    private void detach(Handle handle) {
        if (handle.publisher != null) {
            removePublisher(handle.room, handle.publisher);
        }
        handle.room = null;
        handle.feed = null;
    }

    private void destroy(Session session) {
        if (sessions.remove(session.id) == null) {
            return;
        }
        for (Handle handle : session.handles.values()) {
            detach(handle);
        }
        session.handles.clear();
    }

    private static JsonArray published(Room room, Publisher except) {
        JsonArray list = new JsonArray();
        for (Publisher publisher : room.publishers.values()) {
            if (publisher != except && publisher.media != null) {
                list.add(describe(publisher));
            }
        }
        return list;
    }

    private static JsonObject describe(Publisher publisher) {
        JsonObject p = new JsonObject();
        p.addProperty("id", publisher.id);
        p.addProperty("display", publisher.display);
        return p;
    }

    private static JsonObject event(Room room) {
        JsonObject data = new JsonObject();
        data.addProperty("videoroom", "event");
        if (room != null) {
            data.addProperty("room", room.id);
        }
        return data;
    }

    // ---- SDP

    /** The kinds of the sections of an SDP that send media (port not 0, not recvonly/inactive). */
    private static List<String> sections(String sdp) {
        List<String> kinds = new ArrayList<>();
        if (sdp == null) {
            return kinds;
        }
        String kind = null;
        boolean sending = false;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                if (kind != null && sending) {
                    kinds.add(kind);
                }
                String[] parts = line.substring(2).split(" ");
                kind = parts[0];
                sending = parts.length > 1 && !"0".equals(parts[1]);
            } else if (line.equals("a=recvonly") || line.equals("a=inactive")) {
                sending = false;
            }
        }
        if (kind != null && sending) {
            kinds.add(kind);
        }
        return kinds;
    }

    private static String sdp(List<String> media, String direction) {
        StringBuilder sb = new StringBuilder();
        sb.append("v=0\r\n");
        sb.append("o=- ").append(ThreadLocalRandom.current().nextLong(1, 1L << 53)).append(" 1 IN IP4 127.0.0.1\r\n");
        sb.append("s=VideoRoom\r\nt=0 0\r\n");
        sb.append("a=group:BUNDLE");
        for (int i = 0; i < media.size(); i++) {
            sb.append(' ').append(i);
        }
        sb.append("\r\n");
        for (int i = 0; i < media.size(); i++) {
            boolean audio = media.get(i).equals("audio");
            sb.append("m=").append(media.get(i)).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? "111" : "96").append("\r\n");
            sb.append("c=IN IP4 127.0.0.1\r\n");
            sb.append("a=mid:").append(i).append("\r\n");
            sb.append("a=").append(direction).append("\r\n");
            sb.append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\n");
            sb.append("a=candidate:1 1 udp 2015363327 127.0.0.1 9 typ host\r\n");
        }
        return sb.toString();
    }

    private static JsonObject jsep(String type, String sdp) {
        JsonObject jsep = new JsonObject();
        jsep.addProperty("type", type);
        jsep.addProperty("sdp", sdp);
        return jsep;
    }

    // ---- messages

    private static JsonObject ack(String transaction, long sessionId) {
        JsonObject msg = new JsonObject();
        msg.addProperty("janus", "ack");
        msg.addProperty("session_id", sessionId);
        msg.addProperty("transaction", transaction);
        return msg;
    }

    private static JsonObject success(String transaction, long sessionId, JsonObject data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("janus", "success");
        if (sessionId != 0) {
            msg.addProperty("session_id", sessionId);
        }
        msg.addProperty("transaction", transaction);
        if (data != null) {
            msg.add("data", data);
        }
        return msg;
    }

    private static JsonObject error(String transaction, long sessionId, int code, String reason) {
        JsonObject msg = new JsonObject();
        msg.addProperty("janus", "error");
        if (sessionId != 0) {
            msg.addProperty("session_id", sessionId);
        }
        if (transaction != null) {
            msg.addProperty("transaction", transaction);
        }
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("reason", reason);
        msg.add("error", error);
        return msg;
    }

    private static JsonObject pluginData(JsonObject data) {
        JsonObject plugin = new JsonObject();
        plugin.addProperty("plugin", "janus.plugin.videoroom");
        plugin.add("data", data);
        return plugin;
    }

    private static JsonObject pluginSuccess(String transaction, Handle handle, JsonObject data) {
        JsonObject msg = success(transaction, handle.session.id, null);
        msg.addProperty("sender", handle.id);
        msg.add("plugindata", pluginData(data));
        return msg;
    }

    private static JsonObject pluginEvent(String transaction, Handle handle, JsonObject data, JsonObject jsep) {
        JsonObject msg = new JsonObject();
        msg.addProperty("janus", "event");
        msg.addProperty("session_id", handle.session.id);
        msg.addProperty("sender", handle.id);
        if (transaction != null) {
            msg.addProperty("transaction", transaction);
        }
        msg.add("plugindata", pluginData(data));
        if (jsep != null) {
            msg.add("jsep", jsep);
        }
        return msg;
    }

    /** A plugin error: a synchronous answer, or an event after the ack. */
    private void pluginError(Handle handle, String transaction, boolean asEvent, int code, String reason) {
        JsonObject data = new JsonObject();
        data.addProperty("videoroom", "event");
        data.addProperty("error_code", code);
        data.addProperty("error", reason);
        send(handle.session.connection, asEvent ? pluginEvent(transaction, handle, data, null) : pluginSuccess(transaction, handle, data));
    }

    private static void send(WebSocketServer.Connection connection, JsonObject msg) {
        connection.send(msg.toString());
    }

    private static String str(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** A new id below 2^53, as Janus gives. */
    private static long newId() {
        return ThreadLocalRandom.current().nextLong(1, 1L << 53);
    }
}
