package callback;

import com.brivania.rxretrofit.exception.ApiException2;

/**
 * Events of one file download, in the order the download observer sends them: onStart when it
 * begins, onProgress(read, total, running) as whole percents rise, onNext with the response,
 * then onComplete or onError; onPause and onStop when the user pauses or stops it.
 */
public abstract class DownloadCallback<T> implements ProgressListener {

    public void onStart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onNext(T t) {
    }

    public void onComplete() {
    }

    public void onError(ApiException2 e) {
    }

    @Override
    public void onProgress(long current, long total, boolean done) {
    }
}
