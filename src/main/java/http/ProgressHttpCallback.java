package http;

import callback.ProgressListener;

/**
 * An HttpCallback that also hears the upload/download progress of its request body.
 */
public abstract class ProgressHttpCallback<T> extends HttpCallback<T> implements ProgressListener {
}
