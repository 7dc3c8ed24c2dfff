/*
 * Runs the video-call screen for a call owned by the AVCallManager of the hosting
 * MultiAVCallActivity. When the view is created it binds the layout and wires the click handlers.
 * It then reads the current CallSession to choose the incoming, connecting or connected panel, and
 * to decide which participant fills the primary and secondary video containers. Session events
 * arrive through CallSessionListener and are routed through runOnUi before any view is touched. A
 * Handler ticks the call duration once a second, and one lazily created Timer runs delayed tip
 * clearing and the delayed exit; onDestroyView tears both down.
 */
package janus.webrtc.client.call;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.brimetec.chat.kit.utils.ToastUtils;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import janus.webrtc.client.api.AVCallManager;
import janus.webrtc.client.api.CallSignalSender;
import janus.webrtc.client.api.CallEventType;
import janus.webrtc.client.api.ParticipantView;
import janus.webrtc.client.device.DeviceManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoCallFragment extends Fragment implements AVCallManager.CallSessionListener {
    private static final String TAG = "VideoFragment";
    /**
     * The other party in the call, set once in initCallState: the session's first user when we
     * initiated, otherwise the initiator.
     */
    private String remoteUserId;
    /**
     * Pixel value read from a dimension resource in bindViews and used as the RoundedCorners
     * radius for every avatar load.
     */
    private int avatarSize;

    /**
     * Shared by clearTipLater and scheduleHangup through scheduleTask, and created on first use;
     * cancelTimer sets it back to null so the next scheduleTask builds a fresh Timer, since a
     * cancelled Timer throws IllegalStateException on schedule.
     */
    private Timer hangupTimer;

    RecyclerView participantList;
    FrameLayout connectedVideoContainer;
    FrameLayout secondaryVideoContainer;
    FrameLayout primaryVideoContainer;
    ViewGroup controlBar;
    ViewGroup connectingPanel;
    ViewGroup incomingPanel;
    ViewGroup connectedPanel;
    ViewGroup topBar;
    ImageView avatarView;
    TextView nameView;
    TextView statusText;
    TextView tipText;
    ImageView primaryAvatar;
    ImageView secondaryAvatar;
    ImageView muteButton;
    ImageView speakerButton;
    ImageView cameraButton;

    private AVCallManager callClient;
    private UserViewModel2 userViewModel;

    /**
     * Flipped by toggleControlBar to decide whether the control bar is shown; it is not re-read
     * from the view.
     */
    private boolean controlsVisible = true;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment; it re-posts the duration tick and is cleared with a null token in
     * onDestroyView.
     */
    private Handler uiHandler = new Handler();

    /**
     * Cancel drops any pending tip-clear or exit tasks; purge and nulling the field let a later
     * scheduleTask start over with a new Timer.
     */
    private void cancelTimer() {
        if (hangupTimer != null) {
            hangupTimer.cancel();
            hangupTimer.purge();
            this.hangupTimer = null;
        }
    }

    /**
     * The task runs on the Timer's background thread, so it hops to the UI thread through runOnUi;
     * if the activity is gone or finishing by then, nothing happens.
     */
    private void scheduleHangup(long delay) {
        scheduleTask(new TimerTask() {
            // Wraps the outer exitCall so that run can hand it to runOnUi as a method reference.
            private void exitCall() {
                VideoCallFragment.this.exitCall();
            }

            @Override
            public void run() {
                runOnUi(this::exitCall);
            }
        }, delay);
    }

    /**
     * Each tick formats the seconds since connect and re-posts itself after 1000 ms. For example,
     * 125 s gives "02:05", 3725 s gives "1:02:05", and exactly 3600 s gives "60:00" because the
     * hour format needs strictly more than 3600. Ticks in states other than Connected only
     * re-post, so the loop runs until onDestroyView removes it.
     */
    private void updateDurationTimer() {
        AVCallManager.CallSession session = callClient.getCallSession();
        if (session != null && session.getState() == AVCallManager.CallState.Connected) {
            long duration = System.currentTimeMillis() - session.getConnectedTime();
            // Integer division truncates to whole seconds, so 1999 ms shows as 1 s.
            duration /= 1000;

            // Past 7200 s the session is hung up and the method returns before re-posting, which
            // ends the tick loop.
            if (duration > 7200) {
                session.hangup();
                return;
            }

            String durationStr;
            if (duration > 3600) {
                durationStr = String.format("%d:%02d:%02d", duration / 3600, (duration % 3600) / 60, (duration % 60));
            } else {
                durationStr = String.format("%02d:%02d", duration / 60, (duration % 60));
            }
            // Selection is set only when it is not already on, so the per-second tick leaves the
            // view state alone after the first connected tick.
            if (!statusText.isSelected()) {
                statusText.setSelected(true);
            }

            statusText.setText(durationStr);
        }

        //使用Handler 替代Timer
        uiHandler.postDelayed(this::updateDurationTimer, 1000);
    }

    /**
     * Loads the portrait into the large avatar with the default drawable as placeholder,
     * center-cropped and then rounded with avatarSize as the radius.
     */
    private void showRemoteUser(cn.wildfirechat.model.UserInfo userInfo) {
        Glide.with(this)
                .load(userInfo.portrait)
                .placeholder(R.drawable.q)
                .transform(new CenterCrop(),
                        new RoundedCorners(this.avatarSize))
                .into(avatarView);

        nameView.setText(ChatManager.Q0().d5(userInfo));
    }

    /**
     * The guard makes repeated triggers harmless: a delayed exit and an immediate one both land
     * here, but only the first one finishes the activity.
     */
    private void exitCall() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        getActivity().finish();
        // The fade transition is applied right after finish so that this close uses a fade instead
        // of the default animation.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Must run after bindViews because it writes to the panels and text views. The cast requires
     * the host to be MultiAVCallActivity. It closes the screen when there is no session, when the
     * session is Idle, or when the view model returns no info for the remote user.
     */
    private void initCallState() {
        callClient = ((MultiAVCallActivity) getActivity()).getCallManager();
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            exitCall();
            return;
        }

        if (callSession.isInitiator()) {
            remoteUserId = callSession.getFirstUserId();
        } else {
            remoteUserId = callSession.getInitiatorId();
        }

        // Scoped to this fragment, so the ViewModelProvider(this) lookup in showVideoOrAvatar
        // returns this same instance.
        userViewModel = new ViewModelProvider(this).get(UserViewModel2.class);

        cn.wildfirechat.model.UserInfo userInfo = userViewModel.getUserInfo(remoteUserId, false);
        if (userInfo == null) {
            exitCall();
            return;
        }

        // Hands both containers to the session before refreshVideoViews attaches renderers to
        // them.
        callSession.setupVideoViews(primaryVideoContainer, secondaryVideoContainer);

        // Connected shows the connected panel. Outgoing, or Connecting when we initiated, shows
        // the connecting panel. Every other state, such as Incoming or Connecting as the callee,
        // shows the incoming panel with the answer controls.
        if (callSession.getState() == AVCallManager.CallState.Connected) {
            incomingPanel.setVisibility(View.GONE);
            connectingPanel.setVisibility(View.GONE);
            connectedPanel.setVisibility(View.VISIBLE);
            connectedVideoContainer.setVisibility(View.VISIBLE);
        } else if (callSession.getState() == AVCallManager.CallState.Outgoing || (callSession.getState() == AVCallManager.CallState.Connecting && callSession.isInitiator())) {
            incomingPanel.setVisibility(View.GONE);
            connectingPanel.setVisibility(View.VISIBLE);
            connectedPanel.setVisibility(View.GONE);
            if (callSession.getState() == AVCallManager.CallState.Outgoing) {
                statusText.setText(R.string.E0);
            } else {
                statusText.setText(R.string.r0);
            }
        } else {
            incomingPanel.setVisibility(View.VISIBLE);
            connectingPanel.setVisibility(View.GONE);
            connectedPanel.setVisibility(View.GONE);
            if (callSession.getState() == AVCallManager.CallState.Incoming) {
                statusText.setText(R.string.z0);
            } else {
                statusText.setText(R.string.r0);
            }
        }

        // Activity.runOnUiThread runs the action at once when already on the UI thread, so these
        // seed the buttons synchronously during view creation.
        onVideoEnabled(!callSession.isVideoStopped());
        onAudioEnabled(callSession.isCameraFront());
        updateCameraButton(callSession);

        refreshVideoViews();

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed. Each
        // update redraws the first user whose uid matches remoteUserId; a list without that user
        // changes nothing.
        userViewModel.getUserListLiveData().observe(getViewLifecycleOwner(), new Observer<List<cn.wildfirechat.model.UserInfo>>() {
            @Override
            public void onChanged(List<cn.wildfirechat.model.UserInfo> userInfos) {
                for (cn.wildfirechat.model.UserInfo userInfo : userInfos) {
                    if (userInfo.uid.equals(remoteUserId)) {
                        showRemoteUser(userInfo);
                        break;
                    }
                }
            }
        });

        // Draws the remote user from the info fetched above right away, without waiting for the
        // live data to emit.
        showRemoteUser(userInfo);
        // Starts the self-repeating duration tick.
        updateDurationTimer();

        // A rejection recorded before this screen opened still gets its dialog here;
        // onStrangerStateChanged covers rejections that arrive later.
        if (callSession.getRejectReason() == CallEventType.OutgoingInBlacklist || callSession.getRejectReason() == CallEventType.OutgoingStranger) {
            if (callSession.getRejectReason() == CallEventType.OutgoingInBlacklist) {
                showBlacklistDialog(getString(R.string.y0));
            } else {
                showBlacklistDialog(getString(R.string.D0));
            }
        }
    }

    /**
     * Only Incoming sends an accept; in any other non-Idle state the tap is ignored, so a second
     * tap after answering does nothing.
     */
    private void answerIncomingCall(final boolean isAudioOnly) {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            exitCall();
            return;
        }

        if (callSession.getState() == AVCallManager.CallState.Incoming) {
            callSession.sendAcceptCall(isAudioOnly, true);
        }
    }

    private void applyVideoState(boolean isAudioOnly) {
        ((MultiAVCallActivity)getActivity()).applyVideoState(isAudioOnly);
    }

    private void refreshActivityState() {
        ((MultiAVCallActivity)getActivity()).refreshActivityState();
    }

    /**
     * These adapters give each action a View.OnClickListener signature. As wired, the speaker
     * button switches the camera, the camera button toggles the speaker, three separate buttons
     * all hang up, and the answer button answers with video (audioOnly false).
     */
    private void onAddListener(View view) {
        onVideoSendClick();
    }

    private void onVideoListener(View view) {
        onVideoClick();
    }

    private void onAnswerListener(View view) {
        onAnswerClick(false);
    }

    private void onRemoteVideoListener(View view) {
        toggleControlBar();
    }

    private void onRemoteVideoTapListener(View view) {
        toggleControlBar();
    }

    private void onSwapListener(View view) {
        swapVideoViews();
    }

    private void onMuteListener(View view) {
        onMuteClick();
    }

    private void onSpeakerListener(View view) {
        onCameraSwitchClick();
    }

    private void onCameraListener(View view) {
        onSpeakerClick();
    }

    private void onHangupListener(View view) {
        onHangupClick();
    }

    private void onExtraListener(View view) {
        onRefreshClick();
    }

    private void onHangupListener2(View view) {
        onHangupClick();
    }

    private void onHangupListener3(View view) {
        onHangupClick();
    }

    private void onAddMemberListener(View view) {
        onAddMemberAction(false);
    }

    /**
     * Blacklist and stranger rejections open the blocking dialog; any other event type shows its
     * message as a tip that clears after 1.5 s.
     */
    private void onStrangerStateChanged(CallEventType eventType, String message) {
        if (eventType == CallEventType.OutgoingInBlacklist || eventType == CallEventType.OutgoingStranger) {
            if (eventType == CallEventType.OutgoingInBlacklist) {
                showBlacklistDialog(getString(R.string.y0));
            } else {
                showBlacklistDialog(getString(R.string.D0));
            }
        } else {
            tipText.setText(message);
            clearTipLater();
        }
    }

    /**
     * Runs on every audio route change: it re-syncs the camera button, and only while Connected
     * shows a tip chosen by whether the speaker is on.
     */
    private void updateConnectedStatus() {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            return;
        }

        updateCameraButton(callSession);
        if (callSession.getState() == AVCallManager.CallState.Connected) {
            if (callSession.isSpeakerOn()) {
                tipText.setText(R.string.j0);
            } else {
                tipText.setText(R.string.k0);
            }
            clearTipLater();
        }
    }

    /**
     * Selected means the status passed in was false.
     */
    private void updateSpeakerButton(boolean audioOn) {
        if (audioOn) {
            speakerButton.setSelected(false);
        } else {
            speakerButton.setSelected(true);
        }
    }

    /**
     * Connected switches to the connected panel and re-renders both video slots. Connecting only
     * updates the status text, and other states leave the UI as is, since endings go through
     * onCallEnded.
     */
    private void updateCallState(AVCallManager.CallState state) {
        if (state == AVCallManager.CallState.Connected) {
            incomingPanel.setVisibility(View.GONE);
            connectingPanel.setVisibility(View.GONE);
            connectedPanel.setVisibility(View.VISIBLE);
            connectedVideoContainer.setVisibility(View.VISIBLE);
            refreshVideoViews();
        } else if (state == AVCallManager.CallState.Connecting) {
            statusText.setText(R.string.r0);
        }
    }

    /**
     * isReceiving checks the downlink counter against 120 and otherwise the uplink counter against
     * 80. Resetting the counter after the tip means a new tip needs the count to pass the limit
     * again; for example, 121 lost downlink packets give one tip and a reset to start over.
     */
    private void checkNetworkQuality(boolean isReceiving) {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            return;
        }

        if (isReceiving) {
            if (callSession.getLostDownlinkCount() > 120) {
                callSession.resetLostDownlink();
                tipText.setText(R.string.u0);
                clearTipLater();
            }
        } else {
            if (callSession.getLostUplinkCount() > 80) {
                callSession.resetLostUplink();
                tipText.setText(R.string.H0);
                clearTipLater();
            }
        }
    }

    /**
     * Only disabling produces a tip; re-enabling leaves the tip line untouched.
     */
    private void updateRemoteVideoTip(boolean isEnabled) {
        if (!isEnabled) {
            tipText.setText(R.string.c0);
            clearTipLater();
        }
    }

    /**
     * If the changed user holds the focus slot, the primary container is redrawn; any other user
     * is treated as the secondary occupant, and a tip follows whenever video is off.
     */
    private void updateRemoteVideo(String userId, boolean isEnabled) {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            return;
        }

        if (callSession.getFocusId().equals(userId)) {
            showVideoOrAvatar(callSession.getFocusId(), callSession.getPipeId(), primaryVideoContainer, primaryAvatar, isEnabled);
        } else {
            showVideoOrAvatar(callSession.getPipeId(), callSession.getPipeId(), secondaryVideoContainer, secondaryAvatar, isEnabled);
        }

        if (!isEnabled) {
            tipText.setText(R.string.x0);
            clearTipLater();
        }
    }

    /**
     * Redraws whichever slot the current user occupies; the mute button is selected exactly when
     * local video is off.
     */
    private void updateLocalVideo(boolean isEnabled) {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            return;
        }

        String myUserId = userViewModel.getCurrentUserId();
        if (callSession.getFocusId().equals(myUserId)) {
            showVideoOrAvatar(callSession.getFocusId(), callSession.getFocusId(), primaryVideoContainer, primaryAvatar, isEnabled);
        } else {
            showVideoOrAvatar(callSession.getPipeId(), callSession.getFocusId(), secondaryVideoContainer, secondaryAvatar, isEnabled);
        }

        if (isEnabled) {
            muteButton.setSelected(false);
        } else {
            muteButton.setSelected(true);
        }
    }

    private void toggleMute() {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            exitCall();
            return;
        }

        // Passes the negation of the current stopped flag, so running video gets muteVideo(true)
        // and stopped video gets muteVideo(false).
        callSession.muteVideo(!callSession.isVideoStopped());
    }

    private void toggleSpeaker() {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            exitCall();
            return;
        }

        callSession.setSpeakerOn(!callSession.isSpeakerOn());
    }

    private void switchCamera() {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            exitCall();
            return;
        }

        callSession.switchCamera();
    }

    private void hangUp() {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            exitCall();
            return;
        }

        callSession.hangup();
    }

    private void showAddMember() {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            exitCall();
            return;
        }

        ((MultiAVCallActivity)getActivity()).showAddMemberDialog(true, true);
    }

    private void toggleVideoSending() {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            exitCall();
            return;
        }

        callSession.toggleVideoSend();
    }

    /**
     * Each tip gets its own clear 1500 ms later on the shared Timer, hopping to the UI thread
     * through runOnUi.
     */
    private void clearTipLater() {
        scheduleTask(new TimerTask() {
            private void clearTip() {
                tipText.setText("");
            }

            @Override
            public void run() {
                runOnUi(this::clearTip);
            }
        }, 1500);
    }

    /**
     * Timer runs every task on one background thread, which is why each scheduled task routes its
     * view work through runOnUi.
     */
    private void scheduleTask(TimerTask timerTask, long delay) {
        if (hangupTimer == null) {
            hangupTimer = new Timer();
        }

        hangupTimer.schedule(timerTask, delay);
    }

    /**
     * Drops the action once the activity is detached or finishing; on the UI thread runOnUiThread
     * runs it at once, otherwise it posts it.
     */
    private void runOnUi(Runnable action) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        getActivity().runOnUiThread(action);
    }

    /**
     * Selection follows the speaker flag: selected when the speaker is off.
     */
    private void updateCameraButton(AVCallManager.CallSession callSession) {
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            return;
        }
        if (callSession.isSpeakerOn()) {
            cameraButton.setSelected(false);
        } else{
            cameraButton.setSelected(true);
        }
    }

    /**
     * userId picks whose avatar to load and pipId picks whose ParticipantView renderer is
     * attached, so callers can pass different ids for the two roles. Both branches empty the
     * container first, leaving at most one renderer in it.
     */
    private void showVideoOrAvatar(String userId, String pipId, FrameLayout videoContainer, ImageView avatarView, boolean isEnabled) {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            return;
        }

        ParticipantView cachedView = callSession.getProfile(pipId);

        if (isEnabled) {
            // video on
            avatarView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            if (videoContainer.getChildCount() > 0) {
                videoContainer.removeAllViews();
            }

            // A profile with no renderer leaves the container visible but empty.
            if (cachedView.getRenderer() != null) {
                videoContainer.addView(cachedView.getRenderer());
            }
        } else {
            // video off
            avatarView.setVisibility(View.VISIBLE);
            if (videoContainer.getChildCount() > 0) {
                videoContainer.removeAllViews();
            }
            videoContainer.setVisibility(View.GONE);

            // A null user or an empty portrait falls back to the default drawable, so no load is
            // attempted with a blank URL.
            cn.wildfirechat.model.UserInfo userInfo = new ViewModelProvider(VideoCallFragment.this).get(UserViewModel2.class).getUserInfo(userId, false);
            if (userInfo == null || TextUtils.isEmpty(userInfo.portrait)) {
                avatarView.setImageResource(R.drawable.q);
            } else {
                Glide.with(this)
                        .load(userInfo.portrait)
                        .placeholder(R.drawable.q)
                        .transform(new CenterCrop(),
                                new RoundedCorners(avatarSize))
                        .into(avatarView);

            }
        }
    }

    /**
     * Shows the rich-text dialog with the given title; its callback is onDialogAction.
     */
    private void showBlacklistDialog(String title) {
        DialogHelper.showRichTextDialog(getContext(),
                true,
                false,
                false,
                null,
                title,
                getString(R.string.yd),
                Gravity.CENTER,
                null,
                -1, this::onDialogAction);
    }

    /**
     * Ignores which action was taken: any response ends the call with endCallUnknown, and a
     * missing or Idle session closes the screen instead.
     */
    private void onDialogAction(View view, int dialog, int action, Object extra) {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            exitCall();
            return;
        }

        callSession.endCallUnknown();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: setupClickListeners uses button fields set by bindViews, and
        // initCallState needs both the bound views and the listeners already in place.
        View view = inflater.inflate(R.layout.J1, container, false);

        // View binding
        bindViews(view);

        // Click Listener

        setupClickListeners(view);

        // State Init

        this.initCallState();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling the Timer and removing every Handler callback stops the duration tick,
        // pending tip clears and the delayed exit from touching views that no longer exist.
        cancelTimer();
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Public entry points wrap the private helpers in runOnUi, so callers on any thread reach the
     * views on the UI thread.
     */
    public void onAnswerClick(boolean audioOnly) {
        runOnUi(() -> {
            answerIncomingCall(audioOnly);
        });
    }

    /**
     * Works only while Connected; in other states a tap on the video leaves the control bar as it
     * is.
     */
    void toggleControlBar() {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() != AVCallManager.CallState.Connected) {
            return;
        }

        controlsVisible = !controlsVisible;
        if (controlsVisible) {
            controlBar.setVisibility(View.VISIBLE);
        } else {
            controlBar.setVisibility(View.GONE);
        }
    }

    public void onMuteClick() {
        runOnUi(() -> {
            toggleMute();
        });
    }

    public void onCameraSwitchClick() {
        runOnUi(() -> {
            switchCamera();
        });
    }

    public void onSpeakerClick() {
        runOnUi(() -> {
            toggleSpeaker();
        });
    }

    public void onHangupClick() {
        runOnUi(() -> {
            hangUp();
        });
    }

    /**
     * Records the old focus and pipe ids before swapRemoteView, then redraws each slot only if its
     * old or new occupant has video on; when neither does, the avatar already shown is kept. The
     * primary slot draws its renderer from the current user's profile and the secondary from
     * remoteUserId's.
     */
    void swapVideoViews() {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            return;
        }

        String oldFocusId = callSession.getFocusId();
        String oldPipeId = callSession.getPipeId();
        callSession.swapRemoteView(remoteUserId);
        String myUserId = userViewModel.getCurrentUserId();
        if (callSession.isParticipantVideoOn(oldFocusId)
                || callSession.isParticipantVideoOn(callSession.getFocusId())) {
            showVideoOrAvatar(callSession.getFocusId(), myUserId, primaryVideoContainer, primaryAvatar, callSession.isParticipantVideoOn(callSession.getFocusId()));
        }

        if (callSession.isParticipantVideoOn(oldPipeId)
                || callSession.isParticipantVideoOn(callSession.getPipeId())) {
            showVideoOrAvatar(callSession.getPipeId(), remoteUserId, secondaryVideoContainer, secondaryAvatar, callSession.isParticipantVideoOn(callSession.getPipeId()));
        }
    }

    public void onRefreshClick() {
        runOnUi(() -> {
            refreshActivityState();
        });
    }

    public void onVideoClick() {
        runOnUi(() -> {
            showAddMember();
        });
    }

    public void onVideoSendClick() {
        runOnUi(() -> {
            toggleVideoSending();
        });
    }

    /**
     * Shows the message as a toast through ToastUtils.
     */
    protected void showToast(String message) {
        ToastUtils.showText(getContext(), message);
    }

    /**
     * Same as showToast but uses ToastUtils' append variant.
     */
    protected void showMessage(String message) {
        ToastUtils.showTextAppend(getContext(), message);
    }

    /**
     * Looks up every view the fragment uses. It then pushes the top bar below the status bar by
     * its height plus 20 px, which requires LinearLayout params, reads avatarSize and attaches a
     * ParticipantAdapter to the participant list.
     */
    private void bindViews(View fragment) {
        participantList = fragment.findViewById(R.id.mm);

        connectedVideoContainer = fragment.findViewById(R.id.jm);
        secondaryVideoContainer = fragment.findViewById(R.id.km);
        primaryVideoContainer = fragment.findViewById(R.id.Cb);
        controlBar = fragment.findViewById(R.id.Me);
        connectingPanel = fragment.findViewById(R.id.il);
        incomingPanel = fragment.findViewById(R.id.Ae);
        connectedPanel = fragment.findViewById(R.id.r6);
        topBar = fragment.findViewById(R.id.df);

        avatarView = fragment.findViewById(R.id.wm);
        nameView = fragment.findViewById(R.id.Tj);
        statusText = fragment.findViewById(R.id.j8);
        tipText = fragment.findViewById(R.id.Zs);
        primaryAvatar = fragment.findViewById(R.id.xb);
        secondaryAvatar = fragment.findViewById(R.id.lm);
        muteButton = fragment.findViewById(R.id.l4);
        speakerButton = fragment.findViewById(R.id.qi);
        cameraButton = fragment.findViewById(R.id.Sg);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topBar.getLayoutParams();
        params.topMargin = ScreenUtils.getStatusBarHeight(this.getContext()) + 20;
        topBar.setLayoutParams(params);

        avatarSize = ScreenUtils.getDimensionPixels(this.getContext(), R.dimen.D6);

        ParticipantAdapter participantAdapter = new ParticipantAdapter(this);
        participantList.setAdapter(participantAdapter);

    }

    /**
     * When the current user holds focus, each slot draws its own occupant's renderer. Otherwise
     * each slot shows its occupant's avatar but the other occupant's renderer.
     */
    private void refreshVideoViews() {
        AVCallManager.CallSession callSession = callClient.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            return;
        }

        String myUserId = userViewModel.getCurrentUserId();

        if (callSession.getFocusId().equals(myUserId)) {
            showVideoOrAvatar(callSession.getFocusId(), callSession.getFocusId(), primaryVideoContainer, primaryAvatar, callSession.isParticipantVideoOn(callSession.getFocusId()));
            showVideoOrAvatar(callSession.getPipeId(), callSession.getPipeId(), secondaryVideoContainer, secondaryAvatar, callSession.isParticipantVideoOn(callSession.getPipeId()));
        } else {
            showVideoOrAvatar(callSession.getFocusId(), callSession.getPipeId(), primaryVideoContainer, primaryAvatar, callSession.isParticipantVideoOn(callSession.getFocusId()));
            showVideoOrAvatar(callSession.getPipeId(), callSession.getFocusId(), secondaryVideoContainer, secondaryAvatar, callSession.isParticipantVideoOn(callSession.getPipeId()));
        }
    }

    /**
     * Must run after bindViews, because the three button fields would still be null before it.
     * Tapping the primary container or the h3 view toggles the controls, and tapping the connected
     * container swaps the slots.
     */
    private void setupClickListeners(View fragment) {
        fragment.findViewById(R.id.ds).setOnClickListener(this::onAddListener);
        fragment.findViewById(R.id.Bi).setOnClickListener(this::onVideoListener);

        muteButton.setOnClickListener(this::onMuteListener);
        speakerButton.setOnClickListener(this::onSpeakerListener);
        cameraButton.setOnClickListener(this::onCameraListener);
        fragment.findViewById(R.id.ml).setOnClickListener(this::onHangupListener);
        fragment.findViewById(R.id.w6).setOnClickListener(this::onExtraListener);
        fragment.findViewById(R.id.v6).setOnClickListener(this::onHangupListener2);
        fragment.findViewById(R.id.Ee).setOnClickListener(this::onHangupListener3);
        fragment.findViewById(R.id.Fe).setOnClickListener(this::onAddMemberListener);
        fragment.findViewById(R.id.c0).setOnClickListener(this::onAnswerListener);

        primaryVideoContainer.setOnClickListener(this::onRemoteVideoListener);
        fragment.findViewById(R.id.h3).setOnClickListener(this::onRemoteVideoTapListener);
        fragment.findViewById(R.id.jm).setOnClickListener(this::onSwapListener);
    }


    /**
     * Forwards the flag to the host activity's applyVideoState on the UI thread.
     */
    public void onAddMemberAction(boolean audioOnly) {
        runOnUi(() -> {
            applyVideoState(audioOnly);
        });
    }

    @Override
    public void onVideoEnabled(boolean status) {
        runOnUi(() -> {
            updateLocalVideo(status);
        });
    }

    @Override
    public void onAudioEnabled(boolean status) {
        runOnUi(() -> {
            updateSpeakerButton(status);
        });
    }

    @Override
    public void onParticipantMediaChanged(String userId, boolean status) {
        runOnUi(() -> {
            updateRemoteVideoTip(status);
        });
    }

    @Override
    public void onParticipantVideoStateChanged(String userId, boolean status) {
        runOnUi(() -> {
            updateRemoteVideo(userId, status);
        });
    }

    /**
     * Leaves the UI unchanged; ending the screen is handled in onCallEnded.
     */
    @Override
    public void onParticipantLeft(String userId, AVCallManager.CallEndReason reason, boolean lastParticipant) {

    }

    @Override
    public void onInviteFailed(CallEventType eventType, String message) {
        runOnUi(() -> {
            onStrangerStateChanged(eventType, message);
        });
    }

    @Override
    public void onAudioOnlyChanged(boolean status) {
        // Not routed through runOnUi, so it runs on whatever thread delivers the event.
        CallSignalSender.setSpeaker(this, status);
    }


    /**
     * Connected plus RemoteHangup shows a tip and exits after 1500 ms; any other reason from
     * Connected exits at once. From any other state, the seven listed reasons each pick a tip and
     * exit after 1500 ms, for example RemoteBusy shows the busy string. RemoteHangup there picks
     * its string by isLastParticipant, and unlisted reasons exit at once.
     */
    @Override
    public void onCallEnded(boolean isLastParticipant, AVCallManager.CallState state, AVCallManager.CallEndReason reason) {
        if (state == AVCallManager.CallState.Connected) {
            if (reason == AVCallManager.CallEndReason.RemoteHangup) {
                tipText.setText(R.string.E7);
                scheduleHangup(1500);
                return;
            }
        } else {
            if (reason == AVCallManager.CallEndReason.SignalError || reason == AVCallManager.CallEndReason.Timeout || reason == AVCallManager.CallEndReason.RemoteNetworkError || reason == AVCallManager.CallEndReason.RemoteTimeout || reason == AVCallManager.CallEndReason.RemoteHangup || reason == AVCallManager.CallEndReason.RemoteBusy || reason == AVCallManager.CallEndReason.OpenCameraFailure) {
                if (reason == AVCallManager.CallEndReason.SignalError) {
                    tipText.setText(R.string.s0);
                } else if (reason == AVCallManager.CallEndReason.Timeout) {
                    tipText.setText(R.string.E7);
                } else if (reason == AVCallManager.CallEndReason.RemoteNetworkError) {
                    tipText.setText(R.string.u0);
                } else if (reason == AVCallManager.CallEndReason.RemoteTimeout) {
                    tipText.setText(R.string.t0);
                } else if (reason == AVCallManager.CallEndReason.RemoteHangup) {
                    if (isLastParticipant) {
                        tipText.setText(R.string.g0);
                    } else {
                        tipText.setText(R.string.E7);
                    }
                } else if (reason == AVCallManager.CallEndReason.RemoteBusy) {
                    tipText.setText(R.string.n0);
                } else if (reason == AVCallManager.CallEndReason.OpenCameraFailure) {
                    tipText.setText(R.string.B0);
                }
                scheduleHangup(1500);
                return;
            }
        }
        exitCall();
    }

    @Override
    public void onPacketLost(String s, boolean uplink, int lostCount, boolean isVideo) {
        // Reports of 10 or fewer lost packets are ignored. For the rest, uplink false means the
        // downlink counter is checked and uplink true means the uplink counter.
        if (lostCount > 10) {
            runOnUi(() -> {
                checkNetworkQuality(!uplink);
            });
        }
    }

    /**
     * The event itself is not read; the whole speaker-dependent state is re-synced from the
     * session.
     */
    @Override
    public void onAudioRouteChanged(DeviceManager.DeviceEvent event) {
        runOnUi(() -> {
            updateConnectedStatus();
        });
    }

    /**
     * Hops to the UI thread before updateCallState touches the panels.
     */
    @Override
    public void onStateChanged(AVCallManager.CallState state) {
        runOnUi(() -> {
            updateCallState(state);
        });
    }
}
