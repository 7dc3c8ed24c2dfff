/*
 * Runs face-based real-name verification through the ZIMFacade SDK in one of two modes chosen by
 * fromTag. In login mode, the name, ID number and certifyId arrive as arguments; a tap with camera
 * permission goes straight to ZIMFacade verification and then to loginWithCertify. In the other
 * mode the fragment needs the current user's id. It loads user info if the id is missing, sends
 * ZIMFacade meta info to get a certifyId, runs verification and submits the result through
 * AuthViewModel.requestAuth before navigating on. initView creates the four ViewModels that
 * initData and the request methods use, and the two observeForever observers are removed in
 * onDestroyView.
 */
package cn.brimetec.chat.app.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.core.LoginNavigator;
import app.core.UserSession;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.BroadcastActions;
import cn.brimetec.chat.kit.bean.FaceVerifyResult;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.LoginResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.other.AppInfoViewModel;
import cn.brimetec.chat.kit.other.LoginViewModel;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.DialogHelper;

import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.utils.StringHelper;

import androidx.activity.result.contract.ActivityResultContracts;

import app.databinding.FragmentRealAuthBinding;

import uni.UNIE5093DB.R;

public class RealAuthFragment extends BaseFragment {

    private FragmentRealAuthBinding binding;
    private AuthViewModel authViewModel;
    private LoginViewModel loginViewModel;
    private UserViewModel userInfoViewModel;
    private AppInfoViewModel statusViewModel;

    /**
     * Counts failures reported with code 2006 outside login mode; it lives only as long as this
     * fragment instance.
     */
    private int failCount;

    private String fromTag;
    private UserInfoResult userInfo;
    private String userName;
    private String idCardNo;
    private String certifyId;
    private boolean verified;
    /**
     * loading and requesting block duplicate user-info and audit requests while one is in flight;
     * verified stops requestStatus once the audit call has returned code 200.
     */
    private boolean loading;
    private boolean requesting;

