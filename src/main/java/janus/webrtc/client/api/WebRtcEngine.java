package janus.webrtc.client.api;

import android.content.Context;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * WebRTC's native engine: a PeerConnectionFactory, the local audio and camera tracks, and one
 * PeerConnection per handle (the local publisher sends, subscribers receive).
 */
class WebRtcEngine implements MediaEngine {

    private static final String STREAM_ID = "ARDAMS";

    /** A PeerConnection and the handle it currently goes under (see rekey). */
    private final class Peer implements PeerConnection.Observer {
        BigInteger handle;
        PeerConnection connection;
        VideoTrack remoteVideo;
        VideoSink sink;

        Peer(BigInteger handle) {
            this.handle = handle;
        }

        private void run(Runnable runnable) {
            executor.execute(runnable);
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState state) {
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
            run(() -> {
                if (state == PeerConnection.IceConnectionState.CONNECTED) {
                    events.onIceConnected(handle);
                } else if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
                    events.onIceDisconnected(handle);
                } else if (state == PeerConnection.IceConnectionState.FAILED) {
                    events.onError("ICE connection failed.");
                }
            });
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
            if (state == PeerConnection.IceGatheringState.COMPLETE) {
                run(() -> events.onIceCandidate(handle, null));
            }
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            run(() -> events.onIceCandidate(handle, candidate));
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
            run(() -> events.onIceCandidatesRemoved(handle, candidates));
        }

        @Override
        public void onAddStream(MediaStream stream) {
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
        }

        @Override
        public void onDataChannel(DataChannel channel) {
        }

