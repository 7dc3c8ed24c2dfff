package cn.brimetec.chat.kit.qrcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.io.InputStream;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import qrcode.QRCodeUtils;

/**
 * Scans a QR code with the camera, or reads one from a picture picked from the album. The text
 * found goes back to the caller as "scan_result" with RESULT_OK.
 */
public class ScanQRCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceView previewView;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean decoding;
    private boolean done;

    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);
    private final ActivityResultLauncher<String> albumLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicturePicked);

    @Override
    protected int getLayoutId() {
        return R.layout.scan_qrcode_activity;
    }

    @Override
    protected void initView() {
        titleTextView.setText(R.string.scan_qrcode_title);
        previewView = findViewById(R.id.previewSurfaceView);
        previewView.getHolder().addCallback(this);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.albumButton).setOnClickListener(v -> albumLauncher.launch("image/*"));
    }

    @Override
    protected void initData() {
        decodeThread = new HandlerThread("qrcode-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private void onPermissionResult(boolean granted) {
        if (granted) {
            startCamera();
        } else {
            showToast(R.string.scan_camera_denied);
        }
    }

    private void startCamera() {
        if (camera != null || !previewView.getHolder().getSurface().isValid()
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(previewView.getHolder());
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            stopCamera();
            showToast(R.string.scan_camera_failed);
        }
    }

    private void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoding || done || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        decoding = true;
        decodeHandler.post(() -> {
            String text = QRCodeUtils.decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
            runOnUiThread(() -> {
                decoding = false;
                if (text != null) {
                    onScanned(text);
                }
            });
        });
    }

    private void onPicturePicked(Uri uri) {
        if (uri == null) {
            return;
        }
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            bitmap = null;
        }
        String text = QRCodeUtils.decode(bitmap);
        if (text != null) {
            onScanned(text);
        } else {
            showToast(R.string.scan_no_qrcode);
        }
    }

    /** Hands the text found back to the caller. */
    public void onScanned(String text) {
        if (done) {
            return;
        }
        done = true;
        Intent data = new Intent();
        data.putExtra("scan_result", text);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCamera();
        if (decodeThread != null) {
            decodeThread.quit();
        }
    }
}
