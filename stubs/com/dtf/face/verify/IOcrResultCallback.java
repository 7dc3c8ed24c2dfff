package com.dtf.face.verify;

import android.app.Activity;

import com.dtf.face.api.IDTUIListener;
import com.dtf.face.config.OSSConfig;

/**
 * Stand-in for the ID/face SDK's OCR flow callback, implemented by the app.
 */
public interface IOcrResultCallback {
    String getBizId();

    Class<? extends Activity> getFaceVerifyClazz();

    OSSConfig getOSSConfig();

    IDTUIListener getUiCustomListener();

    void init();

    boolean needUseOss();

    void sendResAndExit(String resp);

    void updateBackBitmap(byte[] backImage);

    void updateFrontBitmap(byte[] frontImage);

    void updateOcrInfo(String name, String card);
}
