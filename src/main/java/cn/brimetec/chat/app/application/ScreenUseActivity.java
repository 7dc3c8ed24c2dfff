/*
 * Plays back the recording whose path arrives in the "path" extra, and uploads it as evidence when
 * the user asks. initData reads the path, loads a poster frame through Glide and sets up the
 * player. A chain-up click calls ApiFacade.fetchFile, and the upload callbacks drive the progress
 * area, the uploading flag and whether the button is enabled. A response with code 200 passes the
 * returned file data to ObtainEvidenceDetailActivity and closes this screen; an error or any other
 * code restores the button for another try.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ApiFacade;

import cn.jzvd.Jzvd;
import cn.jzvd.demo.CustomJzvd.MyJzvdStd;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.FileEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.evidence.ObtainEvidenceDetailActivity;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.widget.waitDialog.LoadCircleView;

import com.bumptech.glide.Glide;

import http.HttpCallback;

import janus.webrtc.client.call.WebRtcCallHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;

import uni.UNIE5093DB.R;

/**
 * 录屏视频预览与上传存证
 */
public class ScreenUseActivity extends BaseActivity {
    private MyJzvdStd videoPlayer;
    private TextView chainUpTextView;

    private TextView cancelTextView;
    private LinearLayout uploadLayout;
    private LoadCircleView uploadProgressBar;
    private TextView uploadTipTextView;

    /**
     * Blocks a second upload while one is running; it is cleared only on failure, because success
     * finishes the activity.
     */
    private boolean uploading;
    private String videoPath;
    /**
     * Saved in onSubscribe so onDestroy can dispose an upload that has not finished.
     */
    private Disposable uploadDisposable;

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("path");

        videoPlayer.setOnVideoStateListener(new MyJzvdStd.OnVideoStateListener() {
            @Override
            public boolean canPlay() {
                // Playback is refused while WebRtcCallHelper reports the video permission as
                // missing; the permission is requested and play has to be pressed again.
                if (WebRtcCallHelper.needsVideoPermission()) {
                    WebRtcCallHelper.requestPermission(ScreenUseActivity.this);
                    return false;
                }
                return MyJzvdStd.OnVideoStateListener.super.canPlay();
            }
        });

        // Glide draws a frame of the local video file as the poster before playback starts.
        Glide.with(this).load(Uri.fromFile(new File(videoPath))).into(videoPlayer.posterImageView);
        videoPlayer.setUp(videoPath, "");
    }

    @Override
    protected void initListeners() {
        cancelTextView.setOnClickListener(this::onCancelClick);
        chainUpTextView.setOnClickListener(this::onChainUpClick);
    }

    @Override
    protected void initViews() {
        videoPlayer = findViewById(R.id.jz_video);
        chainUpTextView = findViewById(R.id.chainUpTextView);
        uploadLayout = findViewById(R.id.uploadLinearLayout);
        uploadProgressBar = findViewById(R.id.uploadProgressBar);
        uploadTipTextView = findViewById(R.id.uploadTipTextView);

        cancelTextView = findViewById(R.id.cancelTextView);

        titleTextView.setText(R.string.text_screen_record);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_use;
    }

    private void onCancelClick(View view) {
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the player has used the press, so the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player so playback does not continue after this screen is left.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadDisposable != null) {
            if (!uploadDisposable.isDisposed()) {
                uploadDisposable.dispose();
            }
            uploadDisposable = null;
        }
        releaseResources();
    }

    private void closeActivity() {
        finish();
    }

    private void releaseResources() {

    }

    private void onChainUpClick(View view) {
        uploadEvidence();
    }

    private void uploadEvidence() {
        // The button is disabled before the flag is checked, so a repeated click also leaves it
        // disabled until a callback enables it again.
        chainUpTextView.setEnabled(false);

        if (uploading) {
            // 避免二次点击
            return;
        }

        uploading = true;

        ApiFacade.fetchFile("screenRecord-evidence", new File(videoPath), new HttpCallback<HttpResult<FileEntity>>() {
            @Override
            public void onError(Throwable throwable) {
                // Callbacks can arrive after finish(); in that case the views are left alone.
                if (isFinishing()) {
                    // Activity销毁 不处理回调
                    return;
                }
                uploading = false;
                chainUpTextView.setEnabled(true);
                uploadProgressBar.setVisibility(View.GONE);
                uploadTipTextView.setText(getString(R.string.text_upload_fail_to_try, getString(R.string.text_upload_evidence)));
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                uploadDisposable = disposable;
                // When the request starts, the upload area appears with a spinner and the
                // uploading text.
                uploadLayout.setVisibility(View.VISIBLE);
                uploadProgressBar.setVisibility(View.VISIBLE);
                uploadTipTextView.setText(R.string.text_evidence_uploading);
            }

            @Override
            public void onSuccess(HttpResult<FileEntity> result) {
                if (isFinishing()) {
                    // Activity销毁 不处理回调
                    return;
                }
                // Only code 200 counts as success; any other code is handled like an error.
                if (result.getCode() == 200) {
                    Intent intent = getIntent();
                    // The incoming intent is reused with its extras, plus the server's file data
                    // as JSON under "fileData".
                    intent.putExtra("fileData", JsonUtils.getInstance().toJson(result.getData()));
                    intent.setClass(ScreenUseActivity.this, ObtainEvidenceDetailActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    uploading = false;
                    chainUpTextView.setEnabled(true);
                    uploadProgressBar.setVisibility(View.GONE);
                    uploadTipTextView.setText(getString(R.string.text_upload_fail_to_try, getString(R.string.text_upload_evidence)));
                }
            }
        });
    }
}
