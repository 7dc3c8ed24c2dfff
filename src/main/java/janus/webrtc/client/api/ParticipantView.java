package janus.webrtc.client.api;

import android.view.View;

import java.math.BigInteger;

import org.webrtc.SurfaceViewRenderer;

public class ParticipantView {
    private long timestamp;
    /**
     * userId starts as ZERO rather than null, so getUserId returns non-null unless setUserId is
     * given null.
     */
    private BigInteger userId = BigInteger.ZERO;
    private int slot;
    private long connectTime;
    private SurfaceViewRenderer renderer;
    private String userName;
    private boolean selected;
    private boolean speaking;
    private boolean screenSharing;
    private boolean videoMuted;
    private boolean audioMuted;


    public long getTimestamp() {
        return timestamp;
    }

    public BigInteger getUserId() {
        return userId;
    }
    public int getSlot() {
        return slot;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public SurfaceViewRenderer getRenderer() {
        return renderer;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    public boolean isScreenSharing() {
        return screenSharing;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    /**
     * The renderer is detached, blanked and hidden before renderer.release(). Because the field is
     * then nulled, a second call does nothing and getRenderer returns null.
     */
    public void release() {
        if (renderer != null) {
            renderer.setOnClickListener(null);
            renderer.setBackground(null);
            renderer.clearImage();
            renderer.setMirror(false);
            renderer.setVisibility(View.INVISIBLE);
            renderer.release();
            renderer = null;
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    public void setAudioMuted(boolean audioMuted) {
        this.audioMuted = audioMuted;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(BigInteger userId) {
        this.userId = userId;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setRenderer(SurfaceViewRenderer renderer) {
        this.renderer = renderer;
    }

    public void setScreenSharing(boolean screenSharing) {
        this.screenSharing = screenSharing;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }
}
