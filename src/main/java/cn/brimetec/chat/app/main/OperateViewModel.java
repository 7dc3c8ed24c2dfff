/*
 * Carries step results between splash fragments and their host activity. setResult wraps a
 * position and payload and posts it, so it can be called from any thread; observers receive it on
 * the main thread.
 */
package cn.brimetec.chat.app.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.bean.OperateResult;

public class OperateViewModel extends ViewModel {
    private MutableLiveData<OperateResult> result;

    public OperateViewModel() {
        result = new MutableLiveData<>();
    }

    public void setResult(int position, Object data) {
        OperateResult entity = new OperateResult(position, data);
        result.postValue(entity);
    }

    public LiveData<OperateResult> getResult() {
        return result;
    }
}
