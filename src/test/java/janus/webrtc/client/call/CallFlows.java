package janus.webrtc.client.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.RestServer;
import backend.State;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.ContactsFlows;
import cn.brimetec.chat.kit.user.friend.UserInfoActivity;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.a_2;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import com.lqr.permission.PermissionAuthActivity;
import janus.webrtc.client.api.AVCallManager;
import janus.webrtc.client.msg.AcceptMessage;
import janus.webrtc.client.msg.CallEndMessage;
import janusserver.JanusServer;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import uni.UNIE5093DB.start.ScreenDriver;

/**
 * What happens on a friend's device during a call, played through the chat SDK stand-in (the call
 * messages it sends) and the Janus stand-in (its publisher in the room), and the steps of a call
 * on this device; each step saves its screen.
 */
public class CallFlows {

    /** A registered user the chat client knows, a friend of the logged-in one. */
    public static String friend(RestServer server, String name, String idNo, String phone) {
        State.User user = server.state().createUser(name, idNo, phone);
        ChatManager.Q0().sendFriendRequest(user.uid, "", null);
        ChatManager.Q0().receiveFriendAccepted(user.uid);
        return user.uid;
    }

    /** A call message from the friend's device reaches this one. */
    public static void peerSends(String peer, MessageContent content) {
        Message message = new Message();
        message.conversation = new Conversation(Conversation.ConversationType.Single, peer);
        message.sender = peer;
        message.content = content;
        ChatManager.Q0().receiveMessage(message);
    }

    /**
     * A voice call this user placed to the friend (the call screen shows) rings until the friend
     * answers on the other device and joins the room; it shows connected, this user hangs up,
     * the friend gets the end message and the recorded call becomes a call record. Answers the
     * call id.
     */
    public static String answeredAndHungUp(ScreenDriver d, RestServer server, String me, String peer) {
        JanusServer janus = JanusServer.shared();
        AVCallManager calls = AVCallManager.getInstance();
        d.untilScreen(SingleAVCallActivity.class, 5_000);
        d.until("the invitation", 10_000, () -> calls.getCallSession().getCallId() != null && last(peer, a_2.class) != null);
        assertEquals(AVCallManager.CallState.Outgoing, calls.getCallSession().getState());
        String callId = calls.getCallSession().getCallId();
        long room = Long.parseLong(callId.split("\\|")[1]);
        assertEquals(Collections.singletonList(me), janus.publishers(room));
        d.screenshot("call-outgoing");

        peerSends(peer, new AcceptMessage(callId, true, true, last(peer, a_2.class).messageUid));
        d.until("connecting", 5_000, () -> calls.getCallSession().getState() == AVCallManager.CallState.Connecting);
        janus.publish(room, peer, true);
        d.until("connected", 10_000, () -> calls.getCallSession().getState() == AVCallManager.CallState.Connected);
        d.pass(1_200);
        assertTrue(d.visibleTexts().toString(), d.visibleTexts().stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d")));
        d.screenshot("call-connected");

        d.click(R.id.callHangupTextView);
        d.until("the call to end", 5_000, () -> calls.getCallSession() == null);
        CallEndMessage end = (CallEndMessage) last(peer, CallEndMessage.class).content;
        assertEquals(callId, end.getCallId());
        assertEquals(AVCallManager.CallEndReason.Hangup, end.getReason());
        d.until("leaving the room", 5_000, () -> !janus.publishers(room).contains(me));
        d.until("the call record", 5_000, () -> records(server).stream()
                .anyMatch(r -> String.valueOf(r.get("path")).endsWith("-" + me + "-" + peer)));
        return callId;
    }

    /**
     * From the contacts tab this user opens the friend's profile, taps the call button and picks
     * the voice call in its menu; the call goes on as in answeredAndHungUp. Answers the call id.
     */
    public static String fromProfile(ScreenDriver d, RestServer server, String me, String peerName, String peer) {
        MainActivity main = (MainActivity) d.launch(new Intent(d.app(), MainActivity.class));
        main.selectTab(1);
        d.pass(1000);
        ContactsFlows.clickRow(d, peerName);
        d.untilScreen(UserInfoActivity.class, 5_000);
        d.pass(1500);
        RecyclerView profile = d.top().findViewById(R.id.recycler_view);
        profile.scrollToPosition(profile.getAdapter().getItemCount() - 1);
        d.pass(300);
        d.screenshot("call-profile");
        d.click(R.id.action_button3);
        d.screenshot("call-menu");
        // the row of the menu that shows the voice call takes the tap
        ArrayList<View> found = new ArrayList<>();
        d.dialog().findViewById(R.id.recycler_view).findViewsWithText(found, d.string(R.string.audio_call), View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // the microphone is not allowed yet: the permission screen asks, and the user allows it
        PermissionAuthActivity ask = d.untilScreen(PermissionAuthActivity.class, 5_000);
        d.screenshot("call-permission");
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(ask).getLastRequestedPermission();
        Shadows.shadowOf(d.app()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        String callId = answeredAndHungUp(d, server, me, peer);
        assertTrue(JanusServer.shared().isRecorded(Long.parseLong(callId.split("\\|")[1])));
        return callId;
    }

    /** The newest message of that kind in the conversation with the friend. */
    public static Message last(String peer, Class<? extends MessageContent> kind) {
        List<Message> messages = ChatManager.Q0().getMessages(new Conversation(Conversation.ConversationType.Single, peer), 0, true, 100);
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (kind.isInstance(messages.get(i).content)) {
                return messages.get(i);
            }
        }
        return null;
    }

    /** The call records the REST stand-in keeps. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> records(RestServer server) {
        Object records = server.state().extra.get("services.callRecords");
        return records == null ? Collections.emptyList() : (List<Map<String, Object>>) records;
    }
}
