package cn.brimetec.chat.kit.screenrecord;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * Video settings of one screen recording: the capture size, the encoder bitrate (bits per second),
 * frame rate, key-frame interval (seconds), an optional encoder name and profile, and the MIME type
 * (H.264 "video/avc").
 */
public class ScreenRecordConfig {
    public final int width;
    public final int height;
    public final int bitrate;
    public final int framerate;
    public final int iframeInterval;
    public final String codecName;
    public final String mimeType;
    public final MediaCodecInfo.CodecProfileLevel codecProfileLevel;

    public ScreenRecordConfig(int width, int height, int bitrate, int framerate, int iframeInterval,
                              String codecName, String mimeType, MediaCodecInfo.CodecProfileLevel codecProfileLevel) {
        // Encoders want even sizes.
        this.width = width & ~1;
        this.height = height & ~1;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.iframeInterval = iframeInterval;
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.codecProfileLevel = codecProfileLevel;
    }

    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframeInterval);
        if (codecProfileLevel != null && codecProfileLevel.profile != 0 && codecProfileLevel.level != 0) {
            format.setInteger(MediaFormat.KEY_PROFILE, codecProfileLevel.profile);
            format.setInteger(MediaFormat.KEY_LEVEL, codecProfileLevel.level);
        }
        return format;
    }

    @Override
    public String toString() {
        return "ScreenRecordConfig{" + width + "x" + height + ", bitrate=" + bitrate + ", framerate=" + framerate
                + ", iframeInterval=" + iframeInterval + ", codec=" + codecName + ", mime=" + mimeType + "}";
    }
}
