/*
 * Holds the one LiveData through which the name-change screens report to their host activity;
 * fragments obtain it from the activity's ViewModelProvider, so all of them share one instance.
 * Each post method builds an OperateResult with code 0 or 1 and an optional string extra, and
 * calls setValue, so callers must be on the main thread.
 */
package cn.brimetec.chat.kit.user.name;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.bean.OperateResult;

public class AccountViewModel extends ViewModel {

    private MutableLiveData<OperateResult<String>> resultLiveData;

    public AccountViewModel() {
        resultLiveData = new MutableLiveData<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void postSuccessDefault() {
        OperateResult<String> r = new OperateResult<>(0, null);
        resultLiveData.setValue(r);
    }

    public void postSuccess() {
        OperateResult<String> r = new OperateResult<>(0, null);
        resultLiveData.setValue(r);
    }

    public void postFailure() {
        OperateResult<String> f = new OperateResult<>(1, null);
        resultLiveData.setValue(f);
    }

    public void postFailureWithExtra(String extra) {
        OperateResult<String> f = new OperateResult<>(1, extra);
        resultLiveData.setValue(f);
    }

    public LiveData<OperateResult<String>> getResultLiveData() {
        return resultLiveData;
    }

}
