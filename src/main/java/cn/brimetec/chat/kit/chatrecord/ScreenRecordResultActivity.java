/*
 * Plays back a finished screen recording, given by the "path" extra, and lets the user upload it
 * as evidence. An upload needs an application config entry. It comes from the "applicationData"
 * extra when present; otherwise ChatRecordViewModel loads it as soon as the screen opens, and
 * again on submit if it is still missing. A successful upload forwards the file and config as JSON
 * to ObtainEvidenceDetailActivity, whose OK result is passed back as this activity's result. The
 * flags isLoadingConfig and isSubmitting guard against overlapping config requests and submits,
 * and the recording file is deleted when the activity is destroyed.
 */
package cn.brimetec.chat.kit.chatrecord;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.api.ApiFacade;
import cn.jzvd.Jzvd;
import cn.jzvd.demo.CustomJzvd.MyJzvdStd;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.ApplicationEntity;
import cn.brimetec.chat.kit.bean.FileEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.evidence.ObtainEvidenceDetailActivity;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.widget.waitDialog.LoadCircleView;

import com.bumptech.glide.Glide;
import com.lqr.picker.statusbar.StatusBarUtil;
import com.lqr.picker.utils.FileUtils;
import com.lqr.picker.utils.ScreenHelper;

import http.HttpCallback;
import io.reactivex.disposables.Disposable;
import janus.webrtc.client.call.WebRtcCallHelper;
import app.core.LoginNavigator;

import java.io.File;
import java.util.List;

public class ScreenRecordResultActivity extends BaseActivity {
    private RelativeLayout playerContainer;
    private ImageView playButton;
    private LinearLayout loadingLayout;
    private LoadCircleView loadingView;
    private TextView statusText;
    private TextView submitButton;

    private View closeButton;
    private MyJzvdStd videoPlayer;

    private String recordPath;

    private ApplicationEntity applicationEntity;
    Disposable disposable;
    private ChatRecordViewModel viewModel;

    /**
     * True while a config request is outstanding. onApplicationConfigLoaded clears it when the
     * response arrives.
     */
    private boolean isLoadingConfig;

