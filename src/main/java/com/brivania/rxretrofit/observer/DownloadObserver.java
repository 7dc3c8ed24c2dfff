/*
 * Observes one download, keeping its DownInfo record and a softly held DownloadCallback in step
 * with the stream. It is also the ProgressListener fed by the body, turning byte counts into
 * stored progress and percentage callbacks. Completion, error, pause and stop each notify the
 * callback, remove the task from DownloadCenter, set its status, and delete or update the saved
 * record. Pause and stop also dispose the subscription.
 */
package com.brivania.rxretrofit.observer;

import com.brivania.rxretrofit.DownloadCenter;
import com.brivania.rxretrofit.exception.ApiException2;

import db.DownInfoManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;

import model.DownInfo;
import model.DownloadStatus;

import callback.DownloadCallback;
import callback.ProgressListener;

/**
 * 下载结果订阅者
 */

public class DownloadObserver<T> implements Observer<T>, ProgressListener {

    private DownInfo task;
    private int lastPercent;

    /**
     * Soft reference, so the callback can be collected under memory pressure; every use checks
     * get() for null.
     */
    private SoftReference<DownloadCallback> callbackRef;
    private CompositeDisposable disposables = new CompositeDisposable();


    public DownloadObserver(DownInfo task, DownloadCallback callback) {
        this.callbackRef = new SoftReference<>(callback);
        this.task = task;
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        // 补偿完整的进度
        if (task.getTotal() > contentLength) {
            bytesRead += (task.getTotal() - contentLength);
        } else {
            task.setTotal(contentLength);
        }
        // Stored before the checks below, so progress is kept even while paused or stopped.
        task.setProgress(bytesRead);

        if (callbackRef.get() == null || !task.isRunning()
                || task.getStatus() == DownloadStatus.PAUSE
                || task.getStatus() == DownloadStatus.STOP) {
            /*已经取消对应的观察对象订阅*/
            return;
        }
        task.setStatus(DownloadStatus.DOWN);
        // A zero total reuses lastPercent, so no callback is sent.
        int percent = task.getTotal() > 0
                ? (int) ((task.getProgress() * 100L) / task.getTotal()) : lastPercent;
        if (percent > lastPercent) {
            lastPercent = percent;
            // Observable.just with no scheduler delivers synchronously on the thread calling
            // onProgress.
            Observable.just(task)
                    .subscribe(new Consumer<DownInfo>() {
                        @Override
                        public void accept(DownInfo info) throws Exception {
                            if (callbackRef.get() != null) {
                                // The last argument reads the status at delivery, which was set to
                                // DOWN just above.
                                callbackRef.get().onProgress(info.getProgress(), info.getTotal(),
                                        info.getStatus() == DownloadStatus.DOWN);
                            }
                        }
                    });
        }
    }


    @Override
    public void onComplete() {
        if (callbackRef.get() != null) {
            callbackRef.get().onComplete();
        }
        DownloadCenter.getInstance().remove(task);
        task.setStatus(DownloadStatus.FINISH);
        if (task.isSaved()) {
            DownInfoManager.getInstance().delete(task);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callbackRef.get() != null) {
            callbackRef.get().onError(new ApiException2(e));
        }
        DownloadCenter.getInstance().remove(task);
        task.setStatus(DownloadStatus.ERROR);
        if (task.isSaved()) {
            DownInfoManager.getInstance().delete(task);
        }
    }

    @Override
    public void onNext(T t) {
        if (callbackRef.get() != null) {
            callbackRef.get().onNext(t);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Tracked so that pause and stop can cancel the subscription through dispose.
        disposables.add(d);
        if (callbackRef.get() != null) {
            callbackRef.get().onStart();
        }
        task.setStatus(DownloadStatus.START);
    }

    public void dispose() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
            // A disposed CompositeDisposable disposes anything added later, so a new one lets the
            // task be subscribed again; resetting lastPercent makes the next run report from zero.
            disposables = new CompositeDisposable();
        }
        lastPercent = 0;
    }

    /*获取下载任务*/
    public DownInfo getTask() {
        return task;
    }

    /*暂停下载任务*/
    public void pause() {
        if (callbackRef.get() != null) {
            callbackRef.get().onPause();
        }

        dispose();
        DownloadCenter.getInstance().remove(task);
        task.setStatus(DownloadStatus.PAUSE);

        if (task.isSaved()) {
            DownInfoManager.getInstance().delete(task);
        }
    }

    /*停止下载任务*/
    public void stop() {
        if (callbackRef.get() != null) {
            callbackRef.get().onStop();
        }
        dispose();
        DownloadCenter.getInstance().remove(task);
        task.setStatus(DownloadStatus.STOP);

        if (task.isSaved()) {
            // Stop updates the saved record, whereas completion, error and pause delete it.
            DownInfoManager.getInstance().update(task);
        }
    }
}
