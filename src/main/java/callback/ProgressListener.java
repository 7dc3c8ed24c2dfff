package callback;

/**
 * Progress of a request or response body: bytes done so far, total bytes, and whether the
 * transfer is still running (or finished, as the caller reports it).
 */
public interface ProgressListener {
    void onProgress(long current, long total, boolean done);
}
