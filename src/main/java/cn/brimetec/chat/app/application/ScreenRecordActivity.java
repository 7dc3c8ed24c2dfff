/*
 * Records the screen to an MP4 file through a bound ScreenRecordService and, when recording ends
 * without an error, hands the file path to ScreenUseActivity. A shoot click runs toggleRecording,
 * which first makes sure storage and audio permissions are granted and then binds the service. The
 * connection callback gets the MediaProjectionManager and opens the system capture prompt. The
 * prompt's result builds a MediaProjection, sets up the recorder and starts capture.
 * recordService, mediaProjection, recording and the timer are state shared by these callbacks, and
 * every recorder step does nothing until recordService is set. While recording, the activity moves
 * to the background and a one-second timer updates the elapsed-time label.
 */
package cn.brimetec.chat.app.application;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.screenrecord.AudioConfig;
import cn.brimetec.chat.kit.screenrecord.ScreenRecordCallback;
import cn.brimetec.chat.kit.screenrecord.ScreenRecordConfig;
import cn.brimetec.chat.kit.screenrecord.ScreenRecordService;
import cn.brimetec.chat.kit.utils.DateUtils;
import cn.brimetec.chat.kit.utils.HashUtils;
import cn.brimetec.chat.kit.utils.LogUtil;
import cn.brimetec.chat.kit.utils.ScreenUtils;

import com.lqr.picker.statusbar.StatusBarUtil;
import com.lqr.picker.utils.StorageConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import uni.UNIE5093DB.R;

