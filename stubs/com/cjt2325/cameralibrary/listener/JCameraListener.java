/*
 * Stand-in for JCameraView's JCameraListener (com.cjt2325.cameralibrary), which no registry
 * serves. Only the members this app calls.
 */
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
