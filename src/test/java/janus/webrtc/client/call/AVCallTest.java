package janus.webrtc.client.call;

import static janus.webrtc.client.call.CallFlows.friend;
import static janus.webrtc.client.call.CallFlows.last;
import static janus.webrtc.client.call.CallFlows.peerSends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.webrtc.SurfaceViewRenderer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import backend.RestServer;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.ChatFlows;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.a_2;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import janus.webrtc.client.api.AVCallManager;
import janus.webrtc.client.msg.AcceptMessage;
import janus.webrtc.client.msg.CallEndMessage;
import janusserver.JanusServer;
import uni.UNIE5093DB.start.ScreenDriver;

/**
 * Calls between the logged-in user and a friend, whose device is played by the chat SDK stand-in
 * and the Janus stand-in (see CallFlows).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AVCallTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
        JanusServer.shared();
    }

    @After
    public void endCallAndLogout() throws InterruptedException {
        AVCallManager.CallSession session = AVCallManager.getInstance().getCallSession();
        if (session != null) {
            session.hangup();
        }
        for (int i = 0; i < 100 && AVCallManager.getInstance().getCallSession() != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        ChatManager.Q0().u3(false, true);
    }

    private static ScreenDriver driver() {
        return new ScreenDriver(new File(System.getProperty("screens.dir", "target/screens"), "calls"));
    }

    @Test
    public void placedVoiceCallIsAcceptedConnectedAndHungUpLeavingARecord() {
        ScreenDriver d = driver();
        RestServer server = RestServer.shared();
        String me = ChatFlows.login(server, d.app(), "Zhao Lei", "110105199001011255", "13900139011");
        String peer = friend(server, "Qian Yu", "110105199001011263", "13900139012");
        d.launch(new Intent(d.app(), MainActivity.class));

        WfcUIKit.singleCall(d.top(), peer, true, true);
        String callId = CallFlows.answeredAndHungUp(d, server, me, peer);
        assertTrue(JanusServer.shared().isRecorded(Long.parseLong(callId.split("\\|")[1])));
    }

    @Test
    public void incomingCallOpensTheCallScreenAndItsNotification() {
        ScreenDriver d = driver();
        RestServer server = RestServer.shared();
        JanusServer janus = JanusServer.shared();
        String me = ChatFlows.login(server, d.app(), "Sun Li", "110105199001011271", "13900139013");
        String peer = friend(server, "Zhou Min", "110105199001011280", "13900139014");
        d.launch(new Intent(d.app(), MainActivity.class));

        // The friend's device is in its own room and invites this user.
        long room = janus.publish(0, peer, true);
        String callId = peer + "|" + room;
        peerSends(peer, new a_2(callId, Collections.singletonList(me), "/data/janus/record/x/1-" + peer + "-" + me, true, false));
        d.untilScreen(SingleAVCallActivity.class, 5_000);
        AVCallManager calls = AVCallManager.getInstance();
        assertEquals(AVCallManager.CallState.Incoming, calls.getCallSession().getState());
        assertTrue(d.visibleTexts().contains(d.string(R.string.call_ui_incoming_audio)));
        d.screenshot("incoming");

        Intent started = shadowOf(d.app()).getNextStartedService();
        assertEquals(AVCallService.class.getName(), started.getComponent().getClassName());
        AVCallService service = Robolectric.buildService(AVCallService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(d.string(R.string.av_audio_second_callee), String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));

        d.click(R.id.callAnswerTextView);
        d.until("connected", 10_000, () -> calls.getCallSession().getState() == AVCallManager.CallState.Connected);
        assertTrue(janus.publishers(room).contains(me));
        assertNotNull(last(peer, AcceptMessage.class));

        peerSends(peer, new CallEndMessage(callId, AVCallManager.CallEndReason.Hangup, 0));
        d.until("the call to end", 5_000, () -> calls.getCallSession() == null);
        assertTrue(d.visibleTexts().contains(d.string(R.string.call_ui_remote_hangup)));
        d.until("leaving the room", 5_000, () -> !janus.publishers(room).contains(me));
    }

    @Test
    public void videoCallShowsTheVideoViewsOnceConnected() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ScreenDriver d = driver();
        RestServer server = RestServer.shared();
        ChatFlows.login(server, d.app(), "Feng Yi", "110105199001011319", "13900139017");
        String peer = friend(server, "Chen Jing", "110105199001011327", "13900139018");
        d.launch(new Intent(d.app(), MainActivity.class));

        WfcUIKit.singleCall(d.top(), peer, false, false);
        d.untilScreen(SingleAVCallActivity.class, 5_000);
        AVCallManager calls = AVCallManager.getInstance();
        d.until("the invitation", 10_000, () -> calls.getCallSession().getCallId() != null && last(peer, a_2.class) != null);
        String callId = calls.getCallSession().getCallId();
        peerSends(peer, new AcceptMessage(callId, true, false, last(peer, a_2.class).messageUid));
        JanusServer.shared().publish(Long.parseLong(callId.split("\\|")[1]), peer, false);
        d.until("connected", 10_000, () -> calls.getCallSession().getState() == AVCallManager.CallState.Connected);
        d.pass(500);
        assertEquals(View.VISIBLE, d.view(R.id.jm).getVisibility());
        assertTrue(((ViewGroup) d.view(R.id.Cb)).getChildAt(0) instanceof SurfaceViewRenderer);
        d.screenshot("video-connected");

        d.click(R.id.ml);
        d.until("the call to end", 5_000, () -> calls.getCallSession() == null);
    }

    @Test
    public void invitationOlderThanNinetySecondsIsIgnored() {
        ScreenDriver d = driver();
        RestServer server = RestServer.shared();
        String me = ChatFlows.login(server, d.app(), "Wu Tao", "110105199001011298", "13900139015");
        String peer = friend(server, "Zheng Hui", "110105199001011300", "13900139016");
        long room = JanusServer.shared().publish(0, peer, true);
        Message message = new Message();
        message.conversation = new Conversation(Conversation.ConversationType.Single, peer);
        message.sender = peer;
        message.content = new a_2(peer + "|" + room, Collections.singletonList(me), "/data/janus/record/x/1-" + peer + "-" + me, true, false);
        message.timestamp = System.currentTimeMillis() - 120_000;
        ChatManager.Q0().receiveMessage(message);
        d.pass(300);
        assertNull(AVCallManager.getInstance().getCallSession());
    }

    @Test
    public void groupVoiceCallShowsWhoIsInTheCall() {
        ScreenDriver d = driver();
        RestServer server = RestServer.shared();
        JanusServer janus = JanusServer.shared();
        String me = ChatFlows.login(server, d.app(), "Wu Fang", "110105199001011327", "13900139017");
        String kong = friend(server, "Kong Rui", "110105199001011335", "13900139018");
        String pan = friend(server, "Pan Xin", "110105199001011343", "13900139019");
        d.launch(new Intent(d.app(), MainActivity.class));

        // Kong Rui calls this user and Pan Xin from his room
        long room = janus.publish(0, kong, true);
        Message invite = new Message();
        invite.conversation = new Conversation(Conversation.ConversationType.Group, "group-" + room);
        invite.sender = kong;
        invite.content = new a_2(kong + "|" + room, Arrays.asList(me, pan), "/data/janus/record/x/1-" + kong + "-group", true, true);
        ChatManager.Q0().receiveMessage(invite);
        d.untilScreen(MultiAVCallActivity.class, 5_000);
        d.click(R.id.callAnswerTextView);
        TextView names = d.view(R.id.callNameTextView);
        d.until("Kong Rui and me", 10_000, () -> "Kong Rui、Wu Fang".contentEquals(names.getText()));
        janus.publish(room, pan, true);
        d.until("all three", 10_000, () -> "Kong Rui、Wu Fang、Pan Xin".contentEquals(names.getText()));
        d.screenshot("group-call");
        janus.leave(room, pan);
        d.until("Pan Xin gone", 10_000, () -> "Kong Rui、Wu Fang".contentEquals(names.getText()));
        d.screenshot("group-call-left");
    }
}
