/*
 * Drives a registration screen that validates the ID card number and phone before sending an SMS
 * code or starting face verification. Both actions keep a send count in SharedPrefsUtils. Below 5
 * they call the server directly. At 5 or more they go through CaptchaCodeActivity, whose result
 * returns to sendAuthCode or submitFaceVerify. A successful face-verify request either opens
 * RegisterAgreementActivity at once or runs camera permission and the ZIMFacade SDK first, passing
 * the resulting certifyId on. Three activity-result launchers are registered in the constructor,
 * and an OK result from the agreement page finishes the host activity.
 */
package cn.brimetec.chat.app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.app.login.agreement.RegisterAgreementActivity;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.bean.FaceVerifyResult;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.other.AppInfoViewModel;
import cn.brimetec.chat.kit.other.CaptchaCodeActivity;
import cn.brimetec.chat.kit.other.LoginViewModel;
import cn.brimetec.chat.kit.utils.ChineseIdCardUtils;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.SharedPrefsUtils;
import cn.brimetec.chat.kit.widget.ClearEditText;

import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.utils.StringHelper;

import app.core.UserSession;
import app.databinding.FragmentRegisterBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import uni.UNIE5093DB.R;

/**
 * 注册：姓名、身份证、手机号及验证码输入，发送短信验证码并发起人脸认证
 */
public class RegisterFragment extends BaseFragment {

    /**
     * Launchers are created in the constructor because the Activity Result API only allows
     * registration before the fragment is created. Each one is unregistered and set to null in
     * onDestroy.
     */
    private ActivityResultLauncher<Intent> permissionLauncher;
    /**
     * Starts CaptchaCodeActivity with a busyType extra: "1" resumes sending the SMS code and "2"
     * resumes face verification, both handled in onCaptchaResult.
     */
    private ActivityResultLauncher<Intent> captchaLauncher;
    /**
     * Starts RegisterAgreementActivity; only an OK result is acted on, and it closes the host
     * activity.
     */
    private ActivityResultLauncher<Intent> agreementLauncher;

    /**
     * Must run at most once, because the field is set to null after unregistering; onDestroy is
     * the only caller.
     */
    private void unregisterAgreementLauncher() {
        agreementLauncher.unregister();
        agreementLauncher = null;
    }

    private void unregisterCaptchaLauncher() {
        captchaLauncher.unregister();
        captchaLauncher = null;
    }

    private void unregisterPermissionLauncher() {
        permissionLauncher.unregister();
        permissionLauncher = null;
    }

    /**
     * The Done flags become true only on a 200 response. The Pending flags stop a second fetch
     * while one is in flight, so each fetch is re-issued only after a non-200 answer has cleared
     * its Pending flag.
     */
    private boolean certifyDone;
    private boolean faceVerifyDone;
    private boolean certifyPending;
    private boolean faceVerifyPending;

    /**
     * Assigned in inflateView; every input read and button update goes through it, so those
     * methods need the view to exist.
     */
    private FragmentRegisterBinding binding;
    private LoginViewModel eventViewModel;

    private RegisterViewModel registerViewModel;

    /**
     * Captured in onSubscribe so cancelCountdown can stop the ticking when the view is destroyed.
     */
    private Disposable countdownDisposable;

    private AppInfoViewModel verifyViewModel;

