package janus.webrtc.client.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import cn.brimetec.chat.kit.utils.LogUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Audio routing of a call: puts the audio system into communication mode with audio focus while
 * the call runs, finds the devices the sound can go to (speaker, earpiece, wired headset) and
 * switches between them, telling its listener of each change. A wired headset wins over the
 * default; otherwise the speaker or the earpiece, as asked at creation.
 */
public class DeviceManager {
    private static final String LOG_TAG = "JanusRtc";

    public enum DeviceEvent {SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE}

    public interface DeviceListener {
        void onDeviceChanged(DeviceEvent selected, Set<DeviceEvent> available);
    }

    private final Context context;
    private final AudioManager audioManager;
    private final DeviceEvent defaultDevice;
    private DeviceListener listener;
    private DeviceEvent selected = DeviceEvent.NONE;
    private Set<DeviceEvent> available = new HashSet<>();
    private boolean running;
    private int savedMode;
    private boolean savedSpeakerOn;
    private boolean savedMicMute;

    private final AudioManager.OnAudioFocusChangeListener focusListener =
            change -> LogUtil.warnWithTag(LOG_TAG, "DeviceManager ==> audio focus change " + change);

    private DeviceManager(Context context, boolean speaker) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.defaultDevice = speaker || !hasEarpiece() ? DeviceEvent.SPEAKER_PHONE : DeviceEvent.EARPIECE;
    }

    /** speakerDefault is "true" for the speaker, anything else for the earpiece. */
    public static DeviceManager create(Context context, String speakerDefault) {
        return new DeviceManager(context, "true".equals(speakerDefault));
    }

    @SuppressWarnings("deprecation")
    public void start(DeviceListener listener) {
        if (running) {
            return;
        }
        running = true;
        this.listener = listener;
        savedMode = audioManager.getMode();
        savedSpeakerOn = audioManager.isSpeakerphoneOn();
        savedMicMute = audioManager.isMicrophoneMute();
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        available = findDevices();
        select(available.contains(DeviceEvent.WIRED_HEADSET) ? DeviceEvent.WIRED_HEADSET : defaultDevice);
    }

    @SuppressWarnings("deprecation")
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        audioManager.setSpeakerphoneOn(savedSpeakerOn);
        audioManager.setMicrophoneMute(savedMicMute);
        audioManager.setMode(savedMode);
        audioManager.abandonAudioFocus(focusListener);
        listener = null;
        selected = DeviceEvent.NONE;
    }

    public DeviceEvent getSelectedAudioDevice() {
        return selected;
    }

    /** Sends the sound to the device, when it is there. */
    public void selectAudioDevice(DeviceEvent device) {
        if (!running) {
            return;
        }
        available = findDevices();
        if (available.contains(device)) {
            select(device);
        } else {
            LogUtil.warnWithTag(LOG_TAG, "DeviceManager ==> no audio device " + device);
        }
    }

    @SuppressWarnings("deprecation")
    private void select(DeviceEvent device) {
        audioManager.setSpeakerphoneOn(device == DeviceEvent.SPEAKER_PHONE);
        selected = device;
        if (listener != null) {
            listener.onDeviceChanged(selected, Collections.unmodifiableSet(available));
        }
    }

    private boolean hasEarpiece() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    private Set<DeviceEvent> findDevices() {
        Set<DeviceEvent> devices = new HashSet<>();
        devices.add(DeviceEvent.SPEAKER_PHONE);
        if (hasEarpiece()) {
            devices.add(DeviceEvent.EARPIECE);
        }
        for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = info.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                devices.add(DeviceEvent.WIRED_HEADSET);
            }
        }
        return devices;
    }
}
