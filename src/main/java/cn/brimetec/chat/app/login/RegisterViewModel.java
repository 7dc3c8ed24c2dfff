/*
 * Wraps registration and face-verify requests from ApiFacade in a fresh MutableLiveData per call.
 * The fragment observes each returned object once, per request. Network errors become an
 * HttpResult with code 1008 and the exception's message, so observers handle failure and success
 * through one type. A separate shared resultLiveData carries OperateResult values: 0 with null
 * from reset, 1 with a user ID from postSuccess.
 */
package cn.brimetec.chat.app.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.ApiFacade;

import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.bean.FaceVerifyResult;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.OperateResult;
import cn.brimetec.chat.kit.utils.SystemUtils;

import http.HttpCallback;

import java.util.HashMap;
import java.util.Map;

public class RegisterViewModel extends ViewModel {
    private MutableLiveData<OperateResult<String>> resultLiveData = new MutableLiveData<>();

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void reset() {
        OperateResult<String> result = new OperateResult<>(0, null);
        resultLiveData.postValue(result);
    }

    /**
     * The certifyId parameter is sent only when non-null, which is the case where face
     * verification was skipped. postValue is used so the callback can complete on any thread.
     */
    public LiveData<HttpResult> register(String certifyId, String inputName, String inputIdCard, String inputContactMobile) {
        MutableLiveData<HttpResult> httpResultLiveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("name", inputName);
        params.put("idNo", inputIdCard);
        params.put("mobile", inputContactMobile);
        if (certifyId != null) {
            params.put("certifyId", certifyId);
        }
        ApiFacade.register(params, new HttpCallback<HttpResult>() {
            @Override
            public void onError(Throwable throwable) {
                HttpResult<String> result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                httpResultLiveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult response) {
                httpResultLiveData.postValue(response);
            }
        });
        return httpResultLiveData;
    }

    /**
     * The app version name and SDK meta info are sent with the user's inputs and the SMS code; the
     * payload type is FaceVerifyResult, from which the caller reads the certifyId.
     */
    public LiveData<HttpResult<FaceVerifyResult>> verifyFace(String mInput, String inputName, String inputIdCard, String inputContactMobile, String code) {
        MutableLiveData<HttpResult<FaceVerifyResult>> httpResultLiveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("androidVersion", SystemUtils.getAppVersionName(WfcUIKit.getInstance().getApplication()));
        params.put("name", inputName);
        params.put("idNo", inputIdCard);
        params.put("mobile", inputContactMobile);
        params.put("code", code);
        params.put("metaInfo", mInput);
        ApiFacade.getFaceVerifyInfo(params, new HttpCallback<HttpResult<FaceVerifyResult>>() {
            @Override
            public void onError(Throwable throwable) {
                HttpResult<FaceVerifyResult> result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                httpResultLiveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<FaceVerifyResult> response) {
                httpResultLiveData.postValue(response);
            }
        });
        return httpResultLiveData;
    }

    public LiveData<OperateResult<String>> getResult() {
        return resultLiveData;
    }

    /**
     * Posts 1 with the user ID, as opposed to reset, which posts 0 with null; observers of
     * getResult tell the two apart by that flag.
     */
    public void postSuccess(String userId) {
        OperateResult<String> result = new OperateResult<>(1, userId);
        resultLiveData.postValue(result);
    }
}
