package com.lqr.picker.luban;

import java.util.List;

/**
 * Told on the main thread when a compression run starts, and with its results or its error.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(List<Luban.Result> results);

    void onError(Throwable e);
}
