package janus.webrtc.client.call;

/**
 * The call screen of a single chat (one other user); the screen of a group call is its parent.
 */
public class SingleAVCallActivity extends MultiAVCallActivity {
}