    /**
     * Set when a submit begins. It is cleared on upload failure or success, or when the submit
     * meets a config request that is already running.
     */
    private boolean isSubmitting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_record_result;
    }

    @Override
    protected void initView() {
        playerContainer = (RelativeLayout) findViewById(R.id.playerContainer);
        playButton = (ImageView) findViewById(R.id.playImageView);

        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        loadingView = (LoadCircleView) findViewById(R.id.loadingView);
        statusText = (TextView) findViewById(R.id.loadingTextView);
        submitButton = (TextView) findViewById(R.id.confirmTextView);

        closeButton = findViewById(R.id.closeView);

        StatusBarUtil.setFullScreen(this, true);

        //获取当前窗体
        Window window = getWindow();
        //获取当前窗体布局参数
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;

        videoPlayer = (MyJzvdStd) findViewById(R.id.videoPlayer);

        // The player container takes the screen's aspect ratio: a 1080 × 2340 screen gives
        // "1080:2340", which matches the size ChatRecordActivity records at.
        int[] videoParams = ScreenHelper.getScreenSize(this);
        int videoWidth = videoParams[0];
        int videoHeight = videoParams[1];
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerContainer.getLayoutParams();
        layoutParams.dimensionRatio = videoWidth + ":" + videoHeight;
        playerContainer.setLayoutParams(layoutParams);

        videoPlayer.setSimpleMode();

        videoPlayer.setRightSpacing(ScreenHelper.getDimensionPixelSize(this, R.dimen.video_player_size));

        videoPlayer.setOnVideoStateListener(new MyJzvdStd.OnVideoStateListener() {
            @Override
            public boolean canPlay() {
                if (WebRtcCallHelper.isInCall()) {
                    WebRtcCallHelper.showInCallTip(ScreenRecordResultActivity.this);
                    return false;
                }
                return MyJzvdStd.OnVideoStateListener.super.canPlay();
            }

            @Override
            public void onStateAutoComplete() {
                if (loadingLayout.getVisibility() != View.VISIBLE) {
                    playButton.setVisibility(View.VISIBLE);
                    playerContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        recordPath = intent.getStringExtra("path");
        // Without a path there is nothing to play or upload.
        if (recordPath == null) {
            finish();
            return;
        }

        String applicationDataJson = intent.getStringExtra("applicationData");
        if (!TextUtils.isEmpty(applicationDataJson)) {
            applicationEntity = JsonUtils.getInstance().fromJson(applicationDataJson, ApplicationEntity.class);
        }
        // Also reached when the JSON parses to null. Config loading starts now without uploading,
        // so the config may already be there at submit time.
        if (applicationEntity == null) {
            viewModel = new ViewModelProvider(this).get(ChatRecordViewModel.class);
            loadApplicationConfig(false);
        }

        // Glide loads a poster frame from the local file path.
        Glide.with(this).load(recordPath).into(videoPlayer.posterImageView);
        videoPlayer.setUp(recordPath, "");
    }

    @Override
    protected void initListener() {
        playButton.setOnClickListener(this::onPlayClick);
        closeButton.setOnClickListener(this::onCloseClick);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // If the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the players when the screen is paused, so playback does not continue in the
        // background.
        Jzvd.releaseAllVideos();
    }

    private void submitEvidence() {
        // The button is disabled before the guard, so repeated taps during a submit are ignored.
        submitButton.setEnabled(false);
        if (isSubmitting) {
            return;
        }
        isSubmitting = true;
        // When the config is missing, loading with upload=true shows the uploading overlay and
        // uploads once the config arrives.
        if (applicationEntity == null) {
            // 配置没有加载完成，需要等待加载后上传
            this.loadApplicationConfig(true);
            return;
        }
        this.showUploading();
        uploadEvidence();
    }

    private void uploadEvidence() {
        File evidenceFile = new File(recordPath);
        // The Disposable is kept so onDestroy can cancel the request.
        ApiFacade.uploadFile("screenRecord-evidence", evidenceFile, new HttpCallback<HttpResult<FileEntity>>() {
            @Override
            public void onError(Throwable e) {
                showUploadFailed();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onSuccess(HttpResult<FileEntity> data) {
                // Only code 200 counts as success; other codes take the same failure path as
                // network errors. On success the current intent carries the file and config JSON
                // to the detail screen. The overlay is then cleared so the user can submit again
                // after returning.
                if (data.getCode() == 200) {
                    Intent intent = getIntent();
                    intent.putExtra("fileData", JsonUtils.getInstance().toJson(data.getData()));
                    intent.putExtra("applicationData", JsonUtils.getInstance().toJson(applicationEntity));
                    intent.setClass(ScreenRecordResultActivity.this, ObtainEvidenceDetailActivity.class);
                    evidenceLauncher.launch(intent);

                    playButton.setVisibility(View.VISIBLE);
                    isSubmitting = false;
                    submitButton.setEnabled(true);
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    showUploadFailed();
                }
            }
        });
    }

    private void loadApplicationConfig(boolean upload) {
        // At most one config request runs at a time. A submit during a request only shows a toast
        // and enables submit again.
        if (applicationEntity != null) {
            return;
        }
        if (isLoadingConfig) {
            if (upload) {
                showToast("配置加载中...");
                isSubmitting = false;
                submitButton.setEnabled(true);
            }
            return;
        }

        // The flag is set before observing, so a second call takes the busy branch above until
        // onApplicationConfigLoaded clears it.
        isLoadingConfig = true;
        if (upload) {
            showUploading();
        }
        ScreenRecordResultActivity activity = this;
        // The upload flag is captured and passed to onApplicationConfigLoaded together with the
        // response.
        viewModel.loadApplications().observe(this, data -> activity.onApplicationConfigLoaded(upload, data));
    }

    private void onPlayClick(View v) {
        showPlayer();
    }

    private void onCloseClick(View v) {
        closeActivity();
    }

    private void onSubmitClick(View v) {
        submitEvidence();
    }

    private void onApplicationConfigLoaded(boolean upload, HttpResult<List<ApplicationEntity>> data) {
        isLoadingConfig = false;
        if (data.getCode() == 200) {
            List<ApplicationEntity> applicationEntities = data.getData();
            // Picks the first entry whose id is 3; if none matches, applicationEntity stays null.
            // The list is cleared after the scan, while the picked entry stays referenced.
            for (int i = 0; i < applicationEntities.size(); i++) {
                ApplicationEntity app = applicationEntities.get(i);
                if (app.getId() == 3) {
                    applicationEntity = app;
                    break;
                }
            }
            applicationEntities.clear();
            if (upload) {
                // For an upload the overlay is already showing, so uploadEvidence runs directly.
                // No matching entry counts as a failure.
                if (applicationEntity == null) {
                    showUploadFailed();
                    return;
                }
                uploadEvidence();
            }
        } else if (data.getCode() == 401) {
            // A 401 is handed to LoginNavigator. Other codes show a failure only when an upload
            // was waiting.
            LoginNavigator.onPermissionDenied(this);
        } else if (upload) {
            showUploadFailed();
        }

    }

    private void showPlayer() {
        playButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        playerContainer.setVisibility(View.VISIBLE);
        startVideo();
    }

    private void startVideo() {
        videoPlayer.startVideo();
    }

    private void closeActivity() {
        finish();
    }

    private void showUploadFailed() {

        // Leaves the loading layout up with the spinner hidden and the failure text shown, and
        // re-enables submit and play.
        playButton.setVisibility(View.VISIBLE);
        isSubmitting = false;
        submitButton.setEnabled(true);
        loadingView.setVisibility(View.GONE);

        statusText.setText(getString(R.string.upload_failed_format, getString(R.string.upload_failed)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the player, cancels any upload, unregisters the launcher, then deletes the
        // recording file, so the video does not outlive this screen.
        videoPlayer.reset();
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }

        evidenceLauncher.unregister();
        if (recordPath != null) {
            FileUtils.delete(new File(recordPath), null);
        }
    }

    private void showUploading() {
        // Pauses and hides the player so the overlay is the only thing showing during the upload.
        videoPlayer.pause();
        playerContainer.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);

        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        statusText.setText(R.string.uploading);
    }

    private ActivityResultLauncher evidenceLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // An OK from the detail screen is passed back as RESULT_OK, which
                    // ChatRecordActivity's resultLauncher uses to finish as well.
                    if (result.getResultCode() == RESULT_OK) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });

}
