/*
 * Camera screen that takes a photo or records a video and hands the outcome back to the caller
 * through setResult with the extras "take_photo" (true for a photo) and "path". The EXTRA_MODE
 * intent extra picks the camera features and defaults to CAPTURE_AND_RECORD. A captured bitmap is
 * saved on a background task while a loading overlay covers the screen, then the result is handled
 * in a second step. Pause and resume are passed on to the camera view.
 */
package cn.brimetec.chat.kit.mm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;

import com.cjt2325.cameralibrary.JCameraView;
import com.lqr.picker.statusbar.StatusBarUtil;
import com.lqr.picker.utils.BitmapUtils;
import com.lqr.picker.utils.FileChecker;
import com.lqr.picker.utils.StorageConfig;
import com.lqr.task.TaskExecutor;

import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;

public class TakePhotoActivity extends BaseActivity {
    /**
     * Passed unchanged to cameraView.setFeatures in initData, so they must match the modes the
     * camera view understands.
     */
    public static final int CAPTURE_ONLY = 0x101;
    public static final int RECORD_ONLY = 0x102;
    public static final int CAPTURE_AND_RECORD = 0x103;
    public static final String EXTRA_MODE = "mode";
    private View loadingView;
    private JCameraView cameraView;

    @Override
    protected int getLayoutId() {
        return R.layout.mm_activity_take_photo;
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this, true);
        cameraView = findViewById(R.id.cameraView);
        ImageView backIV = cameraView.findViewById(R.id.cancel);
        ImageView confirmIV = cameraView.findViewById(R.id.confirm);

        loadingView = findViewById(R.id.loading_container);
        // Setting any listener makes the overlay clickable, so while it is visible it absorbs taps
        // that would otherwise reach the camera controls underneath.
        loadingView.setOnClickListener(TakePhotoActivity::onOverlayClick);
        StatusBarUtil.fitStatusBar(this, backIV, -1);
        StatusBarUtil.fitStatusBar(this, confirmIV, -1);
    }

    private static void onOverlayClick(View v) {
        // just abandon click event
    }

    @Override
    protected void initData() {
        // The directory is created before the camera view is told to save recordings there.
        File videoDir = new File(StorageConfig.videoDir);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        int mode = getIntent().getIntExtra(EXTRA_MODE, CAPTURE_AND_RECORD);
        cameraView.setFeatures(mode);
        cameraView.setSaveVideoPath(StorageConfig.videoDir);
    }

    @Override
    protected void initListeners() {
        cameraView.setLeftClickListener(() -> finishSelf());

        cameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // Shown before the save starts; handleCapturedPath hides it again once the save
                // finishes.
                loadingView.setVisibility(View.VISIBLE);
                // Writing the bitmap to a file is done off the calling thread via
                // executeBackground.
                TaskExecutor.getInstance().executeBackground(() -> saveBitmap(bitmap));
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                Intent intent = new Intent();
                intent.putExtra("take_photo", false);
                intent.putExtra("path", url);
                setResult(RESULT_OK, intent);
                finish();
            }

            private void saveBitmap(Bitmap bitmap) {
                String path = BitmapUtils.saveBitmap(bitmap, StorageConfig.imageDir, "RC_camera", true);
                // handleCapturedPath touches views and finishes the activity, so it is handed to
                // TaskExecutor.execute rather than run inside the background task.
                TaskExecutor.getInstance().execute(() -> handleCapturedPath(path));
            }

            private void handleCapturedPath(String path) {
                // If the user left while the bitmap was being saved, no result is set and no views
                // are touched.
                if(isFinishing()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                // A path without a file means the save failed: a toast is shown and the screen
                // stays open so another photo can be taken.
                if (!FileChecker.exists(path)) {
                    showToast(R.string.take_photo_failed);
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("take_photo", true);
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause that arrives before initView has assigned the camera view.
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    private void finishSelf() {
        finish();
    }
}
