package janus.webrtc.client.api;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The engine used where WebRTC's native library cannot load: peers negotiate with real SDP text
 * and candidates through the signalling, and a peer counts as connected once its remote
 * description is set, but no audio or video is captured or sent.
 */
class NoMediaEngine implements MediaEngine {

    private static final class Peer {
        boolean sendAudio;
        boolean sendVideo;
        SessionDescription local;
    }

    private final Events events;
    private final Map<BigInteger, Peer> peers = new HashMap<>();
    private boolean front = true;
    private long version;

    NoMediaEngine(Events events) {
        this.events = events;
    }

    @Override
    public void start() {
    }

    @Override
    public void createPeer(BigInteger handle, VideoCapturer capturer, boolean localMedia) {
        Peer peer = new Peer();
        peer.sendAudio = localMedia;
        peer.sendVideo = localMedia && capturer != null;
        peers.put(handle, peer);
    }

    @Override
    public void createOffer(BigInteger handle) {
        Peer peer = peers.get(handle);
        if (peer == null) {
            events.onError("createOffer: no peer for handle " + handle);
            return;
        }
        List<String[]> media = new ArrayList<>();
        media.add(new String[]{"audio", peer.sendAudio ? "sendrecv" : "recvonly"});
        if (peer.sendVideo) {
            media.add(new String[]{"video", "sendrecv"});
        }
        peer.local = new SessionDescription(SessionDescription.Type.OFFER, sdp(media));
        events.onLocalDescription(handle, peer.local);
        gather(handle, media.size());
    }

    @Override
    public void setRemoteDescription(BigInteger handle, SessionDescription sdp) {
        Peer peer = peers.get(handle);
        if (peer == null) {
            events.onError("setRemoteDescription: no peer for handle " + handle);
            return;
        }
        if (sdp.type == SessionDescription.Type.OFFER) {
            List<String[]> media = new ArrayList<>();
            boolean remoteVideo = false;
            for (String line : sdp.description.split("\r?\n")) {
                if (line.startsWith("m=")) {
                    String kind = line.substring(2, line.indexOf(' '));
                    boolean active = !line.startsWith("m=" + kind + " 0 ");
                    media.add(new String[]{kind, active ? "recvonly" : "inactive"});
                    remoteVideo |= active && kind.equals("video");
                }
            }
            peer.local = new SessionDescription(SessionDescription.Type.ANSWER, sdp(media));
            events.onLocalDescription(handle, peer.local);
            gather(handle, media.size());
            events.onIceConnected(handle);
            if (remoteVideo) {
                events.onRemoteVideo(handle);
            }
        } else {
            events.onIceConnected(handle);
        }
    }

    @Override
    public void rekey(BigInteger from, BigInteger to) {
        Peer peer = peers.remove(from);
        if (peer != null) {
            peers.put(to, peer);
        }
    }

    @Override
    public void setRenderer(BigInteger handle, VideoSink sink) {
    }

    @Override
    public void disposePeer(BigInteger handle) {
        peers.remove(handle);
    }

    @Override
    public void setLocalVideoEnabled(boolean enabled) {
    }

    @Override
    public void setLocalAudioEnabled(boolean enabled) {
    }

    @Override
    public void startCapture(int width, int height, int fps) {
    }

    @Override
    public void stopCapture() {
    }

    @Override
    public void changeCaptureFormat(int width, int height, int fps) {
    }

    @Override
    public void switchCamera() {
        front = !front;
        events.onCameraSwitched(front);
    }

    @Override
    public void close() {
        peers.clear();
    }

    /** One host candidate on the loopback address per media section, then the end of gathering. */
    private void gather(BigInteger handle, int sections) {
        for (int i = 0; i < sections; i++) {
            events.onIceCandidate(handle, new IceCandidate(String.valueOf(i), i,
                    "candidate:" + (i + 1) + " 1 udp 2122260223 127.0.0.1 " + (9 + i) + " typ host"));
        }
        events.onIceCandidate(handle, null);
    }

    private String sdp(List<String[]> media) {
        StringBuilder sb = new StringBuilder();
        sb.append("v=0\r\n");
        sb.append("o=- ").append(System.nanoTime() & Long.MAX_VALUE).append(' ').append(++version).append(" IN IP4 127.0.0.1\r\n");
        sb.append("s=-\r\nt=0 0\r\n");
        sb.append("a=group:BUNDLE");
        for (int i = 0; i < media.size(); i++) {
            sb.append(' ').append(i);
        }
        sb.append("\r\n");
        for (int i = 0; i < media.size(); i++) {
            String kind = media.get(i)[0];
            boolean audio = kind.equals("audio");
            sb.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? "111" : "96").append("\r\n");
            sb.append("c=IN IP4 0.0.0.0\r\n");
            sb.append("a=mid:").append(i).append("\r\n");
            sb.append("a=").append(media.get(i)[1]).append("\r\n");
            sb.append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\n");
        }
        return sb.toString();
    }
}
