/*
 * Stand-in for JCameraView (com.cjt2325.cameralibrary), which no registry serves. Only the members
 * this app calls: a camera preview with a shutter button (tap: photo, long press: video, as the
 * features allow), a cancel button (leaves, or discards a capture) and a confirm button that hands
 * the photo or video to the JCameraListener. The two buttons carry the app's ids "cancel" and
 * "confirm".
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class JCameraView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    private final TextureView preview;
    private final ImageView resultView;
    private final View shutter;
    private final ImageView cancelView;
    private final ImageView confirmView;

    private int features = BUTTON_STATE_BOTH;
    private String saveVideoPath;
    private ClickListener leftClickListener;
    private JCameraListener cameraListener;

    private Camera camera;
    private MediaRecorder recorder;
    private Bitmap capturedBitmap;
    private String recordedPath;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        float density = getResources().getDisplayMetrics().density;

        preview = new TextureView(context);
        preview.setSurfaceTextureListener(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        resultView = new ImageView(context);
        resultView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        resultView.setVisibility(GONE);
        addView(resultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        shutter = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        shutter.setBackground(circle);
        int shutterSize = (int) (72 * density);
        LayoutParams shutterParams = new LayoutParams(shutterSize, shutterSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterParams.bottomMargin = (int) (48 * density);
        addView(shutter, shutterParams);
        shutter.setOnClickListener(v -> takePicture());
        shutter.setOnLongClickListener(v -> startRecording());

        int buttonSize = (int) (48 * density);
        cancelView = new ImageView(context);
        cancelView.setId(appId(context, "cancel"));
        cancelView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        LayoutParams cancelParams = new LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.START);
        cancelParams.setMargins((int) (32 * density), 0, 0, (int) (60 * density));
        addView(cancelView, cancelParams);
        cancelView.setOnClickListener(v -> onCancel());

        confirmView = new ImageView(context);
        confirmView.setId(appId(context, "confirm"));
        confirmView.setImageResource(android.R.drawable.ic_menu_save);
        confirmView.setVisibility(GONE);
        LayoutParams confirmParams = new LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.END);
        confirmParams.setMargins(0, 0, (int) (32 * density), (int) (60 * density));
        addView(confirmView, confirmParams);
        confirmView.setOnClickListener(v -> onConfirm());
    }

    private static int appId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    /** BUTTON_STATE_ONLY_CAPTURE, BUTTON_STATE_ONLY_RECORDER or BUTTON_STATE_BOTH. */
    public void setFeatures(int features) {
        this.features = features;
    }

    public void setSaveVideoPath(String path) {
        this.saveVideoPath = path;
    }

    public void setLeftClickListener(ClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.cameraListener = listener;
    }

    public void onResume() {
        if (preview.isAvailable()) {
            openCamera(preview.getSurfaceTexture());
        }
    }

    public void onPause() {
        stopRecording();
        releaseCamera();
    }

    private void openCamera(SurfaceTexture texture) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera != null) {
                camera.setPreviewTexture(texture);
                camera.startPreview();
            }
        } catch (RuntimeException | IOException e) {
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePicture() {
        if (features == BUTTON_STATE_ONLY_RECORDER || camera == null || capturedBitmap != null || recordedPath != null) {
            return;
        }
        camera.takePicture(null, null, (data, cam) -> {
            capturedBitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (capturedBitmap != null) {
                resultView.setImageBitmap(capturedBitmap);
                showResult(true);
            } else {
                cam.startPreview();
            }
        });
    }

    private boolean startRecording() {
        if (features == BUTTON_STATE_ONLY_CAPTURE || camera == null || saveVideoPath == null || recorder != null) {
            return false;
        }
        File file = new File(saveVideoPath, "video_" + System.currentTimeMillis() + ".mp4");
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordedPath = file.getAbsolutePath();
            shutter.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP) {
                    stopRecording();
                    showResult(true);
                    v.setOnTouchListener(null);
                }
                return false;
            });
            return true;
        } catch (IOException | RuntimeException e) {
            stopRecording();
            recordedPath = null;
            return false;
        }
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                recordedPath = null;
            }
            recorder.release();
            recorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    private void showResult(boolean captured) {
        resultView.setVisibility(captured && capturedBitmap != null ? VISIBLE : GONE);
        confirmView.setVisibility(captured ? VISIBLE : GONE);
        shutter.setVisibility(captured ? GONE : VISIBLE);
    }

    private void onCancel() {
        if (capturedBitmap == null && recordedPath == null) {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
            return;
        }
        if (recordedPath != null) {
            new File(recordedPath).delete();
        }
        capturedBitmap = null;
        recordedPath = null;
        showResult(false);
        if (camera != null) {
            camera.startPreview();
        }
    }

    private void onConfirm() {
        if (cameraListener == null) {
            return;
        }
        if (capturedBitmap != null) {
            cameraListener.captureSuccess(capturedBitmap);
        } else if (recordedPath != null) {
            Bitmap firstFrame = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(recordedPath);
                firstFrame = retriever.getFrameAtTime(0);
            } catch (RuntimeException ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (IOException | RuntimeException ignored) {
                }
            }
            cameraListener.recordSuccess(recordedPath, firstFrame);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
