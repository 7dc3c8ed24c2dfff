/*
 * Introduces youngsters mode before it is turned on: it shows an explanation and an agreement
 * checkbox, and tapping the whole row toggles the box. Next goes straight to the password page
 * when the box is ticked. Otherwise a dialog asks for agreement, and its confirm ticks the box and
 * continues. The agreement text has a clickable span that opens the agreement web page.
 * gotoPwdPage always uses OPEN_MODEL and chooses INPUT_PWD or VERIFY_PWD depending on whether a
 * hash is stored, then closes this page.
 */
package cn.brimetec.chat.app.setting.youngsters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.app.setting.youngsters.DigitPwdActivity.ModelAction;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.StringUtils;

import uni.UNIE5093DB.R;

/**
 * @Describe 开启青少年模式 前引导
 */
public class OpenYoungstersModelActivity extends BaseActivity {
    TextView reasonView;      // 原因说明
    View authCheckLayout;     // 选择框容器
    CheckBox agreementCheckBox; // 同意协议选择框
    TextView agreementView;     // 同意青少年用户协议
    TextView nextView;          // 下一步


    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The whole row toggles the checkbox, not just the box itself.
        authCheckLayout.setOnClickListener(this::toggleAgreement);
        nextView.setOnClickListener(this::onNextClick);
    }

    @Override
    protected void initViews() {
        reasonView = (TextView) findViewById(R.id.reasonTextView);
        authCheckLayout = findViewById(R.id.authCheckLinearLayout);
        agreementCheckBox = (CheckBox) findViewById(R.id.checkView);
        agreementView = (TextView) findViewById(R.id.agreementTv);
        nextView = (TextView) findViewById(R.id.nextTextView);

        reasonView.setText(R.string.text_youngsters_model_tip);
        // 青少年用户协议
        String func = getString(R.string.text_youngsters_model_func_agreement, getString(R.string.app_name));
        // func appears inside text, so StringUtils can turn exactly that span into the agreement
        // link.
        String text = getString(R.string.text_has_read_and_agree_value, func);
        // The text is set before setClickableText styles the func span inside it.
        agreementView.setText(text);
        int furtherColor = ContextCompat.getColor(this, R.color.color_455674);
        // A tap on the span arrives in onAgreementLinkClick, where click id 99 opens the agreement
        // page.
        StringUtils.setClickableText(agreementView, furtherColor, text, new String[]{func},
                this::onAgreementLinkClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_youngsters_model;
    }

    private void toggleAgreement(View v) {
        agreementCheckBox.setChecked(!agreementCheckBox.isChecked());

    }


    // 下一步
    private void onNextClick(View v) {
        // Without the agreement ticked, the dialog asks for it first; its confirm continues.
        if (!agreementCheckBox.isChecked()) {
            // Returns here, and the flow continues only through the dialog's confirm in
            // onAgreementDialogResult.
            showAgreementDialog();
            return;
        }
        gotoPwdPage();

    }


    // 未同意青少年协议时的提示对话框
    private void showAgreementDialog() {
        String agreementTip = getString(R.string.text_youngsters_model_func_agreement_tip);
        String func = getString(R.string.text_youngsters_model_func_agreement, getString(R.string.app_name));
        DialogHelper.showCheckboxTextDialog(this, false, agreementTip,
                func, new String[]{func}, this::onAgreementDialogResult);
    }

    // 处理 未同意青少年协议对话框
    private void onAgreementDialogResult(int which, View v, int position, String text) {
        // 99 opens the agreement page and leaves the box unticked; 1 ticks the box and goes on to
        // the password page; any other value does nothing.
        if (which == 99) {
            // 服务协议
            WfcWebViewActivity.loadUrl(OpenYoungstersModelActivity.this, "", "https://docs.example/html/%E9%9D%92%E5%B0%91%E5%B9%B4%E5%8D%8F%E8%AE%AE.html");
        } else if (which == 1) {
            // 确定
            agreementCheckBox.setChecked(true);
            // 下一页
            gotoPwdPage();
        }
    }


    private void onAgreementLinkClick(View v, int clickId, int position, String text) {
        // Only click id 99 acts; other ids are ignored.
        if (clickId == 99) {
            // 点击 青少年协议
            WfcWebViewActivity.loadUrl(OpenYoungstersModelActivity.this, "", "https://docs.example/html/%E9%9D%92%E5%B0%91%E5%B9%B4%E5%8D%8F%E8%AE%AE.html");
        }
    }


    // 没有 KEY_YOUNGSTERS_MODEL_PWD 字段，说明没设置过密码
    private void gotoPwdPage() {
        // Same preferences file and key that the password fragments write the MD5 hash to.
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        String md5Pwd = sp.getString("KEY_YOUNGSTERS_MODEL_PWD", "");
        Intent intent = new Intent(OpenYoungstersModelActivity.this, DigitPwdActivity.class);
        intent.putExtra("modelName", ModelAction.OPEN_MODEL.name());
        // Example: no hash is stored, so the user sets a new password; once a hash exists, the
        // stored one is verified instead.
        if (TextUtils.isEmpty(md5Pwd)) {
            intent.putExtra("busyType", DigitPwdActivity.PwdStage.INPUT_PWD.name());
        } else {
            intent.putExtra("busyType", DigitPwdActivity.PwdStage.VERIFY_PWD.name());
        }
        startActivity(intent);
        // Closing this page means backing out of the password page skips the intro.
        finish();
    }
}
