/*
 * Lets the user retry an identity check that failed. initData reads the three-factor flag, the
 * FactorBody decoded from "infoData" and the "payNo" serial. The retry button sends these to
 * ChatRecordViewModel's submitIdentityInfo or submitContactInfo. A 200 reply forwards the same
 * intent to FactorVerifyResultActivity and finishes with RESULT_OK, 401 hands over to
 * LoginNavigator, and any other code shows an error and allows another try.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.core.LoginNavigator;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.FactorBody;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.chatrecord.ChatRecordViewModel;
import cn.brimetec.chat.kit.utils.JsonUtils;

import uni.UNIE5093DB.R;

/**
 * 三要素/二要素核验失败界面
 */
public class FactorVerifyErrorActivity extends BaseActivity {

    private TextView refreshTextView;

    private FactorBody factorBody;
    private String payNo;
    private boolean isThreeFactor;

    private ChatRecordViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_factor_verify_error;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        isThreeFactor = intent.getBooleanExtra("threeFactor", false);
        // fromJson turns the "infoData" string back into the FactorBody that is resent unchanged
        // on each retry.
        factorBody = JsonUtils.getInstance().fromJson(intent.getStringExtra("infoData"), FactorBody.class);
        payNo = intent.getStringExtra("payNo");

        viewModel = new ViewModelProvider(this).get(ChatRecordViewModel.class);
    }

    @Override
    protected void bindListeners() {
        refreshTextView.setOnClickListener(this::onRefreshClick);
    }

    private void onRefreshClick(View view) {
        if (isThreeFactor) {
            verifyThreeFactor(factorBody, payNo);
        } else {
            verifyFactor(factorBody, payNo);
        }
    }

    @Override
    protected void initViews() {
        refreshTextView = findViewById(R.id.refreshTextView);
    }

    /**
     * 二要素证件核验
     *
     * @param info          资料
     * @param verifyBodyKey 流水号
     */
    private void verifyFactor(FactorBody info, String verifyBodyKey) {
        // The button stays disabled while the request runs. It is re-enabled only for codes other
        // than 200 and 401, which prevents duplicate submissions.
        refreshTextView.setEnabled(false);
        showLoading();
        viewModel.submitContactInfo(info, verifyBodyKey).observe(this, result -> {
            handleFactorResult(info, result);
        });
    }

    private void handleFactorResult(FactorBody info, HttpResult result) {
        hideLoading();

        if (result.getCode() == 200) {
            // Reusing getIntent() forwards payNo and the original threeFactor flag. verify_success
            // is true only when the returned data is exactly "一致", so a 200 reply can still lead
            // to a failed result.
            Intent intent = getIntent();
            intent.setClass(this, FactorVerifyResultActivity.class);
            intent.putExtra("infoData", JsonUtils.getInstance().toJson(info));
            intent.putExtra("verify_success", TextUtils.equals("一致", (String) result.getData()));
            startActivity(intent);
            // RESULT_OK tells the caller that a check completed, whatever its outcome.
            setResult(RESULT_OK);
            finish();
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        } else {
            // The server's message is preferred, and the generic check-failed text covers an empty
            // one.
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToastText(result.getMsg());
            } else {
                showToast(R.string.text_check_fail);
            }

            refreshTextView.setEnabled(true);
        }
    }

    /**
     * 三要素证件核验
     *
     * @param info          资料
     * @param verifyBodyKey 流水号
     */
    private void verifyThreeFactor(FactorBody info, String verifyBodyKey) {
        // Same flow as verifyFactor, but through submitIdentityInfo.
        refreshTextView.setEnabled(false);
        showLoading();
        viewModel.submitIdentityInfo(info, verifyBodyKey).observe(this, result -> {
            handleThreeFactorResult(info, result);
        });
    }

    private void handleThreeFactorResult(FactorBody info, HttpResult result) {
        hideLoading();

        if (result.getCode() == 200) {
            Intent intent = getIntent();
            intent.setClass(this, FactorVerifyResultActivity.class);
            // threeFactor is set explicitly so the result screen also shows the ID number row.
            intent.putExtra("threeFactor", true);
            intent.putExtra("infoData", JsonUtils.getInstance().toJson(info));
            intent.putExtra("verify_success", TextUtils.equals("一致", (String) result.getData()));
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToastText(result.getMsg());
            } else {
                showToast(R.string.text_check_fail);
            }

            refreshTextView.setEnabled(true);
        }
    }

}
