package janus.webrtc.client.api;

import android.content.Context;

import cn.brimetec.chat.kit.utils.LogUtil;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * The peer connections of a call, one per Janus handle: the local publisher (created with the
 * camera capturer, first under a placeholder handle until Janus gives the real one) and one
 * receiving peer per remote publisher. All work runs on one thread of its own; the events reach
 * the {@link CallMember} on that thread.
 * <p>
 * The media engine is WebRTC's native one when its library loads, else {@link NoMediaEngine}
 * (signalling and call states without audio or video).
 */
public class CallModels implements MediaEngine.Events {
    private static final String LOG_TAG = "JanusRtc";

    public static class PeerConfig {
        /** TURN server: url, user name, password. */
        public final String[] iceServers;
        public final boolean videoCallEnabled;
        public final boolean loopback;
        public final boolean tracing;
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        public final long videoMaxBitrate;
        public final String videoCodec;
        public final boolean hwAccel;
        public final boolean flexfecEnabled;
        public final int audioStartBitrate;
        public final String audioCodec;
        public final boolean noAudioProcessing;
        public final boolean aecDump;
        public final boolean saveInputAudio;
        public final boolean useOpenSLES;
        public final boolean disableBuiltInAEC;
        public final boolean disableBuiltInAGC;
        public final boolean disableBuiltInNS;
        public final boolean disableWebRtcAGCAndHPF;
        public final boolean enableRtcEventLog;
        public final Object dataChannelParameters;

        public PeerConfig(String[] iceServers, boolean videoCallEnabled, boolean loopback, boolean tracing,
                          int videoWidth, int videoHeight, int videoFps, long videoMaxBitrate, String videoCodec,
                          boolean hwAccel, boolean flexfecEnabled, int audioStartBitrate, String audioCodec,
                          boolean noAudioProcessing, boolean aecDump, boolean saveInputAudio, boolean useOpenSLES,
                          boolean disableBuiltInAEC, boolean disableBuiltInAGC, boolean disableBuiltInNS,
                          boolean disableWebRtcAGCAndHPF, boolean enableRtcEventLog, Object dataChannelParameters) {
            this.iceServers = iceServers;
            this.videoCallEnabled = videoCallEnabled;
            this.loopback = loopback;
            this.tracing = tracing;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoMaxBitrate = videoMaxBitrate;
            this.videoCodec = videoCodec;
            this.hwAccel = hwAccel;
            this.flexfecEnabled = flexfecEnabled;
            this.audioStartBitrate = audioStartBitrate;
            this.audioCodec = audioCodec;
            this.noAudioProcessing = noAudioProcessing;
            this.aecDump = aecDump;
            this.saveInputAudio = saveInputAudio;
            this.useOpenSLES = useOpenSLES;
            this.disableBuiltInAEC = disableBuiltInAEC;
            this.disableBuiltInAGC = disableBuiltInAGC;
            this.disableBuiltInNS = disableBuiltInNS;
            this.disableWebRtcAGCAndHPF = disableWebRtcAGCAndHPF;
            this.enableRtcEventLog = enableRtcEventLog;
            this.dataChannelParameters = dataChannelParameters;
        }
    }

    /**
     * Events of the peers, by handle.
     */
    public interface CallMember {
        void onLocalDescription(BigInteger sender, SessionDescription sdp);

        /** A local candidate to send; null when gathering is complete. */
        void onIceCandidate(BigInteger sender, IceCandidate candidate);

        void onIceCandidatesRemoved(BigInteger sender, IceCandidate[] candidates);

        void onIceConnected(BigInteger sender);

        void onIceDisconnected(BigInteger sender);

        void onPeerConnectionClosed();

        void onPeerConnectionStatsReady(BigInteger sender, StatsReport[] reports);

        void onPeerConnectionError(String description);

        /** The local video of this handle can be drawn. */
        void onLocalRender(BigInteger sender);

        /** The remote video of this handle can be drawn. */
        void onRemoteRender(BigInteger sender);

        default void onVideoStateChange(boolean enabled) {
        }

        default void onAudioStateChange(boolean enabled) {
        }

        default void onCameraSwitch(boolean front) {
        }
    }

    /** What a handle has sent so far, so it can be sent again under a new handle. */
    private static final class Sent {
        SessionDescription description;
        final List<IceCandidate> candidates = new ArrayList<>();
        boolean gathered;
    }

