/*
 * Wraps an OkHttp WebSocket in a small state machine (NEW, CONNECTED, CLOSED, ERROR) and forwards
 * its events to a ChannelListener. OkHttp calls back on its own threads; each event is reposted to
 * the handler given in the constructor, where state changes and the listener is called. connect
 * works only from NEW, send2 only in CONNECTED, and disconnect2 closes from CONNECTED or ERROR,
 * optionally blocking briefly for the close to be acknowledged. No path sets state back to NEW, so
 * a channel connects at most once.
 */
package janus.webrtc.client.api;

import android.os.Handler;

import cn.brimetec.chat.kit.utils.LogUtil;
import janus.webrtc.client.other.HandlerChecker;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * WebSocket client implementation.
 * <p>
 * All events are dispatched on the thread of the handler passed in the constructor.
 */

public class WebSocketChannel {
    private static final String LOG_TAG = "JanusRtc";
    private static final int CLOSE_WAIT_MS = 1000;
    private final Handler handler;
    private final Object lock = new Object();
    private WebSocket socket;
    private ChannelListener listener;
    private ConnectionState state;
    /**
     * Set under lock by onClosed on an OkHttp thread and waited on by disconnect2; reset to false
     * by connect.
     */
    private boolean closeAcknowledged;

    /**
     * Possible WebSocket connection states.
     */
    public enum ConnectionState {NEW, CONNECTED, CLOSED, ERROR}

    /**
     * Callback interface for messages delivered on WebSocket.
     * All events are dispatched from a looper executor thread.
     */
    public interface ChannelListener {
        void onConnected();

        void onClosed2(int code);

        void onError(int code, String description);

        void onMessage2(String message);
    }

    public WebSocketChannel(Handler handler, ChannelListener listener) {
        this.handler = handler;
        this.listener = listener;
        this.state = ConnectionState.NEW;

    }

    /**
     * Drops the event when there is no handler or its looper thread has died, so late callbacks
     * never reach the listener.
     */
    private void runOnHandler(Runnable runnable) {
        if (handler != null && handler.getLooper().getThread().isAlive()) {
            handler.post(runnable);
        }
    }

    /**
     * Asynchronously connect to an address.
     */
    public void connect(final String wsUrl, String[] protocols) {
        HandlerChecker.check(handler);
        if (state != ConnectionState.NEW) {
            LogUtil.warnWithTag(LOG_TAG, "WebSocketChannel ==> WebSocket is already connected.");
            return;
        }
        closeAcknowledged = false;

        // Create WebSocket client.
        OkHttpClient client = new OkHttpClient();
        // protocols must hold at least one entry; only the first is sent, as the
        // Sec-WebSocket-Protocol header.
        Request request = new Request.Builder()
                .header("Sec-WebSocket-Protocol", protocols[0])
                .url(wsUrl)
                .build();
        // newWebSocket connects in the background and returns at once; state stays NEW until
        // onOpen is reposted, so send2 before then only logs a warning.
        socket = client.newWebSocket(request, new ChannelSocketListener());
    }

    /**
     * Close WebSocket connection with waiting or not for acknowledgement.
     */
    public void disconnect2(boolean waitForComplete) {
        HandlerChecker.check(handler);
        LogUtil.warnWithTag(
                LOG_TAG, " WebSocketChannel ==> Disconnect WebSocket. State: " + state);
        if (state == ConnectionState.CONNECTED || state == ConnectionState.ERROR) {
            // State becomes CLOSED before the close handshake ends, so the later onClosed finds
            // CLOSED and notifyClosed skips onClosed2 for a manual disconnect.
            state = ConnectionState.CLOSED;
            // Close WebSocket in CONNECTED or ERROR states only.
            if (socket == null) {
                LogUtil.warnWithTag(LOG_TAG, "WebSocketChannel ==>disconnect() -->WebSocket is null !!!");
                return;
            } else {
                socket.close(1011, "manual close");
                // Wait for the websocket close event.
                if (waitForComplete) {
                    synchronized (lock) {
                        // Waits at most one CLOSE_WAIT_MS period (1000 ms): the break leaves after
                        // the first wait whether or not onClosed arrived, an interruption is
                        // logged and the wait retried, and an already acknowledged close skips
                        // waiting. The handler thread is blocked meanwhile.
                        while (!closeAcknowledged) {
                            try {
                                lock.wait(CLOSE_WAIT_MS);
                                break;
                            } catch (InterruptedException e) {
                                LogUtil.errorWithTag(LOG_TAG, "WebSocketChannel ==> Wait error: " + e.getMessage());
                            }
                        }
                    }
                }
            }
        }
        LogUtil.warnWithTag(LOG_TAG, "WebSocketChannel ==> Disconnecting WebSocket done.");
    }

    public ConnectionState getState() {
        return state;

    }

    /**
     * Send message to the WebSocket server.
     */
    public void send2(String message) {
        HandlerChecker.check(handler);
        if (state != ConnectionState.CONNECTED) {
            LogUtil.warnWithTag(
                    LOG_TAG, "WebSocketChannel ==> WebSocket send message in non-connection state. State: " + state);
            return;
        }
        if (socket == null) {
            LogUtil.warnWithTag(LOG_TAG, "WebSocketChannel ==>send()-->WebSocket is null !!!");
        } else {
            // OkHttp enqueues the message and returns; its boolean result is not checked here.
            socket.send(message);
            LogUtil.warnWithTag(LOG_TAG, "WebSocketChannel ==>send() -->" + message);
        }
    }

    private class ChannelSocketListener extends WebSocketListener {

        private void notifyMessage(String msg) {
            // Messages arriving while state is not CONNECTED, such as after disconnect2 set
            // CLOSED, are dropped.
            if (state == ConnectionState.CONNECTED) {
                if (listener != null) {
                    listener.onMessage2(msg);
                }
            }
        }

        private void notifyConnected() {
            // The guard keeps a repeated open from calling onConnected twice.
            if (state != ConnectionState.CONNECTED) {
                state = ConnectionState.CONNECTED;
                if (listener != null) {
                    listener.onConnected();
                }
            }
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            LogUtil.warnWithTag(
                    LOG_TAG, "WebSocketChannel ==> onOpen()-->");
            runOnHandler(this::notifyConnected);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            LogUtil.warnWithTag(LOG_TAG, "WebSocketChannel ==>onFailure()-->reason:" + t.getMessage());
            runOnHandler(() -> notifyFailure(t));
        }

        private void notifyFailure(Throwable t) {
            if (state != ConnectionState.ERROR) {
                state = ConnectionState.ERROR;
                if (listener != null) {
                    // Every transport failure reaches the listener with code 10008 and the
                    // throwable's message; ERROR still lets disconnect2 close the socket.
                    listener.onError(10008, t.getMessage());
                }
            }
        }

        private void notifyClosed(int code) {
            if (state != ConnectionState.CLOSED) {
                state = ConnectionState.CLOSED;
                if (listener != null) {
                    listener.onClosed2(code);
                }
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            LogUtil.warnWithTag(LOG_TAG, "WebSocketChannel ==>onClosed()-->code=" + code + ",reason:" + reason);
            // The flag and notify run directly on OkHttp's thread rather than through the handler,
            // because disconnect2 may be blocking the handler thread while it waits.
            synchronized (lock) {
                closeAcknowledged = true;
                lock.notify();
            }
            runOnHandler(() -> notifyClosed(code));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            LogUtil.warnWithTag(LOG_TAG, "WebSocketChannel ==> onMessage()-->" + text);
            runOnHandler(() -> notifyMessage(text));
        }
    }
}
