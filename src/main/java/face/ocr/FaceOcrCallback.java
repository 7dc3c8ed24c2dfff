/*
 * Connects the face SDK's OCR callback to two app singletons. The configuration getters read from
 * FaceVerifyConfig, while the state, result and image callbacks write into ClientHelper and its
 * OCR result object. The class holds no fields, so every call works on whatever the singletons
 * hold at that moment.
 */
package face.ocr;

import android.app.Activity;

import com.dtf.face.api.IDTUIListener;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.ui.ToygerPortActivity;
import com.dtf.face.verify.IOcrResultCallback;

import camera.ClientHelper;
import camera.FaceVerifyConfig;
import camera.VerifyState;

public class FaceOcrCallback implements IOcrResultCallback {

    @Override
    public String getBizId() {
        // The value is read again on each call rather than cached here.
        return FaceVerifyConfig.getInstance().getBizId();
    }

    @Override
    public Class<? extends Activity> getFaceVerifyClazz() {
        // Names the activity class that the SDK opens for the face step that follows OCR.
        return ToygerPortActivity.class;
    }

    @Override
    public OSSConfig getOSSConfig() {
        return FaceVerifyConfig.getInstance().getOssConfig();
    }

    @Override
    public IDTUIListener getUiCustomListener() {
        return FaceVerifyConfig.getInstance().getUiCustomListener();
    }

    @Override
    public void init() {
        // Puts the shared verify state back to INIT.
        ClientHelper.getInstance().updateState(VerifyState.INIT);
    }

    @Override
    public boolean needUseOss() {
        return FaceVerifyConfig.getInstance().needUseOss();
    }

    @Override
    public void sendResAndExit(String resp) {
        // Passes the response through with an empty string as the second argument.
        ClientHelper.getInstance().sendResultAndExit(resp,"");
    }

    @Override
    public void updateBackBitmap(byte[] backImage) {
        // Replaces any earlier back image on the shared OCR result.
        ClientHelper.getInstance().getOcrResult().backBitmap=backImage;
    }

    @Override
    public void updateFrontBitmap(byte[] frontImage) {
        ClientHelper.getInstance().getOcrResult().frontBitmap=frontImage;
    }

    @Override
    public void updateOcrInfo(String name, String card) {
        // A new OCRInfo is built on each call, so an earlier name and number are replaced rather
        // than merged.
        OCRInfo ocrInfo =new OCRInfo();
        ocrInfo.name=name;
        ocrInfo.num=card;
        ClientHelper.getInstance().getOcrResult().ocrInfo=ocrInfo;
    }
}