    private final Context context;
    private final EglBase eglBase;
    private final PeerConfig config;
    private final CallMember member;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<BigInteger, Sent> sent = new HashMap<>();
    private MediaEngine engine;
    private BigInteger localHandle;
    private boolean localVideo;
    private volatile boolean videoPaused;
    private volatile boolean capturerActive;
    private volatile boolean videoEnabled = true;
    private volatile boolean cameraFront = true;
    private int width;
    private int height;
    private int fps;
    private boolean closed;

    public CallModels(Context context, EglBase eglBase, PeerConfig config, CallMember member) {
        this.context = context;
        this.eglBase = eglBase;
        this.config = config;
        this.member = member;
        this.width = config.videoWidth;
        this.height = config.videoHeight;
        this.fps = config.videoFps;
    }

    /** Creates the media engine: WebRTC's when its native library loads, else the no-media one. */
    public void startConnection() {
        post(() -> {
            if (WebRtcEngine.isAvailable()) {
                engine = new WebRtcEngine(context, eglBase, config, this::post, this);
            } else {
                LogUtil.warnWithTag(LOG_TAG, "CallModels ==> WebRTC native library not loaded, calls run without media.");
                engine = new NoMediaEngine(this);
            }
            try {
                engine.start();
            } catch (Throwable e) {
                reportError("Failed to start the media engine: " + e.getMessage());
            }
        });
    }

    /**
     * The local peer, sending the microphone and, given a capturer, the camera. A video peer is
     * reported for drawing at once (onLocalRender).
     */
    public void createPeer(VideoCapturer capturer, BigInteger handleId) {
        post(() -> {
            if (engine == null || closed) {
                return;
            }
            localHandle = handleId;
            localVideo = capturer != null;
            capturerActive = capturer != null;
            engine.createPeer(handleId, capturer, true);
            if (localVideo) {
                member.onLocalRender(handleId);
            }
        });
    }

    public void createOffer(BigInteger handleId) {
        post(() -> {
            if (engine != null && !closed) {
                engine.createOffer(handleId);
            }
        });
    }

    public void setRemoteAnswer(BigInteger handleId, SessionDescription sdp) {
        post(() -> {
            if (engine != null && !closed) {
                engine.setRemoteDescription(handleId, sdp);
            }
        });
    }

    /** A remote publisher's offer: a receiving peer is made for the handle and answers it. */
    public void setRemoteOffer(BigInteger handleId, SessionDescription sdp) {
        post(() -> {
            if (engine == null || closed) {
                return;
            }
            if (!sent.containsKey(handleId) && !handleId.equals(localHandle)) {
                engine.createPeer(handleId, null, false);
            }
            sent.put(handleId, new Sent());
            engine.setRemoteDescription(handleId, sdp);
        });
    }

    public void setRenderer(BigInteger handleId, SurfaceViewRenderer renderer) {
        post(() -> {
            if (engine != null && !closed) {
                engine.setRenderer(handleId, renderer);
            }
        });
    }

    /**
     * The local peer made under a placeholder handle goes on under the handle Janus gave it: what
     * it has sent (description and candidates) is sent again under the new handle.
     */
    public void setLocalHandleId(BigInteger handleId) {
        post(() -> {
            if (engine == null || closed || localHandle == null || localHandle.equals(handleId)) {
                return;
            }
            BigInteger old = localHandle;
            engine.rekey(old, handleId);
            localHandle = handleId;
            Sent before = sent.remove(old);
            sent.put(handleId, new Sent());
            if (localVideo) {
                member.onLocalRender(handleId);
            }
            if (before != null) {
                if (before.description != null) {
                    onLocalDescription(handleId, before.description);
                }
                for (IceCandidate candidate : before.candidates) {
                    onIceCandidate(handleId, candidate);
                }
                if (before.gathered) {
                    onIceCandidate(handleId, null);
                }
            }
        });
    }

    public void disposePeer(BigInteger handleId) {
        post(() -> {
            if (engine != null && !closed) {
                sent.remove(handleId);
                engine.disposePeer(handleId);
            }
        });
    }

    public void close() {
        post(() -> {
            if (closed) {
                return;
            }
            closed = true;
            if (engine != null) {
                engine.close();
            }
            sent.clear();
            member.onPeerConnectionClosed();
        });
        executor.shutdown();
    }

    /** Starts or stops the camera. */
    public void setCaptureRunning(boolean running) {
        post(() -> {
            if (engine == null || closed || !localVideo || running == capturerActive || (running && videoPaused)) {
                return;
            }
            if (running) {
                engine.startCapture(width, height, fps);
            } else {
                engine.stopCapture();
            }
            capturerActive = running;
        });
    }

