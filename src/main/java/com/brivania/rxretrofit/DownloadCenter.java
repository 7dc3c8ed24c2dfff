package com.brivania.rxretrofit;

import com.brivania.rxretrofit.body.ProgressResponseBody;
import com.brivania.rxretrofit.observer.DownloadObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import callback.DownloadCallback;
import db.DownInfoManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import model.DownInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs download tasks: one running download per URL, the body written to the task's save path,
 * progress reported through the task's DownloadObserver.
 */
public class DownloadCenter {
    private static volatile DownloadCenter instance;
    private final Map<String, DownloadObserver<DownInfo>> running = new HashMap<>();

    public static DownloadCenter getInstance() {
        if (instance == null) {
            synchronized (DownloadCenter.class) {
                if (instance == null) {
                    instance = new DownloadCenter();
                }
            }
        }
        return instance;
    }

    private DownloadCenter() {
    }

    /** Starts the task unless a download of its URL is already running. */
    public synchronized void start(DownInfo info, DownloadCallback<DownInfo> callback) {
        if (info == null || running.containsKey(info.getUrl())) {
            return;
        }
        DownloadObserver<DownInfo> observer = new DownloadObserver<>(info, callback);
        running.put(info.getUrl(), observer);
        info.setRunning(true);
        if (info.isSaved() && info.getId() == null) {
            DownInfoManager.getInstance().insert(info);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(info.getConnectTimeout(), TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder().body(new ProgressResponseBody(response.body(), observer)).build();
                })
                .build();
        // A download stopped or paused midway fails with nobody to tell: tryOnError drops it.
        Observable.<DownInfo>create(emitter -> {
            try {
                emitter.onNext(download(client, info));
                emitter.onComplete();
            } catch (IOException e) {
                emitter.tryOnError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private DownInfo download(OkHttpClient client, DownInfo info) throws IOException {
        Request request = new Request.Builder().url(info.getUrl()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            File file = new File(info.getSavePath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return info;
    }

    /** Stops the running download of the task's URL, if any. */
    public synchronized void stop(DownInfo info) {
        if (info == null) {
            return;
        }
        DownloadObserver<DownInfo> observer = running.get(info.getUrl());
        if (observer != null) {
            observer.stop();
        }
    }

    /** Pauses the running download of the task's URL, if any. */
    public synchronized void pause(DownInfo info) {
        if (info == null) {
            return;
        }
        DownloadObserver<DownInfo> observer = running.get(info.getUrl());
        if (observer != null) {
            observer.pause();
        }
    }

    /** Forgets the task: it is no longer running. */
    public synchronized void remove(DownInfo info) {
        if (info == null) {
            return;
        }
        running.remove(info.getUrl());
        info.setRunning(false);
    }
}
