package janus.webrtc.client.call;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.R;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;

import janus.webrtc.client.api.AVCallManager;
import janus.webrtc.client.api.CallEventType;
import janus.webrtc.client.api.ParticipantView;
import janus.webrtc.client.device.DeviceManager;

/**
 * The voice call screen: the other user (in a group call, those in the call), the call state (then
 * the duration), answer and decline while ringing, and speaker, hang up and minimize otherwise.
 */
public class AudioCallFragment extends Fragment implements AVCallManager.CallSessionListener {

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private AVCallManager callManager;
    private ImageView portraitView;
    private TextView nameView;
    private TextView statusView;
    private TextView tipView;
    private View incomingPanel;
    private View activePanel;
    private TextView speakerView;
    private boolean ended;

    private final Runnable durationTick = new Runnable() {
        @Override
        public void run() {
            AVCallManager.CallSession session = callManager.getCallSession();
            if (session != null && nameView != null) {
                showNames(session, null);
            }
            if (session != null && session.getState() == AVCallManager.CallState.Connected && statusView != null) {
                long seconds = (System.currentTimeMillis() - session.getConnectedTime()) / 1000;
                statusView.setText(seconds >= 3600
                        ? String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                        : String.format("%02d:%02d", seconds / 60, seconds % 60));
            }
            uiHandler.postDelayed(this, 1000);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.av_audio_call, container, false);
        portraitView = view.findViewById(R.id.callPortraitImageView);
        nameView = view.findViewById(R.id.callNameTextView);
        statusView = view.findViewById(R.id.callStatusTextView);
        tipView = view.findViewById(R.id.callTipTextView);
        incomingPanel = view.findViewById(R.id.callIncomingPanel);
        activePanel = view.findViewById(R.id.callActivePanel);
        speakerView = view.findViewById(R.id.callSpeakerTextView);
        view.findViewById(R.id.callAnswerTextView).setOnClickListener(v -> answer());
        view.findViewById(R.id.callDeclineTextView).setOnClickListener(v -> hangup());
        view.findViewById(R.id.callHangupTextView).setOnClickListener(v -> hangup());
        speakerView.setOnClickListener(v -> toggleSpeaker());
        view.findViewById(R.id.callMinimizeTextView).setOnClickListener(v -> minimize());

        callManager = ((AVCallBaseActivity) requireActivity()).getCallManager();
        AVCallManager.CallSession session = callManager.getCallSession();
        if (session == null || session.getState() == AVCallManager.CallState.Idle) {
            exit();
            return view;
        }
        String otherId = session.isInitiator() ? session.getFirstUserId() : session.getInitiatorId();
        UserInfo userInfo = ChatManager.Q0().h5(otherId, false);
        showNames(session, null);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.portrait)) {
            Glide.with(this).load(userInfo.portrait).placeholder(R.mipmap.avatar_def).into(portraitView);
        }
        showState(session.getState());
        showSpeaker(session.isSpeakerOn());
        uiHandler.post(durationTick);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The other user's name; in a group call, once anyone is in the room, the names of all there
     * (this user too) but the one leaving.
     */
    private void showNames(AVCallManager.CallSession session, String leaving) {
        List<String> names = new ArrayList<>();
        if (session.isGroupCall()) {
            List<String> ids = new ArrayList<>(session.getUserIds());
            ids.add(0, session.getInitiatorId());
            for (String id : ids) {
                ParticipantView profile = session.getProfile(id);
                String name = ChatManager.Q0().d5(ChatManager.Q0().h5(id, false));
                if (profile != null && !BigInteger.ZERO.equals(profile.getHandleId()) && !id.equals(leaving) && !names.contains(name)) {
                    names.add(name);
                }
            }
        }
        String otherId = session.isInitiator() ? session.getFirstUserId() : session.getInitiatorId();
        nameView.setText(names.isEmpty() ? ChatManager.Q0().d5(ChatManager.Q0().h5(otherId, false)) : TextUtils.join("、", names));
    }

    private void showState(AVCallManager.CallState state) {
        boolean ringing = state == AVCallManager.CallState.Incoming;
        incomingPanel.setVisibility(ringing ? View.VISIBLE : View.GONE);
        activePanel.setVisibility(ringing ? View.GONE : View.VISIBLE);
        switch (state) {
            case Outgoing:
                statusView.setText(R.string.call_ui_calling);
                break;
            case Incoming:
                statusView.setText(R.string.call_ui_incoming_audio);
                break;
            case Connecting:
                statusView.setText(R.string.call_ui_connecting);
                break;
            default:
                break;
        }
    }

    private void showSpeaker(boolean speakerOn) {
        speakerView.setText(speakerOn ? R.string.call_ui_speaker : R.string.call_ui_earpiece);
    }

    private AVCallManager.CallSession activeSession() {
        AVCallManager.CallSession session = callManager.getCallSession();
        if (session == null || session.getState() == AVCallManager.CallState.Idle) {
            exit();
            return null;
        }
        return session;
    }

    private void answer() {
        AVCallManager.CallSession session = activeSession();
        if (session != null && session.getState() == AVCallManager.CallState.Incoming) {
            session.sendAcceptCall(true, true);
        }
    }

    private void hangup() {
        AVCallManager.CallSession session = activeSession();
        if (session != null) {
            session.hangup();
        }
    }

    private void toggleSpeaker() {
        AVCallManager.CallSession session = activeSession();
        if (session != null) {
            session.setSpeakerOn(!session.isSpeakerOn());
        }
    }

    private void minimize() {
        if (activeSession() != null) {
            ((MultiAVCallActivity) requireActivity()).refreshActivityState();
        }
    }

    private void exit() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    private void runOnUi(Runnable action) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> {
                if (getView() != null) {
                    action.run();
                }
            });
        }
    }

    @Override
    public void onStateChanged(AVCallManager.CallState state) {
        runOnUi(() -> showState(state));
    }

    @Override
    public void onAudioRouteChanged(DeviceManager.DeviceEvent device) {
        runOnUi(() -> showSpeaker(device == DeviceManager.DeviceEvent.SPEAKER_PHONE));
    }

    /** A tip on why the call ended stays 1.5 s, then the screen closes. */
    @Override
    public void onCallEnded(boolean initiator, AVCallManager.CallState state, AVCallManager.CallEndReason reason) {
        if (ended) {
            return;
        }
        ended = true;
        runOnUi(() -> {
            uiHandler.removeCallbacks(durationTick);
            int tip;
            switch (reason) {
                case RemoteHangup:
                    tip = R.string.call_ui_remote_hangup;
                    break;
                case RemoteBusy:
                    tip = R.string.call_ui_remote_busy;
                    break;
                case Timeout:
                case RemoteTimeout:
                    tip = R.string.call_ui_no_answer;
                    break;
                case SignalError:
                case MediaError:
                case RemoteNetworkError:
                    tip = R.string.call_ui_network_error;
                    break;
                default:
                    tip = R.string.call_ui_ended;
                    break;
            }
            statusView.setText(tip);
            incomingPanel.setVisibility(View.GONE);
            activePanel.setVisibility(View.GONE);
            uiHandler.postDelayed(this::exit, 1500);
        });
    }

    @Override
    public void onInviteFailed(CallEventType type, String tip) {
        runOnUi(() -> tipView.setText(tip));
    }

    @Override
    public void onParticipantMediaChanged(String userId, boolean audioEnabled) {
    }

    @Override
    public void onParticipantVideoStateChanged(String userId, boolean videoEnabled) {
    }

    @Override
    public void onAudioOnlyChanged(boolean audioOnly) {
    }

    @Override
    public void onVideoEnabled(boolean enabled) {
    }

    @Override
    public void onAudioEnabled(boolean enabled) {
    }

    @Override
    public void onPacketLost(String userId, boolean uplink, int lostPackets, boolean reported) {
    }

    @Override
    public void onParticipantLeft(String userId, AVCallManager.CallEndReason reason, boolean removed) {
        AVCallManager.CallSession session = callManager.getCallSession();
        if (session != null) {
            runOnUi(() -> showNames(session, userId));
        }
    }
}
