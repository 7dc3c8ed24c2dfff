/*
 * Lets the user screen-record the chat history of one conversation, shown by a ChatRecordFragment,
 * and then hands the video to ScreenRecordResultActivity. A tap on the record button runs
 * toggleRecording. That checks the microphone permission, binds ScreenRecordService, asks the
 * system for screen-capture consent, and then creates and starts the recorder. Each stage that has
 * to wait resumes the chain from its own callback, so a single tap can carry through binding and
 * consent. The service reference, the granted MediaProjection and the isRecording flag are shared
 * across these callbacks. When the recorder reports a clean stop, the file goes to the result
 * screen, and an OK from that screen closes this one too.
 */
package cn.brimetec.chat.kit.chatrecord;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioFormat;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.group.GroupViewModel;
import cn.brimetec.chat.kit.screenrecord.AudioConfig;
import cn.brimetec.chat.kit.screenrecord.ScreenRecordCallback;
import cn.brimetec.chat.kit.screenrecord.ScreenRecordConfig;
import cn.brimetec.chat.kit.screenrecord.ScreenRecordService;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.utils.DateUtils;
import cn.brimetec.chat.kit.utils.LogUtil;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.wildfirechat.model.Conversation;

import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.utils.FileChecker;
import com.lqr.picker.utils.FileUtils;
import com.lqr.picker.utils.MediaSaver;
import com.lqr.picker.utils.StorageConfig;

import janus.webrtc.client.call.WebRtcCallHelper;

import java.io.File;

public class ChatRecordActivity extends BaseActivity {
    private TextView cancelView;
    private TextView recordView;

    /**
     * Set once the capture consent is granted and then reused, so later recordings in the same
     * activity skip the consent dialog.
     */
    private MediaProjection mediaProjection;
    MediaProjectionManager projectionManager;

    // 录屏服务
    ScreenRecordService recordService;
    ChatRecordFragment chatRecordFragment;

    static final String VIDEO_MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    static final String AUDIO_MIME_TYPE = MediaFormat.MIMETYPE_AUDIO_AAC;

    /**
     * True between onRecordStarted and onRecordStopped. toggleRecording uses it to decide whether
     * a tap starts or stops, and updateRecordingViews mirrors it on screen.
     */
    private boolean isRecording;