        @Override
        public void onRenegotiationNeeded() {
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] streams) {
            MediaStreamTrack track = receiver.track();
            if (track instanceof VideoTrack) {
                run(() -> {
                    if (peers.get(handle) != Peer.this) {
                        return;
                    }
                    remoteVideo = (VideoTrack) track;
                    if (sink != null) {
                        remoteVideo.addSink(sink);
                    }
                    events.onRemoteVideo(handle);
                });
            }
        }
    }

    /** Creates or applies a description; an applied remote offer is answered. */
    private final class Sdp implements SdpObserver {
        private final Peer peer;
        private SessionDescription local;

        Sdp(Peer peer) {
            this.peer = peer;
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            executor.execute(() -> {
                if (peers.get(peer.handle) != peer) {
                    return;
                }
                local = sdp;
                peer.connection.setLocalDescription(this, sdp);
            });
        }

        @Override
        public void onSetSuccess() {
            executor.execute(() -> {
                if (peers.get(peer.handle) != peer) {
                    return;
                }
                if (local != null) {
                    SessionDescription sdp = local;
                    local = null;
                    events.onLocalDescription(peer.handle, sdp);
                } else if (peer.connection.getRemoteDescription() != null
                        && peer.connection.getRemoteDescription().type == SessionDescription.Type.OFFER
                        && peer.connection.getLocalDescription() == null) {
                    peer.connection.createAnswer(this, new MediaConstraints());
                }
            });
        }

        @Override
        public void onCreateFailure(String error) {
            executor.execute(() -> events.onError("createSDP error: " + error));
        }

        @Override
        public void onSetFailure(String error) {
            executor.execute(() -> events.onError("setSDP error: " + error));
        }
    }

    private final Context context;
    private final EglBase eglBase;
    private final CallModels.PeerConfig config;
    private final Executor executor;
    private final Events events;
    private final Map<BigInteger, Peer> peers = new HashMap<>();
    private PeerConnectionFactory factory;
    private AudioSource audioSource;
    private AudioTrack localAudio;
    private VideoCapturer capturer;
    private SurfaceTextureHelper textureHelper;
    private VideoSource videoSource;
    private VideoTrack localVideo;
    private BigInteger localHandle;
    private VideoSink localSink;

    WebRtcEngine(Context context, EglBase eglBase, CallModels.PeerConfig config, Executor executor, Events events) {
        this.context = context;
        this.eglBase = eglBase;
        this.config = config;
        this.executor = executor;
        this.events = events;
    }

    /** Whether WebRTC's native library loads in this process. */
    static boolean isAvailable() {
        try {
            System.loadLibrary("jingle_peerconnection_so");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void start() {
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context)
                .setEnableInternalTracer(config.tracing)
                .createInitializationOptions());
        PeerConnectionFactory.Builder builder = PeerConnectionFactory.builder();
        if (config.videoCallEnabled) {
            builder.setVideoEncoderFactory(new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, config.hwAccel))
                    .setVideoDecoderFactory(new DefaultVideoDecoderFactory(eglBase.getEglBaseContext()));
        }
        factory = builder.createPeerConnectionFactory();
        audioSource = factory.createAudioSource(new MediaConstraints());
        localAudio = factory.createAudioTrack(STREAM_ID + "a0", audioSource);
    }

    @Override
    public void createPeer(BigInteger handle, VideoCapturer capturer, boolean localMedia) {
        if (factory == null) {
            events.onError("The peer connection factory is not created.");
            return;
        }
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        if (config.iceServers != null && config.iceServers.length > 0) {
            PeerConnection.IceServer.Builder server = PeerConnection.IceServer.builder(config.iceServers[0]);
            if (config.iceServers.length > 2) {
                server.setUsername(config.iceServers[1]).setPassword(config.iceServers[2]);
            }
            iceServers.add(server.createIceServer());
        }
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        Peer peer = new Peer(handle);
        peer.connection = factory.createPeerConnection(rtcConfig, peer);
        if (peer.connection == null) {
            events.onError("Failed to create a peer connection.");
            return;
        }
        peers.put(handle, peer);
        if (localMedia) {
            localHandle = handle;
            peer.connection.addTrack(localAudio, Collections.singletonList(STREAM_ID));
            if (capturer != null) {
                this.capturer = capturer;
                textureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
                videoSource = factory.createVideoSource(capturer.isScreencast());
                capturer.initialize(textureHelper, context, videoSource.getCapturerObserver());
                capturer.startCapture(config.videoWidth, config.videoHeight, config.videoFps);
                localVideo = factory.createVideoTrack(STREAM_ID + "v0", videoSource);
                localVideo.setEnabled(true);
                if (localSink != null) {
                    localVideo.addSink(localSink);
                }
                peer.connection.addTrack(localVideo, Collections.singletonList(STREAM_ID));
            }
        }
    }

    @Override
    public void createOffer(BigInteger handle) {
        Peer peer = peers.get(handle);
        if (peer == null) {
            events.onError("createOffer: no peer for handle " + handle);
            return;
        }
        peer.connection.createOffer(new Sdp(peer), new MediaConstraints());
    }

    @Override
    public void setRemoteDescription(BigInteger handle, SessionDescription sdp) {
        Peer peer = peers.get(handle);
        if (peer == null) {
            events.onError("setRemoteDescription: no peer for handle " + handle);
            return;
        }
        peer.connection.setRemoteDescription(new Sdp(peer), sdp);
    }

    @Override
    public void rekey(BigInteger from, BigInteger to) {
        Peer peer = peers.remove(from);
        if (peer != null) {
            peer.handle = to;
            peers.put(to, peer);
        }
        if (from.equals(localHandle)) {
            localHandle = to;
        }
    }

    @Override
    public void setRenderer(BigInteger handle, VideoSink sink) {
        if (handle.equals(localHandle)) {
            if (localVideo != null && localSink != null) {
                localVideo.removeSink(localSink);
            }
            localSink = sink;
            if (localVideo != null && sink != null) {
                localVideo.addSink(sink);
            }
            return;
        }
        Peer peer = peers.get(handle);
        if (peer == null) {
            return;
        }
        if (peer.remoteVideo != null && peer.sink != null) {
            peer.remoteVideo.removeSink(peer.sink);
        }
        peer.sink = sink;
        if (peer.remoteVideo != null && sink != null) {
            peer.remoteVideo.addSink(sink);
        }
    }

    @Override
    public void disposePeer(BigInteger handle) {
        Peer peer = peers.remove(handle);
        if (peer != null) {
            peer.connection.dispose();
        }
    }

    @Override
    public void setLocalVideoEnabled(boolean enabled) {
        if (localVideo != null) {
            localVideo.setEnabled(enabled);
        }
    }

    @Override
    public void setLocalAudioEnabled(boolean enabled) {
        if (localAudio != null) {
            localAudio.setEnabled(enabled);
        }
    }

    @Override
    public void startCapture(int width, int height, int fps) {
        if (capturer != null) {
            capturer.startCapture(width, height, fps);
        }
    }

    @Override
    public void stopCapture() {
        if (capturer != null) {
            try {
                capturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void changeCaptureFormat(int width, int height, int fps) {
        if (videoSource != null) {
            videoSource.adaptOutputFormat(width, height, fps);
        }
    }

    @Override
    public void switchCamera() {
        if (!(capturer instanceof CameraVideoCapturer)) {
            return;
        }
        ((CameraVideoCapturer) capturer).switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean front) {
                executor.execute(() -> events.onCameraSwitched(front));
            }

            @Override
            public void onCameraSwitchError(String error) {
                executor.execute(() -> events.onError("switchCamera error: " + error));
            }
        });
    }

    @Override
    public void close() {
        for (Peer peer : peers.values()) {
            peer.connection.dispose();
        }
        peers.clear();
        stopCapture();
        if (capturer != null) {
            capturer.dispose();
            capturer = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (textureHelper != null) {
            textureHelper.dispose();
            textureHelper = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
    }
}
