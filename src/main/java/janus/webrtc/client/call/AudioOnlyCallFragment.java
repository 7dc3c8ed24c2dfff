package janus.webrtc.client.call;

/**
 * The screen of a video call that was switched to audio only: the audio call screen.
 */
public class AudioOnlyCallFragment extends AudioCallFragment {
}
