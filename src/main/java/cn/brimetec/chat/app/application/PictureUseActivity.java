/*
 * Previews a local picture and uploads it when the chain-up button is tapped. On a 200 response it
 * forwards the server's file data to ObtainEvidenceDetailActivity and closes. The upload callback
 * drives the upload panel: onSubscribe shows progress, and an error or any other response code
 * hides progress, re-enables the button and shows a retry message. isUploading blocks a second
 * upload while one is running, and uploadDisposable keeps the request so onDestroy can cancel it.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ApiFacade;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.FileEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.evidence.ObtainEvidenceDetailActivity;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.widget.waitDialog.LoadCircleView;

import com.bumptech.glide.Glide;
import com.lqr.picker.utils.FileUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;

import uni.UNIE5093DB.R;
import http.HttpCallback;

/**
 * Previews the picture at the "path" extra and uploads it. The file at that path is deleted when
 * this screen is destroyed (not when it is recreated on a rotation), so callers must not need it
 * afterwards.
 */
public class PictureUseActivity extends BaseActivity {

    private ImageView pictureView;
    private TextView chainUpText;
    private LinearLayout uploadLayout;
    private LoadCircleView uploadProgress;
    private TextView uploadTipText;
    private TextView cancelText;

    /**
     * Read from the "path" extra in initData; onDestroy deletes the file at this path.
     */
    private String filePath;
    /**
     * True from the start of an upload until it fails; on success the screen finishes instead of
     * resetting it.
     */
    private boolean isUploading;
    private Disposable uploadDisposable;

    private void closeActivity() {
        finish();
    }

    private void uploadPicture() {
        // The button is disabled before the guard, so a repeat tap during an upload also leaves it
        // disabled.
        chainUpText.setEnabled(false);
        if (isUploading) {
            return;
        }
        isUploading = true;

        // On a failure the three handlers undo the state set here and in onSubscribe: they clear
        // the flag, re-enable the button and hide progress, so the user can tap again.
        ApiFacade.uploadFile("picture-evidence", new File(filePath), new HttpCallback<HttpResult<FileEntity>>() {
            @Override
            public void onError(Throwable throwable) {
                // Once the screen is finishing, its views are no longer updated.
                if (isFinishing()) {
                    return;
                }
                isUploading = false;
                chainUpText.setEnabled(true);
                uploadProgress.setVisibility(View.GONE);
                uploadTipText.setText(getString(R.string.text_upload_fail_to_try, getString(R.string.text_upload_evidence)));
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                uploadDisposable = disposable;
                uploadLayout.setVisibility(View.VISIBLE);
                uploadProgress.setVisibility(View.VISIBLE);
                uploadTipText.setText(R.string.text_evidence_uploading);
            }

            @Override
            public void onSuccess(HttpResult<FileEntity> result) {
                if (isFinishing()) {
                    return;
                }
                // Only code 200 counts as success; any other code takes the same retry path as a
                // network error.
                if (result.getCode() == 200) {
                    // The screen's own intent is reused, so every extra it was started with
                    // travels on together with fileData.
                    Intent intent = getIntent();
                    intent.putExtra("fileData", JsonUtils.get().toJson(result.getData()));
                    intent.setClass(PictureUseActivity.this, ObtainEvidenceDetailActivity.class);
                    startActivity(intent);
                    // Finishing here takes this screen off the back stack, and onDestroy then runs
                    // its cleanup.
                    finish();
                } else {
                    isUploading = false;
                    chainUpText.setEnabled(true);
                    uploadProgress.setVisibility(View.GONE);
                    uploadTipText.setText(getString(R.string.text_upload_fail_to_try, getString(R.string.text_upload_evidence)));
                }
            }
        });
    }

    private void onCancelClick(View view) {
        closeActivity();
    }

    private void onChainUpClick(View view) {
        uploadPicture();
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        filePath = getIntent().getStringExtra("path");
        // Without a path there is nothing to show or upload, so the screen closes at once.
        if (filePath == null) {
            finish();
            return;
        }
        Glide.with(this)
                .load(Uri.fromFile(new File(filePath)))
                .into(pictureView);
    }

    @Override
    protected void bindListeners() {
        cancelText.setOnClickListener(this::onCancelClick);
        chainUpText.setOnClickListener(this::onChainUpClick);
    }

    @Override
    protected void initViews() {
        pictureView = (ImageView) findViewById(R.id.pictureView);
        chainUpText = (TextView) findViewById(R.id.chainUpTextView);
        uploadLayout = (LinearLayout) findViewById(R.id.uploadLinearLayout);
        uploadProgress = (LoadCircleView) findViewById(R.id.uploadProgressBar);
        uploadTipText = (TextView) findViewById(R.id.uploadTipTextView);
        cancelText = (TextView) findViewById(R.id.cancelTextView);
        titleTextView.setText(R.string.text_picture);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_use;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing an upload still in flight stops its callbacks from reaching a destroyed
        // screen; the field is cleared so this runs once.
        if (uploadDisposable != null) {
            if (!uploadDisposable.isDisposed()) {
                uploadDisposable.dispose();
            }
            uploadDisposable = null;
        }
        if (filePath != null && !isChangingConfigurations()) {
            FileUtils.delete(new File(filePath), null);
        }
    }
}
