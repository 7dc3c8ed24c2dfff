/*
 * Wraps the two debt requests in LiveData for the UI. Each method makes a new MutableLiveData,
 * starts the request through ApiFacade and returns that LiveData at once. The callback later posts
 * either the server's HttpResult or, on failure, a locally built HttpResult holding code 1008 and
 * the exception message. Each call gets its own LiveData, and nothing is cached or shared between
 * calls.
 */
package cn.brimetec.chat.app.service;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.ApiFacade;
import http.HttpCallback;

import cn.brimetec.chat.kit.bean.DebtDataEntity;
import cn.brimetec.chat.kit.bean.HttpResult;

import java.util.HashMap;
import java.util.Map;

public class DebtViewModel extends ViewModel {

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Returns before the request finishes. The observer sees exactly one value for this call,
     * posted from the success or error callback.
     */
    public LiveData<HttpResult<DebtDataEntity>> loadDebtPage(int pageNum, int pageSize) {
        MutableLiveData<HttpResult<DebtDataEntity>> liveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("returnStatus", 0);
        params.put("type", "app");

        ApiFacade.fetchDebtPage(params, new HttpCallback<HttpResult<DebtDataEntity>>() {
            @Override
            public void onError(Throwable e) {
                HttpResult<DebtDataEntity> result = new HttpResult<>();
                // Code 1008 marks a local failure with no server response. ServiceFragment treats
                // any code other than 200 and 401 as a load failure and shows this message in a
                // toast.
                result.setCode(1008);
                result.setMsg(e.getMessage());
                // postValue hands the value to the main thread, so the callback may run on any
                // thread.
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<DebtDataEntity> result) {
                liveData.postValue(result);
            }
        });

        return liveData;
    }

    public LiveData<HttpResult<DebtDataEntity>> loadDebtData() {
        MutableLiveData<HttpResult<DebtDataEntity>> liveData = new MutableLiveData<>();

        ApiFacade.fetchDebtData(new HttpCallback<HttpResult<DebtDataEntity>>() {
            @Override
            public void onError(Throwable e) {
                HttpResult<DebtDataEntity> result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(e.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<DebtDataEntity> result) {
                liveData.postValue(result);
            }
        });

        return liveData;
    }
}
