/*
 * Shows the full-screen call UI. Depending on the session, it places an AudioCallFragment or a
 * VideoCallFragment into the activity's content area and keeps that fragment as the listener for
 * call events. An audio-only change notifies the current listener and then swaps in an
 * AudioOnlyCallFragment. refreshActivityState hands the call over to AVCallService's floating
 * window. acceptCall answers an incoming call or switches a connected one to audio. When the
 * session is null or Idle, each of these entry points calls onNoActiveCall instead.
 */
package janus.webrtc.client.call;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.brimetec.chat.kit.R;
import cn.wildfirechat.remote.ChatManager;

import janus.webrtc.client.api.AVCallManager;

import java.util.ArrayList;
import java.util.List;

public class MultiAVCallActivity extends AVCallBaseActivity {
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Hides the navigation bar in immersive mode; it comes back when the user swipes from the
        // screen edge.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        showCallFragment(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the current fragment with a freshly built one for the present
        // mode, using a fade.
        showCallFragment(false);
    }

    private void showCallFragment(boolean init) {
        // The mode is read once. An audio-only session gets AudioCallFragment; any other gets
        // VideoCallFragment.
        AVCallManager.CallSession callSession = avCallManager.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            onNoActiveCall();
            return;
        }
        Fragment fragment;
        AVCallManager.CallSessionListener listener;
        if (callSession.isAudioOnly()) {
            AudioCallFragment audioCallFragment = new AudioCallFragment();
            fragment = audioCallFragment;
            listener = audioCallFragment;
        } else {
            VideoCallFragment videoCallFragment = new VideoCallFragment();
            fragment = videoCallFragment;
            listener = videoCallFragment;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The first show replaces without a transition; later shows fade.
        if (init) {
            fragmentManager.beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        } else {
            fragmentManager.beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
        }
        // commit() is asynchronous, so the listener may point to the fragment before it is
        // attached.
        this.listener = listener;
    }


    @Override
    public void onAudioOnlyChanged(boolean audioOnly) {
        // applyAudioOnly runs fragment transactions, which Android requires on the main thread.
        runOnUi(() -> applyAudioOnly(audioOnly));
    }

    private void applyAudioOnly(boolean audioOnly) {
        // The current fragment hears about the change before any replacement, so the old fragment
        // still gets it.
        listener.onAudioOnlyChanged(audioOnly);
        if (audioOnly) {
            // This guard keeps repeated audio-only notices from replacing the fragment again. A
            // change back to video only notifies the listener and keeps the fragment.
            if (this.listener instanceof AudioOnlyCallFragment) {
                return;
            }
            AudioOnlyCallFragment audioOnlyCallFragment = new AudioOnlyCallFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, audioOnlyCallFragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
            listener = audioOnlyCallFragment;
        }
    }

    /** The audio button of the call fragment: answers as audio, or switches a connected call to audio. */
    public void applyVideoState(boolean updateUI) {
        acceptCall(updateUI);
    }

    /** Leaves the screen for the floating call window (where allowed); the call goes on. */
    public void refreshActivityState() {
        // The service drops the request when no call is live. The activity finishes either way.
        AVCallService.u(this, true);
        finish();
    }

    /** Lists who is in the call. */
    public void showAddMemberDialog(boolean audioOnly, boolean cancelable) {
        AVCallManager.CallSession callSession = avCallManager.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            onNoActiveCall();
            return;
        }
        List<String> names = new ArrayList<>();
        // One entry per profile key, in map iteration order. The text is what ChatManager.Q0().d5
        // returns for the UserInfo from h5.
        for (String userId : callSession.getProfiles().keySet()) {
            names.add(ChatManager.Q0().d5(ChatManager.Q0().h5(userId, false)));
        }
        // With a null item listener, a tap on a name only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.call_ui_members)
                .setItems(names.toArray(new String[0]), null)
                .setCancelable(cancelable)
                .show();
    }

    public void answerCall() {
        acceptCall(true);
    }

    public void acceptCall(boolean updateUI) {
        AVCallManager.CallSession callSession = avCallManager.getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            onNoActiveCall();
            return;
        }
        if (callSession.getState() == AVCallManager.CallState.Incoming) {
            // Answers as audio. updateUI is passed straight through to sendAcceptCall.
            callSession.sendAcceptCall(true, updateUI);
        } else if (callSession.getState() == AVCallManager.CallState.Connected) {
            // A connected call is switched to audio instead. Any other state, such as Outgoing or
            // Connecting, does nothing.
            callSession.sendSwitchAudio(true);
        }
    }
}
