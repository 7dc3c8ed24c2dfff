/*
 * Holds a repeating tick timer and one shared operation-result channel, both kept across
 * configuration changes. startCountdown replaces any running timer and hands back a fresh LiveData
 * of tick counts. cancelCountdown and onCleared stop that timer. postResult publishes
 * position-and-data pairs to whoever observes getResult.
 */
package cn.brimetec.chat.app.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.bean.OperateResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 定时器及操作结果ViewModel
 */
public class CountdownViewModel extends ViewModel {
    /**
     * Set from onSubscribe. Only one timer is tracked, so a new startCountdown call must cancel
     * the current one first.
     */
    private Disposable timerDisposable; // 计时器
    private MutableLiveData<OperateResult> resultLiveData;

    public CountdownViewModel() {
        resultLiveData = new MutableLiveData<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes the timer once the owner is finished for good, so ticks stop and the
        // subscription no longer references this view model.
        cancelCountdown();
    }

    /**
     * Each call returns a new LiveData, and one returned earlier stops updating because its timer
     * is cancelled here. Ticks count up from 0, with the first one after a full period. With 1000
     * it emits 0 at about 1 s, 1 at about 2 s, and so on until cancelled.
     */
    public LiveData<Long> startCountdown(long periodMillis) {
        MutableLiveData<Long> liveData = new MutableLiveData<>();
        cancelCountdown();
        Observable.interval(periodMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //设置观察者在UI线程中进行
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        liveData.postValue(aLong);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }
                });
        return liveData;
    }

    public void cancelCountdown() {
        if (timerDisposable != null) {
            if (!timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            // Cleared so that repeated calls do nothing.
            timerDisposable = null;
        }
    }

    public LiveData<OperateResult> getResult() {
        return resultLiveData;
    }

    public void postResult(int position, Object data) {
        // postValue may be called from any thread and observers receive the value on the main
        // thread. If several values are posted before it runs, only the latest is delivered.
        resultLiveData.postValue(new OperateResult(position, data));
    }
}
