/*
 * Delivers the outcome of an operation to observers as an OperateResult with code 0 for success or
 * 1 for failure, plus an optional message. All four post methods use postValue, so they can be
 * called from any thread and the value reaches observers on the main thread; if several values are
 * posted before that happens, observers see only the last.
 */
package cn.brimetec.chat.app.application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.brimetec.chat.kit.bean.OperateResult;

public class ResultViewModel extends ViewModel {
    private MutableLiveData<OperateResult<String>> resultLiveData = new MutableLiveData<>();

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void postFailure() {
        OperateResult<String> result = new OperateResult<>(1, null);
        resultLiveData.postValue(result);
    }

    public void postSuccess() {
        OperateResult<String> result = new OperateResult<>(0, null);
        resultLiveData.postValue(result);
    }


    public LiveData<OperateResult<String>> getResult() {
        return resultLiveData;
    }

    public void postSuccess(String res) {
        OperateResult<String> result = new OperateResult<>(0, res);
        resultLiveData.postValue(result);
    }

    public void postFailure(String err) {
        OperateResult<String> result = new OperateResult<>(1, err);
        resultLiveData.postValue(result);
    }
}
