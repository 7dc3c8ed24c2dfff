package com.brivania.rxretrofit;

import com.brivania.rxretrofit.exception.RetryFunction;
import com.brivania.rxretrofit.observer.ProgressDialogObserver;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.concurrent.TimeUnit;

import app.request.HttpRequest;
import http.HttpCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit of one request from its settings and runs the call it produced: the
 * callback's transform, retries of connection failures, the work on an io thread and the result
 * on the main thread, delivered through a ProgressDialogObserver to the request's callback.
 */
public class ClientHelper {
    private static volatile ClientHelper instance;

    public static ClientHelper getInstance() {
        if (instance == null) {
            synchronized (ClientHelper.class) {
                if (instance == null) {
                    instance = new ClientHelper();
                }
            }
        }
        return instance;
    }

    private ClientHelper() {
    }

    /**
     * A Retrofit on the request's base URL with its timeouts (seconds), Gson bodies and RxJava2
     * calls.
     */
    public Retrofit createRetrofit(HttpRequest<?> request) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(request.getConnectTimeout(), TimeUnit.SECONDS)
                .readTimeout(request.getReadTimeout(), TimeUnit.SECONDS)
                .writeTimeout(request.getWriteTimeout(), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(request.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Runs the call. A request bound to an activity stops delivering when the activity is
     * destroyed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(HttpRequest request, Observable observable) {
        HttpCallback callback = request.getCache() == null ? null : (HttpCallback) request.getCache().get();
        if (callback != null) {
            observable = callback.transform(observable);
        }
        observable = observable.retryWhen(new RetryFunction(request.getRetryTimes(), request.getRetryDelay()));
        if (request.getLifecycleRef() != null && request.getLifecycleRef().get() != null) {
            RxAppCompatActivity activity = (RxAppCompatActivity) request.getLifecycleRef().get();
            observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressDialogObserver(request));
    }
}