public class ScreenRecordActivity extends BaseActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so only
     * this activity's own permission dialog is handled there.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x108;

    /**
     * Treated as a pair: onRequestPermissionsResult reads the first two grant results, so storage
     * and then audio must both be granted before the service is bound.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
    };

    private TextView timeTextView;
    private ImageView shootImageView;
    private ImageView deleteImageView;

    /**
     * Set only in onServiceConnected and cleared in onDestroy; every recording step returns early
     * while it is null.
     */
    ScreenRecordService recordService;
    MediaProjectionManager projectionManager;
    /**
     * Obtained once from the capture prompt's result and then kept, so later shoot clicks skip the
     * system prompt and go straight to startRecorder.
     */
    private MediaProjection mediaProjection;

    /**
     * The timer's task runs on its own background thread; cancelTimer runs before a new timer is
     * created, so two timers never count at once.
     */
    private Timer timer;

    static final String VIDEO_MIME_TYPE = "video/avc"; // H264 Advanced Video
    static final String AUDIO_MIME_TYPE = "audio/mp4a-latm"; // AAC Advanced Audio

    /**
     * Seconds shown in timeTextView; both startRecording and startTimer reset it to zero.
     */
    private int elapsedSeconds;
    /**
     * True from startRecording until stopRecording; it picks the shoot icon, makes back send the
     * task to the background, and decides whether timer ticks count.
     */
    private boolean recording;

    @Override
    protected boolean isTitleBarShown() {
        return false;
    }

    @Override
    protected boolean isDefaultStatusBarEnabled() {
        return false;
    }

    @Override
    protected void initListeners() {
        shootImageView.setOnClickListener(this::onShootClick);
        deleteImageView.setOnClickListener(this::onDeleteClick);
    }

    @Override
    protected boolean isStatusBarFitted() {
        return false;
    }

    @Override
    protected void initViews() {
        timeTextView = findViewById(R.id.timeTextView);
        shootImageView = findViewById(R.id.shootImageView);
        deleteImageView = findViewById(R.id.deleteImageView);

        StatusBarUtil.setLightMode(this, true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_record;
    }

    private void onShootClick(View view) {
        toggleRecording();
    }

    private void onDeleteClick(View view) {
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        // Finishing would run onDestroy and unbind the service, so while recording, back only
        // hides the task and capture keeps running.
        if (recording) {
            moveTaskToBack(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer stops before the service is unbound, and recordService is set to null, so a
        // late onComplete deletes its file instead of opening the preview.
        cancelTimer();
        if (recordService != null) {
            unbindService(serviceConnection);
            recordService = null;
        }

        captureLauncher.unregister();
        captureLauncher = null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void requestScreenCapture() {
        // The user's answer arrives in captureLauncher's callback, which turns it into a
        // MediaProjection.
        Intent intent = projectionManager.createScreenCaptureIntent();
        captureLauncher.launch(intent);
    }

    private void setRecordDuration(long seconds) {
        ScreenRecordService service = recordService;
        if (service == null) {
            return;
        }
        service.setDuration(seconds);
    }

    private void startRecording() {
        if (recordService == null) {
            // 服务还没连接好
            return;
        }
        // The counter restarts from zero and the icon switches to pause at once; moving the task
        // back then takes this screen out of the foreground while capture runs.
        elapsedSeconds = 0;
        recording = true;
        updateShootIcon();

        recordService.startCapture();
        moveTaskToBack(true);
    }

    private void stopRecording() {
        // Called both from a shoot click and from onComplete; each step already handles a missing
        // timer or service.
        cancelTimer();

        if (recordService != null) {
            recordService.stopCapture();
        }

        recording = false;
        updateShootIcon();
    }

    private void toggleRecording() {
        // When not recording, permissions, then the service, then the projection must all be in
        // place before capture starts; each missing piece starts its own asynchronous step, and
        // that step carries the chain on.
        if (!recording) {
            if (checkPermissions(REQUIRED_PERMISSIONS)) {
                if (recordService == null) {
                    // onServiceConnected goes on to request capture, so this single click still
                    // leads to recording once the service binds.
                    bindRecordService();
                    return;
                }
                if (mediaProjection == null) {
                    requestScreenCapture();
                } else {
                    startRecorder(mediaProjection);
                    // startRecorder returns before record when mkdirs fails, so this directory
                    // check keeps startRecording from running for a recorder that was never set
                    // up.
                    if (new File(StorageConfig.videoDir).exists()) {
                        startRecording();
                    }
                }
            } else {
                // requestPermissions exists only from API 23 (M); on older versions nothing is
                // requested here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(REQUIRED_PERMISSIONS, PERMISSION_REQUEST_CODE);
                }
            }
        } else {
            stopRecording();
        }
    }

    private void updateShootIcon() {
        if (recording) {
            shootImageView.setImageResource(R.mipmap.ic_camera_video_pause);
        } else {
            shootImageView.setImageResource(R.mipmap.ic_camera_video_start);
        }
    }

    private void startTimer() {
        cancelTimer();
        elapsedSeconds = 0;

        timer = new Timer();
        // Zero delay and a 1000 ms period: the first tick runs at once, so if recording is already
        // true the label reads 1 right away, then 2 a second later, and so on.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                incrementElapsedTime();
            }
        }, 0, 1000);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // purge drops the cancelled tasks; setting the field to null tells startTimer and
            // onDestroy that no timer is running.
            timer.purge();
            timer = null;
        }
    }

    private void incrementElapsedTime() {
        // The TimerTask runs off the main thread, so the view update is posted to the UI thread;
        // the recording check there drops ticks that arrive after stopRecording.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (recording) {
                    elapsedSeconds++;
                    timeTextView.setText(DateUtils.formatDuration(elapsedSeconds));
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // bindRecordService runs only when both storage and audio are granted, and it then
        // continues into the capture prompt through onServiceConnected.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                bindRecordService();
            } else {
                showToast(R.string.text_please_agree_necessary_permission);
            }
        }
    }

    public void bindRecordService() {
        Intent intent = new Intent(this, ScreenRecordService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the connection arrives
        // asynchronously in serviceConnection.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void cancelRecordingService() {
        if (recordService != null) {
            recordService.cancel();
        }
    }

    private void closeActivity() {
        finish();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the in-process binder that ScreenRecordService returns for this
            // bind.
            ScreenRecordService.ScreenRecordBinder binder = (ScreenRecordService.ScreenRecordBinder) service;
            recordService = binder.getService();
            projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            requestScreenCapture();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            showToast("录屏服务连接失败，请重试！");
        }
    };

    private AudioConfig createAudioConfig() {
        AudioConfig audioConfig = new AudioConfig(
            null,
            AUDIO_MIME_TYPE,
            240,
            24000,
            1,
            16,
            1
        );
        return audioConfig;
    }

    private ScreenRecordConfig createVideoConfig() {
        // The video size is the full physical screen size reported by ScreenUtils, and the same
        // size also goes into the file name.
        int[] screenSize = ScreenUtils.getRealScreenSize(this);
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];
        ScreenRecordConfig screenRecordConfig = new ScreenRecordConfig(
            screenWidth,
            screenHeight,
            1920 * 960,
            25, 5,
            null,
            VIDEO_MIME_TYPE,
            null
        );
        return screenRecordConfig;
    }

    private String createOutputFileName(ScreenRecordConfig videoConfig) {
        // Builds "Screenshots-<yyyyMMdd-HHmmss>-<width>x<height>"; for example, a 1080x2400 screen
        // gives a string ending in "-1080x2400". Its MD5 digest becomes the name, so two
        // recordings started in the same second on one screen get the same name.
        String value = "Screenshots"
            + "-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date())
            + "-" + videoConfig.width + "x" + videoConfig.height;
        String name = HashUtils.digest(value, "MD5");
        return name + ".mp4";
    }

    private void startRecorder(MediaProjection projection) {
        if (recordService == null) {
            return;
        }
        ScreenRecordConfig videoConfig = createVideoConfig();
        AudioConfig audioConfig = null;

        File dir = new File(StorageConfig.videoDir);
        // A failed mkdirs cancels the service's session and returns before record is called, which
        // is why callers check the directory again before startRecording.
        if (!dir.exists()) {
            // Create the storage directory if it does not exist
            if (!dir.mkdirs()) {
                cancelRecordingService();
                showToast("文件夹创建失败");
                return;
            }
        }

        String fileName = createOutputFileName(videoConfig);
        File outputFile = new File(dir, fileName);

        LogUtil.warnWithTag("ScreenRecordService", "Create recorder with :" + videoConfig + " \n " + audioConfig + "\n " + outputFile);

        // In the callback passed here, onStart starts the elapsed-time timer, and onComplete ends
        // the session with or without an error.
        recordService.record(
            projection, videoConfig, audioConfig, outputFile,
            new ScreenRecordCallback.Callback() {

                long lastPosition = 0;

                @Override
                public void onProgress(long presentationTime) {

                }

                @Override
                public void onComplete(Throwable e) {
                    // The UI and the timer are reset first, whatever the outcome.
                    stopRecording();

                    if (e != null) {
                        // A failed recording leaves no partial file behind.
                        if (outputFile.exists()) {
                            outputFile.delete();
                        }
                        LogUtil.warnWithTag("Http", "-----------1-----------");
                        showToast("录屏出错了");
                    } else {
                        if (outputFile.exists()) {
                            // recordService is null only after onDestroy, so the activity is gone
                            // and the finished file is deleted instead of shown.
                            if (recordService == null) {
                                LogUtil.warnWithTag("Http", "-----------3-----------");
                                outputFile.delete();
                                return;
                            }
                            // Reuses the incoming intent with all its extras, points it at the
                            // preview screen, adds the file path as "path", and then finishes this
                            // activity.
                            Intent intent = getIntent();
                            intent.setClass(ScreenRecordActivity.this, ScreenUseActivity.class);
                            intent.putExtra("path", outputFile.getPath());
                            startActivity(intent);
                            finish();
                        } else {
                            LogUtil.warnWithTag("Http", "-----------2-----------");
                            showToast("录屏出错了");
                        }
                    }
                }

                @Override
                public void onStart() {
                    startTimer();
                }
            });
    }

    /**
     * Registered while the field is initialised, because androidx requires
     * registerForActivityResult to be called before the activity is started.
     */
    private ActivityResultLauncher<Intent> captureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult activityResult) {
            // A declined prompt does nothing; another shoot click opens the prompt again, because
            // mediaProjection is still null.
            if (activityResult.getResultCode() != RESULT_OK) {
                return;
            }
            if (recordService == null) {
                return;
            }
            recordService.prepareCapture();

            mediaProjection = projectionManager.getMediaProjection(activityResult.getResultCode(), activityResult.getData());

            startRecorder(mediaProjection);
            if (new File(StorageConfig.videoDir).exists()) {
                startRecording();
            }
        }
    });
}
