/*
 * Decides, for an RxJava retryWhen, whether a failed request is retried. Each error is paired with
 * an attempt number from 1 to maxRetries + 1. A connection or timeout error below the last number
 * is answered with a timer whose delay grows linearly, and the timer's emission makes the source
 * resubscribe. Any other error, or the error paired with the last number, is re-emitted and ends
 * the chain.
 */
package com.brivania.rxretrofit.exception;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 超时重试
 */
public class RetryFunction implements Function<Observable<? extends Throwable>,
        Observable<?>> {

    private int maxRetries;
    private long initialDelayMillis;
    private long delayIncrementMillis;

    public RetryFunction() {
        maxRetries = 3;
        initialDelayMillis = 3000;
        delayIncrementMillis = 3000;
    }

    public RetryFunction(int maxRetries, long initialDelayMillis) {
        delayIncrementMillis = 3000;
        this.maxRetries = maxRetries;
        this.initialDelayMillis = initialDelayMillis;
    }

    public RetryFunction(int maxRetries, long initialDelayMillis, long delayIncrementMillis) {
        this.maxRetries = maxRetries;
        this.initialDelayMillis = initialDelayMillis;
        this.delayIncrementMillis = delayIncrementMillis;
    }


    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {

        // zipWith pairs the n-th error with the n-th number; the range stops after maxRetries + 1
        // items, which bounds how many pairs can form.
        return observable.zipWith(
                Observable.range(1, maxRetries + 1), new BiFunction<Throwable, Integer, RetryAttempt>() {
                    @Override
                    public RetryAttempt apply(Throwable throwable, Integer attempt) {
                        return new RetryAttempt(throwable, attempt);
                    }
                }).flatMap(new Function<RetryAttempt, Observable<?>>() {
            @Override
            public Observable<?> apply(RetryAttempt retryAttempt) throws Exception {

                if ((retryAttempt.throwable instanceof ConnectException
                        || retryAttempt.throwable instanceof SocketTimeoutException
                        || retryAttempt.throwable instanceof TimeoutException)
                        && retryAttempt.attempt < maxRetries + 1) {
                    // Linear growth: with the defaults of 3000 and 3000, attempts 1, 2 and 3 wait
                    // 3000, 6000 and 9000 ms.
                    long delay = initialDelayMillis + (retryAttempt.attempt - 1) * delayIncrementMillis;
                    return Observable.timer(delay, TimeUnit.MILLISECONDS);
                }

                // Other error types end the chain at once with the original throwable.
                return Observable.error(retryAttempt.throwable);
            }
        });
    }

    private static class RetryAttempt {
        private int attempt;
        private Throwable throwable;

        public RetryAttempt(Throwable throwable, int attempt) {
            this.attempt = attempt;
            this.throwable = throwable;
        }
    }
}