    /**
     * Kept in fields so the same observer instances can be passed to removeObserver later.
     */
    private Observer<UserInfoResult> userInfoObserver = this::onUserInfoChanged;
    private Observer<String> statusObserver = this::onStatusChanged;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created. It is unregistered and nulled in onDestroy.
     */
    private ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPermissionResult);

    /**
     * Clears the in-flight flag whatever the code, so a later requestStatus can try again unless
     * verified was set.
     */
    private void onStatusFetched(HttpResult result) {
        requesting = false;
        if (result.getCode() == 200) {
            verified = true;
        }
    }

    /**
     * Code 200 saves the auth status and leaves the screen; 401 goes to the permission-denied
     * handler; any other code shows the server message or a generic failure text.
     */
    private void onAuthSubmitResult(HttpResult result) {
        hideLoading();
        if (result.getCode() == 200) {
            authViewModel.saveAuthStatus(getContext());
            navigateToMain();
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            showToast(result.getMsg());
        } else {
            showToastRes(R.string.text_certify_fail);
        }
    }

    private void onCertifyIdResult(HttpResult<FaceVerifyResult> result) {
        hideLoading();
        if (result.getCode() == 200) {
            FaceVerifyResult verifyResult = result.getData();
            // The certifyId returned by the server, not the field, is what the SDK verifies and
            // what submitAuthInfo later sends.
            startZimFacade(verifyResult.getCertifyId());
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            showToast(result.getMsg());
        } else {
            showToastRes(R.string.text_operate_fail);
        }
    }

    private void onLoginResult(HttpResult result) {
        hideLoading();
        if (result.getCode() == 200) {
            // On success the login data is saved and the session is flagged face-verified before
            // navigating; on failure the host activity is finished after the message.
            LoginResult loginResult = (LoginResult) result.getData();
            this.loginViewModel.saveLoginInfo(getContext(), loginResult);
            authViewModel.setAuthorized();
            showGlobalToast(R.string.text_login_success);
            navigateAfterLogin();
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToastRes(R.string.text_login_fail);
            }
            finishActivity();
        }
    }

    private void onUserInfoChanged(UserInfoResult userInfo) {
        applyUserInfo(userInfo);
    }

    private void onStatusChanged(String status) {
        updateStatusView();
    }

    /**
     * The result Intent carries the permission type name, which is turned back into a
     * PermissionType; only a RESULT_OK for Camera starts verification. valueOf throws if the name
     * matches no constant.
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
                startVerification();
            }
        } else if (permissionType == PermissionType.Camera) {
            isFromLogin();
        }
    }

    private boolean onFaceVerifyResult(String certifyId, ZIMResponse response) {
        // A null response counts as code 0 and falls into the generic failure branches.
        int errorCode = response != null ? response.code : 0;
        // 1000 continues the flow: login mode logs in with the stored certifyId, and the other
        // mode submits the certifyId that was just verified.
        if (errorCode == 1000) {
            if (isFromLogin()) {
                startLogin();
            } else {
                submitAuthInfo(certifyId);
            }
        } else {
            // In login mode each failure shows a global toast and then closes the screen.
            if (isFromLogin()) {
                // 认证失败
                if (errorCode == 2006) {
                    showGlobalToast(R.string.text_certify_not_pass);
                } else if (errorCode == 1001) {
                    showGlobalToast(R.string.text_certify_system_error);
                } else if (errorCode == 1003) {
                    showGlobalToast(R.string.text_certify_cancel);
                } else if (errorCode == 2002) {
                    showGlobalToast(R.string.text_certify_net_error);
                } else if (errorCode == 2003) {
                    showGlobalToast(R.string.text_certify_time_error);
                } else {
                    showGlobalToast(R.string.text_certify_fail);
                }
                finishActivity();
            } else {
                if (errorCode == 2006) {
                    // at most 5 failed attempts before returning to login
                    failCount++;
                    // The check is for equality, so the fifth failure redirects to login. Earlier
                    // failures show a dialog with the remaining count; for example, after the
                    // second failure it shows 5 - 2 = 3.
                    if (failCount == 5) {
                        showGlobalToast(R.string.text_certify_not_pass_too_times);
                        LoginNavigator.redirectToLogin(getHostActivity(), null, null, false, false);
                    } else {
                        String message = getString(R.string.text_certify_not_pass_times, (5 - failCount));
                        DialogHelper.showRichTextDialog(getContext(), true, false, false, null, message, getString(R.string.text_ok), Gravity.CENTER, null, 0, null);
                    }
                } else if (errorCode == 1001) {
                    showToastRes(R.string.text_certify_system_error);
                } else if (errorCode == 1003) {
                    showToastRes(R.string.text_certify_cancel);
                } else if (errorCode == 2002) {
                    showToastRes(R.string.text_certify_net_error);
                } else if (errorCode == 2003) {
                    showToastRes(R.string.text_certify_time_error);
                } else {
                    showToastRes(R.string.text_certify_fail);
                }
            }
        }
        return true;
    }

    /**
     * showLoading marks a load started from startVerification. Only then is the spinner hidden,
     * submitMetaInfo run on success and an error message shown. Background loads stay silent,
     * except that 401 always triggers the permission-denied handler.
     */
    private void onUserInfoLoaded(boolean showLoading, HttpResult result) {
        loading = false;
        if (showLoading) {
            hideLoading();
        }
        if (result.getCode() == 200) {
            if (showLoading) {
                submitMetaInfo();
            }
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else if (showLoading) {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToastRes(R.string.text_load_fail);
            }
        }
    }

    private void startLogin() {
        showLoading();
        // Uses the certifyId passed in from login, not one issued through submitMetaInfo.
        loginViewModel.loginWithCertify(certifyId, userName, idCardNo).observe(this, this::onLoginResult);
    }

    private void navigateAfterLogin() {
        navigateToMain();
    }

    /**
     * Null values are left out of the bundle, so getString returns null for them in initData.
     */
    public static RealAuthFragment newInstance(String fromTag, String name, String idCardNo, String certifyId) {
        Bundle arguments = new Bundle();
        if (fromTag != null) {
            arguments.putString("from_Tag", fromTag);
        }
        if (name != null) {
            arguments.putString("name", name);
        }
        if (idCardNo != null) {
            arguments.putString("idCardNo", idCardNo);
        }
        if (certifyId != null) {
            arguments.putString("certifyId", certifyId);
        }
        RealAuthFragment fragment = new RealAuthFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // getArguments must be non-null here; newInstance always sets a bundle, even an empty one.
        this.fromTag = arguments.getString("from_Tag");
        if (isFromLogin()) {
            this.userName = arguments.getString("name");
            this.idCardNo = arguments.getString("idCardNo");
            this.certifyId = arguments.getString("certifyId");
            showMaskedName(userName, idCardNo);
        } else {
            // This mode shows the cached user at once, then observes the user info and refreshes
            // it; onDestroyView removes the observer under the same isFromLogin check.
            addUserInfoObserver();
            userInfo = this.userInfoViewModel.getLocalUserInfo();
            if (userInfo != null) {
                showMaskedName(userInfo.getName(), userInfo.getIdNo());
            }
            loadUserInfo(false);
        }
        updateStatusView();
        addStatusObserver();
        // The audit status is requested in both modes; a repeat call is skipped while one is
        // running or after one has returned 200.
        requestStatus();
    }

    private void removeStatusObserver() {
        if (statusViewModel != null) {
            statusViewModel.getMessageLiveData().removeObserver(statusObserver);
        }
    }

    private void removeUserInfoObserver() {
        if (userInfoViewModel != null) {
            userInfoViewModel.getUserInfoLiveData().removeObserver(userInfoObserver);
        }
    }

    /**
     * Each user-info change also calls loadUserInfo(false), which returns early once the new info
     * has an id.
     */
    private void applyUserInfo(UserInfoResult userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null) {
            showMaskedName(userInfo.getName(), userInfo.getIdNo());
        }
        loadUserInfo(false);
    }

    private void navigateToMain() {
        // Only login and splash flows get a NAVIGATE_TO_MAIN intent, limited to this package and
        // clearing the task; in every mode the host activity is then finished.
        if (isFromLogin() || isFromSplash()) {
            Intent intent = new Intent(BroadcastActions.NAVIGATE_TO_MAIN);
            intent.setPackage(getContext().getPackageName());
            if (this.fromTag != null) {
                intent.putExtra("from_Tag", this.fromTag);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finishActivity();
    }

    private void navigateToSignContract() {
        Intent intent = new Intent();
        intent.setClassName(getContext().getPackageName(), "cn.brimetec.chat.app.service.contract.SignContractActivity");
        intent.putExtra("from_Tag", "tag_login_activity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishActivity();
    }

    private void onCheckClick(View view) {
        checkCameraPermission();
    }

    private void onSkipClick(View view) {
        navigateToMain();
    }

    @Override
    protected void initListener() {
        binding.nextTextView.setOnClickListener(this::onCheckClick);
        binding.jumpTv.setOnClickListener(this::onSkipClick);

    }

    /**
     * The other mode re-reads the local user first. With an id it goes straight to the meta-info
     * request; otherwise loadUserInfo(true) fetches the user and onUserInfoLoaded continues to
     * submitMetaInfo on success. If the session is not logged in or a load is already running, the
     * tap has no visible effect.
     */
    private void startVerification() {
        if (isFromLogin()) {
            startZimFacade(this.certifyId);
        } else {
            userInfo = this.userInfoViewModel.getLocalUserInfo();
            if (hasUserId()) {
                submitMetaInfo();
            } else {
                loadUserInfo(true);
            }
        }
    }

    private void checkCameraPermission() {
        // Without camera permission the request screen is launched, and onPermissionResult resumes
        // the flow.
        if (PermissionHelper.hasPermission(getContext(), PermissionType.Camera)) {
            startVerification();
        } else {
            Intent intent = PermissionHelper.createRequestIntent(getContext(), PermissionType.Camera.name());
            permissionLauncher.launch(intent);
        }
    }

    private void startZimFacade(String certifyId) {
        ZIMFacade zimFacade = ZIMFacadeBuilder.create(getContext());
        zimFacade.setCustomUIConfig(2, "faceUIJson.json");
        // The lambda captures the certifyId given here, so onFaceVerifyResult submits the same id
        // that was verified.
        zimFacade.verify(certifyId, false, null, zimResponse -> onFaceVerifyResult(certifyId, zimResponse));
    }

    @Override
    protected void initView(View view) {
        binding.midTipTv.setText(getString(R.string.text_auth_real_tip, getString(R.string.app_name)));
        authViewModel = new ViewModelProvider(this).get(AuthViewModel.class);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        userInfoViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        statusViewModel = new ViewModelProvider(this).get(AppInfoViewModel.class);
        // install runs when the view is set up, before any getMetaInfos or verify call that a
        // button click can trigger.
        ZIMFacade.install(getContext());
    }

    /**
     * The launcher is nulled after unregister, so checkCameraPermission must not run after
     * onDestroy.
     */
    private void releaseLauncher() {
        permissionLauncher.unregister();
        permissionLauncher = null;
    }

    public void showMaskedName(String name, String idNo) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNo)) {
            binding.infoTv.setText("");
        } else {
            // Names longer than two characters pass 2 to maskString and shorter ones pass 1; for
            // example, a three-character name gives 2. The ID number always passes 1 and 1, and an
            // empty name or ID clears the text.
            int nameMaskLength = name.length() > 2 ? 2 : 1;
            String maskedName = StringHelper.maskString(name, 0, nameMaskLength);
            String maskedId = StringHelper.maskString(idNo, 1, 1);
            binding.infoTv.setText(maskedName + "，" + maskedId);
        }
    }

    private void updateStatusView() {
        // The skip button shows only in youth mode; statusObserver re-runs this on every status
        // message.
        if (UserSession.getInstance().isYouthMode()) {
            binding.jumpTv.setVisibility(View.VISIBLE);
        } else {
            binding.jumpTv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without a request when the session is not logged in, the user already has an id or a
     * fetch is in flight; onUserInfoLoaded clears loading.
     */
    private void loadUserInfo(boolean showLoading) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        if (hasUserId()) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        if (showLoading) {
            showLoading();
        }
        userInfoViewModel.fetchCurrentUserInfo().observe(this, result -> onUserInfoLoaded(showLoading, result));
    }

    private void addStatusObserver() {
        if (statusViewModel != null) {
            // observeForever ignores the lifecycle, so removeStatusObserver must run in
            // onDestroyView to detach it.
            statusViewModel.getMessageLiveData().observeForever(statusObserver);
        }
    }

    private void addUserInfoObserver() {
        if (userInfoViewModel != null) {
            userInfoViewModel.getUserInfoLiveData().observeForever(userInfoObserver);
        }
    }

    private void requestStatus() {
        if (requesting) {
            return;
        }
        if (verified) {
            return;
        }
        requesting = true;
        statusViewModel.fetchAudit().observe(this, this::onStatusFetched);
    }

    private void submitAuthInfo(String certifyId) {
        showLoading();
        // Name and ID number come from userInfo and are sent as null when it is absent.
        String name = userInfo != null ? userInfo.getName() : null;
        String idNo = userInfo != null ? userInfo.getIdNo() : null;
        authViewModel.requestAuth(name, idNo, certifyId)
                .observe(this, this::onAuthSubmitResult);
    }

    @Override
    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        this.binding = FragmentRealAuthBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private void submitMetaInfo() {
        showLoading();
        String name = userInfo != null ? userInfo.getName() : null;
        String idNo = userInfo != null ? userInfo.getIdNo() : null;
        // The SDK's meta info is sent with the name and ID number, and the server's reply supplies
        // the certifyId that onCertifyIdResult passes to startZimFacade.
        String metaInfo = ZIMFacade.getMetaInfos(getContext());
        authViewModel.requestFaceMetaVerify(name, idNo, metaInfo)
                .observe(this, this::onCertifyIdResult);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches initData: only the non-login mode added the user-info observer.
        if (!isFromLogin()) {
            removeUserInfoObserver();
        }
        removeStatusObserver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseLauncher();
    }

    private boolean isFromLogin() {
        return "tag_login_activity".equals(fromTag);
    }

    private boolean isFromRegister() {
        return "tag_register_activity".equals(fromTag);
    }

    private boolean isFromSplash() {
        return "tag_splash_activity".equals(fromTag);
    }

    /**
     * The non-login flow requests a certifyId only after this holds; until then loadUserInfo keeps
     * fetching.
     */
    private boolean hasUserId() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getId());
    }
}
