/*
 * Shows a single evidence item decoded from the evidenceData JSON argument, choosing a layout by
 * its gzType. Type 1 loads the file into a zoomable PhotoView, 2 sets up audio with a play button
 * and a seconds counter, and 3 or 4 set up the video player with a poster. readArguments inflates
 * mediaStub, which bindViews assigns, so bindViews must run first. For audio, a tap passes through
 * deferPlay and togglePlay to prepare, start or pause one MediaPlayer. A Timer started with
 * playback advances position once a second on the main thread, and releasePlayer tears down
 * player, timer and pending callbacks together.
 */
package cn.brimetec.chat.kit.evidence;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.demo.CustomJzvd.MyJzvdStd;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.EvidenceEntity;
import cn.brimetec.chat.kit.utils.DateUtils;
import cn.brimetec.chat.kit.utils.JsonUtils;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import janus.webrtc.client.call.WebRtcCallHelper;

import java.util.Timer;
import java.util.TimerTask;

public class EvidenceMediaFragment extends BaseFragment {

    private EvidenceEntity evidence;

    /**
     * Main-thread handler for delayed play toggles and timer ticks; releasePlayer clears
     * everything posted to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * duration and position are whole seconds. Position 0 also means the player must be prepared
     * again before it can play.
     */
    private int duration;
    private int position;
    private Timer progressTimer;

    private MediaPlayer mediaPlayer;

    private ViewStub mediaStub;
    private MyJzvdStd videoPlayer;

    ImageView playButton;
    TextView progressText;


    public static EvidenceMediaFragment newInstance(Bundle args) {
        EvidenceMediaFragment evidenceMediaFragment = new EvidenceMediaFragment();
        evidenceMediaFragment.setArguments(args);
        return evidenceMediaFragment;
    }

    @Override
    protected void readArguments() {
        Bundle bundle = getArguments();
        evidence = JsonUtils.getGson().fromJson(bundle.getString("evidenceData"), EvidenceEntity.class);
        // Any other gzType leaves the stub uninflated, so no media is shown.
        switch (evidence.getGzType()) {
            case 1:
                mediaStub.setLayoutResource(R.layout.layout_evidence_image);
                View imageMedia = mediaStub.inflate();
                PhotoView photoView = imageMedia.findViewById(R.id.photo_view);
                Glide.with(this)
                        .load(evidence.getFileUrl())
                        .into(photoView);
                break;
            case 2:
                mediaStub.setLayoutResource(R.layout.layout_evidence_audio);
                View audioMedia = mediaStub.inflate();
                playButton = audioMedia.findViewById(R.id.iv_play);
                progressText = audioMedia.findViewById(R.id.tv_time);
                // The player is prepared without starting, so the total duration can be shown
                // before the first tap.
                preparePlayer(false);
                playButton.setOnClickListener(v -> onPlayButtonClick(v));
                break;
            case 3:
            case 4:
                mediaStub.setLayoutResource(R.layout.layout_evidence_video);
                View videoMedia = mediaStub.inflate();
                videoPlayer = videoMedia.findViewById(R.id.video_player);
                videoPlayer.setOnVideoStateListener(new MyJzvdStd.OnVideoStateListener() {
                    @Override
                    public boolean canPlay() {
                        // no video playback while a call is active
                        if (WebRtcCallHelper.isInCall()) {
                            WebRtcCallHelper.showInCallTip(getContext());
                            return false;
                        }
                        return MyJzvdStd.OnVideoStateListener.super.canPlay();
                    }
                });
                Glide.with(this)
                        .load(evidence.getFileUrl())
                        .into(videoPlayer.posterImageView);
                videoPlayer.setUp(evidence.getFileUrl(), "");
                break;
        }
    }

    @Override
    protected void bindViews(View view) {
        mediaStub = view.findViewById(R.id.media_stub);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evidence_media;
    }

