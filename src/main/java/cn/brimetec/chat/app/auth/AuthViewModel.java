/*
 * Wraps two real-name verification requests to ApiFacade and the local bookkeeping after a
 * successful one. requestFaceMetaVerify and requestAuth each build a parameter map, issue the call
 * and return a fresh LiveData. That LiveData receives either the server's HttpResult or, when the
 * callback reports an error, a synthetic one with code 1008 and the exception message, so callers
 * branch on the code in one place. The post methods publish OperateResult values through the
 * shared stream returned by getOperateResult. saveAuthStatus persists the status to the "config"
 * preferences, updates the cached user in UserSession and marks the session face-verified.
 */
package cn.brimetec.chat.app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.ApiFacade;
import app.core.UserSession;

import cn.brimetec.chat.kit.bean.FaceVerifyResult;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.OperateResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;

import java.util.HashMap;
import java.util.Map;

import http.HttpCallback;

public class AuthViewModel extends ViewModel {
    /**
     * One stream shared by postNoResult, postVerifyStatus and postResult; each setValue replaces
     * the previous value, so an observer that attaches late sees only the latest.
     */
    private MutableLiveData<OperateResult<Boolean>> operateResult = new MutableLiveData<>();

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public LiveData<HttpResult<FaceVerifyResult>> requestFaceMetaVerify(String name, String idNo, String metaInfo) {
        MutableLiveData<HttpResult<FaceVerifyResult>> liveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("idNo", idNo);
        params.put("metaInfo", metaInfo);
        ApiFacade.initFaceVerify(params, new HttpCallback<HttpResult<FaceVerifyResult>>() {
            @Override
            public void onSuccess(HttpResult<FaceVerifyResult> result) {
                liveData.setValue(result);
            }

            @Override
            public void onError(Throwable throwable) {
                HttpResult<FaceVerifyResult> result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    public void postNoResult() {
        OperateResult<Boolean> result = new OperateResult<>(0, false);
        operateResult.setValue(result);
    }

    public void postVerifyStatus(boolean status) {
        // true yields code 1 and false yields code 2, leaving code 0 to postNoResult and
        // postResult.
        OperateResult<Boolean> result = new OperateResult<>(status ? 1 : 2, status);
        operateResult.setValue(result);
    }

    public LiveData<HttpResult> requestAuth(String name, String idNo, String certifyId) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("idNo", idNo);
        params.put("certifyId", certifyId);
        ApiFacade.submitRealAuth(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                liveData.setValue(result);
            }

            @Override
            public void onError(Throwable throwable) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    public void postResult(boolean status) {
        OperateResult<Boolean> result = new OperateResult<>(0, status);
        operateResult.setValue(result);
    }

    /**
     * apply() writes the preference asynchronously, while the cached user and the face-verified
     * flag are updated right after in memory, so readers in the process see the new status without
     * waiting for the disk write.
     */
    public void saveAuthStatus(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putString("auth_status", "1");
        editor.apply();
        updateAuthStatus("1");
        setAuthorized();
    }

    public void setAuthorized() {
        UserSession.getInstance().setFaceVerified(true);
    }

    public LiveData<OperateResult<Boolean>> getOperateResult() {
        return operateResult;
    }

    /**
     * Reads the cached user from UserSession, sets its auth status and writes it back with
     * updateUserResult. When isStatusOne gives different answers for the stored and the new
     * status, the id is nulled as well. The cached UserInfoResult must be non-null, since
     * getAuthStatus is called on it without a check.
     */
    public void updateAuthStatus(String status) {
        UserInfoResult userResult = UserSession.getInstance().getUserInfoResult();
        boolean newOne = UserSession.getInstance().isStatusOne(status);
        boolean oldOne = UserSession.getInstance().isStatusOne(userResult.getAuthStatus());
        if (newOne != oldOne) {
            userResult.setId(null);
        }
        userResult.setAuthStatus(status);
        UserSession.getInstance().updateUserResult(userResult);
    }
}
