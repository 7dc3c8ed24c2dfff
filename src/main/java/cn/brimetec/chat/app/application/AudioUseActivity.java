/*
 * Plays back the recording named by the "path" extra and can upload it as evidence. loadData
 * prepares a MediaPlayer without starting it, only to learn the duration, and the play button then
 * toggles between pause, resume and a fresh prepare. While audio plays, a one-second Timer posts
 * to the UI thread to advance playedSeconds and redraw "played/total". Stopping, whether on
 * completion, error or teardown, releases the player and nulls it, so the next play builds a new
 * one. Upload goes through ApiFacade.fetchFileM; code 200 forwards the result as JSON to
 * ObtainEvidenceDetailActivity, and onDestroy stops playback, disposes any pending upload and
 * deletes the file.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import app.api.ApiFacade;
import cafe.adriel.androidaudiorecorder.Util;
import http.HttpCallback;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.FileEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.evidence.ObtainEvidenceDetailActivity;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.widget.waitDialog.LoadCircleView;
import com.lqr.picker.utils.FileChecker;
import com.lqr.picker.utils.FileUtils;
import com.lqr.picker.utils.ImageUriUtils;
import com.lqr.picker.utils.LogUtils;
import io.reactivex.disposables.Disposable;
import uni.UNIE5093DB.R;

/**
 * Playback and upload state live in plain fields touched from click handlers, player callbacks and
 * runOnUiThread blocks.
 */
public class AudioUseActivity extends BaseActivity {
    private ImageView playImageView;
    private TextView timeTextView;
    private TextView chainUpTextView;
    private LinearLayout uploadLinearLayout;
    private LoadCircleView uploadProgressBar;
    private TextView uploadTipTextView;
    private TextView cancelTextView;
    /**
     * Filesystem path of the recording, read once in loadData; it is also the upload source and
     * the file deleted in onDestroy.
     */
    private String path;
    /**
     * Null whenever no usable player exists; stopPlaying always releases and clears it, so code
     * that needs a player checks for null or calls preparePlayer first.
     */
    private MediaPlayer mediaPlayer;
    // Total length of the recording, in seconds
    private int duration = 0;
    // Seconds played so far
    private int playedSeconds = 0;
    /**
     * Holds the ticking Timer while playback is shown as running; a cancelled Timer cannot be
     * reused, so startTimer always builds a new one.
     */
    private Timer timer = null;
    /**
     * Guards against a second upload while one is in flight; cleared only on failure or a non-200
     * reply, because success finishes the screen.
     */
    private boolean uploading = false;
    /**
     * Kept so onDestroy can cancel an upload that is still running.
     */
    private Disposable uploadDisposable;

    private void onCancelClick(View view) {
        close();
    }

    private void onUploadClick(View view) {
        uploadEvidence();
    }

