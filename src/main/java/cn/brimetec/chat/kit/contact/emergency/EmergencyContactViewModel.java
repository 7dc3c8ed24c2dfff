/*
 * Wraps the three emergency-contact API calls from ApiFacade (add, delete and paged list) so each
 * returns a fresh LiveData that receives the call's HttpResult. Success passes the server result
 * through. A failure becomes a synthetic HttpResult with code 1008 and the exception message, so
 * observers such as EmergencyContactFragment handle both through one code check. Because every
 * call creates its own MutableLiveData, an observer sees only the result of the request it
 * subscribed to.
 */
package cn.brimetec.chat.kit.contact.emergency;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.bean.ArrayEntity;
import cn.brimetec.chat.kit.bean.EmergencyContact;
import cn.brimetec.chat.kit.bean.HttpResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiFacade;

import http.HttpCallback;

public class EmergencyContactViewModel extends ViewModel {
    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public LiveData<HttpResult> saveContact(String name, String mobile, String relation) {
        MutableLiveData<HttpResult> data = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("relation", relation);
        ApiFacade.addEmergencyContact(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                data.setValue(result);
            }

            @Override
            public void onFailure(Throwable e) {
                // 1008 marks a client-side failure. The fragment has no dedicated branch for it,
                // so it lands in the generic error path, which shows this message.
                HttpResult r = new HttpResult<>();
                r.setCode(1008);
                r.setMsg(e.getMessage());
                data.setValue(r);
            }
        });
        return data;
    }

    public LiveData<HttpResult> deleteContacts(List<String> ids) {
        MutableLiveData<HttpResult> data = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        ApiFacade.deleteEmergencyContacts(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                data.setValue(result);
            }

            @Override
            public void onFailure(Throwable e) {
                HttpResult r = new HttpResult<>();
                r.setCode(1008);
                r.setMsg(e.getMessage());
                data.setValue(r);
            }
        });
        return data;
    }

    public LiveData<HttpResult<ArrayEntity<EmergencyContact>>> fetchContacts(int pageNumber) {
        MutableLiveData<HttpResult<ArrayEntity<EmergencyContact>>> data = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNumber);
        // The page size is fixed at 10 and only pageNumber varies; the fragment requests page 1.
        params.put("pageSize", 10);
        ApiFacade.getEmergencyContacts(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                data.setValue(result);
            }

            @Override
            public void onFailure(Throwable e) {
                HttpResult r = new HttpResult<>();
                r.setCode(1008);
                r.setMsg(e.getMessage());
                data.setValue(r);
            }
        });
        return data;
    }
}
