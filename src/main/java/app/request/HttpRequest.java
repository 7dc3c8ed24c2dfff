/*
 * Carries the settings for one network request, which are address parts, timeouts, retry, polling,
 * cache and progress options, a tag and a cookie function, as a mutable holder with plain setters
 * and getters. Both constructors seed baseUrl from AppContextHolder.getBaseUrl() and wrap the
 * callback in a SoftReference, and the two-argument form also wraps the lifecycle activity.
 * Setters store values as given, without range or null checks, and each touches only its own
 * field, so they can be called in any order. getFullUrl, hasCacheKey and hasTag are the only
 * getters that compute a result rather than return a field.
 */
package app.request;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.brivania.rxretrofit.AppContextHolder;

import io.reactivex.functions.Function;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.SoftReference;

import http.HttpCallback;

/**
 * T is the callback's type parameter; this class only stores it, through cacheRef.
 */
public class HttpRequest<T> {
    /**
     * Null until setUrl is called; while it is null or of length zero, getFullUrl falls back to
     * baseUrl followed by path.
     */
    private String url;
    /**
     * Both constructors overwrite this initializer with AppContextHolder.getBaseUrl(), and
     * setBaseUrl can replace it afterwards.
     */
    private String baseUrl = "/";
    /**
     * Defaults: autoRefresh starts on, while loadFromCache, showProgress and forceRefresh start
     * off until their setters run.
     */
    private boolean autoRefresh = true;
    private boolean loadFromCache;
    /**
     * The three timeouts default to 10, retries to 2 with a delay of 100, and the poll interval to
     * 10; the units are not fixed by this class.
     */
    private int connectTimeout = 10;
    private int readTimeout = 10;
    private int writeTimeout = 10;
    private int retryTimes = 2;
    private long retryDelay = 100;
    private long pollInterval = 10;
    private int cacheSeconds = 60;
    /**
     * 60 * 60 * 24 * 30 evaluates to 2,592,000, well inside int range.
     */
    private int cacheMaxAge = 60 * 60 * 24 * 30;
    private String cacheKey;
    /**
     * Starts empty, so getFullUrl yields baseUrl alone when neither url nor path has been set.
     */
    private String path = "";
    private ProgressDialog progressDialog;
    private boolean showProgress;
    /**
     * A soft reference lets the garbage collector clear the callback under memory pressure, so
     * getCache().get() can return null even after a non-null callback was stored.
     */
    private SoftReference<HttpCallback<T>> cacheRef;

    /**
     * Null until setDisposable is called; getDisposable hands back the same instance.
     */
    private CompositeDisposable disposable;
    private String tag;
    private Function cookieManager;
    /**
     * Stays null under the one-argument constructor until setLifecycleRef runs, so
     * getLifecycleRef() must be null-checked before calling get().
     */
    private SoftReference<com.trello.rxlifecycle3.components.support.RxAppCompatActivity> lifecycleRef;
    private boolean forceRefresh;

    /**
     * baseUrl is read first, then the callback and the activity are wrapped; the three steps are
     * independent of one another.
     */
    public HttpRequest(HttpCallback<T> httpCallback, com.trello.rxlifecycle3.components.support.RxAppCompatActivity lifecycleProvider) {
        baseUrl = AppContextHolder.getBaseUrl();
        setCache(httpCallback);
        setLifecycleRef(lifecycleProvider);
    }

    public HttpRequest(HttpCallback<T> httpCallback) {
        baseUrl = AppContextHolder.getBaseUrl();
        setCache(httpCallback);
    }

    public void setLifecycleRef(com.trello.rxlifecycle3.components.support.RxAppCompatActivity mLifecycleProvider) {
        // Each call replaces the reference with a new wrapper; passing null yields a wrapper whose
        // get() returns null.
        this.lifecycleRef = new SoftReference<>(mLifecycleProvider);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLoadFromCache(boolean loadFromCache) {
        this.loadFromCache = loadFromCache;
    }

    public void setDisposable(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setCacheSeconds(int cacheSeconds) {
        this.cacheSeconds = cacheSeconds;
    }

    public void setCacheMaxAge(int cacheMaxAge) {
        this.cacheMaxAge = cacheMaxAge;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setCookieManager(Function cookieManager) {
        this.cookieManager = cookieManager;
    }

    public void setCache(HttpCallback<T> callback) {
        // Both constructors call this, and a later call replaces the stored callback.
        this.cacheRef = new SoftReference<>(callback);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setProgressDialog(ProgressDialog dialog) {
        this.progressDialog = dialog;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
    }

    public void setPollInterval(long second) {
        this.pollInterval = second;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getUrl() {
        return url;
    }

    public CompositeDisposable getDisposable() {
        return disposable;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getCacheSeconds() {
        return cacheSeconds;
    }

    public int getCacheMaxAge() {
        return cacheMaxAge;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getTag() {
        return tag;
    }

    public Function getCookieManager() {
        return cookieManager;
    }

    public SoftReference<HttpCallback<T>> getCache() {
        return cacheRef;
    }

    public String getPath() {
        return path;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public long getRetryDelay() {
        return retryDelay;
    }

    public long getPollInterval() {
        return pollInterval;
    }

    public SoftReference<com.trello.rxlifecycle3.components.support.RxAppCompatActivity> getLifecycleRef() {
        return lifecycleRef;
    }

    /**
     * Example: with url null, baseUrl "/api/" and path "user" the result is "/api/user"; with url
     * "/x" the result is "/x" whatever path holds. No separator is inserted, so baseUrl "/api"
     * with path "user" gives "/apiuser".
     */
    public String getFullUrl() {
        // TextUtils.isEmpty counts both null and a zero-length string as empty.
        if (TextUtils.isEmpty(getUrl())) {
            return getBaseUrl() + getPath();
        } else {
            return getUrl();
        }
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public boolean isLoadFromCache() {
        return loadFromCache;
    }

    /**
     * False when cacheKey is null or has length zero, by the same TextUtils.isEmpty test as
     * hasTag.
     */
    public boolean hasCacheKey() {
        return !TextUtils.isEmpty(cacheKey);
    }

    public boolean hasTag() {
        return !TextUtils.isEmpty(tag);
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }
}