    /**
     * Receives the result of PermissionHelper's request screen. onPermissionResult reads the
     * permission name back from the result extras.
     */
    private ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPermissionResult);
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ScreenRecordService.RecordBinder binder = (ScreenRecordService.RecordBinder) service;
            recordService = binder.getService();

            projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

            requestScreenCapture();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            showToast("录屏服务连接失败，请重试！");
        }
    };
    /**
     * Handles the system screen-capture consent. On RESULT_OK the service is first put into the
     * foreground, then the projection is built from the granted data and the recorder is created
     * and started. Any other result starts nothing and leaves the buttons unchanged.
     */
    private ActivityResultLauncher<Intent> captureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                recordService.startForegroundNotification();

                mediaProjection = projectionManager.getMediaProjection(result.getResultCode(), result.getData());
                startRecording(mediaProjection);
                onRecordStarted();
            }
        }
    });
    /**
     * The result screen returns RESULT_OK after its evidence flow completes, and that closes this
     * activity as well.
     */
    private ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onResultClosed);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_record;
    }

    @Override
    protected void initView() {
        backView.setVisibility(View.GONE);
        rightTextView.setText(R.string.date_filter);
        rightTextView.setTextColor(ContextCompat.getColorStateList(this, R.color.menu_text));
        rightTextView.setVisibility(View.VISIBLE);

        cancelView = (TextView) findViewById(R.id.cancelTextView);
        recordView = (TextView) findViewById(R.id.confirmTextView);

        cancelView.setText(R.string.cancel);
        recordView.setText(R.string.start_record);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without a conversation extra there is nothing to show, so the screen closes before the
        // fragment is attached.
        Conversation conversation = intent.getParcelableExtra("conversation");
        if (conversation == null) {
            finish();
            return;
        }

        // The fragment receives the whole extras bundle, not just the conversation.
        chatRecordFragment = ChatRecordFragment.newInstance(intent.getExtras());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, chatRecordFragment)
                .commit();

        String title;
        // Single chats use the peer's display name inside a formatted title, and groups use the
        // group display name. Any other conversation type gets an empty title.
        if (conversation.type == Conversation.ConversationType.Single) {
            UserViewModel2 userViewModel = new ViewModelProvider(this).get(UserViewModel2.class);
            String displayName = userViewModel.getDisplayName(userViewModel.getUserInfo(conversation.target, false));
            title = getString(R.string.chat_record_with, displayName);
        } else if (conversation.type == Conversation.ConversationType.Group) {
            GroupViewModel groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);

            title = groupViewModel.getGroupDisplayName(groupViewModel.getGroupInfo(conversation.target, false));
        } else {
            title = "";
        }
        titleTextView.setText(title);
    }

    @Override
    protected void initListener() {
        cancelView.setOnClickListener(this::onCancelClick);
        recordView.setOnClickListener(this::onRecordClick);
    }

    @Override
    protected boolean useWhiteTitleBar() {
        return true;
    }

    @Override
    protected boolean useLightStatusBar() {
        return true;
    }

    @Override
    protected void onRightTextClick() {
        ChatRecordActivity activity = this;
        new cn.brimetec.chat.kit.widget.DatePickerDialog.Builder(this)
                .setTitle(getString(R.string.select_date))
                .setSubTitle(getString(R.string.select_date_tip))
                .setMode(6)
                .setOnDateSelectedListener((year, month, day) -> activity.onDatePicked(year, month, day)).create()
                .show();
    }

    /**
     * Left empty so the back key does nothing. The screen is left through the cancel button, or
     * when the result screen returns OK.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recordService != null) {
            unbindService(serviceConnection);
            recordService = null;
        }

        captureLauncher.unregister();
        captureLauncher = null;

        resultLauncher.unregister();
        resultLauncher = null;

        permissionLauncher.unregister();
        permissionLauncher = null;
    }

    /**
     * Missing data or an empty permission name ends here with no action. A granted RecordAudio
     * re-enters startRecordingIfPermitted, and a refusal leaves everything idle.
     */
    private void onPermissionResult(ActivityResult result) {
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        String permissionTypeName = data.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(permissionTypeName)) {
            return;
        }
        // valueOf throws IllegalArgumentException if the extra holds a name that is not in
        // PermissionType.
        PermissionType permission = PermissionType.valueOf(permissionTypeName);
        if (result.getResultCode() == RESULT_OK) {
            if (permission == PermissionType.RecordAudio) {
                this.startRecordingIfPermitted();
            }
        } else {
            switch (permission) {

                case RecordAudio:

                    break;
            }
        }
    }

    /**
     * Formats the picked day into the fragment's display date, then calls the fragment's
     * onFooterRetry once the date is set.
     */
    private void onDatePicked(int year, int month, int dayOfMonth) {
        chatRecordFragment.setDisplayDate(DateUtils.format(2, DateUtils.toDate(year, month, dayOfMonth)));
        chatRecordFragment.onFooterRetry();
    }

    private void onResultClosed(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            finish();
        }
    }

    /**
     * Forwards the elapsed recording time to the service. It is ignored once the service reference
     * has been cleared.
     */
    private void onRecordProgress(long duration) {
        if (recordService == null) {
            return;
        }
        recordService.updateRecordTime(duration);
    }

    @TargetApi(21)
    private void requestScreenCapture() {
        Intent captureIntent = projectionManager.createScreenCaptureIntent();
        captureLauncher.launch(captureIntent);
    }

    private void saveVideo(File file, boolean openAlbum) {
        MediaSaver.saveToPicturesOrMoviesAsync(this, file, false, null, false, openAlbum, null);
    }

    /**
     * Goes through the same click listener as a tap, so toggleRecording decides whether to start
     * or stop.
     */
    public void clickRecordButton() {
        recordView.callOnClick();
    }

    public void bindRecordService() {
        // BIND_AUTO_CREATE creates the service if needed. The connection callback then continues
        // with requestScreenCapture.
        bindService(new Intent(this, ScreenRecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Does nothing if the service is gone. Otherwise it sets the flag and updates the buttons
     * before telling the service to start.
     */
    private void onRecordStarted() {
        if (recordService == null) {
            return;
        }
        isRecording = true;
        this.updateRecordingViews();
        recordService.startRecord();
    }

    /**
     * Clears the flag and restores the buttons even when there is no service, so the UI returns to
     * idle after any stop.
     */
    private void onRecordStopped() {
        if (recordService != null) {
            recordService.stopRecord();
        }
        isRecording = false;
        this.updateRecordingViews();
    }

    private void updateRecordingViews() {
        // While recording, the date filter is disabled and cancel is hidden, so the only action
        // left is stopping with the record button.
        if (isRecording) {
            rightTextView.setEnabled(false);
            cancelView.setVisibility(View.GONE);
            recordView.setText(R.string.stop_record);
        } else {
            rightTextView.setEnabled(true);
            cancelView.setVisibility(View.VISIBLE);
            recordView.setText(R.string.start_record);
        }
    }


    /**
     * 如果没有必要权限，则申请。如果已授权，则开始录屏
     */
    private void startRecordingIfPermitted() {
        // Preparation runs in a fixed order: bind the service, then get consent, then record. Each
        // missing step returns here and is resumed from its own callback.
        if (recordService == null) {
            bindRecordService();
            return;
        }

        if (mediaProjection == null) {
            // 如果 mediaProjection != null 表示已经授权了
            requestScreenCapture();
        } else {
            // 录屏已经授权 直接开始录屏
            startRecording(mediaProjection);
            this.onRecordStarted();
        }
    }

    private void cancelRecording() {
        if (recordService != null) {
            recordService.cancelRecord();
        }
    }

    private boolean isAudioAllowed() {
        return true;
    }

    private AudioConfig createAudioConfig() {
        // Records mono AAC from the microphone at 44100 Hz, with a maximum bitrate value of 320
        // passed to AudioConfig.
        int maxBitrate = 320;
        String mime = AUDIO_MIME_TYPE;
        int audioSampleRate = 44100;
        int channelCount = 1;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int audioSource = MediaRecorder.AudioSource.MIC;

        return new AudioConfig(null, mime, maxBitrate, audioSampleRate, channelCount, channelConfig, audioSource);
    }

    private ScreenRecordConfig createVideoConfig() {
        // The video is recorded at the full screen size reported by ScreenUtils.
        int[] videoParams = ScreenUtils.getScreenSize(this);
        int videoWidth = videoParams[0];
        int videoHeight = videoParams[1];

        // The bitrate equals the pixel count: a 1080 × 2340 screen gives 2,527,200.
        int maxBitrate = videoWidth * videoHeight;

        int frameRate = 30;
        int iframeInterval = 5;
        String mime = VIDEO_MIME_TYPE;
        return new ScreenRecordConfig(videoWidth, videoHeight, maxBitrate, frameRate, iframeInterval, null, mime, null);
    }

    private void toggleRecording() {
        // The in-call check comes before the isRecording check, so during a WebRTC call a tap can
        // neither start nor stop a recording.
        if (WebRtcCallHelper.isInCall()) {
            WebRtcCallHelper.showInCallTip(this);
            return;
        }
        if (isRecording) {
            this.onRecordStopped();
            return;
        }

        if (!isAudioAllowed()) {
            showToast(R.string.audio_not_allowed);
            return;
        }

        // Only the microphone permission is checked here. Without it a request screen is launched,
        // and onPermissionResult resumes the chain.
        PermissionType p = PermissionType.RecordAudio;
        if (PermissionHelper.hasPermission(this, p)) {
            this.startRecordingIfPermitted();
        } else {
            Intent intent = PermissionHelper.createRequestIntent(this, p.name());
            permissionLauncher.launch(intent);
        }
    }

    /**
     * Creates a recorder on the service with a fresh file in the configured video directory, named
     * with the prefix "screen_" and the suffix ".mp4". Returns with no action if the service is
     * unbound.
     */
    private void startRecording(MediaProjection mediaProjection) {
        if (recordService == null) {
            return;
        }

        ScreenRecordConfig videoConfig = createVideoConfig();
        AudioConfig audioConfig = createAudioConfig();
        File videoFile = FileUtils.createFile(new File(StorageConfig.videoDir), "screen_", ".mp4");

        LogUtil.warnWithTag("ScreenRecordService", "Create recorder with :" + videoConfig + " \n " + audioConfig + "\n " + videoFile);

        recordService.createRecorder(mediaProjection, videoConfig, audioConfig, videoFile, new ScreenRecordCallback.Callback() {
            @Override
            public void onRecording(long duration) {
                onRecordProgress(duration);
            }

            @Override
            public void onStart() {
                onRecordProgress(0);
            }

            @Override
            public void onStop(Throwable error) {
                onRecordStopped();

                if (error != null) {
                    LogUtil.warnWithTag("ScreenRecordService", "录屏异常结束：" + error);
                    FileUtils.delete(videoFile, null);
                    return;
                }

                if (!FileChecker.exists(videoFile)) {
                    LogUtil.warnWithTag("ScreenRecordService", "录屏结束，但是视频文件不存在");
                    return;
                }

                if (recordService == null) {
                    LogUtil.warnWithTag("ScreenRecordService", "用户退出结束");
                    FileUtils.delete(videoFile, null);
                    return;
                }

                // With openAlbum false, the video is saved in the background without opening the
                // gallery.
                saveVideo(videoFile, false);

                Intent resultIntent = new Intent(ChatRecordActivity.this, ScreenRecordResultActivity.class);
                resultIntent.putExtra("path", videoFile.getPath());
                resultLauncher.launch(resultIntent);

            }
        });
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onRecordClick(View v) {
        toggleRecording();
    }
}
