/*
 * Entry screen for screen-recording evidence. initData reads the "applicationData" extra, shows
 * the price and wires the preview video and the evidence-bank link. The next button first shows
 * the recording guide while a stored flag is unset; after that it offers two ways to choose a
 * video: the media picker or the system file chooser. The two request codes tell their results
 * apart in onActivityResult. A picker result is used directly, while a file-chooser result first
 * has its MIME type queried and is accepted by handleSelectedFile only when its path names a
 * video. Both routes end in openScreenUse, which passes the chosen path on to ScreenUseActivity.
 */
package cn.brimetec.chat.app.application;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import engine.ImageEngine;
import app.listener.ClickListeners;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.ApplicationEntity;
import cn.brimetec.chat.kit.evidence.EvidenceBankActivity;
import cn.brimetec.chat.kit.mm.VideoPreviewActivity;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.lqr.picker.MimeType;
import com.lqr.picker.Picker;
import com.lqr.picker.model.UiTheme;
import com.lqr.picker.statusbar.StatusBarUtil;
import com.lqr.picker.utils.FileChecker;
import com.lqr.picker.utils.ImagePickerIntents;
import com.lqr.picker.utils.UriUtils;

import janus.webrtc.client.call.WebRtcCallHelper;

import java.util.List;

import uni.UNIE5093DB.R;

public class ScreenEvidenceActivity extends BaseActivity {

    /**
     * Request codes for the two ways of choosing a video; they must differ so onActivityResult can
     * tell the results apart.
     */
    private static final int REQUEST_CODE_VIDEO = 100;
    private static final int REQUEST_CODE_FILE = 101;
    private View rootView;
    private ImageView topBgImage;
    private TextView subjectTitleText;
    private TextView subjectTipText;
    private TextView contentText;
    private TextView nextText;
    private ImageView videoView;

    /**
     * Passed to the picker's setGridSize; onActivityResult only uses the first returned path in
     * any case.
     */
    private static int maxSelectCount = 1;

    private void onNextClick(View view) {
        startScreenRecord();
    }

    /**
     * Called from the MIME-type query in onActivityResult with the chosen content URI.
     */
    private void handleSelectedFile(Uri uri, String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            showToast(R.string.text_select_screen_file_fail);
            return;
        }

