/*
 * Wraps three contract-signing requests made through ApiFacade: sending the signing SMS code,
 * starting a signing with an optional redirect URL, and verifying the code the user entered. Each
 * method creates a new LiveData, starts the request and returns the LiveData at once; the callback
 * later posts the server result into it. A failed request is turned into a locally built
 * HttpResult with code 1008 and the throwable's message, so observers handle both outcomes with
 * one getCode() check. Nothing is cached, so callers must observe the instance each call returns.
 */
package cn.brimetec.chat.app.service.contract;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.ApiFacade;

import http.HttpCallback;

import cn.brimetec.chat.kit.bean.ContractEntity;
import cn.brimetec.chat.kit.bean.HttpResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：合同业务类
 */
public class ContractViewModel extends ViewModel {

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * postValue is used because it may be called from any thread; observers still receive the
     * value on the main thread.
     */
    public LiveData<HttpResult<ContractEntity>> sendSmsCode() {
        MutableLiveData<HttpResult<ContractEntity>> liveData = new MutableLiveData<>();
        ApiFacade.sendSignSmsCode(new HttpCallback<HttpResult<ContractEntity>>() {
            @Override
            public void onError(Throwable t) {
                HttpResult result = new HttpResult();
                // Code 1008 is never 200, so callers that test for 200 treat a transport failure
                // as a failed request; the message is null when the throwable carries none.
                result.setCode(1008);
                result.setMsg(t.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<ContractEntity> t) {
                liveData.postValue(t);
            }
        });
        return liveData;
    }

    public LiveData<HttpResult<ContractEntity>> signContract(String url) {
        MutableLiveData<HttpResult<ContractEntity>> liveData = new MutableLiveData<>();
        Map<String, Object> map = new HashMap<>();
        // With a null url the key is left out of the request rather than sent with a null value.
        if (url != null) {
            map.put("redirectUrl", url);
        }
        ApiFacade.signContract(map, new HttpCallback<HttpResult<ContractEntity>>() {
            @Override
            public void onError(Throwable t) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(t.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<ContractEntity> t) {
                liveData.postValue(t);
            }
        });
        return liveData;
    }

    public LiveData<HttpResult> verifyAuthCode(String code) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> map = new HashMap<>();
        // The entered code is passed through unchecked; a null code goes into the HashMap as a
        // null value under captcha.
        map.put("captcha", code);
        ApiFacade.verifySignSmsCode(map, new HttpCallback<HttpResult>() {
            @Override
            public void onError(Throwable t) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(t.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult t) {
                liveData.postValue(t);
            }
        });
        return liveData;
    }
}
