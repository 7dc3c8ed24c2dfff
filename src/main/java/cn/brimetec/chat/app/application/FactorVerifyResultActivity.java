/*
 * Shows the outcome of an identity check, as started by FactorVerifyErrorActivity. initData reads
 * the "threeFactor" and "verify_success" flags and the FactorBody JSON. On success it reveals the
 * info block with name and phone, plus a masked ID number for three-factor checks. On failure no
 * view is changed, leaving the layout's defaults. Every exit, whether the next button, toolbar
 * back or system back, goes through finishWithResult.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.FactorBody;
import cn.brimetec.chat.kit.utils.JsonUtils;

import com.lqr.picker.utils.StringHelper;

import uni.UNIE5093DB.R;

public class FactorVerifyResultActivity extends BaseActivity {

    private View rootContentView;
    private ImageView iconImageView;
    private TextView tipTextView;
    private TextView nameTextView;
    private TextView idCardTextView;
    private TextView phoneTextView;
    private TextView nextTextView;
    private LinearLayout infoLinearLayout;
    private LinearLayout idCardLinearLayout;

    private boolean isThreeFactor;
    private boolean verifySuccess;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_factor_verify_result;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        isThreeFactor = intent.getBooleanExtra("threeFactor", false);
        verifySuccess = intent.getBooleanExtra("verify_success", false);
        FactorBody info = JsonUtils.getInstance().fromJson(intent.getStringExtra("infoData"), FactorBody.class);

        if (verifySuccess) {
            infoLinearLayout.setVisibility(View.VISIBLE);

            nextTextView.setText(R.string.text_ok);
            tipTextView.setText(R.string.text_factor_verify_success);
            iconImageView.setImageResource(R.mipmap.ic_factor_verify_success);

            nameTextView.setText(info.getName());
            phoneTextView.setText(info.getPhone());

            if (isThreeFactor) {
                idCardLinearLayout.setVisibility(View.VISIBLE);
                // Only the masked form returned by StringHelper.maskString with 5 and 6 is shown,
                // never the raw ID number.
                idCardTextView.setText(StringHelper.maskString(info.getIdNo(), 5, 6));
            }
        }
    }

    @Override
    protected void bindListeners() {
        nextTextView.setOnClickListener(this::onNextClick);
    }

    private void onNextClick(View view) {
        finishWithResult();
    }

    @Override
    protected void initViews() {
        rootContentView = findViewById(R.id.rootContentView);
        iconImageView = findViewById(R.id.iconImageView);
        tipTextView = findViewById(R.id.tipTextView);
        nameTextView = findViewById(R.id.nameTextView);
        idCardTextView = findViewById(R.id.IDCardTextView);
        phoneTextView = findViewById(R.id.phoneTextView);
        nextTextView = findViewById(R.id.nextTextView);
        infoLinearLayout = findViewById(R.id.infoLinearLayout);
        idCardLinearLayout = findViewById(R.id.IDCardTLinearLayout);
    }

    @Override
    protected void onNavigationBack() {
        // Toolbar back is routed to finishWithResult rather than the default handling, so the
        // caller still receives RESULT_OK.
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        // The system back key behaves the same as the next button.
        finishWithResult();
    }

    private void finishWithResult() {
        // RESULT_OK is returned on every exit, so the caller cannot tell success from failure by
        // the result code.
        setResult(RESULT_OK);
        finish();
    }

}