    private void releasePlayer(boolean isReset) {
        // Dropping pending callbacks cancels a togglePlay still waiting in deferPlay and any tick
        // that has not yet run.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            try {
                if (isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception e) {

            }
            mediaPlayer = null;
        }
        stopTimer();
        // Passing isReset true skips the UI reset. onDestroyView passes true, which also avoids
        // playButton and progressText, since those are set only for audio evidence.
        if (!isReset) {
            position = 0;
            updateProgressText();
            playButton.setImageResource(R.drawable.ic_audio_play);
        }
    }

    private void onPlayButtonClick(View v) {
        deferPlay();
    }

    private void deferPlay() {
        if (WebRtcCallHelper.isInCall()) {
            WebRtcCallHelper.showInCallTip(getContext());
        } else {
            EvidenceMediaFragment self = this;
            // The 100 ms delay runs togglePlay on the main thread through the same handler, so
            // releasePlayer can still cancel it.
            handler.postDelayed(() -> self.togglePlay(), 100);
        }
    }

    private void togglePlay() {
        if (isPlaying()) {
            pausePlayback();
        } else if (position == 0) {
            preparePlayer(true);
        } else {
            startPlayback();
        }
    }

    private void stopTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            // purge drops the cancelled task, and nulling the field lets startTimer see that no
            // timer is running.
            progressTimer.purge();
            progressTimer = null;
        }
    }

    /**
     * Only one timer runs at a time. The first tick comes after 1000 ms, then one every 1000 ms.
     */
    private void startTimer() {
        stopTimer();
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                tickProgress();
            }
        }, 1000, 1000);
    }

    private void startPlayback() {
        playButton.setImageResource(R.drawable.ic_audio_pause);
        // The timer starts before the player. If start throws, releasePlayer stops the timer again
        // and resets the counter.
        startTimer();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                releasePlayer(false);
            }
        }
    }

    private void pausePlayback() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
                releasePlayer(false);
            }
        }
        stopTimer();
        playButton.setImageResource(R.drawable.ic_audio_play);
    }

    private void preparePlayer(boolean autoStart) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            try {
                // reset makes an existing player reusable for a new source. If reset or
                // setDataSource throws, a fresh player is created, and a failure there falls to
                // the outer catch.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(evidence.getFileUrl());
            } catch (Exception e) {
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(evidence.getFileUrl());
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (duration == 0) {
                        // Milliseconds become whole seconds, rounded down, so 65300 ms gives 65.
                        // Only the first prepare sets it, since later prepares use the same file.
                        duration = mediaPlayer.getDuration() / 1000;
                        updateProgressText();
                    }
                    if (autoStart) {
                        startPlayback();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Completion returns to position 0 and the play icon, so the next tap prepares
                    // the player again.
                    releasePlayer(false);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // Returning false also makes MediaPlayer call the completion listener, whose
                    // second releasePlayer finds mediaPlayer already null. The toast shows only
                    // for a play the user asked for, not for the silent first prepare.
                    releasePlayer(false);
                    if (autoStart) {
                        showToast(R.string.play_failed);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            releasePlayer(false);
        }
    }

    private void updateProgressText() {
        progressText.setText(DateUtils.formatSeconds(position) + "/" + DateUtils.formatSeconds(duration));
    }

    private void tickProgress() {
        // Ticks run on the Timer's own thread, so the work is posted to the main handler before it
        // touches the player or the text.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isPlaying()) return;
                // The counter stops at duration, for example 65/65, even if ticks keep coming
                // before completion.
                if (position < duration) {
                    ++position;
                    updateProgressText();
                }
            }
        });
    }

    private boolean isPlaying() {
        boolean isPlaying = false;
        try {
            // Calling isPlaying on a player in a bad state throws, so any exception is read as not
            // playing.
            isPlaying = (mediaPlayer != null && mediaPlayer.isPlaying());
        } catch (Exception e) {

        }
        return isPlaying;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The video player is reset and the audio player released when the view goes away.
        if (videoPlayer != null) {
            videoPlayer.reset();
        }
        releasePlayer(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
