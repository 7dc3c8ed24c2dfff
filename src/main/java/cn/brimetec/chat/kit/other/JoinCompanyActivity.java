/*
 * Asks the user to confirm joining the tenant named in the launching intent and submits the join
 * request through ApiFacade. The submit button is disabled while a request is pending and
 * re-enabled on a failure or an unrecognized response, so the request cannot be sent twice at
 * once. A 200 response closes the screen and a 401 is passed to LoginNavigator. The hardware back
 * press is swallowed by an empty override.
 */
package cn.brimetec.chat.kit.other;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.ApiFacade;
import app.core.LoginNavigator;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import http.HttpCallback;

public class JoinCompanyActivity extends BaseActivity {

    /**
     * Read from the intent in initData and sent unchanged with the join request.
     */
    private String tenantId;

    private TextView tenantNameView;
    private TextView submitButton;
    private TextView cancelButton;

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // 禁用手机后退按钮
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String tenantName = intent.getStringExtra("tenantName");
        tenantId = intent.getStringExtra("tenantId");
        // The views found in initViews have to exist by this point; a missing tenantName extra
        // sets null text.
        tenantNameView.setText(tenantName);
    }

    @Override
    protected void initListeners() {
        cancelButton.setOnClickListener(this::onCancelClick);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        tenantNameView = findViewById(R.id.tenantName);
        submitButton = findViewById(R.id.submit);
        cancelButton = findViewById(R.id.cancel);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.joinCompany;
    }

    private void finishActivity() {
        finish();
    }

    private void onCancelClick(View view) {
        finishActivity();
    }

    private void onSubmitClick(View view) {
        joinTenant();
    }

    private void joinTenant() {
        // Disabled first so a second tap cannot submit again while the request is pending.
        submitButton.setEnabled(false);
        ApiFacade.requestJoinTenant(tenantId, new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable cause) {
                // Shows the exception message when there is one, otherwise a generic failure text,
                // and then allows a retry.
                if (cause.getMessage() != null) {
                    showToast(cause.getMessage());
                } else {
                    showToast("申请失败");
                }
                submitButton.setEnabled(true);
            }

            @Override
            public void onSuccess(HttpResult result) {
                if (result.getCode() == 200) {
                    showToast("申请成功");
                    finish();
                } else if (result.getCode() == 401) {
                    LoginNavigator.onPermissionDenied(JoinCompanyActivity.this);
                } else if (!TextUtils.isEmpty(result.getMsg())) {
                    showToast(result.getMsg());
                    submitButton.setEnabled(true);
                } else {
                    showToast("申请失败");
                    submitButton.setEnabled(true);
                }
            }
        });
    }
}
