/*
 * Shows the fields of one evidence record parsed from the JSON extra evidenceData, and requests
 * its certificate on demand. The submit button sends the displayed baoquanNo through
 * ApiFacade.getGzFile. A 200 response opens CertificationInfoActivity with the returned data as
 * certificationUrl. A 401 goes to the login navigator, and any other code or error shows a toast.
 */
package cn.brimetec.chat.kit.evidence;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.api.ApiFacade;
import http.HttpCallback;
import cn.brimetec.chat.kit.bean.EvidenceEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.JsonUtils;

import app.core.LoginNavigator;

import java.util.HashMap;
import java.util.Map;

public class EvidenceDetailActivity extends BaseActivity {

    private TextView fileSizeText;
    private TextView labelText;
    private TextView gzTimeText;
    private TextView baoquanNoText;
    private TextView fileHashText;
    private TextView submitButton;

    private ViewStub detailStub;

    @Override
    protected int getLayoutId() {
        return R.layout.activityEvidenceDetail;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected boolean isStatusBarFitted() {
        return true;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String evidenceData = intent.getStringExtra("evidenceData");
        EvidenceEntity evidenceEntity = JsonUtils.getInstance().fromJson(evidenceData, EvidenceEntity.class);
        // A missing or unparsable JSON extra yields null, and the screen closes without showing
        // anything.
        if (evidenceEntity == null) {
            finish();
            return;
        }

        // Null fields show as empty text rather than "null".
        fileSizeText.setText(StringUtils.trimOrEmpty(evidenceEntity.getFileSize()));
        labelText.setText(StringUtils.trimOrEmpty(evidenceEntity.getLabel()));
        gzTimeText.setText(StringUtils.trimOrEmpty(evidenceEntity.getGzTime()));
        baoquanNoText.setText(StringUtils.trimOrEmpty(evidenceEntity.getBaoquanNo()));
        fileHashText.setText(StringUtils.trimOrEmpty(evidenceEntity.getFileHash()));

        // Only gzStatus 2 leaves the button enabled; any other value disables it before a listener
        // can fire.
        if (evidenceEntity.getGzStatus() != 2) {
            submitButton.setEnabled(false);
        }
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void initViews() {
        fileSizeText = findViewById(R.id.fileSize);
        labelText = findViewById(R.id.label);
        gzTimeText = findViewById(R.id.gzTime);
        baoquanNoText = findViewById(R.id.baoquanNo);
        fileHashText = findViewById(R.id.fileHash);
        submitButton = findViewById(R.id.submitButton);

        detailStub = findViewById(R.id.detailStub);

        titleTextView.setText(R.string.evidenceDataTitle);
        submitButton.setText(R.string.requestCertificate);
    }

    private void onSubmitClick(View view) {
        submitEvidence();
    }

    private void submitEvidence() {
        // The button stays disabled while the request is in flight so repeated taps cannot send
        // duplicates; onFinish enables it again.
        submitButton.setEnabled(false);

        showLoading();

        Map<String, Object> map = new HashMap<>();
        // The number is read back from the displayed text, which is the trimmed value set in
        // initData.
        map.put("baoquanNo", baoquanNoText.getText().toString());
        ApiFacade.getGzFile(map, new HttpCallback<HttpResult<Object>>() {
            @Override
            public void onFinish() {
                hideLoading();

                // Runs whatever the outcome, so the button is usable again after both success and
                // failure.
                submitButton.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    showToast(e.getMessage());
                } else {
                    showToastRes(R.string.requestFailed);
                }
            }

            @Override
            public void onSuccess(HttpResult<Object> result) {
                if (result.getCode() == 200) {
                    // Reusing this activity's own intent keeps its extras, so evidenceData reaches
                    // CertificationInfoActivity together with the new certificationUrl.
                    Intent intent = getIntent();
                    intent.setClass(EvidenceDetailActivity.this, CertificationInfoActivity.class);
                    // The cast requires the response data to be a String (or null); anything else
                    // throws ClassCastException.
                    intent.putExtra("certificationUrl", (String) result.getData());
                    startActivity(intent);
                } else if (result.getCode() == 401) {
                    LoginNavigator.onPermissionDenied(EvidenceDetailActivity.this);
                } else {
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        showToast(result.getMsg());
                    } else {
                        showToastRes(R.string.requestFailed);
                    }
                }
            }
        });
    }
}