    /** Stops the camera and the local video; reported by onVideoStateChange(false). */
    public void pauseVideo() {
        post(() -> {
            if (engine == null || closed || !localVideo) {
                return;
            }
            videoPaused = true;
            if (capturerActive) {
                engine.stopCapture();
                capturerActive = false;
            }
            engine.setLocalVideoEnabled(false);
            member.onVideoStateChange(false);
        });
    }

    public void resumeVideo() {
        post(() -> {
            if (engine == null || closed || !localVideo) {
                return;
            }
            videoPaused = false;
            if (!capturerActive) {
                engine.startCapture(width, height, fps);
                capturerActive = true;
            }
            engine.setLocalVideoEnabled(videoEnabled);
            member.onVideoStateChange(videoEnabled);
        });
    }

    public boolean isVideoPaused() {
        return videoPaused;
    }

    public boolean isCapturerActive() {
        return capturerActive;
    }

    /** Sends the local video or not (the camera keeps running); reported by onVideoStateChange. */
    public void setVideoEnabled(boolean enabled) {
        post(() -> {
            if (engine == null || closed || !localVideo) {
                return;
            }
            videoEnabled = enabled;
            engine.setLocalVideoEnabled(enabled && !videoPaused);
            member.onVideoStateChange(enabled);
        });
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    /** Sends the local audio and video again; reported by onAudioStateChange and onVideoStateChange. */
    public void startMedia() {
        setMediaEnabled(true);
    }

    public void stopMedia() {
        setMediaEnabled(false);
    }

    private void setMediaEnabled(boolean enabled) {
        post(() -> {
            if (engine == null || closed) {
                return;
            }
            engine.setLocalAudioEnabled(enabled);
            member.onAudioStateChange(enabled);
            if (localVideo) {
                videoEnabled = enabled;
                engine.setLocalVideoEnabled(enabled && !videoPaused);
                member.onVideoStateChange(enabled);
            }
        });
    }

    public boolean isCameraFront() {
        return cameraFront;
    }

    public void setCameraFront(boolean front) {
        if (front != cameraFront) {
            switchCamera();
        }
    }

    public void switchCamera() {
        post(() -> {
            if (engine != null && !closed && localVideo) {
                engine.switchCamera();
            }
        });
    }

    public void setVideoFormat(int width, int height, int fps) {
        post(() -> {
            if (engine == null || closed || !localVideo) {
                return;
            }
            this.width = width;
            this.height = height;
            this.fps = fps;
            engine.changeCaptureFormat(width, height, fps);
        });
    }

    /** Runs on the peers' thread; work arriving after close is dropped. */
    private void post(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            LogUtil.warnWithTag(LOG_TAG, "CallModels ==> closed, work dropped.");
        }
    }

    private void reportError(String description) {
        LogUtil.warnWithTag(LOG_TAG, "CallModels ==> " + description);
        member.onPeerConnectionError(description);
    }

    // ---- engine events (on the executor thread)

    @Override
    public void onLocalDescription(BigInteger handle, SessionDescription sdp) {
        if (closed) {
            return;
        }
        sentOf(handle).description = sdp;
        member.onLocalDescription(handle, sdp);
    }

    @Override
    public void onIceCandidate(BigInteger handle, IceCandidate candidate) {
        if (closed) {
            return;
        }
        Sent s = sentOf(handle);
        if (candidate == null) {
            s.gathered = true;
        } else {
            s.candidates.add(candidate);
        }
        member.onIceCandidate(handle, candidate);
    }

    @Override
    public void onIceCandidatesRemoved(BigInteger handle, IceCandidate[] candidates) {
        if (!closed) {
            member.onIceCandidatesRemoved(handle, candidates);
        }
    }

    @Override
    public void onIceConnected(BigInteger handle) {
        if (!closed) {
            member.onIceConnected(handle);
        }
    }

    @Override
    public void onIceDisconnected(BigInteger handle) {
        if (!closed) {
            member.onIceDisconnected(handle);
        }
    }

    @Override
    public void onRemoteVideo(BigInteger handle) {
        if (!closed && config.videoCallEnabled) {
            member.onRemoteRender(handle);
        }
    }

    @Override
    public void onCameraSwitched(boolean front) {
        cameraFront = front;
        if (!closed) {
            member.onCameraSwitch(front);
        }
    }

    @Override
    public void onError(String description) {
        if (!closed) {
            reportError(description);
        }
    }

    private Sent sentOf(BigInteger handle) {
        Sent s = sent.get(handle);
        if (s == null) {
            s = new Sent();
            sent.put(handle, s);
        }
        return s;
    }
}
