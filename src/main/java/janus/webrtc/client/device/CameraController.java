package janus.webrtc.client.device;

import org.webrtc.VideoCapturer;

/**
 * Stops and restarts a camera capturer at its capture format, e.g. while the call screen is
 * hidden.
 */
public class CameraController {
    private final VideoCapturer capturer;
    private final int width;
    private final int height;
    private final int fps;
    private boolean paused;

    public CameraController(VideoCapturer capturer, int width, int height, int fps) {
        this.capturer = capturer;
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    public void pause() {
        if (paused) {
            return;
        }
        try {
            capturer.stopCapture();
            paused = true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void resume() {
        if (paused) {
            capturer.startCapture(width, height, fps);
            paused = false;
        }
    }
}
