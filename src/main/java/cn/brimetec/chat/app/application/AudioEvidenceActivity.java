/*
 * Shows an intro screen for one application item, which arrives as JSON in the "applicationData"
 * extra, with its price and a tip text. The next button passes the same incoming intent, extras
 * included, on to AudioRecordActivity unless a WebRTC call is active. Tapping the video image
 * passes it to VideoPreviewActivity when the item has a mov value. The toolbar's right text opens
 * EvidenceBankActivity for the item's id. If the payload parses to null, the screen finishes
 * before any view is filled.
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

public class AudioEvidenceActivity extends BaseActivity {

    private View rootView;
    private ImageView topBgImage;
    private TextView subjectTitleText;
    private TextView subjectTipText;
    private TextView contentText;
    private TextView nextButton;
    private ImageView videoImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_evidence;
    }

    @Override
    protected boolean useDefaultStatusBar() {
        return false;
    }

    @Override
    protected void initViews() {
        rootView = findViewById(R.id.rootContentView);
        topBgImage = findViewById(R.id.topBgImageView);
        subjectTitleText = findViewById(R.id.subjectTitleTextView);
        subjectTipText = findViewById(R.id.subjectTipTextView);
        contentText = findViewById(R.id.contentTextView);
        nextButton = findViewById(R.id.nextTextView);
        videoImage = findViewById(R.id.videoVideoView);

        // useDefaultStatusBar returns false, so the root view and toolbar are fitted to the status
        // bar, and its colour is set, by hand here.
        StatusBarUtil.fitStatusBar(this, rootView);
        StatusBarUtil.fitStatusBar(this, toolbarView, -1);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white_bg));

        backView.setSelected(true);
    }

    @Override
    protected void bindListeners() {
        nextButton.setOnClickListener(this::onNextClick);
    }

    private void onNextClick(View view) {
        startRecordOrRequestPermission();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        ApplicationEntity entity = JsonUtils.getInstance().fromJson(intent.getStringExtra("applicationData"), ApplicationEntity.class);
        if (entity == null) {
            finish();
            return;
        }
        // The tip stays empty for any feeWay other than 1 (per time) or 2 (per minute); for
        // example, feeWay 2 puts the cents-formatted fee into the per-minute string.
        String priceTip = "";
        String priceValue = StringUtils.formatCents(entity.getFee());
        if (entity.getFeeWay() == 1) {
            priceTip = getString(R.string.text_price_value_per_time, priceValue);
        } else if (entity.getFeeWay() == 2) {
            priceTip = getString(R.string.text_price_value_per_minute, priceValue);
        }
        subjectTipText.setText(priceTip);
        contentText.setText(getString(R.string.text_audio_evidence_tip, getString(R.string.app_name)));
        // The anonymous listener captures entity, which is effectively final; an item whose mov is
        // empty ignores taps.
        videoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(entity.getMov())) {
                    return;
                }
                // getIntent returns this activity's own intent, and setClass changes that same
                // object, so VideoPreviewActivity receives the applicationData extra unchanged.
                Intent intent = getIntent();
                intent.setClass(AudioEvidenceActivity.this, VideoPreviewActivity.class);
                startActivity(intent);
            }
        });
        showEvidenceBankButton(entity);
    }

    /**
     * 证果库
     */
    private void showEvidenceBankButton(ApplicationEntity entity) {
        // The base toolbar's right text view is reused as the evidence bank button, shown in
        // white.
        rightTextView.setText(R.string.text_evidence_bank);
        rightTextView.setTextColor(Color.WHITE);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(view -> openEvidenceBank(entity, view));
    }

    private void openEvidenceBank(ApplicationEntity entity, View view) {
        Intent intent = new Intent(this, EvidenceBankActivity.class);
        // The item's id is sent to EvidenceBankActivity under the "bundle_type" key.
        intent.putExtra("bundle_type", entity.getId());
        startActivity(intent);
    }


    private void startRecordOrRequestPermission() {
        // During an active call only a tip is shown; otherwise the incoming intent, still carrying
        // applicationData, is redirected to AudioRecordActivity.
        if (WebRtcCallHelper.isCalling()) {
            WebRtcCallHelper.showCallingTip(this);
        } else {
            Intent intent = getIntent();
            intent.setClass(this, AudioRecordActivity.class);
            startActivity(intent);
        }
    }
}
