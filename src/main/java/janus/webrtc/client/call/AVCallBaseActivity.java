package janus.webrtc.client.call;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import janus.webrtc.client.api.AVCallManager;
import janus.webrtc.client.api.CallEventType;
import janus.webrtc.client.device.DeviceManager;

/**
 * Base of the call screens: takes the session's events and hands them to the call fragment
 * shown ({@link #listener}), starts the session's preview and connection, and keeps the call
 * service with its notification running; when the screen goes to the background while the call
 * goes on, the service shows the floating call window.
 */
public class AVCallBaseActivity extends FragmentActivity implements AVCallManager.CallSessionListener {

    protected AVCallManager avCallManager;
    /** The fragment shown, which gets the session's events. */
    protected AVCallManager.CallSessionListener listener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        avCallManager = AVCallManager.getInstance();
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        AVCallManager.CallSession session = avCallManager.getCallSession();
        if (session != null && session.getState() != AVCallManager.CallState.Idle) {
            session.setListener(this);
            if (!session.isPrepared()) {
                session.start();
            }
            AVCallService.u(this, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVCallManager.CallSession session = avCallManager.getCallSession();
        if (session == null || session.getState() == AVCallManager.CallState.Idle) {
            onNoActiveCall();
            return;
        }
        session.setListener(this);
        AVCallService.u(this, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AVCallManager.CallSession session = avCallManager.getCallSession();
        if (!isFinishing() && session != null && session.getState() != AVCallManager.CallState.Idle) {
            AVCallService.u(this, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AVCallManager.CallSession session = avCallManager.getCallSession();
        if (session != null && isFinishing()) {
            session.setListener(null);
        }
    }

    public AVCallManager getCallManager() {
        return avCallManager;
    }

    /** There is no call (any more): the screen closes. */
    protected void onNoActiveCall() {
        finish();
    }

    /** Runs the action on the main thread unless the screen is closing. */
    protected void runOnUi(Runnable action) {
        if (!isFinishing()) {
            runOnUiThread(action);
        }
    }

    @Override
    public void onParticipantMediaChanged(String userId, boolean audioEnabled) {
        if (listener != null) {
            listener.onParticipantMediaChanged(userId, audioEnabled);
        }
    }

    @Override
    public void onParticipantVideoStateChanged(String userId, boolean videoEnabled) {
        if (listener != null) {
            listener.onParticipantVideoStateChanged(userId, videoEnabled);
        }
    }

    @Override
    public void onAudioOnlyChanged(boolean audioOnly) {
        if (listener != null) {
            listener.onAudioOnlyChanged(audioOnly);
        }
    }

    @Override
    public void onVideoEnabled(boolean enabled) {
        if (listener != null) {
            listener.onVideoEnabled(enabled);
        }
    }

    @Override
    public void onAudioEnabled(boolean enabled) {
        if (listener != null) {
            listener.onAudioEnabled(enabled);
        }
    }

    @Override
    public void onAudioRouteChanged(DeviceManager.DeviceEvent device) {
        if (listener != null) {
            listener.onAudioRouteChanged(device);
        }
    }

    @Override
    public void onStateChanged(AVCallManager.CallState state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void onPacketLost(String userId, boolean uplink, int lostPackets, boolean reported) {
        if (listener != null) {
            listener.onPacketLost(userId, uplink, lostPackets, reported);
        }
    }

    @Override
    public void onParticipantLeft(String userId, AVCallManager.CallEndReason reason, boolean removed) {
        if (listener != null) {
            listener.onParticipantLeft(userId, reason, removed);
        }
    }

    /** The fragment shows why and closes the screen; without one the screen closes at once. */
    @Override
    public void onCallEnded(boolean initiator, AVCallManager.CallState state, AVCallManager.CallEndReason reason) {
        if (listener != null) {
            listener.onCallEnded(initiator, state, reason);
        } else {
            runOnUi(this::finish);
        }
    }

    @Override
    public void onInviteFailed(CallEventType type, String tip) {
        if (listener != null) {
            listener.onInviteFailed(type, tip);
        }
    }
}
