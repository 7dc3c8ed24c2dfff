/*
 * Plain state holder for one call participant's tile: join and connection times, a BigInteger
 * handle id, a slot index, the user name, flags for selection, speaking, screen sharing and audio
 * or video mute, and the SurfaceViewRenderer that draws its video. Setters only store values;
 * release is the one method with side effects, resetting and freeing the renderer. Audio and video
 * mute are kept apart, and isVideoOn is derived as the negation of videoMuted rather than stored.
 */
package janus.webrtc.client.api;

import android.view.View;

import java.math.BigInteger;

import org.webrtc.SurfaceViewRenderer;

public class ParticipantView {
    private long joinTime;
    /**
     * handleId starts as ZERO rather than null, so getHandleId returns non-null unless setHandleId
     * is given null.
     */
    private BigInteger handleId = BigInteger.ZERO;
    private int slot;
    private long connectedTime;
    private boolean connected;
    private SurfaceViewRenderer renderer;
    private String userName;
    private boolean selected;
    private boolean speaking;
    private boolean screenSharing;
    private boolean videoMuted;
    private boolean audioMuted;


    public long getJoinTime() {
        return joinTime;
    }

    public BigInteger getHandleId() {
        return handleId;
    }
    public int getSlot() {
        return slot;
    }

    public long getConnectedTime() {
        return connectedTime;
    }

    public boolean isConnected() {
        return connected;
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

    /**
     * Reports audio mute only; video mute is read through isVideoMuted or isVideoOn.
     */
    public boolean isMuted() {
        return audioMuted;
    }

    public boolean isScreenSharing() {
        return screenSharing;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    public boolean isVideoOn() {
        return !videoMuted;
    }

    /**
     * Clears the click listener, background, last frame and mirroring and hides the view before
     * freeing the renderer itself; nulling the field makes repeat calls do nothing, and
     * getRenderer returns null until setRenderer runs again.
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

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setHandleId(BigInteger handleId) {
        this.handleId = handleId;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setConnectedTime(long connectedTime) {
        this.connectedTime = connectedTime;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * A renderer replaced here is not released by this class; only release frees the one currently
     * held.
     */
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
