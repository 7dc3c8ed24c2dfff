/*
 * Intro screen for video evidence. It reads the application entry passed as JSON under
 * "applicationData" and shows the entry's price and a tip. From here the user can go to the
 * camera, a sample video preview, or the evidence bank for this entry. The camera and the preview
 * both reuse this activity's own intent with a new target class, so every extra, including the
 * entry JSON, is passed along.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.graphics.Color;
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

public class VideoEvidenceActivity extends BaseActivity {

    private View rootView;
    private ImageView topBgImageView;
    private TextView subjectTitleView;
    private TextView subjectTipView;
    private ImageView videoView;
    private TextView contentView;
    private TextView nextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_evidence;
    }

    @Override
    protected boolean useDefaultStatusBar() {
        return false;
    }

    private void onNextClicked(View v) {
        openCamera();
    }

    private void openCamera() {
        // Opening the camera during a call is refused with a tip.
        if (WebRtcCallHelper.isInCall()) {
            WebRtcCallHelper.showInCallTip(this);
            return;
        }
        // getIntent returns this screen's own intent, so setClass and putExtra change it as well;
        // a later preview tap therefore also carries "model" 1.
        Intent intent = getIntent();
        // 直接打开相机
        intent.setClass(this, CameraActivity.class);
        intent.putExtra("model", 1);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("applicationData");
        ApplicationEntity entity = JsonUtils.getInstance().fromJson(data, ApplicationEntity.class);
        // A null entry closes the screen before any view is filled.
        if (entity == null) {
            finish();
            return;
        }

        String fee = StringUtils.formatCents(entity.getFee());
        String priceString = "";
        // feeWay 1 prices per use and 2 per minute; any other value leaves the tip empty.
        if (entity.getFeeWay() == 1) {
            priceString = getString(R.string.text_price_value_per_time, fee);
        } else if (entity.getFeeWay() == 2) {
            priceString = getString(R.string.text_price_value_per_minute, fee);
        }
        subjectTipView.setText(priceString);
        contentView.setText(getString(R.string.text_video_evidence_tip, getString(R.string.app_name)));

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a mov value, tapping the sample video does nothing.
                if(TextUtils.isEmpty(entity.getMov())){
                    return;
                }
                Intent intent = getIntent();
                intent.setClass(VideoEvidenceActivity.this,VideoPreviewActivity.class);
                startActivity(intent);
            }
        });

        showEvidenceBankEntry(entity);
    }

    @Override
    protected void bindListeners() {
        nextView.setOnClickListener(view -> onNextClicked(view));
    }

    @Override
    protected void initViews() {
        rootView = findViewById(R.id.rootContentView);
        topBgImageView = (ImageView) findViewById(R.id.topBgImageView);
        subjectTitleView = (TextView) findViewById(R.id.subjectTitleTextView);
        subjectTipView = (TextView) findViewById(R.id.subjectTipTextView);
        contentView = (TextView) findViewById(R.id.contentTextView);
        nextView = (TextView) findViewById(R.id.nextTextView);
        videoView = (ImageView) findViewById(R.id.videoVideoView);
        // 沉浸式
        StatusBarUtil.fitStatusBar(this, rootView);
        StatusBarUtil.fitStatusBar(this, titleBar, Color.WHITE);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white_bg));
        leftView.setSelected(true);
    }

    private void showEvidenceBankEntry(ApplicationEntity entity) {
        rightTextView.setText(R.string.text_evidence_bank);
        rightTextView.setTextColor(Color.WHITE);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(v -> openEvidenceBank(entity, v));
    }

    private void openEvidenceBank(ApplicationEntity entity, View v) {
        Intent intent = new Intent(this, EvidenceBankActivity.class);
        // The bank receives only the entry id, not the whole entry.
        intent.putExtra("bundle_type", entity.getId());
        startActivity(intent);
    }
}
