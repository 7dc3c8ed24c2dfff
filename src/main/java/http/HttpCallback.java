package http;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Receives the result of one REST call. The request's observer forwards onSubscribe, onNext,
 * onError (then onComplete), onComplete, onCancel and onCache here. A callback implements
 * onSuccess and usually onFailure; the other hooks have defaults that lead to those two:
 * onNext gives onSuccess, onError gives onFailure, onComplete gives onFinish.
 * transform(observable) lets a callback reshape the response stream before it is subscribed
 * (for example map the raw envelope to the one onSuccess expects).
 */
public abstract class HttpCallback<T> {

    public abstract void onSuccess(T t);

    /** A transport or parse failure. */
    public void onFailure(Throwable throwable) {
    }

    public void onError(Throwable throwable) {
        onFailure(throwable);
    }

    public void onFinish() {
    }

    public void onComplete() {
        onFinish();
    }

    public void onSubscribe(Disposable d) {
    }

    public void onNext(T t) {
        onSuccess(t);
    }

    public void onCancel() {
    }

    /** A stored response body served instead of a network answer. */
    public void onCache(String cache) {
    }

    @SuppressWarnings({"rawtypes"})
    public Observable transform(Observable observable) {
        return observable;
    }
}
