/*
 * Records microphone audio to a stereo 44.1 kHz WAV file, toggled by the shoot button, and hands
 * the file to AudioUseActivity. The first tap checks the RecordAudio permission, asking for it
 * through a result launcher if needed. It then creates the file, stores its path in shared
 * preferences, and starts the recorder and a one-second timer. The second tap stops both, saves
 * the file and forwards the incoming intent with "path" and "duration" extras. The stored path
 * acts as a marker: one second after start, a file still named there that is not the current take
 * is saved as a leftover.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.utils.SharedPrefsUtils;

import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.statusbar.StatusBarUtil;
import com.lqr.picker.utils.FileChecker;
import com.lqr.picker.utils.FileUtils;
import com.lqr.picker.utils.LogUtils;
import com.lqr.picker.utils.MediaSaver;
import com.lqr.picker.utils.StorageConfig;
import com.lqr.task.TaskExecutor;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import omrecorder.AudioChunk;
import omrecorder.OmRecorder;
import omrecorder.PullTransport;
import omrecorder.Recorder;

import uni.UNIE5093DB.R;

public class AudioRecordActivity extends BaseActivity {

    private TextView stateText;
    private TextView timeText;
    private ImageView shootImage;

    private Recorder audioRecorder;
    private Timer timer;
    private boolean recording;
    private String audioFilePath;
    private int elapsedSeconds;
    /**
     * Registered during field initialisation, before the activity is created, as the activity
     * result API requires; onDestroy unregisters it and sets it to null.
     */
    private ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPermissionResult);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_record;
    }

    @Override
    protected boolean useDefaultStatusBar() {
        return false;
    }

    @Override
    protected void initViews() {
        stateText = findViewById(R.id.stateTextView);
        timeText = findViewById(R.id.timeTextView);
        shootImage = findViewById(R.id.shootImageView);

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));

        // Keeps the screen on for as long as this window is shown, so a take is not cut off by the
        // display timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void bindListeners() {
        shootImage.setOnClickListener(this::onShootClick);
    }

    private void onShootClick(View view) {
        toggleRecording();
    }

    private void toggleRecording() {
        runRecordAction();
    }

    public void runRecordAction() {
        // Every tap goes through the recorder library's Util.wait with 100 and handleRecordAction,
        // not straight to the toggle.
        cafe.adriel.androidaudiorecorder.Util.wait(100, this::handleRecordAction);
    }

    private void handleRecordAction() {
        // recording picks the branch: true means this tap ends the current take, false means it
        // starts one.
        if (recording) {
            stopRecording();
            // saveAudioFile also clears the preference marker, so processStoredAudio will not save
            // this file a second time.
            saveAudioFile(new File(audioFilePath), false);
            // The incoming intent is reused, so AudioUseActivity gets the extras from the previous
            // screen plus the file path and the number of timer ticks counted.
            Intent intent = getIntent();
            intent.putExtra("path", audioFilePath);
            intent.putExtra("duration", elapsedSeconds);
            intent.setClass(this, AudioUseActivity.class);
            startActivity(intent);
            // Cleared before finish, so deleteAudioFile in onDestroy leaves the file that was just
            // handed over in place.
            audioFilePath = null;
            finish();
        } else {
            PermissionType permissionType = PermissionType.RecordAudio;
            if (PermissionHelper.hasPermission(this, permissionType)) {
                startRecording();
            } else {
                // The permission name goes into the request intent and comes back in the result,
                // where onPermissionResult reads it.
                Intent intent = PermissionHelper.createRequestIntent(this, permissionType.name());
                permissionLauncher.launch(intent);
            }
        }
    }

    private void startRecording() {
        audioFilePath = FileUtils.createFile(
                new File(StorageConfig.audioDir),
                "audio_",
                ".wav").getPath();
        // Written before recording starts and cleared only by saveAudioFile, so a take that never
        // reaches saveAudioFile can still be found by processStoredAudio later.
        SharedPrefsUtils.setAudioEvidenceFile(this, audioFilePath);

        recording = true;
        stateText.setVisibility(View.VISIBLE);
        shootImage.setImageResource(R.mipmap.ic_camera_video_pause);

        elapsedSeconds = 0;
        timeText.setText(cafe.adriel.androidaudiorecorder.Util.formatSeconds(0));

        // Microphone chunks are pulled through PullTransport, passed to onRecorderBuffer, and
        // written as WAV to audioFilePath.
        audioRecorder = OmRecorder.wav(
                new PullTransport.Default(
                        cafe.adriel.androidaudiorecorder.Util.getMic(
                                cafe.adriel.androidaudiorecorder.model.AudioSource.MIC,
                                cafe.adriel.androidaudiorecorder.model.AudioChannel.STEREO,
                                cafe.adriel.androidaudiorecorder.model.AudioSampleRate.HZ_44100),
                        this::onRecorderBuffer
                ),
                new File(audioFilePath)
        );
        audioRecorder.startRecording();

        startTimer();
    }

    private void onRecorderBuffer(AudioChunk buffer) {
        if (recording) {
            buffer.maxAmplitude();
        }
    }

    private void stopRecording() {
        // Flipped first, so timer ticks and buffer callbacks that arrive while stopping do
        // nothing.
        recording = false;

        // The null check lets onDestroy call this when no take ever started; an IOException on
        // stop is only logged.
        if (audioRecorder != null) {
            try {
                audioRecorder.stopRecording();
            } catch (IOException e) {
                e.printStackTrace();
            }
            audioRecorder = null;
        }

        cancelTimer();
    }

    private void startTimer() {
        // Cancels any previous timer first, so repeated starts never leave two timers counting.
        cancelTimer();

        timer = new Timer();
        // Delay 0 with a 1000 ms period: the first tick runs at once on the Timer thread, then
        // once a second.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                onTimerTick();
            }
        }, 0, 1000);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void onTimerTick() {
        // Views can't be touched from the Timer thread, so each tick is posted to the UI thread.
        runOnUiThread(this::updateTimer);
    }

    private void updateTimer() {
        // The guard drops ticks that were already queued when stopRecording cancelled the timer.
        if (recording) {
            elapsedSeconds++;
            timeText.setText(cafe.adriel.androidaudiorecorder.Util.formatSeconds(elapsedSeconds));
        }
    }

    /**
     * A result with no data or no PermissionType extra is ignored; recording starts only when the
     * result is OK and the type is RecordAudio.
     */
    private void onPermissionResult(ActivityResult result) {
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        String permissionName = data.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(permissionName)) {
            return;
        }
        // valueOf throws IllegalArgumentException for a name that is not a PermissionType
        // constant.
        PermissionType permissionType = PermissionType.valueOf(permissionName);
        if (result.getResultCode() == RESULT_OK) {
            if (permissionType == PermissionType.RecordAudio) {
                startRecording();
            }
        }
    }

    @Override
    protected void initData() {
        // Runs one second after initData on TaskExecutor, so processStoredAudio checks isFinishing
        // first.
        TaskExecutor.getInstance().postDelayed(this::processStoredAudio, 1000);
    }

    private void processStoredAudio() {
        if (isFinishing()) {
            return;
        }
        // On API 23 to 28 the leftover scan is skipped without WriteStorage permission; from Q on,
        // that permission is not checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                !PermissionHelper.hasPermission(this, PermissionType.WriteStorage)) {
            return;
        }

        String filePath = SharedPrefsUtils.getAudioEvidenceFile(this);
        // The file of the take in progress is never treated as a leftover.
        boolean isSameFilePath = audioFilePath != null && audioFilePath.equals(filePath);
        if (isSameFilePath) {
            return;
        }
        if (FileChecker.exists(filePath)) {
            saveAudioFile(new File(filePath), true);
        }
    }

    private void saveAudioFile(File audioFile, boolean isResFile) {
        //复位状态
        SharedPrefsUtils.setAudioEvidenceFile(this, "");
        boolean isAsDuration = true;
        // isResFile is true only for leftovers found by processStoredAudio and false for a take
        // just finished.
        MediaSaver.saveAudioAsync(this, audioFile, false, null, isAsDuration, isResFile, null);
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the screen is destroyed mid-take, the path is cleared before deleteAudioFile runs, so
        // the file stays on disk and its path stays in preferences, where a later
        // processStoredAudio can find it.
        if (recording) {
            audioFilePath = null;
        }
        stopRecording();
        // Unregistered after stopRecording so no permission result comes back to a destroyed
        // activity.
        permissionLauncher.unregister();
        permissionLauncher = null;

        deleteAudioFile();
    }

    private void deleteAudioFile() {
        // Deletes the file only if a path is still set, then clears the field so a second call
        // does nothing.
        if (audioFilePath != null) {
            LogUtils.d("HttpRequest", "-----------------删除录音文件");
            FileUtils.delete(new File(audioFilePath), null);
            audioFilePath = null;
        }
    }
}
