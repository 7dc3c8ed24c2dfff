/*
 * Captures either a photo or a video, chosen by the "model" extra, and then shows a preview with
 * retake and use actions. The camera is opened only by onPermissionGranted. That is reached either
 * from requestPermission, when the permission is already held, or from handlePermissionResult,
 * after the permission screen returns OK. The shutter goes to takePicture or startVideoRecording,
 * and CameraView callbacks in cameraListener update the controls. Finished files are posted to
 * ResultViewModel, whose observer handleOperateResult saves the media and swaps the viewfinder for
 * a preview fragment. filePath holds the current capture and is deleted on retake, camera error or
 * destroy unless it was cleared first; a recording's path is also persisted so loadLatestVideo can
 * save it on a later visit.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import cn.jzvd.Jzvd;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.OperateResult;
import cn.brimetec.chat.kit.utils.DateUtils;
import cn.brimetec.chat.kit.utils.SharedPrefsUtils;
import cn.brimetec.chat.kit.widget.RoundProgress;

import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.statusbar.StatusBarUtil;
import com.lqr.picker.utils.FileChecker;
import com.lqr.picker.utils.FileUtils;
import com.lqr.picker.utils.LogUtils;
import com.lqr.picker.utils.MediaSaver;
import com.lqr.picker.utils.ScreenHelper;
import com.lqr.picker.utils.StorageConfig;
import com.lqr.task.TaskExecutor;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.VideoCodec;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.size.SizeSelectors;

import java.io.File;

import uni.UNIE5093DB.R;

public class CameraActivity extends BaseActivity {
    public CameraActivity() {
        // The launcher is registered in the constructor so it exists before the activity starts.
        // The field is declared further down without an initializer, so this assignment is not
        // overwritten.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handlePermissionResult);
    }

    /**
     * 1024 * 1024 * 800 evaluates to 838,860,800, which still fits in an int (maximum
     * 2,147,483,647).
     */
    private static final int MAX_FILE_SIZE = 1024 * 1024 * 800;
    /**
     * 1000 * 60 * 10 = 600,000 ms, or ten minutes. It is passed to takeVideo as the length limit
     * and matches the 600 set as roundProgress's max in initData.
     */
    private static final int MAX_VIDEO_DURATION = 1000 * 60 * 10;
    private CameraView cameraView;
    private View actionRootView;
    private ResultViewModel viewModel;

    private RoundProgress roundProgress;
    private ImageView shootImageView;
    private TextView periodTextView;
    private ImageView switchImageView;

    private ImageView deleteImageView;
    private View fragmentContainer;
    View bottomActionRootView;
    TextView shootTextView;
    TextView useTextView;

    private PicturePreviewFragment pictureFragment;
    private VideoPreviewFragment videoFragment;

    /**
     * Set true just before cameraView.open() and false after close(), so openCamera and
     * closeCamera never act twice. capture and switchCamera treat false as a missing permission.
     */
    private boolean cameraOpened;
    /**
     * Timestamp taken when the shutter fires; onPictureTaken subtracts it only to log the capture
     * delay.
     */
    private long photoStartTime;

    private int mode;// 模式：0代表拍照，1代表录像
    /**
     * Path of the current capture, created just before each photo or recording. deleteCaptureFile
     * removes it unless it was set to null first, which is how onUseClick and onDestroy keep a
     * file alive.
     */
    private String filePath;
    /**
     * True between onVideoRecordingStart and onVideoRecordingEnd or a camera error; onDestroy uses
     * it to keep the file of an unfinished recording.
     */
    private boolean isRecording;
    /**
     * Debounce flag set when startVideoRecording acts and cleared by the start, end or error
     * callback, so taps in between are ignored.
     */
    private boolean isVideoStarting;

    /**
     * 切换相机
     */
    private void switchCamera() {
        if (cameraOpened) {
            toggleCamera();
        } else {
            // 这里，如果没有打开摄像头，说明权限没有授予，要重新申请
            requestPermission(false, mode);
        }
    }

    /**
     * 关闭相机
     */
    private void closeCamera() {
        if (cameraOpened) {
            cameraView.close();
            cameraOpened = false;
        }
    }

    /**
     * 删除拍摄的录像或照片
     */
    private void deleteCaptureFile() {
        if (filePath != null) {
            LogUtils.d("HttpRequest", "-----------------删除照片或录像");
            // filePath is cleared afterwards so a repeated call, for example from onCameraError
            // and then onDestroy, deletes nothing a second time.
            FileUtils.delete(new File(filePath), null);
            filePath = null;
        }
    }

    /**
     * 录像开始之后的时间修改
     *
     * @param current
     * @param max
     */
    private void updatePeriodText(int current, int max) {
        // Registered as roundProgress's progress listener in video mode. Only current is shown,
        // formatted as seconds, and max is ignored.
        periodTextView.setText(DateUtils.formatSeconds(current));
    }

    /**
     * 保存上次记录的录像文件
     */
    private void loadLatestVideo() {
        // Runs about one second after initData through TaskExecutor, so it returns if the activity
        // has already finished by then.
        if (isFinishing()) {
            return;
        }
        // Between API 23 and 28 the write-storage permission must already be held. Without it
        // nothing is saved and the stored path stays for a later visit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!PermissionHelper.hasPermission(this, PermissionType.WriteStorage)) {
                return;
            }
        }
        // The stored path is written when a recording starts and cleared by saveMedia, camera
        // errors and failed results. The comparison with filePath skips the file this screen is
        // currently recording.
        String path = SharedPrefsUtils.getVideoEvidenceFile(this);
        if (filePath == null || !filePath.equals(path)) {
            if (FileChecker.exists(path)) {
                // saveMedia also clears the stored path, so the leftover file is handled only
                // once.
                saveMedia(new File(path), true);
            }
        }
    }

    /**
     * 关闭按钮事件
     *
     * @param view
     */
    private void onCloseClick(View view) {
        finishActivity();
    }

    /**
     * 快门按钮事件
     *
     * @param view
     */
    private void onShootClick(View view) {
        capture();
    }

    /**
     * 切换按钮事件
     *
     * @param view
     */
    private void onSwitchClick(View view) {
        switchCamera();
    }

    /**
     * 预览界面的重拍按钮事件
     *
     * @param view
     */
    private void onDeleteClick(View view) {
        // Retake removes the preview fragment of the current mode and reopens the camera.
        // requestPermission prompts again if the permission was revoked meanwhile.
        if (mode == 0) {
            if (pictureFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(pictureFragment).commit();
                pictureFragment = null;
                requestPermission(false,mode);
            }
        } else {
            if (videoFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(videoFragment).commit();
                videoFragment = null;
                requestPermission(false,mode);
            }
            // Resets the timer text so the next recording starts from zero.
            periodTextView.setText(DateUtils.formatSeconds(0));
        }
        bottomActionRootView.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.GONE);
        cameraView.setVisibility(View.VISIBLE);
        actionRootView.setVisibility(View.VISIBLE);
        // 删除保存的文件
        deleteCaptureFile();
    }

    /**
     * 预览界面的使用按钮事件
     *
     * @param view
     */
    private void onUseClick(View view) {
        // 跳转到使用界面，并保留拍摄的文件
        Intent intent = getIntent();
        // Reusing getIntent() forwards every extra the caller passed, including "model", to the
        // next screen along with "path".
        if (mode == 0) {
            intent.setClass(this, PictureUseActivity.class);
        } else {
            intent.setClass(this, VideoUseActivity.class);
        }
        intent.putExtra("path", filePath);
        startActivity(intent);
        // Clearing filePath before finish() stops onDestroy's deleteCaptureFile from removing the
        // file the next screen will use.
        filePath = null;
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        // Any non-zero "model" extra selects video mode; a missing extra defaults to 0, which is
        // photo mode. cameraView and the other views must already be bound by initViews.
        int type = getIntent().getIntExtra("model", 0);
        if (type != 0) {
            mode = 1;
            cameraView.setMode(Mode.VIDEO);
            shootImageView.setImageResource(R.mipmap.ic_camera_video_start);
            // 600 progress steps correspond to the 600 seconds allowed by MAX_VIDEO_DURATION.
            roundProgress.setMax(600);
            roundProgress.setSpeed(1000);
            roundProgress.setOnProgressListener(this::updatePeriodText);

            // 获取手机制造商、手机版本、手机型号、出厂型号
            String manufacturer = android.os.Build.BRAND;
            String version = android.os.Build.VERSION.RELEASE;
            String model = android.os.Build.MODEL;
            String icer = android.os.Build.DEVICE;
            LogUtils.d("HttpRequest", "手机厂商：" + manufacturer + "，手机版本：" + version + ",手机型号：" + model + ",出厂型号：" + icer);
            // Redmi Note 8 Pro单独设置录像尺寸
            if ("Redmi Note 8 Pro".equals(model)) {
                // SizeSelectors.minArea(0) places no lower bound on the video frame area for this
                // one model.
                cameraView.setVideoSize(SizeSelectors.minArea(0));
            }
        } else {
            mode = 0;
            cameraView.setMode(Mode.PICTURE);
            cameraView.setAudio(null);
            // Photo mode relabels the preview buttons; video mode keeps the labels from the
            // layout.
            shootTextView.setText(R.string.text_shoot_again);
            useTextView.setText(R.string.text_use_picture);
        }
        // The listener must be attached before requestPermission, because that call opens the
        // camera synchronously when the permission is already held.
        cameraView.addCameraListener(cameraListener);
        requestPermission(false, mode);

        if (cameraView.getMode() == Mode.VIDEO) {
            // Only video mode looks for a leftover recording, and that check runs one second later
            // on TaskExecutor rather than during setup.
            TaskExecutor.getInstance().executeDelayed(this::loadLatestVideo, 1000L);
        }
    }

    @Override
    protected void bindListeners() {
        // The close icon finishes the screen. On the preview, shootTextView acts as retake and
        // useTextView as use.
        deleteImageView.setOnClickListener(this::onCloseClick);
        shootImageView.setOnClickListener(this::onShootClick);
        switchImageView.setOnClickListener(this::onSwitchClick);
        shootTextView.setOnClickListener(this::onDeleteClick);
        useTextView.setOnClickListener(this::onUseClick);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        cameraView = findViewById(R.id.cameraView);
        actionRootView = findViewById(R.id.actionRootView);

        roundProgress = findViewById(R.id.roundProgress);
        shootImageView = findViewById(R.id.shootImageView);
        periodTextView = findViewById(R.id.periodTextView);
        switchImageView = findViewById(R.id.switchImageView);

        deleteImageView = findViewById(R.id.deleteImageView);
        fragmentContainer = findViewById(R.id.fragmentContainer);
        bottomActionRootView = findViewById(R.id.bottomActionRootView);
        shootTextView = findViewById(R.id.shootTextView);
        useTextView = findViewById(R.id.useTextView);

        StatusBarUtil.setLightMode(this, true);
        // The view model carries finished captures back to handleOperateResult, observed for this
        // activity's lifecycle.
        viewModel = new ViewModelProvider(this).get(ResultViewModel.class);

        viewModel.getResult().observe(this, this::handleOperateResult);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraView != null) {
            cameraView.destroy();
            cameraListener = null;
        }
        // 正在录制时保留录像文件，不删除
        if (isRecording) {
            filePath = null;
        }
        // 释放资源
        roundProgress.release();
        permissionLauncher.unregister();
        // Runs last, so any capture still held in filePath, such as a photo that was previewed but
        // not used, is removed.
        deleteCaptureFile();
    }

    @Override
    public void onBackPressed() {
        // 视频播放器优先处理返回键
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d("HttpRequest", "-----------------onPause()");
        // While a preview fragment is shown, handleOperateResult has already closed the camera, so
        // only the live viewfinder state closes it here.
        if (pictureFragment == null && videoFragment == null) {
            closeCamera();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("HttpRequest", "-----------------onResume()");
        // 有预览界面时，没有必要重新打开摄像头
        if (pictureFragment == null && videoFragment == null) {
            // isCheck is true, so resuming never shows a permission screen. The camera reopens
            // only if the permission is held, and openCamera ignores the call when it is already
            // open.
            requestPermission(true, mode);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.d("HttpRequest", "-----------------onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.d("HttpRequest", "-----------------onRestoreInstanceState");
    }

    /**
     * 关闭界面
     */
    private void finishActivity() {
        finish();
    }

    /**
     * 拍照或录像，由各自的方法根据当前模式判断是否处理
     */
    private void capture() {
        // Both helpers are called, but each returns at once unless the camera is in its own mode,
        // so only the one matching the mode acts.
        if (cameraOpened) {
            takePicture();
            startVideoRecording();
        } else {
            // 这里，如果没有打开摄像头，说明权限没有授予，要重新申请
            requestPermission(false, mode);
        }
    }

    /**
     * 获取拍摄的callback
     */
    protected CameraListener cameraListener = new CameraListener() {

        @Override
        public void onAutoFocusEnd(boolean success, @NonNull PointF newValue) {
            super.onAutoFocusEnd(success, newValue);
        }

        @Override
        public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onZoomChanged(newValue, bounds, fingers);
        }

        @Override
        public void onExposureCorrectionChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers);
        }

        @Override
        public void onOrientationChanged(int newValue) {
            super.onOrientationChanged(newValue);
        }

        @Override
        public void onPictureShutter() {
            super.onPictureShutter();
        }

        @Override
        public void onVideoRecordingStart() {
            super.onVideoRecordingStart();
            LogUtils.d("HttpRequest", "开始录像");

            // Recording has really begun. The ring and timer appear, the icon changes, and the
            // shutter is re-enabled so the next tap stops the recording.
            roundProgress.setVisibility(View.VISIBLE);
            roundProgress.start();
            periodTextView.setVisibility(View.VISIBLE);
            shootImageView.setImageResource(R.mipmap.ic_camera_video_process);
            isVideoStarting = false;
            shootImageView.setEnabled(true);
            isRecording = true;
            // Persisting filePath lets loadLatestVideo save this file on a later visit if the
            // activity goes away before the recording is handled.
            SharedPrefsUtils.setVideoEvidenceFile(CameraActivity.this, filePath);
        }

        @Override
        public void onVideoRecordingEnd() {
            super.onVideoRecordingEnd();
            LogUtils.d("HttpRequest", "结束录像");

            // Returns the controls to idle for the next recording; the finished file itself
            // arrives through onVideoTaken.
            roundProgress.reset(true);
            roundProgress.setVisibility(View.GONE);
            periodTextView.setVisibility(View.GONE);
            shootImageView.setImageResource(R.mipmap.ic_camera_video_start);
            switchImageView.setVisibility(View.VISIBLE);
            isVideoStarting = false;
            shootImageView.setEnabled(true);
            isRecording = false;
        }

        private void onPhotoSaved(File file) {
            // Once the picture is written, filePath is posted to the view model, whose observer
            // handleOperateResult shows the preview.
            viewModel.postSuccess(filePath);
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            super.onPictureTaken(result);

            // Measured from takePicture's timestamp; for example, a start at 1,000 and a delivery
            // at 1,350 logs 350ms.
            long delay = System.currentTimeMillis() - photoStartTime;
            LogUtils.d("HttpRequest", "Take photo delay:" + delay + "ms");

            switchImageView.setVisibility(View.VISIBLE);
            shootImageView.setEnabled(true);
            // filePath can be null here if a camera error deleted the capture first. Otherwise
            // toFile writes the picture asynchronously and then calls onPhotoSaved.
            if (filePath == null) {
                showToast(R.string.text_operate_failed);
            } else {
                // 到这里算拍取到照片了
                result.toFile(new File(filePath), this::onPhotoSaved);
            }
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            super.onVideoTaken(result);
            // The finished video's path goes to the view model; handleOperateResult decides by the
            // result's position whether to treat it as a video or a photo.
            LogUtils.d("HttpRequest", "onVideoTaken:");
            // 录像完成
            viewModel.postFailure(filePath);
        }

        @Override
        public void onCameraClosed() {
            super.onCameraClosed();
        }

        @Override
        public void onCameraOpened(@NonNull CameraOptions e) {
            super.onCameraOpened(e);
        }

        @Override
        public void onCameraError(@NonNull CameraException e) {
            super.onCameraError(e);
            LogUtils.d("HttpRequest", "摄像头出问题了：" + e.getReason() + "," + e);

            // Any camera error, during a photo or a recording, returns the controls to idle so the
            // user can try again.
            roundProgress.reset(true);
            shootImageView.setImageResource(R.mipmap.ic_camera_video_start);
            switchImageView.setVisibility(View.VISIBLE);
            shootImageView.setEnabled(true);
            // In video mode the recording flags and the stored path are cleared too, so
            // loadLatestVideo will not pick up this file.
            if (cameraView.getMode() == Mode.VIDEO) {
                isVideoStarting = false;
                isRecording = false;
                SharedPrefsUtils.setVideoEvidenceFile(CameraActivity.this,"");
            }
            // A partly written capture is removed; if the file was never created, filePath is left
            // as it is.
            if (FileChecker.exists(filePath)) {
                deleteCaptureFile();
            }
        }

        @Override
        public void onAutoFocusStart(@NonNull PointF point) {
            super.onAutoFocusStart(point);
        }
    };


    // 以下是权限申请
    private ActivityResultLauncher<Intent> permissionLauncher;

    /**
     * 处理申请权限返回的结果
     *
     * @param result
     */
    private void handlePermissionResult(ActivityResult result) {
        // Only results that carry a "PermissionType" extra are handled; a missing intent or empty
        // extra ends here with the camera still closed.
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        String permissionType = data.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(permissionType)) {
            return;
        }
        // valueOf needs the extra to be the exact name of a PermissionType constant, as produced
        // by name() in requestPermission.
        PermissionType type = PermissionType.valueOf(permissionType);
        // Photo and video grants both lead to onPermissionGranted. A denial does nothing, and the
        // next shutter or switch tap asks again.
        if (result.getResultCode() == RESULT_OK) {
            if (type == PermissionType.TakePhoto) {// 拍照
                onPermissionGranted();
            } else if (type == PermissionType.RecordVideo) {// 录像
                onPermissionGranted();
            }
        } else {
            if (type == PermissionType.TakePhoto) {
                // 拍照
            } else if (type == PermissionType.RecordVideo) {
                // 录像
            }
        }
    }

    /**
     * When isCheck is true, the camera opens if the permission is held, but a missing permission
     * is not requested. The permission argument is the mode: 1 asks for video, any other value for
     * photo.
     */
    private void requestPermission(boolean isCheck, int permission) {
        if (permission == 1) {
            if (PermissionHelper.hasPermission(this, PermissionType.RecordVideo)) {
                onPermissionGranted();
            } else if (!isCheck) {
                Intent intent = PermissionHelper.createRequestIntent(this, PermissionType.RecordVideo.name());
                permissionLauncher.launch(intent);
            }
        } else {
            if (PermissionHelper.hasPermission(this, PermissionType.TakePhoto)) {
                onPermissionGranted();
            } else if (!isCheck) {
                Intent intent = PermissionHelper.createRequestIntent(this, PermissionType.TakePhoto.name());
                permissionLauncher.launch(intent);
            }
        }
    }

    /**
     * 权限已经申请下来了
     */
    public void onPermissionGranted() {
        openCamera();
    }

    /**
     * 权限申请下来后，再打开摄像头
     */
    private void openCamera() {
        // cameraOpened is set before open(), so a second grant, for example from both initData and
        // onResume, does not open the camera twice.
        if (!cameraOpened) {
            cameraOpened = true;
            cameraView.open();
        }
    }

    /**
     * 触发开始拍照的动作
     */
    private void takePicture() {
        // 录像模式不处理
        if (cameraView.getMode() == Mode.VIDEO) {
            return;
        }

        // 当前正在拍照的时候不处理
        if (cameraView.isTakingPicture()) {
            return;
        }

        // Stays disabled until onPictureTaken or onCameraError re-enables it, blocking double
        // taps.
        shootImageView.setEnabled(false);


        // The destination file is created before the shot so onPictureTaken has a path to write
        // to.
        filePath = FileUtils.createTempFile(new File(StorageConfig.imageDir), "camera_", ".jpg").getPath();
        switchImageView.setVisibility(View.INVISIBLE);
        photoStartTime = System.currentTimeMillis();
        cameraView.takePicture();
    }

    /**
     * 触发开始或结束录像的动作
     */
    private void startVideoRecording() {
        // 照片模式不处理
        if (cameraView.getMode() == Mode.PICTURE) {
            return;
        }

        // 当前正在拍照的时候不处理
        if (cameraView.isTakingPicture()) {
            return;
        }

        // 防止重复点击
        if (isVideoStarting) {
            return;
        }
        isVideoStarting = true;

        shootImageView.setEnabled(false);

        // The same button toggles: a running recording is stopped, otherwise a new one starts.
        if (cameraView.isTakingVideo()) {
            cameraView.stopVideo();
        } else {// 开始视频录制
            File file = FileUtils.createTempFile(new File(StorageConfig.videoDir), "video_", ".mp4");
            // filePath is set before takeVideo so onVideoRecordingStart persists the right path.
            filePath = file.getPath();

            // 获取手机屏幕的分辨率
            int[] screenSize = ScreenHelper.getScreenSize(this);
            int width = screenSize[0];
            int height = screenSize[1];

            // 根据屏幕分辨率计算码率
            int bitrate = (int) (width * 2.5 * height);

            // The bit rate is 2.5 per screen pixel; for example, a 1080 x 2340 screen gives 1080 *
            // 2.5 * 2340 = 6,318,000 bits per second.
            cameraView.setVideoBitRate(bitrate);
            cameraView.setVideoCodec(VideoCodec.H_264);
            // 预览帧率设为每秒30帧
            cameraView.setPreviewFrameRate(30);

            // 开始录像，限制最长录制时长
            cameraView.takeVideo(file, MAX_VIDEO_DURATION);
            // The switch icon stays hidden until onVideoRecordingEnd, onCameraError or
            // handleOperateResult shows it again.
            switchImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 保存拍摄的照片文件或录像文件到公共区域
     *
     * @param file 照片或录像文件
     */
    private void saveMedia(File file, boolean isDelete) {
        // Clearing the stored path first means a saved recording is not saved again by
        // loadLatestVideo.
        SharedPrefsUtils.setVideoEvidenceFile(CameraActivity.this,"");
        MediaSaver.saveToPicturesOrMoviesAsync(this, file, false, null, false, isDelete, null);
    }

    /**
     * 相机的切换，前后摄像头
     */
    private void toggleCamera() {
        // Flipping is ignored during a capture so an ongoing photo or recording is not
        // interrupted.
        if (cameraView.isTakingPicture() || cameraView.isTakingVideo()) {
            return;
        }
        cameraView.toggleFacing();
    }

    private void handleOperateResult(OperateResult result) {
        // Position 1 marks a finished video; any other position is handled as a photo.
        if (result.getPosition() == 1) {// 录像完成
            switchImageView.setVisibility(View.VISIBLE);
            shootImageView.setEnabled(true);

            String path = (String) result.getExtra();
            // A missing file means the recording failed, so the stored path is cleared as well to
            // keep loadLatestVideo from retrying it.
            if (!FileChecker.exists(path)) {
                showToast(R.string.text_operate_failed);
                // 删除保存的文件路径
                SharedPrefsUtils.setVideoEvidenceFile(this,"");
            } else {
                // 立即保存视频
                saveMedia(new File(path), false);
                // 要显示视频预览的界面
                cameraView.setVisibility(View.GONE);
                actionRootView.setVisibility(View.GONE);
                fragmentContainer.setVisibility(View.VISIBLE);
                bottomActionRootView.setVisibility(View.VISIBLE);

                videoFragment = VideoPreviewFragment.newInstance(path);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, videoFragment).commit();
                // The camera stays closed while the preview shows; onPause and onResume leave it
                // alone until onDeleteClick removes the fragment.
                closeCamera();
            }
        } else {// 拍照完成
            String path = (String) result.getExtra();
            if (!FileChecker.exists(path)) {
                showToast(R.string.text_operate_failed);
            } else {
                MediaSaver.saveToPicturesOrMoviesAsync(this, new File(path), false, null, true, false, null);
                // 要显示图片预览的界面
                cameraView.setVisibility(View.GONE);
                actionRootView.setVisibility(View.GONE);
                fragmentContainer.setVisibility(View.VISIBLE);
                bottomActionRootView.setVisibility(View.VISIBLE);

                pictureFragment = PicturePreviewFragment.newInstance(filePath);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, pictureFragment).commit();
                closeCamera();
            }
        }
    }
}
