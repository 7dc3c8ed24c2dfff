/*
 * Wraps the call-record list, delete and rename requests in LiveData, and carries operation
 * results between observers. Each request method builds a parameter map, starts the API call and
 * returns a new LiveData. That LiveData receives one posted HttpResult: the server's result on
 * success, or one built locally with code 1008 and the exception message on failure. postValue
 * lets callbacks on any thread deliver, and observers get the value on the main thread.
 */
package cn.brimetec.chat.kit.callrecord;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.bean.AVCallEntity;
import cn.brimetec.chat.kit.bean.ArrayEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.OperateResult;

import app.core.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiFacade;

import http.HttpCallback;

public class CallRecordViewModel extends ViewModel {

    /**
     * One shared stream for all operations; a new post replaces a value that no observer has seen
     * yet.
     */
    private MutableLiveData<OperateResult> operateResultLiveData = new MutableLiveData<>();

    /**
     * Page and size are sent as pageNum and pageSize, and the session token is sent as appUserId.
     * A new LiveData is made per call, so each caller sees only its own result.
     */
    public LiveData<HttpResult<ArrayEntity<AVCallEntity>>> fetchRecords(int page, int size) {
        MutableLiveData<HttpResult<ArrayEntity<AVCallEntity>>> liveData = new MutableLiveData<>();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", size);
        map.put("appUserId", UserSession.getInstance().getToken());
        ApiFacade.getCallRecordList(map, new HttpCallback<HttpResult<ArrayEntity<AVCallEntity>>>() {
            @Override
            public void onSuccess(HttpResult<ArrayEntity<AVCallEntity>> result) {
                liveData.postValue(result);
            }

            @Override
            public void onError(Throwable e) {
                // Failures look like server results with code 1008, so callers can handle both
                // through the code.
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(e.getMessage());
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    public LiveData<HttpResult> deleteRecords(List<String> ids) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> map = new HashMap<>();
        // The whole id list goes out in a single request under "ids".
        map.put("ids", ids);
        ApiFacade.deleteCallRecords(map, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                liveData.postValue(result);
            }

            @Override
            public void onError(Throwable e) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(e.getMessage());
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    /**
     * Wraps the type and payload in an OperateResult and posts it to every observer of
     * getOperateResult.
     */
    public void postOperateResult(int type, Object data) {
        OperateResult cacheResult = new OperateResult(type, data);
        operateResultLiveData.postValue(cacheResult);
    }

    public LiveData<OperateResult> getOperateResult() {
        return operateResultLiveData;
    }

    /**
     * Sends the record id and the new name as "fileName"; errors come back with code 1008 like the
     * other requests.
     */
    public LiveData<HttpResult> renameRecord(String id, String name) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("fileName", name);
        ApiFacade.renameCallRecord(map, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                liveData.postValue(result);
            }

            @Override
            public void onError(Throwable e) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(e.getMessage());
                liveData.postValue(result);
            }
        });
        return liveData;
    }
}
