package janus.webrtc.client.device;

import android.content.Context;
import android.media.AudioManager;

/**
 * The microphone of a call: disable mutes it, enable opens it again.
 */
public class MediaDevice {
    private final AudioManager audioManager;

    public MediaDevice(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void enable() {
        audioManager.setMicrophoneMute(false);
    }

    public void disable() {
        audioManager.setMicrophoneMute(true);
    }
}
