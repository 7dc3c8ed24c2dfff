package cn.brimetec.chat.kit.screenrecord;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * Audio settings of one screen recording: an optional encoder name, the MIME type (AAC
 * "audio/mp4a-latm"), the bitrate in kbit/s, the sample rate, the channel count and AudioRecord
 * channel mask, and the AudioRecord source (e.g. the microphone).
 */
public class AudioConfig {
    public final String codecName;
    public final String mimeType;
    public final int bitRate;
    public final int sampleRate;
    public final int channelCount;
    public final int channelConfig;
    public final int audioSource;

    public AudioConfig(String codecName, String mimeType, int bitRate, int sampleRate, int channelCount,
                       int channelConfig, int audioSource) {
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.channelConfig = channelConfig;
        this.audioSource = audioSource;
    }

    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate * 1000);
        return format;
    }

    @Override
    public String toString() {
        return "AudioConfig{codec=" + codecName + ", mime=" + mimeType + ", bitRate=" + bitRate + "k, sampleRate="
                + sampleRate + ", channels=" + channelCount + ", source=" + audioSource + "}";
    }
}
