/*
 * Observes one HttpRequest, forwarding events to a softly held HttpCallback while managing a
 * ProgressDialog and a local response cache. The dialog is built, shown and dismissed only when
 * the request's force-refresh flag is set, and it closes on completion or error. On subscribe, if
 * isShowProgress is set and the network is up, a fresh cached entry for the full URL goes to
 * onCache and the network call is cut off. On error, a cached entry younger than the max age is
 * delivered in place of the error. The upstream disposable is also added to the request's shared
 * CompositeDisposable.
 */
package com.brivania.rxretrofit.observer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.brivania.rxretrofit.AppContextHolder;
import com.brivania.rxretrofit.exception.ApiException2;
import com.brivania.rxretrofit.utils.UrlUtils;

import app.request.HttpRequest;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import db.CookieInfoManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;

import model.CookieInfo;

import http.HttpCallback;

/**
 * 带进度条
 */

public class ProgressDialogObserver<T> implements Observer<T> {

    /**
     * Read through get() at each use, so a collected activity simply skips dialog work.
     */
    private SoftReference<RxAppCompatActivity> activityRef;

    private HttpRequest<T> request;

    private Disposable upstreamDisposable;
    /**
     * Shared with the request; nulled by the first removeDisposable, after which the upstream is
     * disposed directly.
     */
    private CompositeDisposable compositeDisposable;

    private ProgressDialog progressDialog;

    private SoftReference<HttpCallback<T>> callbackRef;


    public ProgressDialogObserver(HttpRequest<T> request) {
        this.request = request;
        this.compositeDisposable = request.getDisposable();
        this.callbackRef = request.getCache();
        this.activityRef = request.getLifecycleRef();
        // Built here, before subscription, so onSubscribe can show it at once.
        createDialog();
    }

    private void addDisposable(Disposable disposable) {

        // Stored even when null, which makes removeDisposable return early.
        this.upstreamDisposable = disposable;

        if (disposable == null) {
            return;
        }
        if (this.compositeDisposable != null) {
            this.compositeDisposable.add(disposable);
        }
    }

    private void removeDisposable() {

        if (this.upstreamDisposable == null) {
            return;
        }

        boolean isRemoved = false;
        if (this.compositeDisposable != null) {
            // CompositeDisposable.remove also disposes the item when it was present, so that path
            // needs no separate dispose.
            isRemoved = this.compositeDisposable.remove(this.upstreamDisposable);
            if (isRemoved) {
                this.upstreamDisposable = null;
            }
            this.compositeDisposable = null;
        }

        if (isRemoved) {
            return;
        }
        // Reached when the disposable was not in the composite or the composite is gone; disposing
        // directly still stops the request.
        if (!this.upstreamDisposable.isDisposed()) {
            this.upstreamDisposable.dispose();
        }
        this.upstreamDisposable = null;
    }

    public boolean isDialogEnabled() {
        // The dialog follows the force-refresh flag, while isShowProgress governs the cache reads
        // in this class.
        return this.request.isForceRefresh();
    }


    /*弹框关闭*/
    private void dismissDialog() {

        if (!isDialogEnabled()) {
            return;
        }

        if (activityRef == null || progressDialog == null) {
            return;
        }

        Activity activity = activityRef.get();
        // Skipped when the activity is gone or destroyed, so no dialog is touched after its window
        // has gone away.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /*创建弹框*/
    private void createDialog() {

        if (!isDialogEnabled()) {
            return;
        }

        if (activityRef == null) {
            return;
        }

        if (this.progressDialog != null) {
            return;
        }

        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        boolean isLoadFromCache = request.isLoadFromCache();

        // A dialog supplied by the request is reused; otherwise a plain one is made for the
        // activity.
        if (request.getProgressDialog() != null) {
            progressDialog = request.getProgressDialog();
        } else {
            progressDialog = new ProgressDialog(activity);
        }

        // The user can cancel only when the request loads from cache; cancelling notifies the
        // callback and disposes the upstream.
        progressDialog.setCancelable(isLoadFromCache);

        if (isLoadFromCache) {
            progressDialog.setOnCancelListener(dialog -> onCancel(dialog));
        }
    }

    private void onCancel(DialogInterface dialog) {

        if (this.callbackRef.get() != null) {
            this.callbackRef.get().onCancel();
        }

        removeDisposable();
    }


    /*弹框显示*/
    private void showDialog() {
        if (!isDialogEnabled()) {
            return;
        }

        if (activityRef == null || progressDialog == null) {
            return;
        }

        Activity activity = activityRef.get();
        // Uses isFinishing, where dismissDialog uses isDestroyed, so no dialog is shown once the
        // activity has begun to close.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onComplete() {
        dismissDialog();

        if (callbackRef.get() != null) {
            this.callbackRef.get().onComplete();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        dismissDialog();

        // The cache fallback applies only with isShowProgress set; other requests report the error
        // straight away.
        if (request.isShowProgress()) {
            // No scheduler is given, so the lookup and callbacks run synchronously on the thread
            // delivering the error.
            Observable.just(request.getFullUrl())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(String s) {
                            CookieInfo info = CookieInfoManager.getInstance().findByUrl(s);
                            if (info == null) {
                                if (callbackRef.get() != null) {
                                    // With no cached entry the error is reported, always followed
                                    // by onComplete so the callback sees an end either way.
                                    callbackRef.get().onError(new ApiException2(throwable));
                                    callbackRef.get().onComplete();
                                }
                            } else {
                                long currentTime = System.currentTimeMillis();
                                // Age in whole seconds: an entry written 90000 ms ago is 90
                                // seconds old and is served when the max age is 120.
                                long timeInterval = (currentTime - info.getTime()) / 1000;
                                if (timeInterval < request.getCacheMaxAge()) {
                                    if (callbackRef.get() != null) {
                                        callbackRef.get().onCache(info.getValue());
                                        callbackRef.get().onComplete();
                                    }
                                } else {
                                    // A stale entry is dropped and the error is reported.
                                    CookieInfoManager.getInstance().delete(info);
                                    if (callbackRef.get() != null) {
                                        callbackRef.get().onError(new ApiException2(throwable));
                                        callbackRef.get().onComplete();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callbackRef.get() != null) {
                                // A failure in this lookup stream is reported in place of the
                                // original error.
                                callbackRef.get().onError(new ApiException2(e));
                                callbackRef.get().onComplete();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            if (callbackRef.get() != null) {
                callbackRef.get().onError(new ApiException2(throwable));
                callbackRef.get().onComplete();
            }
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
        addDisposable(d);
        /*显示弹框*/
        showDialog();

        if (callbackRef.get() != null) {
            callbackRef.get().onSubscribe(d);
        }

        /*读取缓存*/
        if (request.isShowProgress()
                && UrlUtils.isNetworkConnected(AppContextHolder.get())) {
            CookieInfo info = CookieInfoManager.getInstance().findByUrl(request.getFullUrl());
            if (info != null) {
                long currentTime = System.currentTimeMillis();
                long timeInterval = (currentTime - info.getTime()) / 1000;
                // Uses getCacheSeconds, a different limit from the getCacheMaxAge checked in
                // onError; e.g. an entry 30 seconds old is served when the cache seconds are 60.
                if (timeInterval < request.getCacheSeconds()) {
                    if (callbackRef.get() != null) {
                        callbackRef.get().onCache(info.getValue());
                    }
                    // onComplete dismisses the dialog and tells the callback; removeDisposable
                    // then stops the network call so it does not also deliver a result.
                    onComplete();
                    removeDisposable();
                }
            }
        }
    }
}
