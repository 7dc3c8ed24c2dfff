/*
 * Runs one audio/video call at a time for the app, with one process-wide AVCallManager and the
 * CallSession it owns. Call signalling travels as chat message contents (a_2 invites,
 * AcceptMessage, CallEndMessage, MediaStatusMessage, AudioSwitchMessage): handleCallMessage reads
 * incoming ones, and CallSession builds outgoing ones and passes them to ChatManager. Media runs
 * through a JanusClient built in createJanusClient and a CallModels peer client built in
 * CallSession.initialize. Their callbacks arrive on this class's listener methods and are
 * re-posted to a main-looper Handler, so the handle* methods change session state on the main
 * thread. init must run first and setServerUrls must supply valid URLs before any call; every
 * ending path goes through CallSession.finishCall, which calls disconnect to release media, timers
 * and queued work.
 */
package janus.webrtc.client.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.utils.DateUtils;
import cn.brimetec.chat.kit.utils.LogUtil;
import cn.brimetec.chat.kit.utils.SystemUtils;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.a_2;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.SendMessageCallback;

import app.api.ApiFacade;
import app.core.UserSession;
import http.HttpCallback;

import janus.webrtc.client.call.AVCallService;
import janus.webrtc.client.device.CameraController;
import janus.webrtc.client.device.DeviceManager;
import janus.webrtc.client.janus.JanusClient;
import janus.webrtc.client.janus.JanusHandle;
import janus.webrtc.client.janus.JanusListener;
import janus.webrtc.client.janus.JanusOptions;
import janus.webrtc.client.janus.JsepUtils;
import janus.webrtc.client.msg.AcceptMessage;
import janus.webrtc.client.msg.AudioSwitchMessage;
import janus.webrtc.client.msg.CallEndMessage;
import janus.webrtc.client.msg.MediaStatusMessage;
import janus.webrtc.client.other.HandlerChecker;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;

/**
 * Implements the JanusListener, CallModels.CallMember and OnReceiveMessageListener callbacks in
 * one object. The same instance is handed to each CallSession as its peer listener and, in init,
 * to ChatManager, so every callback acts on the single callSession field. Each callback that
 * reaches a handle* method returns with a null-session or null-client log when there is nothing to
 * act on.
 */
public class AVCallManager implements JanusListener, CallModels.CallMember, OnReceiveMessageListener {

    private static final String LOG_TAG = "JanusRtc";


    public static final String SCREEN_SHARING_PREFIX = "screen_sharing_";


    /**
     * Must hold exactly three entries: setServerUrls, startCall and startCallSession all check the
     * length. The array is passed whole into CallModels.PeerConfig when a session builds its peer
     * client.
     */
    private String[] serverUrls;

    /**
     * Holds at most one pending ring/answer timeout. startTimeoutTimer replaces any earlier one,
     * and it is cancelled when the call becomes Connected, when an incoming call is accepted, when
     * it fires, and in disconnect.
     */
    private Timer timeoutTimer;
    private Context context;
    /**
     * Main-looper handler created in init. Every Janus and peer callback, the timeout check and
     * some delayed tasks are posted here. Until init runs it stays null, and postToHandler then
     * drops the work without error.
     */
    private Handler handler;
    /**
     * The only call this manager tracks. A new session replaces it only when it is null or Idle,
     * and disconnect sets it back to null when a call finishes.
     */
    private CallSession callSession;
    private JanusClient janusClient;
    private CallManagerListener listener;
    private static AVCallManager instance;
    /**
     * Default server URL handed to JanusOptions.Params in createJanusClient; setServerUrls only
     * accepts it together with a three-entry serverUrls array.
     */
    private String serverUrl;
    /**
     * Capture width, height and frame rate, plus audio bitrate, go into CallModels.PeerConfig.
     * videoBitrate and both codec names go into PeerConfig and also into JanusOptions.Params, so
     * both sides of the media setup share one value.
     */
    private int videoWidth = 1080;
    private int videoHeight = 720;
    private int videoFps = 30;
    private int audioBitrate = 32;
    private long videoBitrate = 512000;
    private String videoCodec = "VP8";
    private String audioCodec = "OPUS";
    /**
     * Shared timer for delayed one-shot tasks: the busy-flag resets and the deferred finish in
     * endCall. It is created lazily by scheduleTask. A cancelled java.util.Timer cannot schedule
     * again, so cancelTaskTimer nulls it and the next scheduleTask makes a new one.
     */
    private Timer taskTimer;

    private AVCallManager() {

    }

