/*
 * Collects a name and an 11-digit phone, charges the application's fee through Alipay, then
 * submits both values for verification and opens a result or error screen. submitPayRequest
 * creates the order on the server. payOrder runs PayTask with the returned order info on an io
 * thread and comes back to the main thread. A "9000" status shows a completion dialog, and the
 * dialog's action calls checkVerify, whose LiveData result is handled by onVerifyResult. Next
 * stays disabled while these steps run and is turned back on for every outcome except a 401
 * response. onDestroy disposes the payment subscription and unregisters the result launcher.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.api.ApiFacade;
import app.core.LoginNavigator;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.ApplicationEntity;
import cn.brimetec.chat.kit.bean.FactorBody;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.PayResult;
import cn.brimetec.chat.kit.bean.PayResultEntity;
import cn.brimetec.chat.kit.chatrecord.ChatRecordViewModel;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.InputFilterUtils;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.utils.LogUtil;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;

import com.alipay.sdk.app.PayTask;
import com.lqr.picker.statusbar.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import http.HttpCallback;

import uni.UNIE5093DB.R;
import com.lqr.picker.utils.StringHelper;

/**
 * @Description 两要素
 */
public class TwoFactorActivity extends BaseActivity {

    /**
     * Built from the JSON in the "applicationData" extra; its fee, fee way, name and id feed the
     * tip text and the pay order.
     */
    private ApplicationEntity application;
    private View rootView;
    private ImageView topBgImageView;
    private TextView subjectTitleView, subjectTipView;
    private EditText nameEditText, phoneEditText;
    private TextView nextTextView;

    /**
     * Set in initData; submitContactInfo sends the name and phone for checking after payment.
     */
    private ChatRecordViewModel recordViewModel;
    /**
     * The current payment subscription, overwritten by each payOrder call and disposed in
     * onDestroy.
     */
    private Disposable disposable;

    /**
     * Fee text derived from cents, shared by the tip, the button label and the "price" order
     * option.
     */
    private String price;
    /**
     * Set from a successful payment result and reset to null after verification hands off to
     * another screen.
     */
    private String orderNo;

    @Override
    protected int contentLayout() {
        return R.layout.activity_two_factor;
    }

    @Override
    protected boolean useDefaultStatusBar() {
        return false;
    }

    @Override
    public boolean isFullScreenLayout() {
        return true;
    }

