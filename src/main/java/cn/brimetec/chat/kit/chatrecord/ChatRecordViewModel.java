/*
 * Wraps three ApiFacade calls as LiveData: the applications list and two identity checks with
 * different sets of fields. Each call returns a new MutableLiveData and receives one value, posted
 * from the HTTP callback. postValue is used so the result may arrive on any thread. Errors are
 * turned into an HttpResult with code 1008 and the throwable's message, so observers read one
 * result type on both paths.
 */
package cn.brimetec.chat.kit.chatrecord;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.ApiFacade;
import cn.brimetec.chat.kit.bean.ApplicationEntity;
import cn.brimetec.chat.kit.bean.FactorBody;
import cn.brimetec.chat.kit.bean.HttpResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpCallback;

public class ChatRecordViewModel extends ViewModel {

    /**
     * Posts the server's result whatever its code, and only transport errors are replaced with
     * code 1008.
     */
    public LiveData<HttpResult<List<ApplicationEntity>>> loadApplications() {
        MutableLiveData data = new MutableLiveData<>();
        ApiFacade.getApplications(new HttpCallback<HttpResult<List<ApplicationEntity>>>() {
            @Override
            public void onSuccess(HttpResult<List<ApplicationEntity>> result) {
                data.postValue(result);
            }

            @Override
            public void onError(Throwable t) {
                HttpResult<List<ApplicationEntity>> result = new HttpResult<>();
                // Code 1008 marks a request that failed before any response arrived, and the
                // message comes from the throwable and may be null.
                result.setCode(1008);
                result.setMsg(t.getMessage());
                data.postValue(result);
            }
        });
        return data;
    }

    /**
     * Sends the payment id as "payNo", with name, ID number and phone. The FactorBody phone is
     * sent under the key "mobile".
     */
    public LiveData<HttpResult<Object>> submitIdentityInfo(FactorBody body, String paymentId) {
        MutableLiveData data = new MutableLiveData<>();
        Map<String, Object> map = new HashMap<>();
        map.put("payNo", paymentId);
        map.put("name", body.getName());
        map.put("idNo", body.getIdNo());
        map.put("mobile", body.getPhone());
        ApiFacade.verifyThreeFactors(map, new HttpCallback<HttpResult<Object>>() {
            @Override
            public void onSuccess(HttpResult<Object> result) {
                data.postValue(result);
            }

            @Override
            public void onError(Throwable t) {
                HttpResult<Object> result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(t.getMessage());
                data.postValue(result);
            }
        });
        return data;
    }

    /**
     * Sends the same fields as submitIdentityInfo minus the ID number, to the two-factor check.
     * Errors are reported the same way.
     */
    public LiveData<HttpResult<Object>> submitContactInfo(FactorBody body, String paymentId) {
        MutableLiveData data = new MutableLiveData<>();
        Map<String, Object> map = new HashMap<>();
        map.put("payNo", paymentId);
        map.put("name", body.getName());
        map.put("mobile", body.getPhone());
        ApiFacade.verifyTwoFactors(map, new HttpCallback<HttpResult<Object>>() {
            @Override
            public void onSuccess(HttpResult<Object> result) {
                data.postValue(result);
            }

            @Override
            public void onError(Throwable t) {
                HttpResult<Object> result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(t.getMessage());
                data.postValue(result);
            }
        });
        return data;
    }
}