        // The path is lower-cased only for the type checks; the original path is what gets
        // forwarded. If no path resolves, the empty string matches none of the checks and ends in
        // the rejection toast.
        String videoFilePath = FileChecker.getFilePath(this, uri, mimeType);
        String checkVideoPath = "";
        if (!TextUtils.isEmpty(videoFilePath)) {
            checkVideoPath = videoFilePath.toLowerCase();
        }
        // Only video files are accepted
        if (MimeType.isImage(checkVideoPath)) {

        } else if (MimeType.isGif(checkVideoPath)) {

        } else if (MimeType.isVideo(checkVideoPath)) {
            openScreenUse(videoFilePath);
            return;
        }
        showToast(R.string.text_select_legal_screen_file);
    }

    private void onEvidenceBankClick(ApplicationEntity applicationEntity, View view) {
        Intent intent = new Intent(this, EvidenceBankActivity.class);
        // The evidence bank receives the application id under the "bundle_type" key.
        intent.putExtra("bundle_type", applicationEntity.getId());
        startActivity(intent);
    }

    private void startScreenRecord() {
        SharedPreferences sharedPreferences = getSharedPreferences("config_setting", Context.MODE_PRIVATE);
        // The flag defaults to false when it has never been stored, so a fresh install sees the
        // guide; nothing in this class writes it.
        boolean screenGuid = sharedPreferences.getBoolean("screen_record_guid", false);
        // Show the recording guide until it has been seen
        if (!screenGuid) {
            startActivity(new Intent(this, SnRecordDisplayActivity.class));
        } else {
            showSelectDialog();
        }
    }

    /**
     * Any openable type may be picked here; filtering to video happens only afterwards, in
     * handleSelectedFile.
     */
    private void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_FILE);
    }

    private void openVideoPicker() {
        // The picker is limited to video types, hides the camera and returns file paths, which
        // onActivityResult reads with getSelectedPaths.
        Picker.fromActivityWithTypes(this, MimeType.ofVideo())
                .setShowVideo(true)
                .setShowCamera(false)
                .setGridSize(0, maxSelectCount)
                .setShowOriginal(false)
                .setResultType(Picker.ResultType.PATH)
                .setImageEngine(new ImageEngine())
                .setTheme(new UiTheme() {

                    @Override
                    public boolean canOpen(Context context) {
                        // The picker may not open during an active call
                        if (WebRtcCallHelper.isCalling()) {
                            WebRtcCallHelper.showCallingTip(context);
                            return false;
                        } else {
                            // Outside a call, the theme's default decision applies.
                            return UiTheme.super.canOpen(context);
                        }
                    }
                })
                .start(REQUEST_CODE_VIDEO);
    }

    private void showSelectDialog() {
        DialogHelper.showTwoOptionDialog(this,
                true,
                null,
                getString(R.string.text_open_album),
                getString(R.string.text_select_file),
                null,
                false,
                false,
                new ClickListeners.ViewClickListener() {
                    @Override
                    public void onViewClick(View view, int viewTag, int requestId, Object data) {
                        // Tag 1 starts the album picker and tag 2 the file chooser; any other tag
                        // does nothing.
                        if (viewTag == 1) {
                            openVideoPicker();
                        } else if (viewTag == 2) {
                            pickFile();
                        }
                    }
                });
    }

    private void showEvidenceBankEntry(ApplicationEntity applicationEntity) {
        rightTextView.setText(R.string.text_evidence_bank);
        rightTextView.setTextColor(Color.WHITE);
        rightTextView.setVisibility(View.VISIBLE);
        // The lambda keeps the entity parsed in initData, so the click sends that application's
        // id.
        rightTextView.setOnClickListener(v -> onEvidenceBankClick(applicationEntity, v));
    }

    private void openScreenUse(String screenFilePath) {
        // The screen's own intent is changed in place and reused, so applicationData and the other
        // extras go along with the new path; later getIntent calls return this changed intent.
        Intent intent = getIntent();
        intent.setClass(this, ScreenUseActivity.class);
        intent.putExtra("path", screenFilePath);
        startActivity(intent);
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        ApplicationEntity applicationEntity = JsonUtils.get().fromJson(intent.getStringExtra("applicationData"), ApplicationEntity.class);
        if (applicationEntity == null) {
            finish();
            return;
        }
        String costPrice = StringUtils.formatCents(applicationEntity.getFee());
        // Fee modes other than 1 and 2 leave the price line blank.
        String priceText = "";
        if (applicationEntity.getFeeWay() == 1) {
            // 次/元
            priceText = getString(R.string.text_price_value_per_time, costPrice);
        } else if (applicationEntity.getFeeWay() == 2) {
            // 分钟/元
            priceText = getString(R.string.text_price_value_per_minute, costPrice);
        }
        subjectTipText.setText(priceText);
        contentText.setText(getString(R.string.text_screen_evidence_tip, getString(R.string.app_name)));
        videoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a preview video the tap does nothing; otherwise the current intent,
                // carrying its extras, is redirected to VideoPreviewActivity.
                if (TextUtils.isEmpty(applicationEntity.getMov())) {
                    return;
                }
                Intent intent = getIntent();
                intent.setClass(ScreenEvidenceActivity.this, VideoPreviewActivity.class);
                startActivity(intent);
            }
        });

        showEvidenceBankEntry(applicationEntity);
    }

    @Override
    protected void bindListeners() {
        nextText.setOnClickListener(this::onNextClick);
    }

    @Override
    protected void initViews() {
        rootView = findViewById(R.id.rootContentView);
        topBgImage = (ImageView) findViewById(R.id.topBgImageView);
        subjectTitleText = (TextView) findViewById(R.id.subjectTitleTextView);
        subjectTipText = (TextView) findViewById(R.id.subjectTipTextView);
        contentText = (TextView) findViewById(R.id.contentTextView);
        nextText = (TextView) findViewById(R.id.nextTextView);
        videoView = (ImageView) findViewById(R.id.videoVideoView);

        StatusBarUtil.fitStatusBar(this, rootView);
        StatusBarUtil.fitStatusBar(this, titleBarView, Color.WHITE);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white_bg));
        backView.setSelected(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_evidence;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results for either request are ignored without a message.
        if (requestCode == REQUEST_CODE_VIDEO && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // Only the first selected path is used, even if the picker returns more.
            List<String> videoList = ImagePickerIntents.getSelectedPaths(data);
            if (videoList == null || videoList.isEmpty()) {
                showToast(R.string.text_select_screen_file_fail);
                return;
            }
            openScreenUse(videoList.get(0));
        } else if (requestCode == REQUEST_CODE_FILE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            // The MIME type arrives through a callback; handleSelectedFile rejects an empty type
            // with the failure toast.
            UriUtils.queryMimeType(this, uri, mimeType -> handleSelectedFile(uri, mimeType));
        }
    }
}