    @Override
    protected void initView() {
        rootView = findViewById(R.id.rootContentView);
        topBgImageView = findViewById(R.id.topBgImageView);
        subjectTitleView = findViewById(R.id.subjectTitleTextView);
        subjectTipView = findViewById(R.id.subjectTipTextView);
        nameEditText = findViewById(R.id.nameEditText);
        phoneEditText = findViewById(R.id.phoneEditText);
        nextTextView = findViewById(R.id.nextTextView);

        StatusBarUtil.fitStatusBar(this, rootView);
        StatusBarUtil.fitStatusBar(this, toolbarView, Color.WHITE);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white_bg));
        titleView.setSelected(true);

        int[] windowSize = ScreenUtils.getWindowSize(this);
        ViewGroup.LayoutParams layoutParams = topBgImageView.getLayoutParams();
        // Height follows the first window dimension at 641/1125; the multiplication comes first so
        // integer division does not collapse the ratio, e.g. 720 * 641 / 1125 = 410.
        layoutParams.height = windowSize[0] * 641 / 1125;
        topBgImageView.setLayoutParams(layoutParams);

        // 输入框特殊处理
        InputFilterUtils.setChineseOnlyFilter(nameEditText, 5);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String dataJsonStr = intent.getStringExtra("applicationData");
        application = JsonUtils.getInstance().fromJson(dataJsonStr, ApplicationEntity.class);
        // Null here means the extra could not be turned into an entity; the screen finishes and
        // nothing below runs.
        if (application == null) {
            finish();
            return;
        }

        // Converted once so every later use shows the same fee text.
        price = StringUtils.formatCents(application.getFee());
        String subjectTip = "";
        // Only fee ways 1 and 2 produce a tip; other values show an empty tip.
        if (application.getFeeWay() == 1) {
            subjectTip = getString(R.string.text_price_value_per_time, price);
        } else if (application.getFeeWay() == 2) {
            subjectTip = getString(R.string.text_price_value_per_minute, price);
        }
        subjectTipView.setText(subjectTip);

        nextTextView.setText(getString(R.string.text_pay_much_to_check, price));
        // One view model per activity instance, taken from the activity's ViewModelProvider.
        recordViewModel = new ViewModelProvider(this).get(ChatRecordViewModel.class);
    }

    @Override
    protected void initListener() {
        nextTextView.setOnClickListener(this::onNextClick);
        // Invalid input in the edited field always disables Next; valid input enables it only when
        // the other field also passes, and otherwise leaves the button untouched.
        nameEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (isNameValid()) {
                    if (isPhoneValid()) {
                        nextTextView.setEnabled(true);
                    }
                } else {
                    nextTextView.setEnabled(false);
                }
            }
        });
        phoneEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (isPhoneValid()) {
                    if (isNameValid()) {
                        nextTextView.setEnabled(true);
                    }
                } else {
                    nextTextView.setEnabled(false);
                }
            }
        });
    }

    private void onNextClick(View v) {
        submitPayRequest();
    }

    private void submitPayRequest() {
        // Blocks repeat taps during the order request; the phone check below re-enables it on
        // failure.
        nextTextView.setEnabled(false);

        String name = nameEditText.getText().toString().trim();
        String phone = phoneEditText.getText().toString().trim();

        // The watcher only counts 11 characters, so the real mobile-number format check happens
        // here.
        if (!StringHelper.isMobileNumber(phone)) {
            showToast(R.string.text_phone_illegal);
            nextTextView.setEnabled(true);
            return;
        }

        FactorBody body = new FactorBody();
        // Type 1 marks this two-value request; the three-value screen sends 2.
        body.setType(1);
        body.setName(name);
        body.setPhone(phone);

        // Loading stays visible through order creation and payment, and is hidden by whichever
        // callback finishes the flow.
        showLoading();
        final Map<String, Object> options = new HashMap<>();
        options.put("price", price);
        options.put("subject", application.getApplicationName());
        options.put("applicationId", application.getId());
        // On code 200 the returned order info goes directly to payOrder; other codes stop the flow
        // here.
        ApiFacade.createPayOrder(options, new HttpCallback<HttpResult<PayResultEntity>>() {

            @Override
            public void onFailure(Throwable e) {
                // Falls back to the generic check-failed text when the exception carries no
                // message.
                hideLoading();
                if (!TextUtils.isEmpty(e.getMessage())) {
                    showToastText(e.getMessage());
                } else {
                    showToast(R.string.text_check_fail);
                }
                nextTextView.setEnabled(true);
            }

            @Override
            public void onSuccess(HttpResult<PayResultEntity> result) {
                // Loading is not hidden on this path because payOrder hides it once the payment
                // result arrives.
                if (result.getCode() == 200) {
                    PayResultEntity data = result.getData();
                    payOrder(body, data.getOrderInfo());
                } else if (result.getCode() == 401) {
                    hideLoading();
                    LoginNavigator.onPermissionDenied(TwoFactorActivity.this);
                } else {
                    hideLoading();
                    showToast(R.string.text_check_fail);
                    nextTextView.setEnabled(true);
                }
            }
        });
    }

    /**
     * At least 2 characters after trimming.
     */
    private boolean isNameValid() {
        return nameEditText.getText().toString().trim().length() > 1;
    }

    /**
     * Exactly 11 characters after trimming; format is checked later in submitPayRequest.
     */
    private boolean isPhoneValid() {
        return phoneEditText.getText().toString().trim().length() == 11;
    }

    /**
     * orderInfo is the string from createPayOrder that PayTask needs to start the payment.
     */
    private void payOrder(final FactorBody body, final String orderInfo) {
        // payV2 returns its result synchronously, so the payment runs on an io thread while the
        // result is observed on the main thread.
        new Observable<PayResult>() {
            @Override
            protected void subscribeActual(Observer<? super PayResult> observer) {
                PayTask alipay = new PayTask(TwoFactorActivity.this);
                final Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtil.warnWithTag("Http", "支付结果：" + JsonUtils.getInstance().toJson(result));
                // One PayResult is emitted, then completion.
                observer.onNext(new PayResult(result));
                observer.onComplete();
            }
        }.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved for onDestroy, which disposes it if the activity is destroyed
                        // before payment returns.
                        disposable = d;
                    }

                    @Override
                    public void onNext(PayResult payResult) {
                        final String result = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        String orderNo = payResult.getOrderNo();
                        // Any status other than "9000", null included, ends in the pay-failed
                        // toast with Next re-enabled.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            hideLoading();
                            // The order number from the payment result is what the dialog later
                            // passes to checkVerify as payNo.
                            TwoFactorActivity.this.orderNo = orderNo;
                            showPayCompleteDialog(body, orderNo);
                        } else {
                            hideLoading();
                            showToast(R.string.text_pay_fail);
                            nextTextView.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the payment call are reported the same way as a non-"9000"
                        // status.
                        hideLoading();
                        showToast(R.string.text_pay_fail);
                        nextTextView.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 开始验证
    private void checkVerify(FactorBody body, String payNo) {
        // Loading is shown until onVerifyResult hides it.
        showLoading();
        // Each result the LiveData delivers while this activity is active goes to onVerifyResult.
        recordViewModel.submitContactInfo(body, payNo)
                .observe(this, result -> onVerifyResult(body, payNo, result));
    }

    private void showPayCompleteDialog(FactorBody body, String payNo) {
        // Reached only after a successful payment; its action button starts verification.
        DialogHelper.showRichTextDialog(this, true, false,
                false, null,
                getString(R.string.text_pay_complete_tip),
                getString(R.string.text_has_complete),
                Gravity.CENTER, null, -1, (view, position, extra, data) ->
                        // 验证
                        onPayCompleteDialogClick(body, payNo, view, position, extra, data)
        );
    }

    /**
     * Only body and payNo are used; the remaining callback arguments are ignored.
     */
    private void onPayCompleteDialogClick(FactorBody body, String payNo, View v, int position,
                                          int extra, Object data) {
        // 验证
        checkVerify(body, payNo);
    }

    /**
     * 验证结果
     */
    private ActivityResultLauncher<Intent> verifyResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        // Registered while the activity is constructed, since AndroidX result
                        // launchers must be registered before the activity starts.
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // On RESULT_OK both inputs lose focus; other result codes change
                            // nothing.
                            if (result.getResultCode() == RESULT_OK) {
                                nameEditText.clearFocus();
                                phoneEditText.clearFocus();
                            }
                        }
                    });

    /**
     * Code 200 opens the result screen, 401 goes to login, and any other code opens the error
     * screen with payNo; both screen paths reset orderNo and re-enable Next.
     */
    private void onVerifyResult(FactorBody body, String payNo, HttpResult result) {
        hideLoading();
        if (result.getCode() == 200) {
            // 跳转结果界面
            Intent intent = getIntent();
            // Retargets this activity's own intent, so extras it already carries, such as
            // "applicationData", reach the result screen too.
            intent.setClass(this, FactorVerifyResultActivity.class);
            intent.putExtra("infoData", JsonUtils.getInstance().toJson(body));
            // True only when the returned data is exactly "一致"; anything else, including null,
            // gives false.
            intent.putExtra("verify_success", TextUtils.equals("一致", (String) result.getData()));
            verifyResultLauncher.launch(intent);
            orderNo = null;
            nextTextView.setEnabled(true);
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        } else {
            // 跳转错误提示界面
            Intent intent = new Intent(this, FactorVerifyErrorActivity.class);
            // The error screen gets the submitted data plus payNo.
            intent.putExtra("infoData", JsonUtils.getInstance().toJson(body));
            intent.putExtra("payNo", payNo);
            verifyResultLauncher.launch(intent);
            orderNo = null;
            nextTextView.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels delivery of a payment result that has not yet reached this activity.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
        // Unregisters the result launcher, then drops the reference.
        verifyResultLauncher.unregister();
        verifyResultLauncher = null;
    }

}
