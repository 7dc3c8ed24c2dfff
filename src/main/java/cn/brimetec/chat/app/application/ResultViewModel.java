package cn.brimetec.chat.app.application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.g0_2;

import cn.brimetec.chat.kit.bean.OperateResult;

/**
 * Code 0 means success and 1 means failure. The no-argument variants carry a null payload.
 */
public class ResultViewModel extends ViewModel {
    private g0_2<OperateResult<String>> resultLiveData = new g0_2<>();

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void postFailure() {
        OperateResult<String> result = new OperateResult<>(1, null);
        resultLiveData.r(result);
    }

    public void postSuccess() {
        OperateResult<String> result = new OperateResult<>(0, null);
        resultLiveData.r(result);
    }


    /**
     * Exposed as the LiveData type so callers only get the read-only view.
     */
    public LiveData<OperateResult<String>> getResult() {
        return resultLiveData;
    }

    public void postSuccess(String res) {
        OperateResult<String> result = new OperateResult<>(0, res);
        resultLiveData.r(result);
    }

    public void postFailure(String err) {
        OperateResult<String> result = new OperateResult<>(1, err);
        resultLiveData.r(result);
    }
}
