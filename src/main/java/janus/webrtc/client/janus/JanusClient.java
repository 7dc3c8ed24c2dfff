package janus.webrtc.client.janus;

import android.os.Handler;
import android.os.HandlerThread;

import cn.brimetec.chat.kit.utils.LogUtil;

import janus.webrtc.client.api.ClientConfig;
import janus.webrtc.client.api.WebSocketChannel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Talks to a Janus server over its WebSocket API (protocol "janus-protocol") for one call in a
 * video room: creates the session, attaches the local publisher to the videoroom plugin, creates
 * the room when none is given, joins it, publishes the local offer, subscribes to every other
 * publisher of the room and answers their offers, trickles candidates, and leaves again.
 * <p>
 * All work runs on a thread of its own; the {@link JanusListener} is called on that thread.
 */
public class JanusClient implements WebSocketChannel.ChannelListener {
    private static final String LOG_TAG = "JanusRtc";
    private static final String PLUGIN = "janus.plugin.videoroom";
    /** Janus drops sessions silent for ClientConfig.SHORT_TIMEOUT seconds; keep-alives come sooner. */
    private static final long KEEPALIVE_MS = ClientConfig.SHORT_TIMEOUT * 1000L / 2;

    private interface Reply {
        void onSuccess(JSONObject message) throws JSONException;
    }

    /** A subscriber handle: the feed it receives and its publisher's display (the user id). */
    private static final class Feed {
        final BigInteger feedId;
        final String display;

        Feed(BigInteger feedId, String display) {
            this.feedId = feedId;
            this.display = display;
        }
    }

    private final JanusListener listener;
    private final HandlerThread thread;
    private final Handler handler;
    private final Map<String, Reply> transactions = new HashMap<>();
    private final Map<BigInteger, Feed> feeds = new HashMap<>();
    private WebSocketChannel channel;
    private JanusOptions.Params params;
    private BigInteger sessionId;
    private BigInteger publisherHandle;
    private BigInteger feedId;
    private volatile BigInteger room = BigInteger.ZERO;
    private volatile BigInteger privateId = BigInteger.ZERO;
    private volatile boolean inRoom;
    private volatile boolean released;

    private final Runnable keepAlive = new Runnable() {
        @Override
        public void run() {
            if (sessionId != null && !released) {
                send(message("keepalive"), null);
                handler.postDelayed(this, KEEPALIVE_MS);
            }
        }
    };