    /**
     * Forwards a packet-loss report to CallSession.onPacketLost. That method adds only bursts over
     * ten packets to the totals and notifies the session listener in single chats. Without a
     * session the report is only logged.
     */
    private void handleLostPacket(BigInteger sender, boolean uplink, int lostPackets) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onSendSignalError) -1-> handleId:" + sender);
        if (this.callSession == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onMediaLostPacket) -2->report slow: non-initialized CallSession.");
        } else {
            this.callSession.onPacketLost(sender, uplink, lostPackets);
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onSendSignalError) -3-> uplink:" + uplink + ",lostCount:" + lostPackets);
        }
    }

    /**
     * Any peer-connection error ends the whole call with MediaError. endCall may postpone the
     * finish by a second when connecting began less than a second earlier.
     */
    private void handlePeerConnectionError(String err) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onPeerConnectionError) -1-> err:" + err);
        if (this.callSession == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onPeerConnectionError) -2->peer connection occur error: non-initialized CallSession.");
        } else {
            this.callSession.endCall(CallEndReason.MediaError);
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onPeerConnectionError) -3-> err:" + err);
        }
    }

    /**
     * Stores the handle JanusClient reports for the local publisher through updateLocalHandleId.
     * That method drops it when no peer client exists yet.
     */
    private void handlePublisherJoined(JanusHandle handle) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onPublisherJoined) -1-> handleId:" + handle.handleId);
        if (this.callSession == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onPublisherJoined) -2-> subscriber join Room:non-initialized CallSession.");
        } else {
            this.callSession.updateLocalHandleId(handle.handleId);
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onPublisherJoined) -3-> handleId:" + handle.handleId);
        }
    }

    /**
     * addParticipant must run before handleRemoteSdp. It maps this handle to handle.userId, and
     * the later callbacks for the handle (updateSurfaceView, buildConnected, removeParticipant)
     * find the user through handleToUserId. handle.userId must already have a profile from the
     * invite's participant list.
     */
    private void handleRemoteJsep(JanusHandle handle, JSONObject jsep) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onRemoteJsep) -1-> handleId:" + handle.handleId);
        if (this.callSession == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onRemoteJsep) -2-> publisher join Room:non-initialized CallSession.");
        } else {
            this.callSession.addParticipant(handle.handleId, handle.userId);
            this.callSession.handleRemoteSdp(handle.handleId, jsep);
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onRemoteJsep) -3-> handleId:" + handle.handleId);
        }
    }

    /**
     * Called once a remote stream can be drawn. updateSurfaceView then sends that stream to the
     * local user's renderer and the local stream to the remote user's renderer.
     */
    private void handleRemoteRender(BigInteger sender) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onRemoteRender) -1-> handleId:" + sender);
        if (this.callSession == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onRemoteRender) -2->set remote render occur error: non-initialized CallSession.");
        } else {
            this.callSession.updateRemoteVideo(sender);
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onRemoteRender) -3-> handleId:" + sender);
        }
    }


    /**
     * A failed signalling send ends the call with SignalError through CallSession.onSignalError,
     * again subject to endCall's one-second deferral.
     */
    private void handleSendSignalError(String reason) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onSendSignalError) -1-> error:" + reason);
        if (this.callSession == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onSendSignalError) -2->send signal error: non-initialized CallSession.");
        } else {
            this.callSession.onSignalError(reason);
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onSendSignalError) -3-> error:" + reason);
        }
    }

    /**
     * Passes the local camera state to setVideoEnabled. That method ignores it in audio-only
     * calls; otherwise it notifies the session listener and sends media status 0 (on) or 1 (off).
     */
    private void handleVideoStateChange(boolean enable) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onVideoStateChange) -1-> enable:" + enable);
        if (this.callSession == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onVideoStateChange) -2->control camera occur error: non-initialized CallSession.");
        } else {
            this.callSession.setVideoEnabled(enable);
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onVideoStateChange) -1-> enable:" + enable);
        }
    }

    /**
     * Runs the task once after delay milliseconds on taskTimer's background thread, not on the
     * main looper. Tasks that change call state post their real work back through postToHandler.
     */
    private void scheduleTask(TimerTask task, long delay) {
        if (taskTimer == null) {
            taskTimer = new Timer();
        }
        taskTimer.schedule(task, delay);
    }

    /**
     * Queues the runnable on the main looper. Before init there is no handler and the runnable is
     * dropped.
     */
    private void postToHandler(Runnable runnable) {

        if (handler != null)
            handler.post(runnable);
    }

    private void postToHandlerDelayed(Runnable runnable, long delay) {
        if (handler != null)
            handler.postDelayed(runnable, delay);
    }

    /**
     * Builds an incoming-call session from an invite. Unlike startCall it logs and returns instead
     * of throwing when server URLs are missing, and it also refuses a call id that isValidCallId
     * rejects. A null conversation or an empty participant list does nothing, and a non-Idle
     * session is left untouched. In the call below, payload becomes joinIncomingCall's recordPath,
     * b its isGroup, timeoutSec its messageId and duration its messageTimestamp.
     */
    private void startCallSession(Conversation conversation, List<String> participantIds, boolean audioOnly, String payload, boolean b, CallSessionListener bravoCallSessionListener, String clientId, String sessionId, long timeoutSec, long duration) {
        if (TextUtils.isEmpty(this.serverUrl) || this.serverUrls == null || this.serverUrls.length != 3) {
            LogUtil.warnWithTag(LOG_TAG, "请先配置服务器地址");
            return;
        }

        if (!isValidCallId(sessionId)) {
            LogUtil.warnWithTag(LOG_TAG, "can not create a CallSession,invalid callId:" + sessionId);
            return;
        }

        if (conversation != null && participantIds != null && !participantIds.isEmpty()) {
            if (this.callSession == null || this.callSession.getState() == CallState.Idle) {
                this.callSession = new CallSession();
                if (bravoCallSessionListener != null)
                    this.callSession.setListener(bravoCallSessionListener);
                this.callSession.joinIncomingCall(conversation, participantIds, audioOnly, payload, b, this, clientId, sessionId, timeoutSec, duration);
                // Reports an incoming start (true, where startCall passes false) and then gives
                // the new session to the manager listener through onCallSessionCreated.
                if (this.listener != null) {
                    this.listener.onCallStarted(true);
                    this.listener.onCallSessionCreated(this.callSession);
                }
            } else {
                LogUtil.warnWithTag(LOG_TAG, "can not create a CallSession,state:" + this.callSession.getState());
            }
        }
    }

    /**
     * Accepts ids of the form "<initiator>|<integer>", the form sendCallInvite builds. Example:
     * "u1|987" is valid, "u1" has one part and is invalid, and "u1|abc" fails to parse and is
     * invalid.
     */
    private static boolean isValidCallId(String callId) {
        if (callId == null) {
            return false;
        }
        // String.split drops trailing empty strings, so "u1|" yields one part and fails. "u1|42|x"
        // still passes because only parts[1] is checked.
        String[] parts = callId.split("\\|");
        if (parts.length < 2) {
            return false;
        }
        try {
            // The value may be any size, since BigInteger has no range limit. joinIncomingCall
            // relies on this check when it does new BigInteger(array[1]) without a try block.
            new BigInteger(parts[1]);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Lazily creates the single instance. The constructor is private, so this is the only way to
     * get one, and init registers this same static instance with ChatManager.
     */
    public static AVCallManager getInstance() {
        if (instance == null)
            instance = new AVCallManager();
        return instance;
    }

    /**
     * Stores the invite message uid under "AVMessageUid" in the preferences file named by
     * ClientConfig.configName. handleCallMessage uses it to skip a repeated invite and
     * saveAndLoadMessageUid uses it to recover an interrupted call. apply writes asynchronously,
     * and before init (no context) nothing is stored.
     */
    private void saveMessageUid(long messageUid) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(ClientConfig.configName, Context.MODE_PRIVATE);
            preferences.edit().putLong("AVMessageUid", messageUid).apply();
        }

    }

    /**
     * Tells the other party that the call in message ended with InterruptUnexpected. The invite's
     * f() value fills the call-id argument and message.n the message-uid argument. The target is
     * message.e.target when message.f equals ChatManager.Q0().f5() (the value CallSession keeps as
     * selfUserId), otherwise message.f. The message content must be an a_2, or the cast throws.
     */
    private void sendInterruptMessage(Message message) {
        a_2 inviteMessage = (a_2) message.h;
        CallEndMessage callEndMessage = new CallEndMessage(inviteMessage.f(), CallEndReason.InterruptUnexpected, message.n);
        String selfUserId = ChatManager.Q0().f5();
        Conversation newConversation = new Conversation(message.e.type, selfUserId.equals(message.f) ? message.e.target : message.f);
        Message newMessage = new Message();
        newMessage.e = newConversation;
        newMessage.h = callEndMessage;
        ChatManager.Q0().D9(newMessage, null);
    }

    /**
     * Arms the single timeout in milliseconds. When it fires on the Timer thread, checkTimeout is
     * posted to the main handler. A session still Outgoing ends with RemoteTimeout if prepared,
     * otherwise with UnKnown; a session still Incoming ends with Timeout. In Connecting, Connected
     * or Idle the timeout lapses without effect.
     */
    private void startTimeoutTimer(long timeout) {
        cancelTimeoutTimer();
        this.timeoutTimer = new Timer();
        this.timeoutTimer.schedule(new TimerTask() {
            private void checkTimeout() {
                cancelTimeoutTimer();

                if (callSession != null && (callSession.getState() == CallState.Outgoing || callSession.getState() == CallState.Incoming)) {
                    if (callSession.getState() == CallState.Outgoing) {
                        // isPrepared needs both initialize and startPreview2 to have run. An
                        // outgoing call whose preview never started is therefore reported as
                        // UnKnown rather than as a remote timeout.
                        if (callSession.isPrepared()) {
                            callSession.endCall(CallEndReason.RemoteTimeout);
                        } else {
                            callSession.endCall(CallEndReason.UnKnown);
                        }
                    } else {
                        callSession.endCall(CallEndReason.Timeout);
                    }
                }
            }

            @Override
            public void run() {
                postToHandler(this::checkTimeout);
            }
        }, timeout);
    }

    /**
     * cancel stops future runs and purge clears the cancelled tasks from the queue. Pending
     * busy-flag resets and deferred endCall finishes are discarded with them.
     */
    private void cancelTaskTimer() {
        if (this.taskTimer != null) {
            this.taskTimer.cancel();
            this.taskTimer.purge();
            this.taskTimer = null;
        }
    }

    /**
     * Same pattern as cancelTaskTimer. It runs before a new timeout is armed, when the timeout
     * fires, when the call connects or is accepted, and in disconnect.
     */
    private void cancelTimeoutTimer() {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer.purge();
            this.timeoutTimer = null;
        }
    }

    /**
     * Passes reason.ordinal() to the a_2 content's y(), then passes message.d and that content to
     * xa. Because ordinals are stored, reordering the CallEndReason constants changes how stored
     * values read back. A message whose content is not an a_2 makes the cast throw
     * ClassCastException.
     */
    private void updateMessageStatus(Message message, CallEndReason callEndReason) {
        a_2 msg = (a_2) message.h;
        msg.y(callEndReason.ordinal());
        ChatManager.Q0().xa(message.d, msg);
    }

    /**
     * Returns 0 both when nothing was saved and when there is no context yet. Callers treat 0 as
     * no saved invite.
     */
    private long getSavedMessageUid() {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(ClientConfig.configName, Context.MODE_PRIVATE);
            return preferences.getLong("AVMessageUid", 0);
        }
        return 0;
    }

    /**
     * Non-positive uids are ignored, so a call that never received a message uid (0) deletes
     * nothing. The message is looked up with u4, and when it exists its d value is passed to P2.
     */
    private void deleteMessage(long messageUid) {
        if (messageUid > 0) {
            Message message = ChatManager.Q0().u4(messageUid);
            if (message != null) {
                ChatManager.Q0().P2(message.d);
            }
        }
    }

    /**
     * Precondition: the session is prepared and previewed (isPrepared) and still Outgoing or
     * Incoming; anything else logs and returns. An incoming call moves to Connecting here, while
     * an outgoing one stays Outgoing until an AcceptMessage moves it. A new JanusClient with this
     * manager as listener is created on each call, and connect opens the channel whose
     * onChannelOpen then creates the JanusClient session.
     */
    private void createJanusClient() {
        if (this.callSession == null || !this.callSession.isPrepared() || (this.callSession.getState() != CallState.Outgoing && this.callSession.getState() != CallState.Incoming)) {
            LogUtil.warnWithTag(LOG_TAG, "create JanusClient fail for no CallSession " + (this.callSession != null ? ",CallState:" + this.callSession.getState() : ""));
            return;
        }
        if (this.callSession.getState() != CallState.Outgoing) {
            this.callSession.setState(CallState.Connecting);
        }
        this.janusClient = new JanusClient(this);
        JanusOptions.Params params = new JanusOptions.Params(this.serverUrl, this.callSession.getLocalHandleId(), this.callSession.getSelfUserId(), this.callSession.getParticipantCountInternal(), this.videoBitrate, this.audioCodec, this.videoCodec, this.callSession.getRecordPath());
        // Recording is requested only for calls created with the group flag (recordEnabled).
        // publisherId is the numeric user token parsed in the CallSession constructor, or the
        // session's creation time.
        params.recordEnabled = this.callSession.isGroupCall();
        params.audioOnly = this.callSession.isAudioOnly();
        params.publisherId = this.callSession.getPublisherId();
        this.janusClient.connect(params);
    }

    /**
     * Tears down everything tied to the current session: the JanusClient, the peer client and
     * audio manager, renderers and maps, pending handler work, then both timers. It refuses when
     * there is no session or it is already Idle. removeCallbacksAndMessages(null) drops every
     * posted runnable, including queued Janus events for this call. finishCall calls it before the
     * session turns Idle, so the CallSession object still holds its fields but is no longer the
     * manager's callSession.
     */
    private void disconnect() {
        if (this.callSession == null || this.callSession.getState() == CallState.Idle) {
            LogUtil.warnWithTag(LOG_TAG, "can not disconnect a CallSession.");
            return;
        }
        if (this.janusClient != null) {
            this.janusClient.release();
            this.janusClient = null;
        }
        // releaseResources closes the peer client and stops the audio manager. clearAll then
        // detaches and releases every renderer, empties both maps and releases the EglBase those
        // renderers were built on.
        this.callSession.releaseResources();
        this.callSession.clearAll();
        this.callSession = null;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        cancelTimeoutTimer();
        cancelTaskTimer();
    }

    private void startJanusClient() {
        this.createJanusClient();
    }

    /**
     * Sends media status 4 (on) or 5 (off) through setAudioEnabled. Unlike the video path, this is
     * not suppressed in audio-only calls.
     */
    private void handleAudioStateChange(boolean enable) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onAudioStateChange) -1-> enable:" + enable);
        if (this.callSession == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onAudioStateChange) -2->microphone state change occur error: non-initialized CallSession.");
        } else {
            this.callSession.setAudioEnabled(enable);
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onAudioStateChange) -1-> enable:" + enable);
        }
    }

    /**
     * setLocalMirror stores whether the front camera is now active. That flag also gates every
     * later setMirror2 call, and the far end is sent media status 2 for front or 3 otherwise.
     */
    private void handleCameraSwitch(boolean front) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onCameraSwitch) -1-> front:" + front);
        if (this.callSession == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onCameraSwitch) -2->switch camera occur error: non-initialized CallSession.");
        } else {
            this.callSession.setLocalMirror(front);
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onCameraSwitch) -3->Switch camera completely.Is current camera front camera ?  " + front);
        }
    }

    /**
     * Any socket close ends the call with SignalError through onSocketClosed; the boolean argument
     * is only logged.
     */
    private void handleChannelClose(boolean code) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onChannelClose) -1-> error:" + code);
        if (this.callSession == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onChannelClose) -2->Socket channel closed: non-initialized CallSession.");
        } else {
            this.callSession.onSocketClosed();
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onChannelClose) -3-> error:" + code);
        }
    }

    /**
     * JanusClient's session is created only after the channel reports open. An open event that
     * arrives after disconnect finds janusClient null and is ignored.
     */
    private void handleChannelOpen() {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onChannelOpen) -1-> websocket open");
        if (this.janusClient == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onChannelOpen) -2-> janusClient is not initialized");
        } else {
            this.janusClient.createSession();
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onChannelOpen) -3-> websocket open");
        }
    }

    /**
     * A candidate on the preview peer (NO_HANDLE) starts connecting. startConnecting acts only for
     * prepared, previewed Outgoing calls and only once, so later preview candidates and incoming
     * calls just log. For real handles a candidate is trickled to JanusClient, and a null
     * candidate marks gathering finished for that handle.
     */
    private void handleIceCandidate(BigInteger sender, IceCandidate iceCandidate) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onIceCandidate) -1-> handleId:" + sender + ",IceCandidate is null?" + (iceCandidate == null));
        if (this.callSession == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onIceCandidate) -2-> non-initialized CallSession.");
        } else if (sender.equals(this.callSession.NO_HANDLE)) {
            // The local preview peer still carries the placeholder handle.
            this.callSession.startConnecting();
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onIceCandidate) -3-> start connecting janus server.");
        } else if (this.janusClient == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onIceCandidate) -4-> janusClient is not initialized");
        } else {
            if (iceCandidate != null) {
                this.janusClient.trickleCandidate(sender, iceCandidate);
                LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onIceCandidate) -5-> handleId:" + sender);
            } else {
                this.janusClient.trickleCandidateCompleted(sender);
                LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onIceCandidate) -6-> handleId:" + sender);
            }
        }
    }


    private void handleIceCandidatesRemoved(BigInteger sender) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onIceCandidatesRemoved) -1-> handleId:" + sender);
        if (this.janusClient == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onIceCandidatesRemoved) -2-> janusClient is not initialized");
        } else {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onIceCandidatesRemoved) -3-> handleId:" + sender);
        }
    }

    /**
     * The logged delay is measured from CallSession.startTime, the session's creation.
     * buildConnected receives JanusClient's control and group identifiers, and the control value
     * becomes the invite's handle when the initiator connects.
     */
    private void handleIceConnected(BigInteger sender) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onIceConnected) -1-> handleId:" + sender);
        if (callSession == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onIceConnected) -2->ICE connected: non-initialized CallSession.");
        } else {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onIceConnected) -3->ICE connected, delay=" + (System.currentTimeMillis() - callSession.startTime) + "ms,handleId=" + sender);

            this.callSession.buildConnected(sender, this.janusClient.getControlIdentify(), this.janusClient.getGroupIdentify());
        }
    }

    private static void logIceDisconnected(BigInteger sender) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onIceDisconnected) -->ICE disconnected,handleId=" + sender);

    }

    /**
     * removeParticipant needs this handle to be mapped in handleToUserId. When the removed user is
     * selfUserId, the call is hung up.
     */
    private void handleLeft(JanusHandle handle) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onLeft) -1-> handleId:" + handle.handleId);
        if (this.callSession == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onLeft) -2-> leave room: non-initialized CallSession.");
        } else {
            this.callSession.removeParticipant(handle.handleId);
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onLeft) -3-> handleId:" + handle.handleId);
        }
    }

    /**
     * For the preview peer (NO_HANDLE) nothing is sent, because the candidate path drives the
     * connection. For a real handle an OFFER is sent with sendOffer and any other type with
     * sendAnswer.
     */
    private void handleLocalDescription(BigInteger sender, SessionDescription sessionDescription) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onLocalDescription) -1-> handleId:" + sender + ",SessionDescription's type is " + sessionDescription.type);

        if (this.callSession == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onLocalDescription) -2-> non-initialized CallSession.");
        } else if (sender.equals(this.callSession.NO_HANDLE)) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onLocalDescription) -3-> prepare to connect janus server.");
        } else if (this.janusClient == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onLocalDescription) -4-> janusClient is not initialized");
        } else {
            if (sessionDescription.type.equals(SessionDescription.Type.OFFER)) {
                this.janusClient.sendOffer(sender, sessionDescription);
            } else {
                this.janusClient.sendAnswer(sender, sessionDescription);
            }
            if (this.callSession == null) {
                LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onLocalDescription) -5-> send local SDP and ICE: non-initialized CallSession.");
                return;
            }
            long delay = System.currentTimeMillis() - this.callSession.startTime;
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onLocalDescription) -6-> send local SDP and ICE.SDP type:" + sessionDescription.type + ", delay=" + delay + "ms");
        }
    }

    /**
     * setSpeakerOnInternal records sender as localHandle, maps it to selfUserId through
     * addParticipant and binds the local renderer through updateSurfaceView.
     */
    private void handleLocalRender(BigInteger sender) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onLocalRender) -1-> handleId:" + sender);
        if (this.callSession == null) {
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onLocalRender) -2-> set local render occur error: non-initialized CallSession.");
        } else {
            this.callSession.setSpeakerOnInternal(sender);
            LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onLocalRender) -3-> handleId:" + sender);
        }
    }

    /**
     * Handles every received chat message and may also be called directly. It returns false only
     * when the content is none of the five call types; otherwise it returns true, whether or not
     * it acted. The call branches run only for Single or Group conversations inside the age
     * window, and only for received messages, except AcceptMessage, which is also handled when
     * sent by this account. After that, this account's own accept or hangup triggers deletion of
     * the referenced invite message.
     */
    public boolean handleCallMessage(Message message) {
        MessageContent content = message.h;
        int msgType = content.d();
        // Types of 400 and above are only logged. Handling is chosen by the content's class, not
        // by this number.
        if (msgType >= 400) {
            LogUtil.warnWithTag(LOG_TAG, "receive call message:type=" + msgType + ",isSender:" + (message.i == MessageDirection.Send));
        }
        if (!(content instanceof a_2) && !(content instanceof AcceptMessage) && !(content instanceof CallEndMessage) && !(content instanceof MediaStatusMessage) && !(content instanceof AudioSwitchMessage)) {
            return false;
        }
        // messageTime is message.o minus ChatManager's W4() value, compared with local
        // System.currentTimeMillis(). Example: when that difference is 95000 ms none of the call
        // branches below run, but the deletion step near the end still does.
        long localTimeStamp = ChatManager.Q0().W4();
        long serverTimeStamp = System.currentTimeMillis();
        long messageTime = message.o - localTimeStamp;
        // Only call messages of the last 90 seconds are handled.
        if ((message.e.type == Conversation.ConversationType.Single || message.e.type == Conversation.ConversationType.Group) && serverTimeStamp - messageTime < 90000L && (message.i == MessageDirection.Receive || content instanceof AcceptMessage)) {
            if (content instanceof a_2) {
                a_2 inviteMessage = (a_2) content;
                // Invites whose l() list lacks the f5() value are ignored, though the method still
                // returns true.
                if (inviteMessage.l().contains(ChatManager.Q0().f5())) {
                    if (this.callSession == null || this.callSession.getState() == CallState.Idle) {
                        // When Idle, a uid equal to the saved one means this invite was already
                        // handled, for example when it is delivered again as an update. A new
                        // invite's uid is saved before the session starts, so
                        // saveAndLoadMessageUid can find it later.
                        long messageUid = this.getSavedMessageUid();
                        if (messageUid == message.n) {
                            LogUtil.warnWithTag(LOG_TAG, "----2-----收到更新消息，不需要处理");
                            return true;
                        }

                        this.saveMessageUid(message.n);
                        this.startCallSession(message.e, inviteMessage.l(), inviteMessage.o(), inviteMessage.j(), inviteMessage.p(), null, message.f, inviteMessage.f(), message.n, message.o);
                    } else {
                        // When busy, the same invite delivered again to the live session is
                        // ignored. Any other invite gets a Busy CallEndMessage addressed to
                        // message.f, and the stored invite, if still present, is marked Busy.
                        if (this.callSession.messageId == message.n) {
                            LogUtil.warnWithTag(LOG_TAG, "-----1----收到更新消息，不需要处理");
                            return true;
                        }

                        CallEndReason endReason = CallEndReason.Busy;
                        CallEndMessage endMessage = new CallEndMessage(inviteMessage.f(), endReason, message.n);
                        Conversation newConversation = new Conversation(message.e.type, message.f);
                        Message newMessage = new Message();
                        newMessage.e = newConversation;
                        newMessage.h = endMessage;
                        ChatManager.Q0().D9(newMessage, null);

                        Message messageInDb = ChatManager.Q0().u4(message.n);
                        if (messageInDb == null) {
                            return true;
                        }

                        this.updateMessageStatus(messageInDb, endReason);
                        return true;
                    }
                }
            } else if (content instanceof AcceptMessage) {
                AcceptMessage accept = (AcceptMessage) content;
                // An accept for a different call while a session is active answers Busy only when
                // it was received. One sent by this account for another call is consumed without
                // reply.
                if (this.callSession != null && this.callSession.getState() != CallState.Idle) {
                    if (!accept.getCallId().equals(this.callSession.getCallId())) {
                        if (message.i == MessageDirection.Receive) {
                            CallEndReason endReason = CallEndReason.Busy;
                            CallEndMessage endMessage = new CallEndMessage(accept.getCallId(), endReason, accept.getMessageUid());
                            Conversation newConversation = new Conversation(message.e.type, message.f);
                            Message newMessage = new Message();
                            newMessage.e = newConversation;
                            newMessage.h = endMessage;
                            ChatManager.Q0().D9(newMessage, null);

                            Message messageInDb = ChatManager.Q0().u4(accept.getMessageUid());
                            if (messageInDb == null)
                                return true;
                            this.updateMessageStatus(messageInDb, endReason);

                        }
                        return true;
                    }
                    // This account accepted the call elsewhere while it rang here, so the local
                    // ringing session ends with AcceptByOtherClient.
                    if (this.callSession.getState() == CallState.Incoming && message.i == MessageDirection.Send) {
                        this.callSession.endCall(CallEndReason.AcceptByOtherClient);
                        return true;
                    }
                    // An outgoing call moves to Connecting here, which records connectingTime.
                    // onAccepted then applies the accepted audio-only choice and the
                    // answeredLocally flag.
                    if (this.callSession.getState() == CallState.Outgoing) {
                        this.callSession.setState(CallState.Connecting);
                    }
                    this.callSession.onAccepted(accept.isAudioOnly(), accept.isAnsweredLocally());
                }
            } else if (content instanceof CallEndMessage) {
                CallEndMessage endMessage = (CallEndMessage) content;
                if (this.callSession == null || this.callSession.getState() == CallState.Idle) {
                    return true;
                }
                // Example mapping: a remote Busy becomes RemoteBusy, a remote Timeout becomes
                // RemoteTimeout, and a remote RemoteTimeout becomes Timeout. SignalError,
                // MediaError and OpenCameraFailure all become RemoteNetworkError, other reasons
                // pass through unchanged, and a null reason stays UnKnown. End messages for
                // another call id are ignored.
                if (endMessage.getCallId().equals(this.callSession.getCallId())) {
                    // Translate the remote side's end reason to the local point of view.
                    CallEndReason endReason = CallEndReason.UnKnown;
                    CallEndReason reason = endMessage.getReason();
                    if (reason != null) {
                        if (reason == CallEndReason.Busy) {
                            endReason = CallEndReason.RemoteBusy;
                        } else if (reason == CallEndReason.RemoteTimeout) {
                            endReason = CallEndReason.Timeout;
                        } else if (reason == CallEndReason.Timeout) {
                            endReason = CallEndReason.RemoteTimeout;
                        } else if (reason == CallEndReason.Hangup) {
                            endReason = CallEndReason.RemoteHangup;
                        } else if (reason != CallEndReason.SignalError && reason != CallEndReason.MediaError && reason != CallEndReason.OpenCameraFailure) {
                            endReason = reason;
                        } else {
                            endReason = CallEndReason.RemoteNetworkError;
                        }

                    }

                    // finishCall receives message.f as userId. When that differs from selfUserId,
                    // no CallEndMessage is echoed back to the sender.
                    this.callSession.finishCall(message.f, endReason);
                }
            } else if (content instanceof AudioSwitchMessage) {
                // Audio-only switches are applied only while Connected and only for the current
                // call id; other states drop them.
                AudioSwitchMessage audio = (AudioSwitchMessage) content;
                if (this.callSession != null && this.callSession.getState() == CallState.Connected)
                    if (audio.getCallId().equals(this.callSession.getCallId())) {
                        this.callSession.setAudioOnly(audio.isAudioOnly());
                    }
            } else if (content instanceof MediaStatusMessage) {

                // Media-status messages for another call id, or with no live session, are dropped.
                // Matching ones go to onUserMediaChange with message.f as the user.
                if (this.callSession == null || this.callSession.getState() == CallState.Idle) {
                    return true;
                }
                MediaStatusMessage media = (MediaStatusMessage) content;
                if (media.getCallId().equals(this.callSession.getCallId()))
                    this.callSession.onUserMediaChange(media.getMediaType(), media.getMediaState(), message.f);
            }
        }


        // Runs regardless of the age and direction filters. When message.f equals the f5() value,
        // an AcceptMessage, or a CallEndMessage with reason Hangup, has its referenced message uid
        // deleted. Other end reasons leave the uid at 0, which deleteMessage ignores.
        if (content instanceof AcceptMessage || content instanceof CallEndMessage)
            if (message.f.equals(ChatManager.Q0().f5())) {
                long messageUid = 0;
                if (content instanceof AcceptMessage) {
                    messageUid = ((AcceptMessage) content).getMessageUid();
                } else {
                    CallEndMessage endMessage = (CallEndMessage) content;
                    if (endMessage.getReason() == CallEndReason.Hangup)
                        messageUid = endMessage.getMessageUid();
                }

                deleteMessage(messageUid);
            }

        return true;
    }


    public void setCallListener(CallManagerListener listener) {
        this.listener = listener;
    }

    /**
     * Must run before any call. It stores the application context used for preferences, audio and
     * renderers, creates the main-looper handler and names the preferences file after appId. The
     * four call message classes are passed to E8 and the static instance to u2.
     */
    public void init(Application application, String appId) {
        this.context = application;
        this.handler = new Handler(Looper.getMainLooper());

        ClientConfig.setConfigName(appId);
        ChatManager.Q0().E8(AcceptMessage.class);
        ChatManager.Q0().E8(CallEndMessage.class);
        ChatManager.Q0().E8(MediaStatusMessage.class);
        ChatManager.Q0().E8(AudioSwitchMessage.class);
        ChatManager.Q0().u2(instance);
    }

    /**
     * Throws IllegalArgumentException when setServerUrls has not supplied valid URLs, and returns
     * silently on an empty participant list. A non-Idle session only causes a log. When
     * bravoHasOnIntend is false the caller must run CallSession.start itself to build the peer
     * client and preview, which startConnecting needs. startOutgoingCall has already armed the
     * 60000 ms timeout at this point.
     */
    public void startCall(@NonNull Conversation conversation, @NonNull List<String> participantIds, boolean audioOnly, boolean isGroup, CallSessionListener bravoCallSessionListener, boolean bravoHasOnIntend) {
        if (TextUtils.isEmpty(this.serverUrl) || this.serverUrls == null || this.serverUrls.length != 3) {
            throw new IllegalArgumentException("请先配置服务器地址");
        }

        if (participantIds.isEmpty()) {
            return;
        }

        if (this.callSession == null || this.callSession.getState() == CallState.Idle) {
            this.callSession = new CallSession();
            if (bravoCallSessionListener != null)
                this.callSession.setListener(bravoCallSessionListener);
            this.callSession.startOutgoingCall(conversation, participantIds, audioOnly, isGroup, this);
            if (this.listener != null) {
                this.listener.onCallStarted(false);
            }
            if (bravoHasOnIntend)
                this.callSession.start();
        } else {
            LogUtil.warnWithTag(LOG_TAG, "can not create a CallSession,state:" + this.callSession.getState());
        }
    }

    /**
     * Each JanusListener and peer callback in this class only re-posts to the main handler. The
     * matching handle* method therefore runs on the main looper in posting order, whatever thread
     * made the call, and is lost when disconnect clears the handler queue first.
     */
    @Override
    public void onRemoteJsep(JanusHandle handle, JSONObject jsep) {
        postToHandler(() -> handleRemoteJsep(handle, jsep));
    }

    @Override
    public void onChannelOpen() {
        postToHandler(this::handleChannelOpen);
    }

    @Override
    public void onLocalDescription(BigInteger sender, SessionDescription sessionDescription) {
        postToHandler(() -> handleLocalDescription(sender, sessionDescription));
    }

    @Override
    public void onPeerConnectionError(String err) {
        postToHandler(() -> handlePeerConnectionError(err));
    }

    @Override
    public void onIceDisconnected(BigInteger sender) {
        postToHandler(() -> logIceDisconnected(sender));
    }

    @Override
    public void onRemoteRender(BigInteger sender) {
        postToHandler(() -> handleRemoteRender(sender));
    }

    @Override
    public void onVideoStateChange(boolean enable) {
        postToHandler(() -> handleVideoStateChange(enable));
    }

    @Override
    public void onLostPacket(BigInteger sender, boolean uplink, int lostPackets) {
        postToHandler(() -> handleLostPacket(sender, uplink, lostPackets));
    }

    /**
     * Recovers an invite whose call was cut short. It acts only when a saved uid exists, the
     * message is still stored, its age (the same arithmetic as handleCallMessage) is at most 50000
     * ms, and its k() still equals UnKnown's ordinal 0. If the live session has that call id, the
     * saved uid is reset to 0; otherwise an InterruptUnexpected end is sent and the stored invite
     * is marked with it. Example: 30 s old with no session sends the interrupt; 60 s old does
     * nothing.
     */
    public void saveAndLoadMessageUid() {
        long messageUid = this.getSavedMessageUid();
        if (messageUid != 0) {
            Message savedMessage = ChatManager.Q0().u4(messageUid);
            if (savedMessage != null) {
                long localTimeStamp = ChatManager.Q0().W4();
                long serverTimeStamp = System.currentTimeMillis();
                long messageTime = savedMessage.o - localTimeStamp;
                if (serverTimeStamp - messageTime > 50000L)
                    return;
                a_2 inviteMessage = (a_2) savedMessage.h;
                if (inviteMessage.k() != CallEndReason.UnKnown.ordinal())
                    return;
                if (this.callSession != null && this.callSession.getState() != CallState.Idle) {

                    if (inviteMessage.f().equals(this.callSession.getCallId())) {
                        this.saveMessageUid(0L);
                        return;
                    }

                    this.sendInterruptMessage(savedMessage);
                    this.updateMessageStatus(savedMessage, CallEndReason.InterruptUnexpected);
                    return;
                }
                this.sendInterruptMessage(savedMessage);
                this.updateMessageStatus(savedMessage, CallEndReason.InterruptUnexpected);
            }
        }
    }

    @Override
    public void onIceCandidatesRemoved(BigInteger sender, IceCandidate[] iceCandidate) {
        postToHandler(() -> handleIceCandidatesRemoved(sender));
    }


    @Override
    public void onPeerConnectionStatsReady(BigInteger sender, StatsReport[] reports) {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onPeerConnectionStatsReady) --> handleId:" + sender);
    }

    @Override
    public void onIceConnected(BigInteger sender) {
        postToHandler(() -> handleIceConnected(sender));
    }

    /**
     * Both values are checked together: the default must be non-empty and the array must have
     * exactly three entries, or IllegalArgumentException is thrown and the previous values stay.
     */
    public void setServerUrls(String defaultServerUrl, String[] serverUrls) {
        if (!TextUtils.isEmpty(defaultServerUrl) && serverUrls != null && serverUrls.length == 3) {
            this.serverUrl = defaultServerUrl;
            this.serverUrls = serverUrls;
        } else {
            throw new IllegalArgumentException("没有配置相应的服务器地址");
        }
    }

    @Override
    public void onChannelClose(boolean errCode) {
        postToHandler(() -> handleChannelClose(errCode));
    }

    @Override
    public void onLeft(JanusHandle handle) {
        postToHandler(() -> handleLeft(handle));
    }

    @Override
    public void onIceCandidate(BigInteger sender, IceCandidate iceCandidate) {
        postToHandler(() -> handleIceCandidate(sender, iceCandidate));
    }

    @Override
    public void onLocalRender(BigInteger sender) {
        postToHandler(() -> handleLocalRender(sender));
    }

    public CallSession getCallSession() {
        return this.callSession;
    }

    /**
     * Passes each message to handleCallMessage in list order. The boolean results and hasMore are
     * not used here.
     */
    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        for (Message msg : messages) {
            handleCallMessage(msg);
        }
    }

    @Override
    public void onPeerConnectionClosed() {
        LogUtil.warnWithTag(LOG_TAG, "AVCallManager==> (onPeerConnectionClosed) --> ");
    }

    @Override
    public void onSendSignalError(String errMsg) {
        postToHandler(() -> handleSendSignalError(errMsg));
    }

    @Override
    public void onPublisherJoined(JanusHandle handle) {
        postToHandler(() -> handlePublisherJoined(handle));
    }

    @Override
    public void onCameraSwitch(boolean front) {
        postToHandler(() -> handleCameraSwitch(front));
    }

    @Override
    public void onAudioStateChange(boolean enable) {
        postToHandler(() -> handleAudioStateChange(enable));
    }

    /**
     * Ordinals are stored into call messages by updateMessageStatus and compared by
     * saveAndLoadMessageUid, so the order of the constants is part of what is persisted.
     */
    public enum CallEndReason {
        UnKnown,
        Busy,
        SignalError,
        Hangup,
        MediaError,
        RemoteHangup,
        OpenCameraFailure,
        Timeout,
        AcceptByOtherClient,
        AllLeft,
        RemoteBusy,
        RemoteTimeout,
        RemoteNetworkError,
        RoomDestroyed,
        RoomNotExist,
        RoomParticipantsFull,
        InterruptUnexpected;

        /**
         * Out-of-range values fall back to UnKnown. With 17 constants, 16 gives
         * InterruptUnexpected, while 17 or -1 give UnKnown.
         */
        public static CallEndReason fromOrdinal(int ordinal) {
            return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : UnKnown;
        }
    }

    /**
     * onCallStarted receives true for sessions built from an invite and false for outgoing ones.
     * onCallConnecting fires on Connecting and Connected, and also when a call still ringing ends.
     * In onCallEnded the first argument is isGroupCall for the initiator and isAnsweredLocally
     * otherwise, and the second is the connected duration in milliseconds.
     */
    public interface CallManagerListener {
        void onCallStarted(boolean incoming);

        void onCallEnded(boolean recordable, long duration);

        void onCallConnecting();

        void onCallSessionCreated(CallSession session);
    }

    /**
     * Per-session callbacks, set through setListener. onInviteFailed reports failed invite, accept
     * and audio-switch sends; onCallEnded runs while the state is still the pre-Idle one.
     */
    public interface CallSessionListener {
        void onParticipantMediaChanged(String userId, boolean audioEnabled);

        void onParticipantVideoStateChanged(String userId, boolean videoEnabled);

        void onAudioOnlyChanged(boolean audioOnly);

        void onVideoEnabled(boolean enabled);

        void onAudioEnabled(boolean enabled);

        void onAudioRouteChanged(DeviceManager.DeviceEvent device);

        void onStateChanged(CallState state);

        void onPacketLost(String userId, boolean uplink, int lostPackets, boolean reported);

        void onParticipantLeft(String userId, CallEndReason reason, boolean removed);

        void onCallEnded(boolean initiator, CallState state, CallEndReason reason);

        void onInviteFailed(CallEventType type, String tip);
    }

    /**
     * Inner (non-static) class, so it uses the manager's context, timers, handler and media
     * settings directly. States run Idle, then Outgoing (startOutgoingCall) or Incoming
     * (joinIncomingCall), then Connecting and Connected, and back to Idle in finishCall. profiles
     * is keyed by user id and handleToUserId maps server handles back to user ids. focusId is the
     * user whose stream plays in the local user's own renderer, and pipeId the user whose stream
     * plays in the other.
     */
    public class CallSession {
        private String callId;
        private String initiatorId;
        private Conversation conversation;
        private List<String> userIds;
        private String recordPath;
        /**
         * Placeholder 0 for handles not yet assigned. The preview peer is created with it, and the
         * manager's ICE and SDP handlers branch on it. Profile checks against BigInteger.ZERO rely
         * on the same value.
         */
        private final BigInteger NO_HANDLE = BigInteger.ZERO;
        private final Map<String, ParticipantView> profiles = new HashMap<>();

        /**
         * Reverse index from server handle to user id. addParticipant keeps it in step with each
         * profile's handle, and buildConnected, updateSurfaceView and removeParticipant depend on
         * it.
         */
        private final Map<BigInteger, String> handleToUserId = new HashMap<>();
        private boolean audioOnly = false;
        private boolean audioOnlyAtStart = false;
        /**
         * The local user plus every listed participant. Example: an invite to two users gives 3,
         * and the loops then create 3 profiles, fewer if ids repeat because the map key collapses
         * them.
         */
        private int participantCount = 2;
        private CallSessionListener listener;
        /**
         * Captured once when the session is constructed. Every local-versus-remote decision in the
         * session compares against this value.
         */
        private String selfUserId = ChatManager.Q0().f5();
        /**
         * For incoming calls it comes from the call id's second part; for outgoing calls
         * sendCallInvite sets it from the control identifier. It forms the second half of callId.
         */
        private BigInteger remoteHandle = NO_HANDLE;
        private BigInteger relayHandleId = NO_HANDLE;
        private boolean recordEnabled = false;
        private boolean answeredLocally = false;
        private CallEndReason endReason = CallEndReason.UnKnown;
        /**
         * prepared is set by initialize and previewing by startPreview2, and isPrepared needs
         * both. outgoingStarted makes startConnecting run only once.
         */
        private boolean prepared = false;
        private boolean previewing = false;
        private boolean outgoingStarted = false;
        /**
         * Creation time, used for the delay logs and as the record-path timestamp. publisherId
         * starts at the same time but is replaced by a numeric token when the constructor can
         * parse one.
         */
        private long startTime = System.currentTimeMillis();
        /**
         * connectingTime stays 0 until Connecting, so endCall finishes at once for calls that
         * never connected. connectedTime and endTime give the duration reported in finishCall.
         */
        private long connectingTime = 0L;
        private long connectedTime = 0L;
        private long endTime = 0L;
        private BigInteger localHandle = NO_HANDLE;
        private CallModels peerConnectionClient;
        private DeviceManager audioManager;
        private EglBase eglBase = EglBase.create();
        private ViewGroup remoteViewContainer;
        private ViewGroup localViewContainer;
        private CallModels.CallMember peerListener;
        private CameraController cameraController;
        private CallState state = CallState.Idle;

        /**
         * Starts as selfUserId, while pipeId stays null until views or a remote stream are set up.
         * swapRemoteView and swapVideoViews call pipeId.equals, so they need pipeId set first.
         */
        private String focusId = selfUserId;
        private String pipeId = null;

        /**
         * True when the active camera is the front one. setMirror2 applies mirroring only while it
         * is true.
         */
        private boolean localMirror = true;
        private boolean speakerOn = true;
        /**
         * Debounce flags. Each is set when a camera, mute or speaker action starts and cleared 500
         * ms later by a task, so repeated taps inside that window are ignored.
         */
        private boolean mediaBusy;
        private boolean cameraSwitchBusy;
        private boolean speakerSwitchBusy;
        private boolean reported = false;
        private long publisherId = System.currentTimeMillis();
        /**
         * Uid of the invite message. Incoming calls take it from the invite, and outgoing calls
         * get it in the invite's onSuccess callback. 0 means none, which disables message updates
         * and deletion.
         */
        private long messageId;
        /**
         * Set once the local stream has been bound to a renderer, so startLocalPreview does not
         * bind it twice. setupVideoViews clears it before rebuilding views.
         */
        private boolean renderReady;
        private boolean renderPending;
        /**
         * Running totals of lost packets, counting only bursts over ten. They reset only through
         * resetLostUplink and resetLostDownlink.
         */
        private int lostUplinkCount;
        private int lostDownlinkCount;
        /**
         * Guards against a second accept or audio-switch send while one is in flight. The send's
         * callbacks clear it on success or failure.
         */
        private boolean acceptInProgress;
        private boolean switchAudioInProgress;
        private CallEventType invitationState;
        private boolean screenSharing;

        private void updateRemoteVideo(BigInteger sender) {
            this.updateSurfaceView(sender);
        }

        private int getParticipantCountInternal() {
            return this.participantCount;
        }

        /**
         * Applies the mirror value only while localMirror is true. Example: with the back camera
         * active, every call is a no-op and the renderer keeps its previous mirror setting.
         */
        private void setMirror2(SurfaceViewRenderer renderer, boolean mirror) {
            if (localMirror && renderer != null) {
                renderer.setMirror(mirror);
            }
        }


        /**
         * true keeps the capturer running and false stops it. muteVideo calls it 500 ms after
         * pausing, with the opposite of the pause flag.
         */
        private void resumeCapture(boolean resume) {
            if (this.peerConnectionClient != null) {
                this.peerConnectionClient.setCaptureRunning(resume);
            }
        }

        private String getRecordPath() {
            return this.recordPath;
        }

        private BigInteger getLocalHandleId() {
            return this.remoteHandle;
        }


        /**
         * Only from Idle. Profiles are filled with selfUserId first, then each invited id.
         * selfUserId becomes initiatorId, recording follows isGroup, and the speakerphone defaults
         * on for video and off for audio-only. The record path is built from startTime, the state
         * becomes Outgoing, a 60000 ms timeout is armed and the audio mode is set. No callId
         * exists until sendCallInvite, so media status messages are not sent before then.
         */
        private void startOutgoingCall(@NonNull Conversation conversation, @NonNull List<String> participantIds, boolean audioOnly, boolean isGroup, CallModels.CallMember peerListener) {

            if (this.state != CallState.Idle) {
                LogUtil.warnWithTag(LOG_TAG, "can not start call in state " + this.state);
            } else {
                this.conversation = conversation;
                this.userIds = participantIds;
                this.audioOnly = audioOnly;
                this.audioOnlyAtStart = audioOnly;
                this.recordEnabled = isGroup;
                this.speakerOn = !audioOnly;
                this.initiatorId = this.selfUserId;
                this.participantCount = participantIds.size() + 1;
                this.profiles.clear();

                for (int i = 0; i < this.participantCount; ++i) {
                    ParticipantView profile = new ParticipantView();
                    if (i == 0) {
                        profile.setUserName(this.selfUserId);
                    } else {
                        profile.setUserName(this.userIds.get(i - 1));
                    }

                    this.profiles.put(profile.getUserName(), profile);
                }

                this.setPeerListener(peerListener);
                this.buildRecordPath(this.startTime);
                this.setState(CallState.Outgoing);

                startTimeoutTimer(60 * 1000);

                setupAudioRoute();

            }
        }

        /**
         * Binds the local stream to the local renderer before the call connects. It is skipped
         * when Connected, audio-only, already bound or without a peer client. The self profile
         * must already have a renderer, which setupVideoViews provides.
         */
        private void startLocalPreview() {
            if (state == CallState.Connected) {
                return;
            }
            if (this.audioOnly) {
                return;
            }
            if (this.renderReady) {
                return;
            }

            if (peerConnectionClient == null)
                return;

            LogUtil.warnWithTag("setVideoRender", "startPreview(设置自己预览)------>>> Start set video render .focusId=" + this.focusId + ",pipeId=" + this.pipeId);
            renderReady = true;
            ParticipantView focusProfile = this.profiles.get(this.selfUserId);
            peerConnectionClient.setRenderer(focusProfile.getHandleId(), focusProfile.getRenderer());

            setMirror2(focusProfile.getRenderer(), true);

            this.focusId = focusProfile.getUserName();
            LogUtil.warnWithTag("setVideoRender", "startPreview(设置自己预览)------>>> Set video render completely.focusId=" + this.focusId + ",pipeId=" + this.pipeId + ",focusProfile.HandleId=" + focusProfile.getHandleId());
        }

        /**
         * Switches which of two streams plays in the local user's renderer. Example: when pipeId
         * is selfUserId (the remote stream in the self renderer), each stream goes back to its own
         * renderer and focusId becomes selfUserId; otherwise the remote stream moves into the self
         * renderer. The handle must be mapped and pipeId non-null.
         */
        private void swapVideoViews(BigInteger userHandleId) {
            if (peerConnectionClient == null) {
                return;
            }
            String userId = this.handleToUserId.get(userHandleId);
            ParticipantView currentProfile = this.profiles.get(userId);
            if (currentProfile.getRenderer() == null) {
                LogUtil.warnWithTag(LOG_TAG, "Not enough surfaceView to render the remote stream. ");
                return;
            }
            ParticipantView focusProfile = this.profiles.get(this.selfUserId);


            if (pipeId.equals(this.selfUserId)) {
                peerConnectionClient.setRenderer(focusProfile.getHandleId(), focusProfile.getRenderer());
                peerConnectionClient.setRenderer(currentProfile.getHandleId(), currentProfile.getRenderer());

                setMirror2(currentProfile.getRenderer(), false);
                setMirror2(focusProfile.getRenderer(), true);

                pipeId = currentProfile.getUserName();
                focusId = selfUserId;
            } else {
                peerConnectionClient.setRenderer(currentProfile.getHandleId(), focusProfile.getRenderer());
                peerConnectionClient.setRenderer(focusProfile.getHandleId(), currentProfile.getRenderer());
                setMirror2(focusProfile.getRenderer(), false);
                setMirror2(currentProfile.getRenderer(), true);
                pipeId = selfUserId;
                focusId = currentProfile.getUserName();
            }


        }

        private String getSelfUserId() {
            return this.selfUserId;
        }

        /**
         * Puts the system audio in MODE_NORMAL and sets the speakerphone from speakerOn. Both
         * start paths call it after setting that flag.
         */
        private void setupAudioRoute() {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(this.speakerOn);
        }

        /**
         * Stores the new flag, then mirrors the renderer of the focusId user when that profile has
         * a non-zero handle and a renderer. When focusId or pipeId is still null it returns before
         * sending media status 2 (mirrored) or 3.
         */
        private void setLocalMirror(boolean mirror) {
            this.localMirror = mirror;
            if (this.focusId == null || this.pipeId == null) {
                return;
            }

            if (this.focusId.equals(this.selfUserId)) {
                ParticipantView profile = this.profiles.get(this.selfUserId);
                if (profile != null && !BigInteger.ZERO.equals(profile.getHandleId()) && profile.getRenderer() != null) {
                    profile.getRenderer().setMirror(mirror);
                }
            } else {
                ParticipantView profile = this.profiles.get(this.focusId);
                if (profile != null && !BigInteger.ZERO.equals(profile.getHandleId()) && profile.getRenderer() != null) {
                    profile.getRenderer().setMirror(mirror);
                }
            }

            setMediaStatus(localMirror ? 2 : 3);
        }

        /**
         * Rewrites the stored invite with a new a_2 built from callId, userIds, recordPath and the
         * audio-only and group flags. connectedTime goes to s() and endTime to t(), then
         * endReason's ordinal is stored through updateMessageStatus. It needs a non-zero messageId
         * and a stored message, and runs when the call becomes Connected and again in finishCall.
         */
        private void updateCallMessage() {
            if (this.messageId == 0L) {
                return;
            }

            Message message = ChatManager.Q0().u4(this.messageId);
            if (message == null) {
                return;
            }

            a_2 inviteMessage = new a_2(this.callId, this.userIds, this.recordPath, this.audioOnly, this.recordEnabled);
            inviteMessage.s(this.connectedTime);
            inviteMessage.t(this.endTime);
            message.h = inviteMessage;
            AVCallManager.this.updateMessageStatus(message, this.endReason);
        }

        /**
         * Ignored while no peer client exists. Otherwise both this session and the peer client
         * take the handle as the local one.
         */
        private void updateLocalHandleId(BigInteger localHandleId) {
            LogUtil.warnWithTag(LOG_TAG, "Update local handleId.before update:" + this.localHandle + ",after update:" + localHandleId);
            if (this.peerConnectionClient == null) {
                LogUtil.warnWithTag(LOG_TAG, "PeerConnectionClient is not initialized. CallState:" + this.state);
                return;
            }
            this.localHandle = localHandleId;
            this.peerConnectionClient.setLocalHandleId(localHandleId);
        }


        private boolean isCamera2Supported() {
            return Camera2Enumerator.isSupported(context);
        }

        /**
         * Runs only from sendAcceptCall's success callback, once the AcceptMessage is through. It
         * needs prepared, previewing and Incoming. It cancels the ring timeout, applies the
         * audio-only choice, starts the JanusClient (moving to Connecting) and deletes the invite
         * message.
         */
        private void acceptCall(boolean audioOnly, boolean answeredLocally) {

            if (!this.prepared || !this.previewing || this.state != CallState.Incoming) {
                Log.w(LOG_TAG, "can not answer call in state " + this.state);
            } else {
                cancelTimeoutTimer();
                this.answeredLocally = answeredLocally;
                this.setAudioOnly(audioOnly);

                startJanusClient();
                deleteMessage(this.messageId);
            }

        }

        /**
         * Marks the user on handleId as connected and decides whether the call is now Connected.
         * An already connected profile returns at once, so a repeated ICE-connected event changes
         * nothing. Example: selfUserId is connected and a remote user connects, so the loop counts
         * 2 with self among them and the state becomes Connected, cancelling the timeout. If only
         * the local user is connected and is the initiator, the invite goes out with
         * controlIdentify as its handle.
         */
        private void buildConnected(BigInteger handleId, BigInteger controlIdentify, BigInteger groupIdentify) {
            this.relayHandleId = groupIdentify;
            String userId = this.handleToUserId.get(handleId);
            ParticipantView profile = this.profiles.get(userId);
            if (profile.isConnected()) {
                LogUtil.warnWithTag(LOG_TAG, "Reset the method of buildConnected when network is lower!!! userId =" + profile.getUserName() + ",connectedTime=" + profile.getConnectedTime());
                return;
            }
            // Join and connected times are kept when already set. For incoming calls the
            // initiator's profile is preset to the invite timestamp.
            if (profile.getJoinTime() == 0)
                profile.setJoinTime(System.currentTimeMillis());
            if (profile.getConnectedTime() == 0) {
                profile.setConnectedTime(System.currentTimeMillis());
            }
            profile.setConnected(true);
            int connectedCount = 0;
            boolean selfIsOn = false;

            for (String userId1 : this.profiles.keySet()) {
                ParticipantView profile1 = this.profiles.get(userId1);
                if (profile1.isConnected()) {
                    ++connectedCount;
                    if (profile1.getUserName().equals(this.selfUserId)) {
                        selfIsOn = true;
                    }

                    // The call is connected once the local user and someone else are on.
                    if (selfIsOn && connectedCount > 1) {
                        if (this.state == CallState.Connected) {
                            LogUtil.warnWithTag(LOG_TAG, "Can not set CallState connected when the CallState is connected now in the method buildConnected.");
                            return;
                        }

                        this.setState(CallState.Connected);
                        cancelTimeoutTimer();
                        return;
                    }
                }
            }

            if (this.isInitiator() && profile.getUserName().equals(this.selfUserId)) {
                this.sendCallInvite(controlIdentify);
            }

        }

        /**
         * Ignored in audio-only calls. Turning video off clears the image in the focusId user's
         * renderer. The session listener is notified, the audio route is refreshed, and media
         * status 0 (on) or 1 (off) is sent, which the far end's onUserMediaChange reads as video
         * state.
         */
        private void setVideoEnabled(boolean controlled) {
            if (this.audioOnly) {
                return;
            }
            ParticipantView profile = this.profiles.get(this.selfUserId);
            if (profile != null) {
                profile.setVideoMuted(!controlled);
            }

            if (!controlled) {
                if (this.focusId.equals(this.selfUserId)) {
                    clearVideoImage(profile);
                } else {
                    clearVideoImage(this.profiles.get(this.focusId));
                }
            }

            if (this.listener != null) {
                this.listener.onVideoEnabled(controlled);
            }

            updateAudioRoute(false);

            setMediaStatus(controlled ? 0 : 1);
        }

        /**
         * No audio-only check, unlike setVideoEnabled. The listener is told first, then media
         * status 4 (on) or 5 (off) goes to the other party.
         */
        private void setAudioEnabled(boolean enable) {
            if (this.listener != null) {
                this.listener.onAudioEnabled(enable);
            }

            setMediaStatus(enable ? 4 : 5);

        }

        /**
         * Clears only a renderer that exists and belongs to a profile with a real (non-zero)
         * handle, so a profile that never streamed is skipped.
         */
        private void clearVideoImage(ParticipantView participantView) {
            if (participantView != null && !BigInteger.ZERO.equals(participantView.getHandleId()) && participantView.getRenderer() != null) {
                participantView.getRenderer().clearImage();
            }
        }

        /**
         * DeviceManager.create receives speakerOn as the string "true" or "false". Each device
         * change then sets speakerOn from the device actually chosen (true only for
         * SPEAKER_PHONE), notifies the listener and sends media status 6 (speaker) or 7.
         */
        private void startAudioManager() {
            this.audioManager = DeviceManager.create(context, this.speakerOn ? "true" : "false");
            LogUtil.warnWithTag(LOG_TAG, "Starting the audio manager...");
            this.audioManager.start(new DeviceManager.DeviceListener() {
                @Override
                public void onDeviceChanged(DeviceManager.DeviceEvent event, Set<DeviceManager.DeviceEvent> deviceEvents) {
                    CallSession.this.speakerOn = event == DeviceManager.DeviceEvent.SPEAKER_PHONE;
                    if (CallSession.this.listener != null) {
                        CallSession.this.listener.onAudioRouteChanged(event);
                    }

                    CallSession.this.setMediaStatus(CallSession.this.speakerOn ? 6 : 7);
                }
            });
        }

        /**
         * Prefers the first front-facing device that yields a capturer, then any other device.
         * localMirror becomes true for a front camera and false otherwise. Returns null when no
         * device works, which createPeerConnection turns into OpenCameraFailure.
         */
        private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
            String[] deviceNames = enumerator.getDeviceNames();
            LogUtil.warnWithTag(LOG_TAG, "AVManager==> (createCameraCapturer) -->Looking for front facing cameras.");
            for (String deviceName : deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    LogUtil.warnWithTag(LOG_TAG, "AVManager==> (createCameraCapturer) -->Creating front facing camera capturer.");
                    CameraVideoCapturer frontCameraCapturer = enumerator.createCapturer(deviceName, null);
                    if (frontCameraCapturer != null) {
                        this.localMirror = true;
                        return frontCameraCapturer;
                    }
                }
            }

            LogUtil.warnWithTag(LOG_TAG, "AVManager==> (createCameraCapturer) -->Looking for other cameras.");
            for (String deviceName : deviceNames) {
                if (!enumerator.isFrontFacing(deviceName)) {
                    LogUtil.warnWithTag(LOG_TAG, "AVManager==> (createCameraCapturer) -->Creating other camera capturer.");
                    CameraVideoCapturer otherCameraCapturer = enumerator.createCapturer(deviceName, null);
                    if (otherCameraCapturer != null) {
                        this.localMirror = false;
                        return otherCameraCapturer;
                    }
                }
            }
            return null;
        }

        /**
         * userId must already have a profile, or the lookup yields null and this throws. The old
         * handle's mapping is removed before the new one is stored, so each profile has one entry
         * in handleToUserId.
         */
        private void addParticipant(BigInteger handleId, String userId) {
            LogUtil.warnWithTag(LOG_TAG, "joinRoom() --> New participant is coming. handleId=" + handleId + ",userId=" + userId);
            ParticipantView profile = this.profiles.get(userId);
            if (this.handleToUserId.containsKey(profile.getHandleId())) {
                this.handleToUserId.remove(profile.getHandleId());
            }

            profile.setHandleId(handleId);
            profile.setUserName(userId);
            this.profiles.put(profile.getUserName(), profile);
            this.handleToUserId.put(profile.getHandleId(), profile.getUserName());
        }


        /**
         * Creates a peer for handleId, with a camera capturer unless audio-only, and immediately
         * starts an offer. A camera that cannot be opened ends the call with OpenCameraFailure
         * before any peer exists.
         */
        private void createPeerConnection(BigInteger handleId) {
            LogUtil.warnWithTag(LOG_TAG, "Creating peer connection, delay=" + (System.currentTimeMillis() - this.startTime) + "ms");
            if (this.peerConnectionClient == null) {
                LogUtil.warnWithTag(LOG_TAG, "PeerConnectionClient is not initialized. CallState:" + this.state);
                return;
            }
            VideoCapturer videoCapturer = null;
            if (!this.audioOnly) {
                videoCapturer = this.createVideoCapturer();
                if (videoCapturer == null) {
                    LogUtil.warnWithTag(LOG_TAG, "Failed to open camera,to end call");
                    this.endCall(CallEndReason.OpenCameraFailure);
                    return;
                }
            }
            this.peerConnectionClient.createPeer(videoCapturer, handleId);

            this.peerConnectionClient.createOffer(handleId);
        }

        /**
         * The listener hears of the departure first, with a null reason. Video views are detached
         * and released unless audio-only, then both maps drop the user. When the user is
         * selfUserId the whole call is hung up.
         */
        private void removeParticipant(BigInteger handleId) {
            String userId = this.handleToUserId.get(handleId);
            ParticipantView profile = this.profiles.get(userId);
            LogUtil.warnWithTag(LOG_TAG, "The participant has lived. handleId=" + handleId + ",userId=" + userId);

            if (this.listener != null) {
                this.listener.onParticipantLeft(userId, null, false);
            }

            if (!this.audioOnly) {
                this.removeVideoView(profile);
                profile.release();
            }

            this.profiles.remove(profile.getUserName());
            this.handleToUserId.remove(profile.getHandleId());
            if (profile.getUserName().equals(this.selfUserId)) {
                this.hangup();
            }
        }

        /**
         * Video is enabled in the config unless the call is audio-only at this moment; serverUrls
         * and the manager's media settings fill the rest. The client is constructed with the peer
         * listener set earlier and starts its connection at once.
         */
        private void createPeerConnectionClient() {
            CallModels.PeerConfig peerConfig = new CallModels.PeerConfig(serverUrls, !this.audioOnly, false, false, videoWidth, videoHeight, videoFps, videoBitrate, videoCodec, true, false, audioBitrate, audioCodec, false, false, false, false, false, false, false, false, false, null);
            this.peerConnectionClient = new CallModels(context, this.eglBase, peerConfig, peerListener);
            this.peerConnectionClient.startConnection();
        }

        /**
         * Requires a conversation. Example: timestamp 5000, self "u1" and target "g1" give
         * "/data/janus/record/<DateUtils.formatDate part>/5000-u1-g1".
         */
        private void buildRecordPath(long timestamp) {
            HandlerChecker.check(this.conversation != null);
            this.recordPath = "/data/janus/record/" + DateUtils.formatDate(1, timestamp) + "/" + timestamp + "-" + this.selfUserId + "-" + this.conversation.target;
        }


        /**
         * Runs once: a second call returns early. The audio manager is started before the peer
         * client, and prepared is set only after both.
         */
        private void initialize() {
            if (this.prepared) {
                return;
            }
            this.startAudioManager();

            this.createPeerConnectionClient();
            this.prepared = true;
        }


        /**
         * Only while Outgoing. The call id is selfUserId, "|" and sender; example: "u1|987", which
         * isValidCallId accepts on the receiving side and joinIncomingCall splits into initiator
         * u1 and handle 987. onSuccess stores and persists the message uid. In a single chat,
         * failure codes 246 and 248 set invitationState and call onInviteFailed without ending the
         * call; any other failure ends it with SignalError.
         */
        private void sendCallInvite(BigInteger sender) {
            if (this.state == CallState.Outgoing) {
                this.remoteHandle = sender;
                this.callId = this.selfUserId + "|" + this.remoteHandle;
                a_2 inviteMessage = new a_2(this.callId, this.userIds, this.recordPath, this.audioOnly, this.recordEnabled);
                Message message = new Message();
                message.e = this.conversation;
                message.h = inviteMessage;
                ChatManager.Q0().D9(message, new SendMessageCallback() {
                    @Override
                    public void onPrepare(long messageId, long savedTime) {
                    }

                    @Override
                    public void onSuccess(long messageUid, long timestamp) {
                        CallSession.this.messageId = messageUid;
                        AVCallManager.this.saveMessageUid(messageUid);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        if (message.e.type == Conversation.ConversationType.Single) {
                            if (errorCode == 246) {
                                CallSession.this.invitationState = CallEventType.OutgoingInBlacklist;
                                if (CallSession.this.listener != null) {
                                    CallSession.this.listener.onInviteFailed(CallEventType.OutgoingInBlacklist, "邀请已发出，但被对方拒绝了。");
                                }
                                return;
                            }

                            if (errorCode == 248) {
                                CallSession.this.invitationState = CallEventType.OutgoingStranger;
                                if (CallSession.this.listener != null) {
                                    String tip = CallSession.this.isAudioOnly() ? "对方没有加你为朋友，不能语音通话。" : "对方没有加你为朋友，不能视频通话。";
                                    CallSession.this.listener.onInviteFailed(CallEventType.OutgoingStranger, tip);
                                }
                                return;
                            }
                        }

                        CallSession.this.endCall(CallEndReason.SignalError);
                    }
                });
            }
        }

        /**
         * Uses Camera1Enumerator with texture capture; the boolean argument to its constructor
         * selects that. createCameraCapturer then picks the device.
         */
        private VideoCapturer createVideoCapturer() {
            LogUtil.warnWithTag(LOG_TAG, "AVManager==> (createVideoCapturer) -->Creating capturer using camera1 API.");
            return this.createCameraCapturer(new Camera1Enumerator(true));
        }

        /**
         * Nulls both references after closing, so later checks in this session see no peer client
         * and no audio manager.
         */
        private void releaseResources() {
            if (this.peerConnectionClient != null) {
                this.peerConnectionClient.close();
                this.peerConnectionClient = null;
            }

            if (this.audioManager != null) {
                this.audioManager.stop();
                this.audioManager = null;
            }
        }

        /**
         * Only from Idle. sessionId must pass isValidCallId: its first part becomes initiatorId
         * and its second remoteHandle. Profiles are created for selfUserId first, then each listed
         * user. The listed entry equal to selfUserId gets join and connected times preset to the
         * invite timestamp. The state becomes Incoming before the timeout is armed.
         */
        private void joinIncomingCall(@NonNull Conversation conversation, @NonNull List<String> participantIds, boolean audioOnly, String recordPath, boolean isGroup, CallModels.CallMember peerListener, String pushMessage, String sessionId, long messageId, long messageTimestamp) {

            if (this.state != CallState.Idle) {
                LogUtil.warnWithTag(LOG_TAG, "can not start call in state " + this.state);
            } else {
                this.conversation = conversation;
                this.userIds = participantIds;
                this.audioOnly = audioOnly;
                this.audioOnlyAtStart = audioOnly;
                this.recordEnabled = isGroup;
                this.recordPath = recordPath;
                this.speakerOn = !audioOnly;

                String[] array = sessionId.split("\\|");
                this.callId = sessionId;
                this.messageId = messageId;

                this.remoteHandle = new BigInteger(array[1]);
                this.initiatorId = array[0];

                this.participantCount = this.userIds.size() + 1;
                this.profiles.clear();

                for (int i = 0; i < this.participantCount; ++i) {
                    ParticipantView profile = new ParticipantView();
                    if (i == 0) {
                        profile.setUserName(this.selfUserId);
                    } else {
                        String user = this.userIds.get(i - 1);
                        if (this.selfUserId.equals(user)) {
                            // The local user's slot in the invite stands for the initiator.
                            profile.setUserName(getInitiatorId());
                            profile.setJoinTime(messageTimestamp);
                            profile.setConnectedTime(messageTimestamp);
                        } else {
                            profile.setUserName(user);
                        }

                    }

                    this.profiles.put(profile.getUserName(), profile);
                }

                this.setPeerListener(peerListener);
                this.setState(CallState.Incoming);
                // Shortens the 60000 ms answer window by the invite's age. messageGap is now minus
                // (messageTimestamp minus W4()), and the result is in milliseconds despite the
                // name. Example: a gap of 20000 gives 40000 ms; a gap of 70000 gives -10000, which
                // becomes 10 ms and times the call out almost at once.
                long serverTimeStamp = ChatManager.Q0().W4();
                long localCurrentTimeStamp = System.currentTimeMillis();
                long messageGap = localCurrentTimeStamp - (messageTimestamp - serverTimeStamp);
                long timeoutSec = 60 * 1000 - messageGap;
                if (timeoutSec <= 0L) {
                    timeoutSec = 10L;
                }
                LogUtil.warnWithTag(LOG_TAG, "receive call message,max connect delay time:" + timeoutSec);
                startTimeoutTimer(timeoutSec);
                setupAudioRoute();
            }
        }


        /**
         * Needs initialize first and an Outgoing or Incoming state, and runs once. The peer is
         * created with localHandle, still NO_HANDLE unless a local render already arrived, so its
         * events go through the manager's preview branches.
         */
        private void startPreview2() {
            if (this.prepared && (this.state == CallState.Outgoing || this.state == CallState.Incoming)) {
                if (this.previewing) {
                    return;
                }

                createPeerConnection(this.localHandle);
                this.previewing = true;
            } else {
                Log.w(LOG_TAG, "can not preview in state " + this.state);
            }
        }

        /**
         * Only mediaType 0 is handled. States 4 and 5 report audio to the listener; 0 and 1 report
         * video and are ignored in audio-only calls; other values, such as 2, 3, 6 and 7, are
         * dropped. Example: the focusId user turns video off (1), so the self renderer, where that
         * user plays, is cleared; otherwise the user's own renderer is cleared.
         */
        private void onUserMediaChange(int mediaType, int mediaState, String userId) {
            if (mediaType != 0) {
                return;
            }
            if (mediaState != 0 && mediaState != 1) {
                if (mediaState == 4 || mediaState == 5) {
                    if (this.listener != null) {
                        this.listener.onParticipantMediaChanged(userId, mediaState == 4);
                    }
                }
            } else {
                if (this.audioOnly) {
                    return;
                }
                ParticipantView profile = this.profiles.get(userId);
                if (profile != null) {
                    profile.setVideoMuted(mediaState != 0);
                }
                if (mediaState != 0) {
                    if (this.focusId.equals(userId)) {
                        clearVideoImage(this.profiles.get(this.selfUserId));
                    } else {
                        clearVideoImage(profile);
                    }
                }

                if (this.listener != null) {
                    this.listener.onParticipantVideoStateChanged(userId, mediaState == 0);
                }

                updateAudioRoute(false);
            }
        }

        /**
         * Disposes every renderer, empties both maps and releases the EglBase. Called only from
         * disconnect, after releaseResources.
         */
        private void clearAll() {
            this.releaseVideoViews(true);
            this.profiles.clear();
            this.handleToUserId.clear();
            this.eglBase.release();
        }

        /**
         * Detaches a renderer only when it is attached. Renderers of selfUserId come out of the
         * local container and all others out of the remote one.
         */
        private void removeVideoView(ParticipantView profile) {
            if (profile.getRenderer() != null && profile.getRenderer().getParent() != null) {
                LogUtil.warnWithTag("setVideoRender", "removeVideoViews(移除VideoRender)------>>> Start remove video render .focusId=" + this.focusId + ",pipeId=" + this.pipeId + "profile.UserId=" + profile.getUserName());
                if (profile.getUserName().equals(this.selfUserId)) {
                    if (this.localViewContainer != null) {
                        this.localViewContainer.removeView(profile.getRenderer());
                    }
                } else if (this.remoteViewContainer != null) {
                    this.remoteViewContainer.removeView(profile.getRenderer());
                }
            }

        }

        /**
         * Ignored when Idle. Pauses or resumes both the peer client's video and the camera
         * controller, when each exists.
         */
        private void setLocalVideoPaused(boolean paused) {
            if (this.state == CallState.Idle) {
                return;
            }
            if (this.peerConnectionClient != null) {
                if (paused) {
                    this.peerConnectionClient.pauseVideo();
                } else {
                    this.peerConnectionClient.resumeVideo();
                }
            }

            if (this.cameraController != null) {
                if (paused) {
                    this.cameraController.pause();
                } else {
                    this.cameraController.resume();
                }
            }

        }

        /**
         * Public form of swapVideoViews that takes a user id instead of a handle. Afterwards it
         * clears the images of both renderers. The same preconditions apply: a profile with a
         * renderer, and pipeId already set.
         */
        public void swapRemoteView(String userId) {
            if (peerConnectionClient == null) {
                return;
            }

            ParticipantView currentProfile = this.profiles.get(userId);
            if (currentProfile.getRenderer() == null) {
                LogUtil.warnWithTag(LOG_TAG, "Not enough surfaceView to render the remote stream. ");
                return;
            }
            ParticipantView focusProfile = this.profiles.get(selfUserId);

            if (pipeId.equals(this.selfUserId)) {
                peerConnectionClient.setRenderer(focusProfile.getHandleId(), focusProfile.getRenderer());
                peerConnectionClient.setRenderer(currentProfile.getHandleId(), currentProfile.getRenderer());

                setMirror2(currentProfile.getRenderer(), false);
                setMirror2(focusProfile.getRenderer(), true);

                pipeId = currentProfile.getUserName();
                focusId = selfUserId;
            } else {
                peerConnectionClient.setRenderer(currentProfile.getHandleId(), focusProfile.getRenderer());
                peerConnectionClient.setRenderer(focusProfile.getHandleId(), currentProfile.getRenderer());
                setMirror2(focusProfile.getRenderer(), false);
                setMirror2(currentProfile.getRenderer(), true);
                pipeId = selfUserId;
                focusId = currentProfile.getUserName();
            }

            focusProfile.getRenderer().clearImage();
            currentProfile.getRenderer().clearImage();
        }

        /**
         * Only bursts over ten packets are added to the totals. Example: 5 lost adds nothing, 12
         * adds 12. In single chats every report, counted or not, reaches the listener for the
         * other party: the first invited user when this side initiated, otherwise the initiator.
         */
        private void onPacketLost(BigInteger sender, boolean uplink, int lostPackets) {
            LogUtil.warnWithTag(LOG_TAG, "lost packet,sender:" + sender);
            if (lostPackets > 10) {
                if (uplink) {
                    this.lostUplinkCount += lostPackets;
                } else {
                    this.lostDownlinkCount += lostPackets;
                }
            }

            if (this.conversation.type == Conversation.ConversationType.Single) {
                if (this.listener != null) {
                    this.listener.onPacketLost(this.isInitiator() ? this.getFirstUserId() : this.getInitiatorId(), uplink, lostPackets, this.reported);
                }
            }
        }

        private void onSignalError(String errMsg) {
            LogUtil.warnWithTag(LOG_TAG, "send signal error:" + errMsg);
            this.endCall(CallEndReason.SignalError);
        }

        /**
         * Example: connectingTime 0 (never connecting) makes the difference the whole epoch, so
         * the call finishes now; connecting 400 ms ago defers the finish by 1000 ms. The deferred
         * finish runs from taskTimer through the main handler, so a disconnect that cancels
         * taskTimer first also drops it.
         */
        private void endCall(CallEndReason reason) {
            // Calls ended right after connecting started are finished a second later.
            if (System.currentTimeMillis() - this.connectingTime < 1000L) {
                scheduleTask(new TimerTask() {
                    private void checkEnd(CallEndReason callEndReason) {
                        LogUtil.warnWithTag("HttpRequest", "----------endCall----------------");

                        CallSession.this.finishCall(CallSession.this.selfUserId, callEndReason);
                    }

                    @Override
                    public void run() {
                        AVCallManager.this.postToHandler(() -> {
                            this.checkEnd(reason);
                        });
                    }
                }, 1000L);
            } else {
                this.finishCall(this.selfUserId, reason);
            }

        }

        private void onSocketClosed() {
            LogUtil.warnWithTag(LOG_TAG, "Socket channel closed.");
            this.endCall(CallEndReason.SignalError);
        }

        /**
         * The single place a call finishes. It is ignored when already Idle. Otherwise it records
         * the reason, tears down media and, when an invite message exists, notifies the other
         * party, updates the message and may notify the server about a recording. Both listeners
         * are then told, and the state goes to Idle last.
         */
        private void finishCall(String userId, CallEndReason reason) {
            if (this.state == CallState.Idle) {
                LogUtil.warnWithTag(LOG_TAG, "end call fail.CallSate:" + this.state);
            } else {
                this.endReason = reason;
                // A call still ringing fires onCallConnecting on the manager listener as it ends,
                // as setState does for Connecting and Connected.
                if ((this.state == CallState.Outgoing || this.state == CallState.Incoming) && AVCallManager.this.listener != null) {
                    AVCallManager.this.listener.onCallConnecting();
                }

                // disconnect clears the manager's callSession and cancels the timers, but this
                // object keeps its fields, so the rest of the method still reads state, ids and
                // times.
                disconnect();

                if (this.messageId != 0L) {
                    // endTime is stamped only for calls that reached Connected, which is what
                    // later makes the duration non-zero.
                    if (this.state == CallState.Connected) {
                        this.endTime = System.currentTimeMillis();
                    }

                    LogUtil.warnWithTag(LOG_TAG, this.endReason + "gain the end time:" + this.endTime);

                    if (this.endReason != CallEndReason.AcceptByOtherClient) {
                        // Only an end decided on this side (userId equal to selfUserId) is
                        // announced. Single chats go to the other party and group calls to the
                        // group target.
                        if (userId.equals(this.selfUserId)) {
                            CallEndMessage endMessage = new CallEndMessage(this.callId, this.endReason, this.messageId);
                            Conversation newConversation;
                            if (this.conversation.type == Conversation.ConversationType.Single) {
                                newConversation = new Conversation(this.conversation.type, isInitiator() ? getFirstUserId() : getInitiatorId());
                            } else {
                                newConversation = new Conversation(this.conversation.type, this.conversation.target);
                            }

                            Message newMessage = new Message();
                            newMessage.e = newConversation;
                            newMessage.h = endMessage;
                            ChatManager.Q0().D9(newMessage, null);
                        }
                        if (this.endReason == CallEndReason.Hangup) {
                            deleteMessage(this.messageId);
                        }
                    }

                    this.updateCallMessage();
                    // The server is notified only for group-flagged calls that reached Connected,
                    // and only by the initiator or by a callee who answered locally. userEnable
                    // and toUserEnable are 1/0 for the initiator and 0/1 otherwise.
                    if (this.recordEnabled && (this.isInitiator() || !this.isInitiator() && this.answeredLocally) && this.state == CallState.Connected) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("path", this.recordPath);
                        if (this.isInitiator()) {
                            params.put("userEnable", 1);
                            params.put("toUserEnable", 0);
                        } else {
                            params.put("userEnable", 0);
                            params.put("toUserEnable", 1);
                        }

                        params.put("messageId", this.messageId);
                        ApiFacade.notifyCallEnded(params, new HttpCallback<HttpResult>() {
                            @Override
                            public void onError(Throwable throwable) {
                                LogUtil.warnWithTag("HttpRequest", "notify the server that the call has ended.error:" + throwable.getMessage());
                            }

                            @Override
                            public void onSuccess(HttpResult httpResult) {
                                LogUtil.warnWithTag("HttpRequest", "notify the server that the call has ended.result:" + httpResult.getCode());
                            }
                        });
                    }
                }
                // The session listener sees the final pre-Idle state (for example Connected or
                // Incoming) together with the end reason.
                if (this.listener != null) {
                    this.listener.onCallEnded(this.isInitiator(), this.state, this.endReason);
                }

                this.setState(CallState.Idle);
                if (AVCallManager.this.listener != null) {
                    boolean initiator;
                    if (this.isInitiator()) {
                        initiator = this.isGroupCall();
                    } else {
                        initiator = this.isAnsweredLocally();
                    }

                    long callDuration = 0L;
                    // Example: connectedTime 1000 and endTime 61000 give 60000 ms. Either value at
                    // 0, as for a call that never connected, reports 0.
                    if (this.connectedTime > 0L && this.endTime > 0L) {
                        callDuration = this.endTime - this.connectedTime;
                    }
                    AVCallManager.this.listener.onCallEnded(initiator, callDuration);
                }
            }
        }


        private long getPublisherId() {
            return this.publisherId;
        }

        /**
         * Parses the server's JSEP with JsepUtils. An ANSWER goes to setRemoteAnswer and an OFFER
         * to setRemoteOffer; other types are ignored, and nothing happens without a peer client.
         */
        private void handleRemoteSdp(BigInteger handleId, JSONObject jsep) {
            LogUtil.warnWithTag(LOG_TAG, "response remote offer or answer, delay=" + (System.currentTimeMillis() - this.startTime) + "ms");
            if (this.peerConnectionClient == null) {
                LogUtil.warnWithTag(LOG_TAG, "PeerConnectionClient is not initialized. CallState:" + this.state);
            } else {
                SessionDescription sdp = JsepUtils.parse(jsep);
                if (sdp.type == SessionDescription.Type.ANSWER) {
                    this.peerConnectionClient.setRemoteAnswer(handleId, sdp);
                } else if (sdp.type == SessionDescription.Type.OFFER) {
                    this.peerConnectionClient.setRemoteOffer(handleId, sdp);
                }

            }
        }


        /**
         * No-op until callId exists, which for outgoing calls means until the invite is sent.
         * Single chats go to the other party and group calls to the group target. Codes sent in
         * this class: 0/1 video on/off, 2/3 mirror on/off, 4/5 audio on/off, 6/7 speaker on/off. A
         * failed send is repeated once with no callback, so there are at most two attempts.
         */
        private void setMediaStatus(int mediaState) {
            if (this.callId == null) {
                return;
            }
            MediaStatusMessage mediaStatusMessage = new MediaStatusMessage(this.callId, 0, mediaState);
            Conversation newConversation;
            if (this.conversation.type == Conversation.ConversationType.Single) {
                newConversation = new Conversation(this.conversation.type, isInitiator() ? getFirstUserId() : getInitiatorId());
            } else {
                newConversation = new Conversation(this.conversation.type, this.conversation.target);
            }

            Message message2 = new Message();
            message2.e = newConversation;
            message2.h = mediaStatusMessage;
            Message finalMessage = message2;
            ChatManager.Q0().D9(finalMessage, new SendMessageCallback() {
                @Override
                public void onPrepare(long messageId, long savedTime) {
                }

                @Override
                public void onSuccess(long messageUid, long timestamp) {
                }

                @Override
                public void onFail(int errorCode) {
                    ChatManager.Q0().D9(finalMessage, null);
                }
            });
        }


        /**
         * Each change notifies the session listener and calls updateAudioRoute(true), which acts
         * only when Connected. Connected stamps connectedTime and updates the invite message;
         * Connecting stamps connectingTime, which endCall uses. Setting the same state again
         * re-stamps the time.
         */
        private void setState(CallState newState) {
            this.state = newState;
            if (newState == CallState.Connecting || newState == CallState.Connected) {
                if (newState == CallState.Connected) {
                    this.connectedTime = System.currentTimeMillis();
                    this.updateCallMessage();
                } else {
                    this.connectingTime = System.currentTimeMillis();
                }

                if (AVCallManager.this.listener != null) {
                    AVCallManager.this.listener.onCallConnecting();
                }
            }

            if (this.listener != null) {
                this.listener.onStateChanged(this.state);
            }
            updateAudioRoute(true);
        }

        private void setPeerListener(CallModels.CallMember peerListener) {
            this.peerListener = peerListener;
        }

        /**
         * Records the local handle, maps it to selfUserId and binds the local renderer, in that
         * order, since updateSurfaceView finds the user through the new mapping.
         */
        private void setSpeakerOnInternal(BigInteger localHandleId) {
            this.localHandle = localHandleId;
            this.addParticipant(localHandleId, this.selfUserId);
            this.updateSurfaceView(localHandleId);
        }


        /**
         * Throws when userIds is empty. startCall returns early and startCallSession refuses empty
         * lists, so a started session has at least one entry.
         */
        public String getFirstUserId() {
            return this.userIds.get(0);
        }

        public List<String> getUserIds() {
            return this.userIds;
        }

        public void setListener(CallSessionListener listener) {
            this.listener = listener;
        }


        public Map<String, ParticipantView> getProfiles() {
            return this.profiles;
        }

        public ParticipantView getProfile(String userId) {
            return this.profiles.get(userId);
        }

        /**
         * Replaces the container's first child with a new renderer. An old SurfaceViewRenderer is
         * cleared and released first. The stream is bound only when a peer client exists and the
         * profile has a non-zero handle, and the local user's renderer is mirrored. A null userId
         * or scalingType does nothing, and the profile for userId must exist.
         */
        public void setRenderView(String userId, ViewGroup container, RendererCommon.ScalingType scalingType) {

            if (userId != null && scalingType != null) {
                View view = container.getChildAt(0);
                if (view != null && view instanceof SurfaceViewRenderer) {
                    SurfaceViewRenderer surfaceViewRenderer = (SurfaceViewRenderer) view;
                    surfaceViewRenderer.clearImage();
                    surfaceViewRenderer.release();
                }

                if (view != null) {
                    container.removeAllViews();
                }

                SurfaceViewRenderer surfaceViewRenderer = new SurfaceViewRenderer(container.getContext());
                surfaceViewRenderer.init(this.eglBase.getEglBaseContext(), null);
                surfaceViewRenderer.setScalingType(scalingType);
                container.addView(surfaceViewRenderer);
                ParticipantView profile = this.profiles.get(userId);
                if (this.peerConnectionClient != null && !BigInteger.ZERO.equals(profile.getHandleId())) {
                    this.peerConnectionClient.setRenderer(profile.getHandleId(), surfaceViewRenderer);
                    if (profile.getUserName().equals(this.selfUserId)) {
                        setMirror2(surfaceViewRenderer, true);
                    }

                }
            }
        }

        public String getPipeId() {
            return this.pipeId;
        }

        /**
         * overlayOn requires WfcUIKit.y().I() to be false and overlay permission to be granted.
         * With true (from setState), AVCallService.u is called only when Connected; with false it
         * is always called.
         */
        public void updateAudioRoute(boolean mediaStatusChanged) {
            boolean overlayOn = !WfcUIKit.y().I() && SystemUtils.canShowOverlay(context);
            if (mediaStatusChanged) {
                if (this.state == CallState.Connected) {
                    AVCallService.u(context, overlayOn);
                }
            } else {
                AVCallService.u(context, overlayOn);
            }
        }

        /**
         * Outgoing calls only, after prepared and previewing, and at most once. Incoming calls
         * start their JanusClient from acceptCall instead.
         */
        public void startConnecting() {
            if (this.prepared && this.previewing && this.state == CallState.Outgoing) {
                if (this.outgoingStarted) {
                    return;
                }

                startJanusClient();
                this.outgoingStarted = true;
            } else {
                Log.w(LOG_TAG, "can not start call in state " + this.state);
            }
        }


        public long getStartTime() {
            return this.startTime;
        }

        public CallState getState() {
            return this.state;
        }

        public void onIntent(Intent intent) {
        }


        public int getLostUplinkCount() {
            return this.lostUplinkCount;
        }

        public int getLostDownlinkCount() {
            return this.lostDownlinkCount;
        }

        /**
         * Idle does nothing, and an unprepared session ends the call with UnKnown. mediaBusy is
         * shared with muteVideo, so a camera switch and a mute cannot start within 500 ms of each
         * other.
         */
        public void switchCamera() {
            if (this.state == CallState.Idle) {
                return;
            }
            if (!this.prepared) {
                this.endCallUnknown();
                return;
            }
            if (this.mediaBusy) {
                return;
            }
            this.mediaBusy = true;
            if (this.peerConnectionClient != null) {
                this.peerConnectionClient.switchCamera();
            }
            AVCallManager.this.scheduleTask(new TimerTask() {
                @Override
                public void run() {
                    CallSession.this.mediaBusy = false;
                }
            }, 500L);
        }

        public boolean isAnsweredLocally() {
            return this.answeredLocally;
        }


        /**
         * True without a peer client. Otherwise video counts as stopped only when it is paused and
         * the capturer is no longer active.
         */
        public boolean isVideoStopped() {
            return this.peerConnectionClient == null ? true : this.peerConnectionClient.isVideoPaused() && !this.peerConnectionClient.isCapturerActive();
        }

        public boolean isScreenSharing() {
            return this.screenSharing;
        }

        /**
         * Initialization must come before preview: startPreview2 refuses unless prepared is true.
         */
        public void start() {
            initialize();
            startPreview2();
        }

        /**
         * False while initiatorId is unset, because equals(null) is false.
         */
        public boolean isInitiator() {
            return selfUserId.equals(initiatorId);
        }

        public boolean isSpeakerOn() {
            return speakerOn;
        }

        public void setVideoParams(int width, int height, int fps) {
            if (peerConnectionClient != null) {
                peerConnectionClient.setVideoFormat(width, height, fps);
            }
        }

        public boolean isCameraFront() {
            if (peerConnectionClient != null) {
                return peerConnectionClient.isCameraFront();
            }
            return true;
        }

        public boolean isAudioOnlyAtStart() {
            return audioOnlyAtStart;
        }

        public boolean isParticipantVideoOn(String userId) {
            ParticipantView pp = profiles.get(userId);
            if (pp != null) {
                return pp.isVideoOn();
            }
            return false;
        }

        public boolean isAudioOnly() {
            return this.audioOnly;
        }

        public boolean isGroupCall() {
            return this.recordEnabled;
        }

        /**
         * Both steps of start must have run. createJanusClient and the outgoing timeout both test
         * this.
         */
        public boolean isPrepared() {
            return prepared && previewing;
        }

        /**
         * The handle must already be mapped to a profile. For selfUserId, a renderer is created if
         * needed (fill scaling, no hardware scaler) and the local stream bound to it. For a remote
         * user, a media-overlay renderer is created if needed, then streams are crossed: remote to
         * the self renderer and local to the remote renderer, leaving focusId as the remote user
         * and pipeId as selfUserId. Nothing happens in audio-only calls or without a peer client.
         */
        public void updateSurfaceView(BigInteger userHandleId) {
            if (this.audioOnly) {
                return;
            }
            if (this.peerConnectionClient == null) {
                return;
            }
            LogUtil.warnWithTag("setVideoRender", "updateSurfaceView(添加和设置VideoRender)------>>> Start set video render.focusId=" + this.focusId + ",pipeId=" + this.pipeId);
            String userId = this.handleToUserId.get(userHandleId);
            ParticipantView currentProfile = this.profiles.get(userId);
            LogUtil.warnWithTag("setVideoRender", "updateSurfaceView(添加和设置VideoRender)------>>> Start set video render.focusId=" + this.focusId + ",pipeId=" + this.pipeId + ",userId=" + userId + ",handleId=" + userHandleId);
            if (currentProfile.getUserName().equals(this.selfUserId)) {
                if (currentProfile.getRenderer() == null) {
                    SurfaceViewRenderer surfaceViewRenderer = new SurfaceViewRenderer(context);
                    surfaceViewRenderer.init(this.eglBase.getEglBaseContext(), null);
                    surfaceViewRenderer.setEnableHardwareScaler(false);
                    currentProfile.setRenderer(surfaceViewRenderer);
                }

                currentProfile.getRenderer().setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                renderReady = true;
                peerConnectionClient.setRenderer(currentProfile.getHandleId(), currentProfile.getRenderer());
                setMirror2(currentProfile.getRenderer(), true);
                this.focusId = this.selfUserId;
                LogUtil.warnWithTag("setVideoRender", "updateSurfaceView(添加和设置自己预览)------>>> Set video render completely.focusId=" + this.focusId + ",pipeId=" + this.pipeId + ",currentProfile.HandleId=" + currentProfile.getHandleId());
            } else {
                if (currentProfile.getRenderer() == null) {
                    SurfaceViewRenderer surfaceViewRenderer = new SurfaceViewRenderer(context);
                    surfaceViewRenderer.init(this.eglBase.getEglBaseContext(), null);
                    surfaceViewRenderer.setZOrderMediaOverlay(true);
                    currentProfile.setRenderer(surfaceViewRenderer);
                }

                currentProfile.getRenderer().setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                ParticipantView selfProfile = this.profiles.get(this.selfUserId);
                peerConnectionClient.setRenderer(currentProfile.getHandleId(), selfProfile.getRenderer());
                peerConnectionClient.setRenderer(selfProfile.getHandleId(), currentProfile.getRenderer());
                setMirror2(selfProfile.getRenderer(), false);
                setMirror2(currentProfile.getRenderer(), true);
                this.pipeId = this.selfUserId;
                this.focusId = currentProfile.getUserName();
                LogUtil.warnWithTag("setVideoRender", "updateSurfaceView(添加和设置远端视频)------>>> Set video render completely.focusId=" + this.focusId + ",pipeId=" + this.pipeId + ",currentProfile.HandleId=" + currentProfile.getHandleId());
            }
        }

        public boolean isReported() {
            return reported;
        }

        /**
         * Empties the container and adds the profile's renderer, creating one on first use. Only
         * the local user's renderer is mirrored.
         */
        public void attachVideoView(ViewGroup container, ParticipantView profile) {
            container.removeAllViews();
            if (profile.getRenderer() == null) {
                SurfaceViewRenderer surfaceViewRenderer = new SurfaceViewRenderer(container.getContext());
                surfaceViewRenderer.init(this.eglBase.getEglBaseContext(), null);
                surfaceViewRenderer.setEnableHardwareScaler(false);
                profile.setRenderer(surfaceViewRenderer);
            }
            profile.getRenderer().setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            container.addView(profile.getRenderer());
            if (profile.getUserName().equals(this.selfUserId)) {
                setMirror2(profile.getRenderer(), true);
            }
        }

        /**
         * Disposes all existing renderers first, then builds one per profile: the local user's in
         * localContainer (focusId) and each remote one in remoteContainer (pipeId). With several
         * remote users, pipeId ends as whichever the HashMap visits last. When Connected the
         * streams are crossed at once; otherwise only the local preview is bound.
         */
        public void setupVideoViews(ViewGroup localContainer, ViewGroup remoteContainer) {
            this.releaseVideoViews(true);
            if (this.audioOnly) {
                return;
            }

            if (localContainer == null || remoteContainer == null) {
                return;
            }

            renderReady = false;
            this.localViewContainer = localContainer;
            this.remoteViewContainer = remoteContainer;
            LogUtil.warnWithTag("setVideoRender", "createSurfaceView(添加和设置VideoRender)------>>> Start add video render .focusId=" + this.focusId + ",pipeId=" + this.pipeId);
            for (String key : this.profiles.keySet()) {
                ParticipantView profile = this.profiles.get(key);
                if (profile.getUserName().equals(this.selfUserId)) {
                    if (profile.getRenderer() == null) {
                        SurfaceViewRenderer surfaceViewRenderer = new SurfaceViewRenderer(localContainer.getContext());
                        surfaceViewRenderer.init(this.eglBase.getEglBaseContext(), null);
                        surfaceViewRenderer.setEnableHardwareScaler(false);
                        profile.setRenderer(surfaceViewRenderer);
                    }

                    profile.getRenderer().setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                    localContainer.addView(profile.getRenderer());
                    this.focusId = profile.getUserName();
                    LogUtil.warnWithTag("setVideoRender", "createSurfaceView(添加自己预览)------>>> Add video render completely.focusId=" + this.focusId + ",pipeId=" + this.pipeId + ",profile.HandleId=" + profile.getHandleId());
                } else {
                    if (profile.getRenderer() == null) {
                        SurfaceViewRenderer surfaceViewRenderer = new SurfaceViewRenderer(remoteContainer.getContext());
                        surfaceViewRenderer.init(this.eglBase.getEglBaseContext(), null);
                        surfaceViewRenderer.setZOrderMediaOverlay(true);
                        profile.setRenderer(surfaceViewRenderer);
                    }

                    profile.getRenderer().setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                    remoteContainer.addView(profile.getRenderer());
                    this.pipeId = profile.getUserName();
                    LogUtil.warnWithTag("setVideoRender", "createSurfaceView(添加远程视频)------>>> Add video render completely.focusId=" + this.focusId + ",pipeId=" + this.pipeId + ",profile.HandleId=" + profile.getHandleId());
                }
            }

            if (this.state == CallState.Connected) {
                if (peerConnectionClient == null) {
                    return;
                }
                LogUtil.warnWithTag("setVideoRender", "createSurfaceView(设置自己预览和远端视频)------>>> Start set video render .focusId=" + this.focusId + ",pipeId=" + this.pipeId);
                renderReady = true;
                ParticipantView focusProfile = this.profiles.get(this.focusId);
                ParticipantView currentProfile = this.profiles.get(this.pipeId);
                peerConnectionClient.setRenderer(focusProfile.getHandleId(), currentProfile.getRenderer());
                peerConnectionClient.setRenderer(currentProfile.getHandleId(), focusProfile.getRenderer());
                setMirror2(currentProfile.getRenderer(), true);
                setMirror2(focusProfile.getRenderer(), false);

                this.focusId = currentProfile.getUserName();
                this.pipeId = focusProfile.getUserName();
                LogUtil.warnWithTag("setVideoRender", "createSurfaceView(设置自己预览和远端视频)------>>> Set video render completely.focusId=" + this.focusId + ",pipeId=" + this.pipeId + ",focusProfile.HandleId=" + focusProfile.getHandleId() + ",currentProfile.HandleId=" + currentProfile.getHandleId());
            } else {
                startLocalPreview();
            }

        }

        /**
         * Called for an AcceptMessage about this call. The flag is set before setAudioOnly, which
         * may mute video and dispose views when audio-only was chosen.
         */
        public void onAccepted(boolean audioOnly, boolean local) {
            this.answeredLocally = local;
            this.setAudioOnly(audioOnly);
        }

        /**
         * An unprepared session ends with UnKnown. Pausing happens at once; 500 ms later, on the
         * main handler, resumeCapture receives the opposite flag and mediaBusy clears. Example:
         * muteVideo(true) pauses video and the camera now and stops capture half a second later.
         */
        public void muteVideo(boolean controlled) {
            if (!this.prepared) {
                this.endCallUnknown();
                return;
            }
            if (this.mediaBusy) {
                return;
            }
            this.mediaBusy = true;
            this.setLocalVideoPaused(controlled);
            AVCallManager.this.scheduleTask(new TimerTask() {
                private void checkToggle(boolean paused) {
                    CallSession.this.resumeCapture(!paused);
                    CallSession.this.mediaBusy = false;
                }

                @Override
                public void run() {
                    AVCallManager.this.postToHandler(() -> {
                        this.checkToggle(controlled);
                    });
                }
            }, 500L);
        }

        /**
         * Starts or stops sending the local video while the camera keeps running; the change
         * comes back through onVideoStateChange.
         */
        public void toggleVideoSend() {
            if (this.peerConnectionClient != null) {
                this.peerConnectionClient.setVideoEnabled(!this.peerConnectionClient.isVideoEnabled());
            }
        }

        /**
         * Has its own busy flag, so it is not blocked by mediaBusy. The 500 ms reset runs directly
         * on taskTimer's thread.
         */
        public void toggleCameraFront() {
            if (!this.prepared) {
                this.endCallUnknown();
            } else {
                if (this.cameraSwitchBusy) {
                    return;
                }

                this.cameraSwitchBusy = true;
                if (this.peerConnectionClient != null) {
                    this.peerConnectionClient.setCameraFront(!this.peerConnectionClient.isCameraFront());
                }

                scheduleTask(new TimerTask() {
                    @Override
                    public void run() {
                        cameraSwitchBusy = false;
                    }
                }, 500L);
            }
        }


        /**
         * Ends with Hangup, which makes finishCall delete the invite message and, when ended on
         * this side, announce the hangup.
         */
        public void hangup() {
            this.endCall(CallEndReason.Hangup);
        }

        public void resetLostUplink() {
            this.lostUplinkCount = 0;
        }

        public void endCallUnknown() {
            this.endCall(CallEndReason.UnKnown);
        }

        public void resetLostDownlink() {
            this.lostDownlinkCount = 0;
        }


        /**
         * false only detaches renderers; true also releases them. Both containers are forgotten
         * afterwards, except when there are no profiles, where it returns early.
         */
        public void releaseVideoViews(boolean dispose) {
            if (this.profiles.isEmpty()) {
                return;
            }
            LogUtil.warnWithTag("setVideoRender", "resetVideoViews(销毁VideoRender)------>>> Start destroy video render .focusId=" + this.focusId + ",pipeId=" + this.pipeId);

            for (String key : this.profiles.keySet()) {
                ParticipantView profile = this.profiles.get(key);
                this.removeVideoView(profile);
                if (dispose) {
                    profile.release();
                }
            }
            this.remoteViewContainer = null;
            this.localViewContainer = null;
        }

        public DeviceManager getAudioManager() {
            return this.audioManager;
        }

        public String getCallId() {
            return this.callId;
        }

        /**
         * An unprepared session ends with UnKnown. Only one accept is in flight at a time. The
         * AcceptMessage carries the call id, answeredLocally, audioOnly and the invite's uid;
         * single chats go to the initiator and group calls to the group target. acceptCall runs
         * only on success; failures clear the flag and report through onInviteFailed without
         * ending the call.
         */
        public void sendAcceptCall(boolean audioOnly, boolean answeredLocally) {

            if (!this.prepared) {
                this.endCallUnknown();
            } else {

                if (acceptInProgress) {
                    return;
                }
                acceptInProgress = true;
                AcceptMessage acceptMessage = new AcceptMessage(getCallId(), answeredLocally, audioOnly, messageId);
                Conversation newConversation;
                if (this.conversation.type == Conversation.ConversationType.Single) {
                    newConversation = new Conversation(this.conversation.type, getInitiatorId());
                } else {
                    newConversation = new Conversation(this.conversation.type, this.conversation.target);
                }

                Message message2 = new Message();
                message2.e = newConversation;
                message2.h = acceptMessage;
                Message finalMessage = message2;

                ChatManager.Q0().D9(finalMessage, new SendMessageCallback() {
                    @Override
                    public void onPrepare(long messageId, long savedTime) {
                    }

                    @Override
                    public void onSuccess(long messageUid, long timestamp) {
                        CallSession.this.acceptCall(audioOnly, answeredLocally);
                        CallSession.this.acceptInProgress = false;
                    }

                    @Override
                    public void onFail(int errorCode) {
                        CallSession.this.acceptInProgress = false;
                        if (finalMessage.e.type == Conversation.ConversationType.Single) {
                            if (errorCode == 246) {
                                if (CallSession.this.listener != null) {
                                    CallSession.this.listener.onInviteFailed(CallEventType.AcceptInvite, "被对方拒绝了，接听失败");
                                }
                                return;
                            }

                            if (errorCode == 248) {
                                if (CallSession.this.listener != null) {
                                    CallSession.this.listener.onInviteFailed(CallEventType.AcceptInvite, "对方没有加你为朋友，接听失败");
                                }
                                return;
                            }
                        }

                        if (CallSession.this.listener != null) {
                            if (finalMessage.e.type == Conversation.ConversationType.Single) {
                                CallSession.this.listener.onInviteFailed(CallEventType.AcceptInvite, "网络异常，接听失败");
                            } else {
                                CallSession.this.listener.onInviteFailed(CallEventType.AcceptInvite, "网络异常，加入通话失败");
                            }
                        }

                    }
                });
            }
        }

        public CallModels getPeerConnectionClient(String sid) {
            return this.peerConnectionClient;
        }


        /**
         * No prepared or state check here. The switch is applied locally only after the message is
         * sent successfully, and failures report through onInviteFailed with the same 246 and 248
         * handling as accept.
         */
        public void sendSwitchAudio(boolean audioOnly) {

            if (switchAudioInProgress) {
                return;
            }
            switchAudioInProgress = true;
            AudioSwitchMessage switchMessage = new AudioSwitchMessage(this.callId, audioOnly);
            Conversation newConversation;
            if (this.conversation.type == Conversation.ConversationType.Single) {
                newConversation = new Conversation(this.conversation.type, this.isInitiator() ? this.getFirstUserId() : this.getInitiatorId());
            } else {
                newConversation = new Conversation(this.conversation.type, this.conversation.target);
            }

            Message message2 = new Message();
            message2.e = newConversation;
            message2.h = switchMessage;
            Message finalMessage = message2;
            ChatManager.Q0().D9(finalMessage, new SendMessageCallback() {
                @Override
                public void onPrepare(long messageId, long savedTime) {
                }

                @Override
                public void onSuccess(long messageUid, long timestamp) {
                    CallSession.this.setAudioOnly(audioOnly);
                    CallSession.this.switchAudioInProgress = false;
                }

                @Override
                public void onFail(int errorCode) {
                    CallSession.this.switchAudioInProgress = false;
                    if (finalMessage.e.type == Conversation.ConversationType.Single) {
                        if (errorCode == 246) {
                            if (CallSession.this.listener != null) {
                                CallSession.this.listener.onInviteFailed(CallEventType.SwitchAudio, "被对方拒绝了，切换语音失败");
                            }
                            return;
                        }

                        if (errorCode == 248) {
                            if (CallSession.this.listener != null) {
                                CallSession.this.listener.onInviteFailed(CallEventType.SwitchAudio, "对方没有加你为朋友，切换语音失败");
                            }
                            return;
                        }
                    }

                    if (CallSession.this.listener != null) {
                        CallSession.this.listener.onInviteFailed(CallEventType.SwitchAudio, "网络异常，切换语音失败");
                    }

                }
            });
        }


        public long getConnectedTime() {
            return this.connectedTime;
        }

        public Conversation getConversation() {
            return this.conversation;
        }

        /**
         * Ignored when Idle or unchanged. Switching to audio-only mutes video and disposes the
         * video views. Switching back only updates the flag and tells the listener, so video does
         * not restart here.
         */
        public void setAudioOnly(boolean audioOnly) {
            if (state == CallState.Idle) {
                return;
            }
            if (this.audioOnly == audioOnly) {
                return;
            }
            this.audioOnly = audioOnly;
            if (this.listener != null) {
                this.listener.onAudioOnlyChanged(audioOnly);
            }

            if (this.audioOnly) {
                this.muteVideo(true);
                this.releaseVideoViews(true);
            }
        }


        public CallEventType getRejectReason() {
            return this.invitationState;
        }

        public CallEndReason getEndReason() {
            return this.endReason;
        }

        public long getEndTime() {
            return this.endTime;
        }


        public void setScreenSharing(boolean screenSharing) {
            this.screenSharing = screenSharing;
        }

        public String getFocusId() {
            return this.focusId;
        }

        public String getInitiatorId() {
            return this.initiatorId;
        }

        /**
         * An unprepared session ends with UnKnown, and no audio manager means no change. speakerOn
         * is updated even when no device switch follows. Example: earpiece active with true
         * selects the speakerphone; speakerphone active with false selects the earpiece. The
         * device listener later sets speakerOn from the actual device.
         */
        public void setSpeakerOn(boolean enable) {
            if (!this.prepared) {
                this.endCallUnknown();
                return;
            }

            if (this.audioManager == null) {
                return;
            }

            if (this.speakerSwitchBusy) {
                return;
            }

            this.speakerSwitchBusy = true;
            this.speakerOn = enable;
            if (this.audioManager.getSelectedAudioDevice() != DeviceManager.DeviceEvent.SPEAKER_PHONE) {
                if (this.speakerOn) {
                    this.audioManager.selectAudioDevice(DeviceManager.DeviceEvent.SPEAKER_PHONE);
                }
            } else if (!this.speakerOn) {
                this.audioManager.selectAudioDevice(DeviceManager.DeviceEvent.EARPIECE);
            }

            scheduleTask(new TimerTask() {
                @Override
                public void run() {
                    CallSession.this.speakerSwitchBusy = false;
                }
            }, 500L);
        }

        /**
         * publisherId becomes the numeric user token when it parses. Example: "12345" gives 12345,
         * while a non-numeric token prints the exception and keeps the creation time. The
         * remaining flags are reset to their starting values.
         */
        private CallSession() {
            String token = UserSession.getInstance().getToken();

            if (!TextUtils.isEmpty(token)) {
                try {
                    this.publisherId = Long.parseLong(token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LogUtil.warnWithTag("HttpRequest", "-----------" + this.publisherId);
            renderReady = false;
            lostUplinkCount = 0;
            lostDownlinkCount = 0;
            acceptInProgress = false;
            switchAudioInProgress = false;
            invitationState = CallEventType.Unknown;
            screenSharing = false;
        }
    }

    public enum CallState {
        Idle,
        Outgoing,
        Incoming,
        Connecting,
        Connected
    }


}
