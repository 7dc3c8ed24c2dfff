package janus.webrtc.client.api;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;

import java.math.BigInteger;

/**
 * The media side of {@link CallModels}: one peer connection per Janus handle. {@link WebRtcEngine}
 * runs WebRTC's native engine; {@link NoMediaEngine} stands in where that native library cannot
 * load, so that the signalling and the call states still run (no audio or video flows).
 * <p>
 * Every method runs on the single thread of the owning CallModels, and every event is reported
 * on it.
 */
interface MediaEngine {

    /** Events of the peers, by handle. */
    interface Events {
        void onLocalDescription(BigInteger handle, SessionDescription sdp);

        /** A local candidate; null when gathering is complete. */
        void onIceCandidate(BigInteger handle, IceCandidate candidate);

        void onIceCandidatesRemoved(BigInteger handle, IceCandidate[] candidates);

        void onIceConnected(BigInteger handle);

        void onIceDisconnected(BigInteger handle);

        /** The peer receives a remote video track. */
        void onRemoteVideo(BigInteger handle);

        void onCameraSwitched(boolean front);

        void onError(String description);
    }

    /** Prepares the engine; the local audio is created here. */
    void start();

    /**
     * A peer for the handle. With local media the peer sends the local audio (and the capturer's
     * video when given); without it, it only receives.
     */
    void createPeer(BigInteger handle, VideoCapturer capturer, boolean localMedia);

    void createOffer(BigInteger handle);

    /** Applies a remote answer, or a remote offer, which is then answered. */
    void setRemoteDescription(BigInteger handle, SessionDescription sdp);

    /** The peer of one handle goes on under another. */
    void rekey(BigInteger from, BigInteger to);

    /** Draws the video of the handle (the local video for the local handle) into the sink. */
    void setRenderer(BigInteger handle, VideoSink sink);

    void disposePeer(BigInteger handle);

    void setLocalVideoEnabled(boolean enabled);

    void setLocalAudioEnabled(boolean enabled);

    void startCapture(int width, int height, int fps);

    void stopCapture();

    void changeCaptureFormat(int width, int height, int fps);

    /** Switches between the front and the back camera; reported by onCameraSwitched. */
    void switchCamera();

    void close();
}