    /**
     * Pause keeps the player and playedSeconds, so the next toggle resumes with startPlaying
     * instead of re-preparing.
     */
    private void pausePlaying() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
                LogUtils.error("HttpRequest", "--------4----------pausePlaying error:" + e.getMessage());
                // If pause throws, the player is discarded and the display reset to zero, so the
                // next tap starts over from the beginning.
                stopPlaying(false);
            }
        }
        cancelTimer();
        this.playImageView.setImageResource(R.mipmap.ic_audio_play);
    }

    /**
     * playWhenReady false only fills in the duration, as loadData does; true also starts playback
     * once preparation completes.
     */
    private void preparePlayer(final boolean playWhenReady) {
        try {
            if (this.mediaPlayer == null) {
                this.mediaPlayer = new MediaPlayer();
            }
            // The file is first offered as a content Uri; if that data source is rejected, the
            // player is replaced and given the raw path instead.
            try {
                this.mediaPlayer.reset();
                this.mediaPlayer.setDataSource(this, ImageUriUtils.getFileUri(this, new File(this.path)));
            } catch (Exception e) {
                LogUtils.error("HttpRequest", "--------2----------resetPlayer error:" + e.getMessage());
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setDataSource(this.path);
            }
            this.mediaPlayer.setAudioStreamType(3);
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override // android.media.MediaPlayer.OnPreparedListener
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // getDuration is in milliseconds and integer division truncates: 65400 becomes
                    // 65. Once set, later re-prepares keep the stored value.
                    if (AudioUseActivity.this.duration == 0) {
                        AudioUseActivity.this.duration = mediaPlayer.getDuration() / 1000;
                        AudioUseActivity.this.updateTimeText();
                    }
                    if (playWhenReady) {
                        AudioUseActivity.this.startPlaying();
                    }
                }
            });
            // Completion resets the display to 0 and releases the player, so the next tap goes
            // through preparePlayer(true) again.
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override // android.media.MediaPlayer.OnCompletionListener
                public void onCompletion(MediaPlayer mediaPlayer) {
                    AudioUseActivity.this.stopPlaying(false);
                }
            });
            this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override // android.media.MediaPlayer.OnErrorListener
                public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                    LogUtils.error("HttpRequest", "--------2----------OnErrorListener:" + i);
                    AudioUseActivity.this.stopPlaying(false);
                    // The file-error toast appears only for a user-started play; the silent
                    // duration probe from loadData just logs.
                    if (playWhenReady) {
                        AudioUseActivity.this.showToast(R.string.text_file_error);
                        return false;
                    }
                    return false;
                }
            });
        } catch (Exception e2) {
            // Reached when the fallback data source also fails, leaving the screen with no player.
            LogUtils.error("HttpRequest", "--------1----------preparePlayer error:" + e2.getMessage());
            stopPlaying(false);
        }
    }

    /**
     * Example: playedSeconds 12 and duration 65 show formatSeconds(12) + "/" + formatSeconds(65).
     */
    private void updateTimeText() {
        this.timeTextView.setText(Util.formatSeconds(this.playedSeconds) + "/" + Util.formatSeconds(this.duration));
    }

    /**
     * The icon and timer are switched before start(), and a failing start() reverts both through
     * stopPlaying(false).
     */
    private void startPlaying() {
        this.playImageView.setImageResource(R.mipmap.ic_audio_pause);
        startTimer();
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                LogUtils.error("HttpRequest", "--------3----------startPlaying error:" + e.getMessage());
                stopPlaying(false);
            }
        }
    }

    private void startTimer() {
        cancelTimer();
        Timer timer = new Timer();
        this.timer = timer;
        // First tick comes one second after start, then every second. The Timer thread never
        // touches views itself.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override // java.util.TimerTask, java.lang.Runnable
            public void run() {
                AudioUseActivity.this.updateProgress();
            }
        }, 1000L, 1000L);
    }

    // keepProgress leaves the time text and play icon untouched
    private void stopPlaying(boolean keepProgress) {
        if (this.mediaPlayer != null) {
            try {
                if (isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.release();
            } catch (Exception e) {
                LogUtils.error("HttpRequest", "--------5----------stopPlaying error:" + e.getMessage());
            }
            this.mediaPlayer = null;
        }
        // Cancelling here stops the ticks even when the player was already null.
        cancelTimer();
        if (!keepProgress) {
            this.playedSeconds = 0;
            updateTimeText();
            this.playImageView.setImageResource(R.mipmap.ic_audio_play);
        }
    }

    private void cancelTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
    }

    /**
     * The choice is made inside the runnable given to Util.wait, so it reads the player state at
     * the moment that runnable runs.
     */
    private void togglePlayback() {
        Util.wait(100, new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (AudioUseActivity.this.isPlaying()) {
                    AudioUseActivity.this.pausePlaying();
                } else if (AudioUseActivity.this.playedSeconds == 0) {
                    AudioUseActivity.this.preparePlayer(true);
                } else {
                    AudioUseActivity.this.startPlaying();
                }
            }
        });
    }

    /**
     * Hops to the UI thread because playedSeconds and the TextView are shared with click and
     * player callbacks there.
     */
    private void updateProgress() {
        runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Counts only while the player reports playing and caps at duration, so a late
                // tick after pause or at the end adds nothing.
                if (AudioUseActivity.this.isPlaying() && AudioUseActivity.this.playedSeconds < AudioUseActivity.this.duration) {
                    AudioUseActivity.this.playedSeconds++;
                    AudioUseActivity.this.updateTimeText();
                }
            }
        });
    }

    private void close() {
        finish();
    }

    private void uploadEvidence() {
        // The button is disabled even when the uploading check returns early; the failure paths
        // re-enable it.
        this.chainUpTextView.setEnabled(false);
        if (this.uploading) {
            return;
        }
        this.uploading = true;
        // Uploads the file under "audio-evidence"; the callbacks below drive the progress area and
        // the next screen.
        ApiFacade.fetchFileM("audio-evidence", new File(this.path), new HttpCallback<HttpResult<FileEntity>>() {
            @Override
            public void onFailure(Throwable th) {
                // A reply arriving after finish() must not touch this screen's views.
                if (AudioUseActivity.this.isFinishing()) {
                    return;
                }
                AudioUseActivity.this.uploading = false;
                AudioUseActivity.this.chainUpTextView.setEnabled(true);
                AudioUseActivity.this.uploadProgressBar.setVisibility(8);
                TextView textView = AudioUseActivity.this.uploadTipTextView;
                AudioUseActivity audioUseActivity = AudioUseActivity.this;
                textView.setText(audioUseActivity.getString(R.string.text_upload_fail_to_try, new Object[]{audioUseActivity.getString(R.string.text_upload_evidence)}));
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // onSubscribe shows the progress row and spinner before any reply; the failure
                // paths hide the spinner again but leave the row and its message visible.
                AudioUseActivity.this.uploadDisposable = disposable;
                AudioUseActivity.this.uploadLinearLayout.setVisibility(0);
                AudioUseActivity.this.uploadProgressBar.setVisibility(0);
                AudioUseActivity.this.uploadTipTextView.setText(R.string.text_evidence_uploading);
            }

            @Override
            public void onSuccess(HttpResult<FileEntity> httpResult) {
                if (AudioUseActivity.this.isFinishing()) {
                    return;
                }
                // Only code 200 counts as success; any other code is reported exactly like a
                // network failure.
                if (httpResult.getCode() == 200) {
                    // Reuses the incoming Intent, so its extras, including "path", travel on with
                    // the new "fileData" JSON.
                    Intent intent = AudioUseActivity.this.getIntent();
                    intent.putExtra("fileData", JsonUtils.getInstance().toJson(httpResult.getData()));
                    intent.setClass(AudioUseActivity.this, ObtainEvidenceDetailActivity.class);
                    AudioUseActivity.this.startActivity(intent);
                    AudioUseActivity.this.finish();
                    return;
                }
                AudioUseActivity.this.uploading = false;
                AudioUseActivity.this.chainUpTextView.setEnabled(true);
                AudioUseActivity.this.uploadProgressBar.setVisibility(8);
                TextView textView = AudioUseActivity.this.uploadTipTextView;
                AudioUseActivity audioUseActivity = AudioUseActivity.this;
                textView.setText(audioUseActivity.getString(R.string.text_upload_fail_to_try, new Object[]{audioUseActivity.getString(R.string.text_upload_evidence)}));
            }
        });
    }

    /**
     * Any exception from the player, such as asking a released one, is read as not playing.
     */
    private boolean isPlaying() {
        try {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception unused) {
            return false;
        }
    }

    private void onPlayClick(View view) {
        togglePlayback();
    }

    @Override // cn.brimetec.chat.kit.BaseActivity
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override // cn.brimetec.chat.kit.BaseActivity
    protected void loadData() {
        this.path = getIntent().getStringExtra("path");
        // A missing file ends the screen at once, so every later method can assume path is set.
        if (!FileChecker.exists(this.path)) {
            finish();
        } else {
            preparePlayer(false);
        }
    }

    @Override // cn.brimetec.chat.kit.BaseActivity
    protected void bindListeners() {
        this.playImageView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AudioUseActivity.this.onPlayClick(view);
            }
        });
        this.cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AudioUseActivity.this.onCancelClick(view);
            }
        });
        this.chainUpTextView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AudioUseActivity.this.onUploadClick(view);
            }
        });
    }

    @Override // cn.brimetec.chat.kit.BaseActivity
    protected void initViews() {
        this.playImageView = (ImageView) findViewById(R.id.playImageView);
        this.timeTextView = (TextView) findViewById(R.id.timeTextView);
        this.chainUpTextView = (TextView) findViewById(R.id.chainUpTextView);
        this.uploadLinearLayout = (LinearLayout) findViewById(R.id.uploadLinearLayout);
        this.uploadProgressBar = (LoadCircleView) findViewById(R.id.uploadProgressBar);
        this.uploadTipTextView = (TextView) findViewById(R.id.uploadTipTextView);
        this.cancelTextView = (TextView) findViewById(R.id.cancelTextView);
        this.titleTextView.setText(R.string.text_audio);
    }

    @Override // cn.brimetec.chat.kit.BaseActivity
    protected int getLayoutId() {
        return R.layout.activity_audio_use;
    }

    @Override // cn.brimetec.chat.kit.BaseActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // keepProgress true skips the time text and icon, which no longer matter once the screen
        // is going away.
        stopPlaying(true);
        // Disposing stops a running upload from calling back into a destroyed activity.
        Disposable disposable = this.uploadDisposable;
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                this.uploadDisposable.dispose();
            }
            this.uploadDisposable = null;
        }
        // The recording is deleted whenever this screen is destroyed, including after a successful
        // upload; the forwarded "path" extra then names a file that is gone. A rotation, which
        // recreates the screen, keeps it.
        if (this.path != null && !isChangingConfigurations()) {
            FileUtils.delete(new File(this.path), null);
        }
        // Logged on every destroy, whether or not the file was deleted.
        LogUtils.debug("HttpRequest", "-----------------删除录音文件");
    }
}
