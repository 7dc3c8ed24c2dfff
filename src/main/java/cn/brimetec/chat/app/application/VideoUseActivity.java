/*
 * Previews a recorded local video, whose path comes in the "path" extra, and uploads it on request
 * through ApiFacade.uploadFile. On a 200 reply it forwards its own intent, with the file result
 * added as "fileData", to the evidence detail screen and finishes. The uploading flag and the
 * disabled button allow one upload at a time, and every failure path resets both. Leaving the
 * screen disposes any pending upload and deletes the local file.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.demo.CustomJzvd.MyJzvdStd;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.FileEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.evidence.ObtainEvidenceDetailActivity;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.widget.waitDialog.LoadCircleView;

import com.bumptech.glide.Glide;
import com.lqr.picker.utils.FileSizeUtils;
import com.lqr.picker.utils.FileUtils;

import app.api.ApiFacade;

import io.reactivex.disposables.Disposable;

import janus.webrtc.client.call.WebRtcCallHelper;

import java.io.File;

import http.HttpCallback;

import uni.UNIE5093DB.R;

public class VideoUseActivity extends BaseActivity {

    /**
     * Upper limit for the size value that FileSizeUtils.getFileSize returns in startUpload.
     */
    private static final int MAX_UPLOAD_SIZE_MB = 800;
    private TextView uploadButton;
    private LinearLayout uploadLayout;
    private LoadCircleView uploadProgressView;
    private TextView uploadTipView;
    private TextView cancelView;

    private String filePath;
    private MyJzvdStd videoPlayer;
    private Disposable uploadDisposable;
    private boolean uploading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_use;
    }

    @Override
    protected boolean keepScreenOn() {
        return true;
    }

    private void onCancelClicked(View v) {
        cancelUpload();
    }

    private void onUploadClicked(View v) {
        startUpload();
    }

    /**
     * Cancel only finishes; onDestroy then stops the upload and deletes the file.
     */
    private void cancelUpload() {
        finish();
    }

    private void startUpload() {
        // The button is disabled before the guard, so repeated taps stay blocked while the size
        // check and request run.
        uploadButton.setEnabled(false);
        if (uploading) {
            return;
        }
        uploading = true;
        File file = new File(filePath);
        double size = FileSizeUtils.getFileSize(file, 3);
        // A file over the limit is never sent, and the flag and button are restored so the user
        // can try again.
        if (size > MAX_UPLOAD_SIZE_MB) {
            showToast("视频文件太大，无法上传");
            uploading = false;
            uploadButton.setEnabled(true);
            return;
        }
        String tag = "video-evidence";
        ApiFacade.uploadFile(tag, file, new HttpCallback<HttpResult<FileEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that onDestroy can stop the request.
                uploadDisposable = d;
                uploadLayout.setVisibility(View.VISIBLE);
                uploadProgressView.setVisibility(View.VISIBLE);
                uploadTipView.setText(R.string.text_evidence_uploading);
            }

            @Override
            public void onSuccess(HttpResult<FileEntity> result) {
                // Replies that arrive after the screen has begun finishing are ignored, so no view
                // or new screen is touched.
                if (isFinishing()) {
                    return;
                }
                if (result.getCode() == 200) {
                    // The incoming intent is reused, so its extras, including "path", go to the
                    // detail screen together with "fileData".
                    Intent intent = getIntent();
                    intent.putExtra("fileData", JsonUtils.getInstance().toJson(result.getData()));
                    intent.setClass(VideoUseActivity.this, ObtainEvidenceDetailActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // A non-200 reply restores the button and shows a retry message; the upload
                    // panel stays visible.
                    uploading = false;
                    uploadButton.setEnabled(true);
                    uploadProgressView.setVisibility(View.GONE);
                    uploadTipView.setText(getString(R.string.text_upload_fail_to_try, getString(R.string.text_upload_evidence)));
                }
            }

            @Override
            public void onError(Throwable t) {
                if (isFinishing()) {
                    return;
                }
                uploading = false;
                uploadButton.setEnabled(true);
                uploadProgressView.setVisibility(View.GONE);
                uploadTipView.setText(getString(R.string.text_upload_fail_to_try, getString(R.string.text_upload_evidence)));
            }
        });
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        filePath = intent.getStringExtra("path");
        // Without a path there is nothing to play or upload; onDestroy then skips the delete.
        if (filePath == null) {
            finish();
            return;
        }

        // The poster image is loaded from the video file itself.
        Glide.with(this)
                .load(Uri.fromFile(new File(filePath)))
                .into(videoPlayer.posterImageView);

        videoPlayer.setUp(filePath, "");
    }

    @Override
    protected void bindListeners() {
        cancelView.setOnClickListener(view -> onCancelClicked(view));
        uploadButton.setOnClickListener(view -> onUploadClicked(view));
    }

    @Override
    protected void initViews() {
        uploadButton = (TextView) findViewById(R.id.chainUpTextView);
        uploadLayout = (LinearLayout) findViewById(R.id.uploadLinearLayout);
        uploadProgressView = (LoadCircleView) findViewById(R.id.uploadProgressBar);
        uploadTipView = (TextView) findViewById(R.id.uploadTipTextView);
        cancelView = (TextView) findViewById(R.id.cancelTextView);
        titleTextView.setText(R.string.text_video);
        videoPlayer = (MyJzvdStd) findViewById(R.id.jz_video);
        videoPlayer.setOnVideoStateListener(new MyJzvdStd.OnVideoStateListener() {
            @Override
            public boolean canPlay() {
                // 通话中不允许播放
                if (WebRtcCallHelper.isInCall()) {
                    WebRtcCallHelper.showInCallTip(VideoUseActivity.this);
                    return false;
                }
                // Outside a call, the listener's default answer applies.
                return MyJzvdStd.OnVideoStateListener.super.canPlay();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing a pending upload stops its callbacks from running after the screen is gone.
        if (uploadDisposable != null) {
            if (!uploadDisposable.isDisposed()) {
                uploadDisposable.dispose();
            }
            uploadDisposable = null;
        }
        videoPlayer.reset();
        // The local video is deleted whenever this screen is destroyed, except when it is recreated
        // on a rotation. That includes after a successful upload, so later screens get only
        // "fileData", not the file.
        if (filePath != null && !isChangingConfigurations()) {
            FileUtils.delete(new File(filePath), null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All players stop whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
