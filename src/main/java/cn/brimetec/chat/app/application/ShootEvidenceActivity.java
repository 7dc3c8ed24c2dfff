/*
 * Shows the introduction for one evidence application and leads into shooting it. initData parses
 * the "applicationData" JSON extra into an ApplicationEntity and finishes when that gives null. It
 * then shows the fee text, sets up the sample-video thumbnail and adds an evidence-bank entry to
 * the title bar. The incoming intent is passed on to VideoPreviewActivity and CameraActivity, so
 * both get the same extras.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.ApplicationEntity;
import cn.brimetec.chat.kit.evidence.EvidenceBankActivity;
import cn.brimetec.chat.kit.mm.VideoPreviewActivity;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.lqr.picker.statusbar.StatusBarUtil;

import janus.webrtc.client.call.WebRtcCallHelper;

import uni.UNIE5093DB.R;

public class ShootEvidenceActivity extends BaseActivity {
    private View rootContentView;
    private ImageView topBgImageView;
    private TextView subjectTitleTextView;
    private TextView subjectTipTextView;
    private TextView contentTextView;
    private TextView nextTextView;
    private ImageView videoVideoView;

    @Override
    protected boolean isDefaultStatusBarEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String applicationData = intent.getStringExtra("applicationData");

        ApplicationEntity entity = JsonUtils.getInstance().fromJson(applicationData, ApplicationEntity.class);
        // A null entity ends the activity before any view is filled or any listener is set.
        if (entity == null) {
            finish();
            return;
        }

        String feeValue = StringUtils.formatCents(entity.getFee());
        String feeTip = "";
        // feeWay 1 shows a per-time price and 2 a per-minute price, both built from the formatted
        // fee; any other value leaves the tip empty.
        if (entity.getFeeWay() == 1) {
            feeTip = getString(R.string.text_price_value_per_time, feeValue);
        } else if (entity.getFeeWay() == 2) {
            feeTip = getString(R.string.text_price_value_per_minute, feeValue);
        }
        subjectTipTextView.setText(feeTip);

        videoVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a mov value there is nothing to preview, so the tap is ignored.
                if (TextUtils.isEmpty(entity.getMov())) {
                    return;
                }
                Intent intent = getIntent();
                intent.setClass(ShootEvidenceActivity.this, VideoPreviewActivity.class);
                startActivity(intent);
            }
        });

        showEvidenceBankEntry(entity);
    }

    @Override
    protected void initListeners() {
        nextTextView.setOnClickListener(this::onNextClick);
    }

    @Override
    protected void initViews() {
        rootContentView = findViewById(R.id.rootContentView);
        topBgImageView = findViewById(R.id.topBgImageView);
        subjectTitleTextView = findViewById(R.id.subjectTitleTextView);
        subjectTipTextView = findViewById(R.id.subjectTipTextView);
        contentTextView = findViewById(R.id.contentTextView);

        nextTextView = findViewById(R.id.nextTextView);
        videoVideoView = findViewById(R.id.videoVideoView);

        // isDefaultStatusBarEnabled returns false, so the layout fits around the status bar itself
        // here, and the status bar view is painted white.
        StatusBarUtil.fitStatusBar(this, rootContentView);
        StatusBarUtil.fitStatusBar(this, statusBarView, 0xFFFFFFFF);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white_bg));
        titleBarView.setSelected(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoot_evidence;
    }

    private void onNextClick(View view) {
        openCamera();
    }

    private void openEvidenceBank(ApplicationEntity entity, View view) {
        Intent intent = new Intent(this, EvidenceBankActivity.class);
        // The entity id is passed under the "bundle_type" key.
        intent.putExtra("bundle_type", entity.getId());
        startActivity(intent);
    }

    private void openCamera() {
        // When camera permission is missing, only the permission request is made and the camera is
        // not opened; next must be pressed again.
        if (WebRtcCallHelper.needsCameraPermission()) {
            WebRtcCallHelper.requestPermission(this);
            return;
        }
        Intent intent = getIntent();
        intent.setClass(this, CameraActivity.class);
        startActivity(intent);
    }

    private void showEvidenceBankEntry(ApplicationEntity entity) {
        // The base class's right title-bar text is reused as the evidence-bank link, shown in
        // white.
        rightTextView.setText(R.string.text_evidence_bank);
        rightTextView.setTextColor(0xFF_FFFFFF);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(view -> openEvidenceBank(entity, view));
    }
}