    public JanusClient(JanusListener listener) {
        this.listener = listener;
        this.thread = new HandlerThread("JanusClient");
        this.thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /** Opens the WebSocket to params.serverUrl; onChannelOpen follows. */
    public void connect(JanusOptions.Params params) {
        handler.post(() -> {
            this.params = params;
            this.room = params.room;
            channel = new WebSocketChannel(handler, this);
            channel.connect(params.serverUrl, new String[]{"janus-protocol"});
        });
    }

    /**
     * Creates the Janus session, then attaches the publisher, creates the room when none was
     * given, and joins it; onPublisherJoined follows.
     */
    public void createSession() {
        handler.post(() -> send(message("create"), created -> {
            sessionId = id(created.getJSONObject("data"), "id");
            handler.postDelayed(keepAlive, KEEPALIVE_MS);
            attach(handle -> {
                publisherHandle = handle;
                if (BigInteger.ZERO.equals(room)) {
                    createRoom();
                } else {
                    joinAsPublisher();
                }
            });
        }));
    }

    public void sendOffer(BigInteger handleId, SessionDescription sdp) {
        handler.post(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("request", "configure");
                body.put("audio", true);
                body.put("video", !params.audioOnly);
                body.put("bitrate", params.bitrate);
                if (params.recordEnabled) {
                    body.put("record", true);
                    body.put("filename", params.recordFile);
                }
                JSONObject msg = message("message");
                msg.put("handle_id", handleId);
                msg.put("body", body);
                msg.put("jsep", JsepUtils.toJsep(sdp));
                send(msg, null);
            } catch (JSONException e) {
                fail("sendOffer: " + e.getMessage());
            }
        });
    }

    public void sendAnswer(BigInteger handleId, SessionDescription sdp) {
        handler.post(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("request", "start");
                body.put("room", room);
                JSONObject msg = message("message");
                msg.put("handle_id", handleId);
                msg.put("body", body);
                msg.put("jsep", JsepUtils.toJsep(sdp));
                send(msg, null);
            } catch (JSONException e) {
                fail("sendAnswer: " + e.getMessage());
            }
        });
    }

    public void trickleCandidate(BigInteger handleId, IceCandidate candidate) {
        handler.post(() -> {
            try {
                JSONObject c = new JSONObject();
                c.put("sdpMid", candidate.sdpMid);
                c.put("sdpMLineIndex", candidate.sdpMLineIndex);
                c.put("candidate", candidate.sdp);
                trickle(handleId, c);
            } catch (JSONException e) {
                fail("trickle: " + e.getMessage());
            }
        });
    }

    public void trickleCandidateCompleted(BigInteger handleId) {
        handler.post(() -> {
            try {
                JSONObject c = new JSONObject();
                c.put("completed", true);
                trickle(handleId, c);
            } catch (JSONException e) {
                fail("trickle: " + e.getMessage());
            }
        });
    }

    /**
     * Leaves the room, detaches every handle, destroys the session and closes the socket. No
     * listener call follows.
     */
    public void release() {
        released = true;
        handler.post(() -> {
            handler.removeCallbacks(keepAlive);
            if (channel != null) {
                try {
                    if (sessionId != null) {
                        for (BigInteger handle : feeds.keySet()) {
                            send(handleMessage("detach", handle), null);
                        }
                        if (publisherHandle != null) {
                            JSONObject leave = handleMessage("message", publisherHandle);
                            leave.put("body", new JSONObject().put("request", "leave"));
                            send(leave, null);
                            send(handleMessage("detach", publisherHandle), null);
                        }
                        send(message("destroy"), null);
                    }
                } catch (JSONException e) {
                    LogUtil.warnWithTag(LOG_TAG, "JanusClient ==> release: " + e.getMessage());
                }
                channel.disconnect2(true);
            }
            feeds.clear();
            transactions.clear();
            inRoom = false;
            thread.quitSafely();
        });
    }

    /** The room of the call (the handle that goes into the call id). */
    public BigInteger getControlIdentify() {
        return room;
    }

    /** The private id the room gave the local publisher. */
    public BigInteger getGroupIdentify() {
        return privateId;
    }

    /** Whether the local publisher is in the room. */
    public boolean isInRoom() {
        return inRoom;
    }

    // ---- WebSocketChannel.ChannelListener (on the client's thread)

    @Override
    public void onConnected() {
        if (!released) {
            listener.onChannelOpen();
        }
    }

    @Override
    public void onClosed2(int code) {
        LogUtil.warnWithTag(LOG_TAG, "JanusClient ==> socket closed, code=" + code);
        if (!released) {
            listener.onChannelClose(false);
        }
    }

    @Override
    public void onError(int code, String description) {
        LogUtil.warnWithTag(LOG_TAG, "JanusClient ==> socket error " + code + ": " + description);
        if (!released) {
            listener.onChannelClose(true);
        }
    }

    @Override
    public void onMessage2(String text) {
        if (released) {
            return;
        }
        try {
            JSONObject msg = new JSONObject(text);
            String janus = msg.optString("janus");
            String transaction = msg.optString("transaction", null);
            switch (janus) {
                case "ack":
                case "keepalive":
                    return;
                case "success": {
                    Reply reply = transaction == null ? null : transactions.remove(transaction);
                    JSONObject data = pluginData(msg);
                    if (data != null && data.has("error_code")) {
                        fail(data.optString("error"));
                    } else if (reply != null) {
                        reply.onSuccess(msg);
                    }
                    return;
                }
                case "error": {
                    if (transaction != null) {
                        transactions.remove(transaction);
                    }
                    JSONObject error = msg.optJSONObject("error");
                    fail(error == null ? text : error.optString("reason"));
                    return;
                }
                case "event":
                    if (transaction != null) {
                        transactions.remove(transaction);
                    }
                    onEvent(id(msg, "sender"), pluginData(msg), msg.optJSONObject("jsep"));
                    return;
                case "slowlink":
                    listener.onLostPacket(id(msg, "sender"), msg.optBoolean("uplink"), msg.optInt("lost", msg.optInt("nacks")));
                    return;
                case "hangup":
                case "detached":
                    onHandleGone(id(msg, "sender"));
                    return;
                case "timeout":
                    fail("Janus session timed out");
                    return;
                default:
                    LogUtil.warnWithTag(LOG_TAG, "JanusClient ==> " + janus + " from handle " + msg.opt("sender"));
            }
        } catch (JSONException | RuntimeException e) {
            fail("bad message from server: " + e.getMessage());
        }
    }

    // ---- the video room

    private void createRoom() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("request", "create");
        body.put("publishers", params.maxPublishers);
        body.put("bitrate", params.bitrate);
        body.put("audiocodec", params.audioCodec.toLowerCase());
        body.put("videocodec", params.videoCodec.toLowerCase());
        body.put("record", params.recordEnabled);
        if (params.recordEnabled && params.recordFile != null && params.recordFile.lastIndexOf('/') > 0) {
            body.put("rec_dir", params.recordFile.substring(0, params.recordFile.lastIndexOf('/')));
        }
        JSONObject msg = handleMessage("message", publisherHandle);
        msg.put("body", body);
        send(msg, created -> {
            room = id(pluginData(created), "room");
            joinAsPublisher();
        });
    }

    private void joinAsPublisher() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("request", "join");
        body.put("ptype", "publisher");
        body.put("room", room);
        body.put("display", params.userId);
        if (params.publisherId > 0) {
            body.put("id", params.publisherId);
        }
        JSONObject msg = handleMessage("message", publisherHandle);
        msg.put("body", body);
        send(msg, null);
    }

    private void subscribe(JSONArray publishers) throws JSONException {
        if (publishers == null) {
            return;
        }
        for (int i = 0; i < publishers.length(); i++) {
            JSONObject publisher = publishers.getJSONObject(i);
            BigInteger feed = id(publisher, "id");
            String display = publisher.optString("display");
            if (feed.equals(feedId) || isSubscribed(feed)) {
                continue;
            }
            attach(handle -> {
                feeds.put(handle, new Feed(feed, display));
                JSONObject body = new JSONObject();
                body.put("request", "join");
                body.put("ptype", "subscriber");
                body.put("room", room);
                body.put("feed", feed);
                body.put("private_id", privateId);
                JSONObject msg = handleMessage("message", handle);
                msg.put("body", body);
                send(msg, null);
            });
        }
    }

    private boolean isSubscribed(BigInteger feed) {
        for (Feed f : feeds.values()) {
            if (f.feedId.equals(feed)) {
                return true;
            }
        }
        return false;
    }

    private void onEvent(BigInteger sender, JSONObject data, JSONObject jsep) throws JSONException {
        if (data == null) {
            return;
        }
        if (data.has("error_code")) {
            fail(data.optString("error"));
            return;
        }
        String event = data.optString("videoroom");
        if ("joined".equals(event) && sender.equals(publisherHandle)) {
            room = id(data, "room");
            feedId = id(data, "id");
            if (data.has("private_id")) {
                privateId = id(data, "private_id");
            }
            inRoom = true;
            listener.onPublisherJoined(new JanusHandle(publisherHandle, params.userId));
            subscribe(data.optJSONArray("publishers"));
        } else if ("attached".equals(event)) {
            Feed feed = feeds.get(sender);
            if (feed != null && jsep != null) {
                listener.onRemoteJsep(new JanusHandle(sender, feed.display), jsep);
            }
        } else if ("destroyed".equals(event)) {
            fail("room destroyed");
        } else if ("event".equals(event)) {
            subscribe(data.optJSONArray("publishers"));
            Object gone = data.has("leaving") ? data.get("leaving") : data.opt("unpublished");
            if (gone != null && !"ok".equals(String.valueOf(gone))) {
                BigInteger goneFeed = new BigInteger(String.valueOf(gone));
                for (Map.Entry<BigInteger, Feed> e : new HashMap<>(feeds).entrySet()) {
                    if (e.getValue().feedId.equals(goneFeed)) {
                        onHandleGone(e.getKey());
                        send(handleMessage("detach", e.getKey()), null);
                    }
                }
            }
            if (jsep != null) {
                Feed feed = feeds.get(sender);
                String user = sender.equals(publisherHandle) ? params.userId : feed == null ? null : feed.display;
                if (user != null) {
                    listener.onRemoteJsep(new JanusHandle(sender, user), jsep);
                }
            }
        }
    }

    /** A handle hung up or was detached: its user left the call. */
    private void onHandleGone(BigInteger handle) {
        if (handle.equals(publisherHandle)) {
            if (inRoom) {
                inRoom = false;
                listener.onLeft(new JanusHandle(handle, params.userId));
            }
            return;
        }
        Feed feed = feeds.remove(handle);
        if (feed != null) {
            listener.onLeft(new JanusHandle(handle, feed.display));
        }
    }

    // ---- messages

    private interface HandleReply {
        void onAttached(BigInteger handle) throws JSONException;
    }

    private void attach(HandleReply reply) throws JSONException {
        JSONObject msg = message("attach");
        msg.put("plugin", PLUGIN);
        send(msg, attached -> reply.onAttached(id(attached.getJSONObject("data"), "id")));
    }

    private void trickle(BigInteger handleId, JSONObject candidate) throws JSONException {
        JSONObject msg = handleMessage("trickle", handleId);
        msg.put("candidate", candidate);
        send(msg, null);
    }

    private JSONObject message(String janus) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("janus", janus);
            if (sessionId != null) {
                msg.put("session_id", sessionId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return msg;
    }

    private JSONObject handleMessage(String janus, BigInteger handleId) throws JSONException {
        JSONObject msg = message(janus);
        msg.put("handle_id", handleId);
        return msg;
    }

    private void send(JSONObject msg, Reply reply) {
        if (channel == null) {
            return;
        }
        String transaction = UUID.randomUUID().toString().substring(0, 12);
        try {
            msg.put("transaction", transaction);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (reply != null) {
            transactions.put(transaction, m -> {
                try {
                    reply.onSuccess(m);
                } catch (JSONException e) {
                    fail("bad answer from server: " + e.getMessage());
                }
            });
        }
        channel.send2(msg.toString());
    }

    private void fail(String reason) {
        LogUtil.warnWithTag(LOG_TAG, "JanusClient ==> " + reason);
        if (!released) {
            listener.onSendSignalError(reason);
        }
    }

    private static JSONObject pluginData(JSONObject msg) {
        JSONObject plugin = msg.optJSONObject("plugindata");
        return plugin == null ? null : plugin.optJSONObject("data");
    }

    private static BigInteger id(JSONObject object, String key) throws JSONException {
        if (object == null || !object.has(key)) {
            throw new JSONException("no " + key);
        }
        return new BigInteger(object.getString(key));
    }
}
