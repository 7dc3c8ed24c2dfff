/*
 * Wraps the login and identity-verification HTTP calls: real-name check, login after
 * certification, verification status, face verification, SMS code sending and SMS-code login. Each
 * returns a new LiveData that receives the server's HttpResult, or a local one with code 1008 and
 * the exception message on failure. One shared operateResult LiveData is overwritten by
 * resetOperateResult and postOperateResult and exposed by getOperateResult. saveLoginInfo takes a
 * successful LoginResult and writes it to ChatAuth, UserSession and the "config"
 * SharedPreferences, then reads a flag from those preferences into AppConfig.
 */
package cn.brimetec.chat.kit.other;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.ApiFacade;
import app.core.AppConfig;
import app.core.UserSession;
import cn.brimetec.chat.kit.ChatAuth;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.bean.FaceVerifyResult;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.LoginResult;
import cn.brimetec.chat.kit.bean.OperateResult;
import cn.brimetec.chat.kit.utils.SystemUtils;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

import http.HttpCallback;

public class LoginViewModel extends ViewModel {
    /**
     * Shared by every observer of this ViewModel; it holds no value until reset or post is called.
     * State 0 with a null payload means cleared, and state 1 carries a three-element array.
     */
    private MutableLiveData<OperateResult<String[]>> operateResult = new MutableLiveData<>();

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void resetOperateResult() {
        // Posting the cleared state instead of leaving the old value lets observers that attach
        // later tell that no code, phone and certifyId are pending.
        OperateResult<String[]> value = new OperateResult<>(0, null);
        operateResult.postValue(value);
    }

    /**
     * 验证姓名 和身份证号
     */
    public LiveData<HttpResult> verifyRealName(String name, String idNo) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> body = new HashMap<>();
        body.put("name", name);
        body.put("idNo", idNo);
        ApiFacade.verifyRealName(body, new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult info) {
                liveData.postValue(info);
            }
        });
        return liveData;
    }

    /**
     * 认证后的登录
     */
    public LiveData<HttpResult<LoginResult>> loginWithCertify(String certifyId, String name, String idNo) {

        MutableLiveData<HttpResult<LoginResult>> liveData = new MutableLiveData<>();
        Map<String, Object> body = new HashMap();
        body.put("name", name);
        body.put("idNo", idNo);
        // certifyId is optional: when null the key is left out of the body rather than sent as
        // null.
        if (certifyId != null) {
            body.put("certifyId", certifyId);
        }
        body.put("clientId", ChatManager.Q0().H3());
        // The body also carries a fixed platform value of 2.
        body.put("platform", 2);

        ApiFacade.loginWithCertify(body, new HttpCallback<HttpResult<LoginResult>>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<LoginResult> result) {
                liveData.postValue(result);
            }
        });
        return liveData;
    }


    /**
     * Takes no arguments, so the server must identify the user from the request itself; the raw
     * HttpResult leaves payload parsing to the caller.
     */
    public LiveData<HttpResult> fetchVerifyStatus() {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();

        ApiFacade.getVerifyStatus(new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult info) {
                liveData.postValue(info);
            }
        });
        return liveData;
    }

    public LiveData<HttpResult<FaceVerifyResult>> faceVerify(String certifyId, String name, String idNo, String phone, String smsCode) {
        MutableLiveData<HttpResult<FaceVerifyResult>> liveData = new MutableLiveData<>();
        Map<String, Object> body = new HashMap<>();
        // The server receives the app version name in the same way as the audit request in
        // AppInfoViewModel.
        body.put("androidVersion", SystemUtils.getAppVersionName(WfcUIKit.getInstance().getApplication()));
        body.put("name", name);
        body.put("idNo", idNo);
        body.put("mobile", phone);
        body.put("code", smsCode);
        // certifyId is sent under the key "metaInfo", not "certifyId".
        body.put("metaInfo", certifyId);
        ApiFacade.faceVerify(body, new HttpCallback<HttpResult<FaceVerifyResult>>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult<FaceVerifyResult> result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<FaceVerifyResult> result) {
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    /***
     * 保存登录信息
     */
    public void saveLoginInfo(Context context, LoginResult loginResult) {
        // The chat layer is logged in with uid and token first, before any local state is saved.
        ChatAuth.instance.login(loginResult.getUid(), loginResult.getToken());
        String auth_status = "0";
        String isSignContract = "0";
        // A null or empty authStatus falls back to "0"; e.g. "" is stored as "0", while "1" is
        // stored unchanged. isSignContract follows the same rule.
        if (!TextUtils.isEmpty(loginResult.getAuthStatus())) {
            auth_status = loginResult.getAuthStatus();
        }
        if (!TextUtils.isEmpty(loginResult.getIsSignContract())) {
            isSignContract = loginResult.getIsSignContract();
        }

        UserSession.getInstance().saveLoginInfo(loginResult.getAccess_token(), loginResult.getUser_id()
                , auth_status, isSignContract);//登录保存信息

        // The same values are mirrored into the private "config" preferences; apply updates the
        // in-memory copy at once and writes to disk in the background.
        context.getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit()
                .putString("id", loginResult.getUid())
                .putString("token", loginResult.getToken())
                .putString("access_token", loginResult.getAccess_token())
                .putString("user_id", loginResult.getUser_id())
                .putString("auth_status", auth_status)
                .putString("isSignContract", isSignContract)
                .apply();
        // The flag is read from preferences, not from loginResult, and is false when the key was
        // never stored.
        AppConfig.authPending = context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("KEY_YOUNGSTERS_MODEL_ENABLE", false);
    }

    /**
     * 发送验证码
     */
    public LiveData<HttpResult> sendSmsCode(String idNo, String phone) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> body = new HashMap<>();
        // idNo is optional and left out of the body when null, so a request can carry only the
        // phone.
        if (idNo != null) {
            body.put("idNo", idNo);
        }
        body.put("phone", phone);

        ApiFacade.sendSmsCode(body, new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult info) {
                liveData.postValue(info);
            }
        });
        return liveData;
    }


    public LiveData<OperateResult<String[]>> getOperateResult() {
        return operateResult;
    }

    public void postOperateResult(String smsCode, String phone, String certifyId) {
        // Array positions are fixed: 0 is smsCode, 1 is phone and 2 is certifyId; observers must
        // index it in this order.
        String[] code = new String[3];
        code[0] = smsCode;
        code[1] = phone;
        code[2] = certifyId;
        // State 1 marks the payload as present, as opposed to the 0 posted by resetOperateResult.
        OperateResult<String[]> result = new OperateResult<>(1, code);
        operateResult.postValue(result);
    }


    /**
     * 手机验证码登录
     */
    public LiveData<HttpResult<LoginResult>> loginWithCode(String phone, String code) {
        MutableLiveData<HttpResult<LoginResult>> liveData = new MutableLiveData<>();
        Map<String, Object> body = new HashMap<>();
        // The phone number is sent as "account" together with a fixed scope of "all".
        body.put("scope", "all");
        body.put("account", phone);
        body.put("code", code);

        ApiFacade.loginWithCode(body, new HttpCallback<HttpResult<LoginResult>>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<LoginResult> info) {
                liveData.postValue(info);
            }
        });
        return liveData;
    }
}