    /**
     * authObserver is built once here so the same instance is given to observeForever and later to
     * removeObserver; a new method reference would not match on removal.
     */
    public RegisterFragment() {
        authObserver = this::onAuthStateChanged;

        agreementLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onAgreementResult);
        captchaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCaptchaResult);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPermissionResult);
    }

    /**
     * observeForever ignores the lifecycle, so removeAuthObserver in onDestroyView is what
     * detaches this observer.
     */
    private void observeAuthResult() {
        if (verifyViewModel != null) {
            verifyViewModel.getMessageLiveData().observeForever(authObserver);
        }
    }

    private void observeFaceVerifyResult() {
        // Skips the fetch if it already succeeded or is still awaiting a reply.
        if (faceVerifyDone) return;
        if (faceVerifyPending) return;
        faceVerifyPending = true;
        verifyViewModel.fetchAudit().observe(this, this::onFaceVerifyResult);
    }

    private void observeCertifyResult() {
        if (certifyDone) return;
        if (certifyPending) return;
        certifyPending = true;
        verifyViewModel.fetchSystemConfig().observe(this, this::onCertifyResult);
    }

    /**
     * The field is reset to null after disposing, so repeated calls do nothing.
     */
    private void cancelCountdown() {
        if (countdownDisposable != null) {
            if (!countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            countdownDisposable = null;
        }

    }

    /**
     * The text is trimmed first, so input made only of spaces counts as empty.
     */
    private boolean isIdCardFilled() {
        return binding.idCardEt.getText().toString().trim().length() > 0;
    }

    private boolean isNameFilled() {
        return binding.nameEt.getText().toString().trim().length() > 0;
    }

    private boolean isPhoneFilled() {
        return binding.phoneEt.getText().toString().trim().length() > 0;
    }

    private boolean isCodeFilled() {
        return binding.verifyCodeEt.getText().toString().trim().length() > 0;
    }

    private static void onAgreementChecked(CompoundButton compoundButton, boolean isChecked) {
    }

    /**
     * Lets a tap anywhere on the agreement row flip the checkbox.
     */
    private void toggleAgreement(View v) {
        binding.checkView.setChecked(!binding.checkView.isChecked());
    }

    private void onSendCodeClick(View view) {
        if (!ChineseIdCardUtils.isValidIdCard(binding.idCardEt.getText().toString().trim())) {
            showToast(R.string.text_id_card_illegal);
            return;
        }

        if (!StringHelper.isElevenDigitPhone(binding.phoneEt.getText().toString().trim())) {
            showToast(R.string.text_phone_illegal);
            return;
        }

        // The stored count decides the path. With count 4 the code is sent directly, and a 200
        // reply stores 5. The next tap reads 5 and opens the captcha page with busyType "1"
        // instead.
        int count = SharedPrefsUtils.getSendAuthCodeCount(getContext());
        if (count < 5) {
            sendAuthCode(null, null, count);
        } else {
            openCaptchaPage("1", count);
        }
    }

    private void onFaceVerifyClick(View view) {
        if (!ChineseIdCardUtils.isValidIdCard(binding.idCardEt.getText().toString().trim())) {
            showToast(R.string.text_id_card_illegal);
            return;
        }

        if (!StringHelper.isElevenDigitPhone(binding.phoneEt.getText().toString().trim())) {
            showToast(R.string.text_phone_illegal);
            return;
        }
        // An unchecked box does not block for good: the dialog's confirm action checks it and
        // continues into startFaceVerify.
        if (!binding.checkView.isChecked()) {
            showAgreementDialog();
            return;
        }
        startFaceVerify();
    }

    private void onAgreementLinkClick(String privateAgreementText, View v, int kitLinkTextId, int index, String kitLinkText) {
        // Only id 99 is treated as a link tap. Matching the privacy label opens the privacy page;
        // any other label opens the service agreement page.
        if (kitLinkTextId == 99) {
            if (privateAgreementText.equals(kitLinkText)) {
                WfcWebViewActivity.loadUrl(getContext(), getString(R.string.text_user_private_agreement_text), "https://app.example/html/tjapp/\u9690\u79c1\u653f\u7b56.html");
            } else {
                WfcWebViewActivity.loadUrl(getContext(), getString(R.string.text_user_service_agreement_text), "https://app.example/html/tjapp/\u5e73\u53f0\u670d\u52a1\u534f\u8bae.html");
            }
            return;
        }

    }

    /**
     * Pending is cleared whatever the code, so a later observeFaceVerifyResult call can retry
     * until a 200 arrives.
     */
    private void onFaceVerifyResult(HttpResult result) {
        faceVerifyPending = false;
        if (result.getCode() == 200) {
            faceVerifyDone = true;
        }
    }

    private void onCertifyResult(HttpResult result) {
        certifyPending = false;
        if (result.getCode() == 200) {
            certifyDone = true;
        }
    }


    /**
     * Reads the PermissionType name and certifyId extras that checkCameraPermission put on the
     * request intent. The name must match a PermissionType constant for valueOf. Only a granted
     * camera permission resumes verification.
     */
    private void onPermissionResult(ActivityResult result) {
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        String permissionTypeName = data.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(permissionTypeName)) {
            return;
        }

        PermissionType permissionType = PermissionType.valueOf(permissionTypeName);
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (permissionType == PermissionType.Camera) {
                startZimVerify(data.getStringExtra("certifyId"));
            }
        } else {
            if (permissionType == PermissionType.Camera) {
                // 权限未获取
            }
        }
    }

    /**
     * Result data, when present, is handed to the host through finishWithResult; otherwise the
     * activity simply finishes.
     */
    private void onAgreementResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }

        Intent intent = result.getData();
        if (intent != null) {
            finishWithResult(intent);
        } else {
            finishActivity();
        }
    }

    /**
     * Both captcha values must be non-empty or nothing happens. busyType "1" resends the SMS code,
     * and any other value resubmits face verification. A missing sendCount defaults to 5, so the
     * call counts as past the limit. Because both captcha values are set, alert is true, and a 200
     * reply resets the stored counter to 0.
     */
    private void onCaptchaResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }

        Intent data = result.getData();
        if (data == null) {
            return;
        }

        String busyType = data.getStringExtra("busyType");
        String randStr = data.getStringExtra("key");
        String captchaCode = data.getStringExtra("captchaCode");
        if (TextUtils.isEmpty(randStr) || TextUtils.isEmpty(captchaCode)) {
            return;
        }

        if (busyType.equals("1")) {
            int count = data.getIntExtra("sendCount", 5);
            sendAuthCode(randStr, captchaCode, count);
        } else {
            int count = data.getIntExtra("sendCount", 5);
            submitFaceVerify(randStr, captchaCode, count);
        }
    }

    /**
     * A non-empty server message is shown in preference to the generic failure string.
     */
    private void onRegisterResponse(HttpResult result) {
        dismissLoading();
        if (result.getCode() == 200) {
            showTip(R.string.text_register_success);
            finishActivity();
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToastText(result.getMsg());
            } else {
                showToast(R.string.text_register_fail);
            }
        }
    }

    /**
     * In youth mode, or when face check is not required, the SDK is skipped and the agreement page
     * opens without a certifyId. Otherwise the counter is updated first. With sendCount 3 it
     * stores 4 with the request time. With sendCount 5 after a captcha (alert true) it resets to 0
     * and 0, so the next five requests go direct again. The certifyId then comes from the
     * FaceVerifyResult payload.
     */
    private void onFaceVerifyResponse(int sendCount, long sendTime, boolean alert, HttpResult result) {
        dismissLoading();
        if (result.getCode() == 200) {
            if (UserSession.getInstance().isYouthMode() || !UserSession.getInstance().isFaceCheckRequired()) {
                openRegisterAgreement(null);
            } else {
                if (sendCount < 5) {
                    SharedPrefsUtils.setRegisterFaceCount(getContext(), sendCount + 1, sendTime);
                } else if (alert) {
                    SharedPrefsUtils.setRegisterFaceCount(getContext(), 0, 0);
                }
                String certifyId = ((FaceVerifyResult) result.getData()).getCertifyId();
                checkCameraPermission(certifyId);
            }
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showTipText(result.getMsg());
            } else {
                showTip(R.string.text_operate_fail);
            }
        }
    }

    /**
     * A 200 reply updates the counter the same way as face verification and starts the 60-second
     * countdown. A failure re-enables the button that sendAuthCode disabled. When the request came
     * through the captcha page (alert), errors appear as a tip dialog rather than a toast.
     */
    private void onSendCodeResponse(int sendCount, long sendTime, boolean alert, HttpResult respRes) {
        if (respRes.getCode() == 200) {
            if (sendCount < 5) {
                SharedPrefsUtils.setSendAuthCodeCount(getContext(), sendCount + 1, sendTime);
            } else if (alert) {
                SharedPrefsUtils.setSendAuthCodeCount(getContext(), 0, 0);
            }
            startCountdown();
        } else {
            binding.sendCodeTv.setText(R.string.text_send_again);
            binding.sendCodeTv.setEnabled(true);
            if (!TextUtils.isEmpty(respRes.getMsg())) {
                if (alert) {
                    showTipText(respRes.getMsg());
                } else {
                    showToastText(respRes.getMsg());
                }
            } else {
                if (alert) {
                    showTip(R.string.text_send_auth_code_fail);
                } else {
                    showToast(R.string.text_send_auth_code_fail);
                }
            }
        }
    }

    /**
     * which 99 is a link tap, routed like onAgreementLinkClick; which 1 is the confirm action,
     * which checks the box and proceeds.
     */
    private void onAgreementDialogClick(String privacyText, int which, View view, int index, String link) {
        if (which == 99) {
            if (privacyText.equals(link)) {
                WfcWebViewActivity.loadUrl(getContext(), getString(R.string.text_user_private_agreement_text), "https://app.example/html/tjapp/\u9690\u79c1\u653f\u7b56.html");
            } else {
                WfcWebViewActivity.loadUrl(getContext(), getString(R.string.text_user_service_agreement_text), "https://app.example/html/tjapp/\u5e73\u53f0\u670d\u52a1\u534f\u8bae.html");
            }
        } else if (which == 1) {
            binding.checkView.setChecked(true);
            startFaceVerify();
        }
    }

    /**
     * A null response leaves code at 0, which falls to the generic failure toast. Only code 1000
     * moves on, passing the certifyId to the agreement page.
     */
    private boolean onFaceAuthResponse(String certifyId, ZIMResponse response) {
        int code = 0;
        if (response != null) {
            code = response.code;
        }
        if (code == 1000) {
            // 验证成功
            openRegisterAgreement(certifyId);
        } else if (code == 2006) {
            // 认证不通过
            showToast(R.string.text_certify_not_pass);
        } else if (code == 1001) {
            // 系统错误
            showToast(R.string.text_certify_system_error);
        } else if (code == 1003) {
            // 用户退出
            showToast(R.string.text_certify_cancel);
        } else if (code == 2002) {
            // 网络异常
            showToast(R.string.text_certify_net_error);
        } else if (code == 2003) {
            // 活体过期
            showToast(R.string.text_certify_time_error);
        } else {
            // 其它失败
            showToast(R.string.text_certify_fail);
        }
        return true;
    }


    /**
     * When name is null the "data" key is left unset, so getString in initData returns null.
     */
    public static RegisterFragment newInstance(String name) {
        Bundle args = new Bundle();
        if (name != null) {
            args.putString("data", name);
        }
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the trimmed name, ID and phone with the certifyId; onRegisterResponse hides the
     * loading view and closes the activity on 200.
     */
    private void register(String certifyId) {
        showLoading();
        String inputName = binding.nameEt.getText().toString().trim();
        String inputIdCard = binding.idCardEt.getText().toString().trim();
        String phone = binding.phoneEt.getText().toString().trim();
        registerViewModel.register(certifyId, inputName, inputIdCard, phone)
            .observe(this, this::onRegisterResponse);
    }

    /**
     * Receives messages from verifyViewModel's LiveData and only triggers resetSession.
     */
    private androidx.lifecycle.Observer<String> authObserver;

    /**
     * alert is true only when both captcha values are non-empty, meaning the call came back from
     * the captcha page. The SDK's meta info string goes to the server with the inputs. The request
     * time is captured here so the stored counter records when the attempt was made.
     */
    private void submitFaceVerify(String randomStr, String captchaCode, int sendCount) {
        showLoading();
        String inputName = binding.nameEt.getText().toString().trim();
        String inputIdCard = binding.idCardEt.getText().toString().trim();
        String inputContactMobile = binding.phoneEt.getText().toString().trim();
        String inputCode = binding.verifyCodeEt.getText().toString().trim();
        String mInput = ZIMFacade.getMetaInfos(getContext());
        boolean alert = !TextUtils.isEmpty(randomStr) && !TextUtils.isEmpty(captchaCode);
        long registerTime = System.currentTimeMillis();
        registerViewModel.verifyFace(mInput, inputName, inputIdCard, inputContactMobile, inputCode)
            .observe(this, result -> onFaceVerifyResponse(sendCount, registerTime, alert, result)
            );
    }

    /**
     * The attempt limit applies only when face check is required outside youth mode. Otherwise 0
     * is passed, so the request always goes direct and onFaceVerifyResponse takes the branch that
     * skips the counter.
     */
    private void startFaceVerify() {
        if (!UserSession.getInstance().isYouthMode() && UserSession.getInstance().isFaceCheckRequired()) {
            int sendCount = SharedPrefsUtils.getRegisterFaceCount(getContext());
            if (sendCount < 5) {
                submitFaceVerify(null, null, sendCount);
            } else {
                openCaptchaPage("2", sendCount);
            }
        } else {
            submitFaceVerify(null, null, 0);
        }
    }

    private void removeAuthObserver() {
        if (verifyViewModel != null) {
            verifyViewModel.getMessageLiveData().removeObserver(authObserver);
        }
    }

    /**
     * Disables the button while the request runs. onSendCodeResponse re-enables it on failure, and
     * startCountdown keeps it disabled until the countdown ends on success.
     */
    private void sendAuthCode(String randomStr, String captchaCode, int sendCount) {
        binding.sendCodeTv.setEnabled(false);
        binding.sendCodeTv.setText(R.string.text_sending_now);

        String inputIdCard = binding.idCardEt.getText().toString().trim();
        String inputContactMobile = binding.phoneEt.getText().toString().trim();

        boolean alert = !TextUtils.isEmpty(randomStr) && !TextUtils.isEmpty(captchaCode);
        long sendTime = System.currentTimeMillis();
        eventViewModel.sendSmsCode(inputIdCard, inputContactMobile)
            .observe(this, result -> onSendCodeResponse(sendCount, sendTime, alert, result));
    }

    /**
     * The link labels are passed in the same order as in initView, and the privacy label is
     * captured so onAgreementDialogClick can tell the two links apart.
     */
    private void showAgreementDialog() {
        String mustReadTitle = getString(R.string.text_please_read_and_agree_the_agreement);
        String userPrivacyText = getString(R.string.text_user_private_agreement);
        String userAgreementText = getString(R.string.text_user_service_agreement);
        String userAgreementMessage = getString(R.string.text_has_read_and_agree, userAgreementText + "和" + userPrivacyText);
        DialogHelper.showCheckboxTextDialog(getContext(), false, mustReadTitle, userAgreementMessage, new String[]{userPrivacyText, userAgreementText}, (which, view, index, link) -> onAgreementDialogClick(userPrivacyText, which, view, index, link));
    }

    /**
     * The sendCount extra is sent along; onCaptchaResult reads a sendCount extra back, using 5 if
     * it is absent.
     */
    private void openCaptchaPage(String type, int sendCount) {
        Intent intent = new Intent(getContext(), CaptchaCodeActivity.class);
        intent.putExtra("busyType", type);
        intent.putExtra("sendCount", sendCount);
        captchaLauncher.launch(intent);
    }

    /**
     * The certifyId travels inside the permission request intent so onPermissionResult can resume
     * verification after the user grants access.
     */
    private void checkCameraPermission(String certifyId) {
        if (PermissionHelper.hasPermission(getContext(), PermissionType.Camera)) {
            startZimVerify(certifyId);
        } else {
            Intent intent = PermissionHelper.createRequestIntent(getContext(), PermissionType.Camera.name());
            intent.putExtra("certifyId", certifyId);
            permissionLauncher.launch(intent);
        }
    }

    /**
     * certifyId is null on the path that skips face verification and is then left out of the
     * intent.
     */
    private void openRegisterAgreement(String certifyId) {
        String inputName = binding.nameEt.getText().toString().trim();
        String inputIdCard = binding.idCardEt.getText().toString().trim();
        String phone = binding.phoneEt.getText().toString().trim();

        Intent registerAgreementIntent = new Intent(getContext(), RegisterAgreementActivity.class);
        if (certifyId != null) {
            registerAgreementIntent.putExtra("certifyId", certifyId);
        }
        registerAgreementIntent.putExtra("name", inputName);
        registerAgreementIntent.putExtra("idCard", inputIdCard);
        registerAgreementIntent.putExtra("phone", phone);
        agreementLauncher.launch(registerAgreementIntent);
    }

    /**
     * The SDK result comes back through the callback to onFaceAuthResponse together with the same
     * certifyId.
     */
    private void startZimVerify(String certifyId) {
        ZIMFacade facade = ZIMFacadeBuilder.create(getContext());
        facade.setCustomUIConfig(2, "faceUIJson.json");
        facade.verify(certifyId, false, null, response -> onFaceAuthResponse(certifyId, response));
    }

    private void onAuthStateChanged(String authCert) {
        resetSession();
    }

    private void resetSession() {
        if (UserSession.getInstance().isYouthMode()) {
            return;
        }
    }

    /**
     * interval emits 0, 1, 2… starting at once; take(61) keeps 0 to 60, and 60 minus each value
     * gives "60" down to "0" at one-second steps. onComplete then restores the send button text
     * and enables it.
     */
    public void startCountdown() {
        Observable.interval(0, 1, TimeUnit.SECONDS).take(61).map(new Function<Long, Long>() {
                @Override
                public Long apply(Long aLong) throws Exception {
                    return 60 - aLong;
                }
            }).map(new Function<Long, String>() {
                @Override
                public String apply(Long aLong) throws Exception {
                    return aLong + "";
                }
            }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Stored so cancelCountdown can stop the ticks before they touch a destroyed
                    // binding.
                    countdownDisposable = d;
                }

                @Override
                public void onNext(String integer) {
                    binding.sendCodeTv.setText(getString(R.string.text_send_later, integer));
                }

                @Override
                public void onError(Throwable throwable) {
                }

                @Override
                public void onComplete() {
                    binding.sendCodeTv.setText(R.string.text_send_again);
                    binding.sendCodeTv.setEnabled(true);
                }
            });
    }

    /**
     * Registers the message observer and starts the two one-shot fetches; the Done and Pending
     * flags keep repeated calls from issuing duplicate requests.
     */
    @Override
    protected void initData() {
        String data = getArguments().getString("data");

        resetSession();
        observeAuthResult();
        observeFaceVerifyResult();
        observeCertifyResult();
    }

    /**
     * Each of the four fields recomputes the same rule: the next button is enabled only when name,
     * ID, phone and code are all non-blank after trimming.
     */
    @Override
    protected void initListener() {
        binding.nameEt.setTextWatcher(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(View v, CharSequence s) {

            }

            @Override
            public void onTextChanged(View v, CharSequence s) {
                binding.nextTextView.setEnabled(isNameFilled() && isIdCardFilled() && isPhoneFilled()&& isCodeFilled());
            }
        });

        binding.idCardEt.setTextWatcher(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(View v, CharSequence s) {

            }

            @Override
            public void onTextChanged(View v, CharSequence s) {
                binding.nextTextView.setEnabled(isNameFilled() && isIdCardFilled() && isPhoneFilled()&& isCodeFilled());
            }
        });

        binding.phoneEt.setTextWatcher(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(View v, CharSequence s) {

            }

            @Override
            public void onTextChanged(View v, CharSequence s) {
                binding.nextTextView.setEnabled(isNameFilled() && isIdCardFilled() && isPhoneFilled()&& isCodeFilled());
            }
        });

        binding.verifyCodeEt.setTextWatcher(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(View v, CharSequence s) {

            }

            @Override
            public void onTextChanged(View v, CharSequence s) {
                binding.nextTextView.setEnabled(isNameFilled() && isIdCardFilled() && isPhoneFilled()&& isCodeFilled());
            }
        });

        binding.checkView.setOnCheckedChangeListener(RegisterFragment::onAgreementChecked);
        binding.authCheckLinearLayout.setOnClickListener(this::toggleAgreement);
        binding.sendCodeTv.setOnClickListener(this::onSendCodeClick);
        binding.nextTextView.setOnClickListener(this::onFaceVerifyClick);
    }

    /**
     * The three ViewModels are scoped to this fragment. ZIMFacade.install runs here, before any
     * verify call can be made from a button.
     */
    @Override
    protected void initView(View view) {
        binding.bottomTipTv.setText(getString(R.string.text_register_bottom_tip, getString(R.string.app_name)));
        eventViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        registerViewModel = new ViewModelProvider(this).get(RegisterViewModel.class);
        verifyViewModel = new ViewModelProvider(this).get(AppInfoViewModel.class);

        String userPrivacyText = getString(R.string.text_user_private_agreement);
        String userAgreementText = getString(R.string.text_user_service_agreement);
        String userAgreementMessage = getString(R.string.text_has_read_and_agree, userAgreementText + "和" + userPrivacyText);

        StringHelper.setLinkText(binding.agreementTv, false, ContextCompat.getColor(getContext(), R.color.blue_text_3), userAgreementMessage, new String[]{userPrivacyText, userAgreementText}, (v, which, index, link) -> onAgreementLinkClick(userPrivacyText, v, which, index, link));
        ZIMFacade.install(getContext());
    }

    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentRegisterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Detaches the lifecycle-free observer and stops the countdown, since both would otherwise
     * keep running after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeAuthObserver();
        cancelCountdown();
    }

    /**
     * Launchers are released here, not in onDestroyView, because they were registered for the
     * fragment's whole lifetime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterCaptchaLauncher();
        unregisterPermissionLauncher();
        unregisterAgreementLauncher();
    }
}
