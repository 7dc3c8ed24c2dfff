/*
 * Wraps the four address API calls, each of which returns a fresh LiveData that receives the
 * HttpResult from whichever callback fires. Success responses pass through as received. A failure
 * becomes a result with code 1008 and the throwable's message, so screens handle every outcome
 * with the same code checks. setValue is LiveData's main-thread setter, so these callbacks have to
 * arrive on the main thread.
 */
package cn.brimetec.chat.kit.user.address;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.bean.AddressEntity;
import cn.brimetec.chat.kit.bean.HttpResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiFacade;

import http.HttpCallback;

public class AddressViewModel extends ViewModel {

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public LiveData<HttpResult> createAddress(AddressEntity entity) {
        // A new LiveData per request keeps an observer from seeing an older request's result.
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        // The six form fields go out under fixed keys. Create sends no id, while updateAddress
        // adds one.
        params.put("address", entity.getAddress());
        params.put("houseNo", entity.getHouseNo());
        params.put("label", entity.getLabel());
        params.put("contactName", entity.getContactName());
        params.put("contactSex", entity.getContactSex());
        params.put("contactMobile", entity.getContactMobile());
        ApiFacade.addAddress(params, new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable t) {
                HttpResult result = new HttpResult<>();
                // The message comes from the throwable and may be empty or null. In that case the
                // screens fall back to their own text.
                result.setCode(1008);
                result.setMsg(t.getMessage());
                liveData.setValue(result);
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                liveData.setValue(httpResult);
            }
        });
        return liveData;
    }

    public LiveData<HttpResult<List<AddressEntity>>> fetchAddresses() {
        MutableLiveData<HttpResult<List<AddressEntity>>> liveData = new MutableLiveData<>();
        // The callback is typed with the raw HttpResult, so the list type is not checked here. The
        // fragment casts getData itself.
        ApiFacade.getAddressList(new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable t) {
                HttpResult result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(t.getMessage());
                liveData.setValue(result);
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                liveData.setValue(httpResult);
            }
        });
        return liveData;
    }

    public LiveData<HttpResult> deleteAddress(String id) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        // Only the id is sent. The caller keeps the entity so it can remove the matching row after
        // success.
        ApiFacade.deleteAddress(id, new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable t) {
                HttpResult result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(t.getMessage());
                liveData.setValue(result);
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                liveData.setValue(httpResult);
            }
        });
        return liveData;
    }

    public LiveData<HttpResult> updateAddress(AddressEntity entity) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        // The id selects the record to update, and the remaining keys match createAddress.
        params.put("id", entity.getId());
        params.put("address", entity.getAddress());
        params.put("houseNo", entity.getHouseNo());
        params.put("label", entity.getLabel());
        params.put("contactName", entity.getContactName());
        params.put("contactSex", entity.getContactSex());
        params.put("contactMobile", entity.getContactMobile());
        ApiFacade.updateAddress(params, new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable t) {
                HttpResult result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(t.getMessage());
                liveData.setValue(result);
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                liveData.setValue(httpResult);
            }
        });
        return liveData;
    }
}
