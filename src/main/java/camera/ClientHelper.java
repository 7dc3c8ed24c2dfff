package camera;

import com.dtf.face.network.model.OCRInfo;

/**
 * State and results of the current ID card / face verification.
 */
public class ClientHelper {
    private static final ClientHelper INSTANCE = new ClientHelper();

    /** What the ID card reading gave: both sides' images and the name and number read. */
    public static class OcrResult {
        public byte[] frontBitmap;
        public byte[] backBitmap;
        public OCRInfo ocrInfo;
    }

    private VerifyState state = VerifyState.INIT;
    private OcrResult ocrResult = new OcrResult();
    private String response;
    private String error;

    public static ClientHelper getInstance() {
        return INSTANCE;
    }

    /** A new verification starts with empty results. */
    public void updateState(VerifyState state) {
        if (state == VerifyState.INIT) {
            ocrResult = new OcrResult();
            response = null;
            error = null;
        }
        this.state = state;
    }

    public OcrResult getOcrResult() {
        return ocrResult;
    }

    /** The verification ended with the SDK's response (and an error text, empty when none). */
    public void sendResultAndExit(String response, String error) {
        this.response = response;
        this.error = error;
        this.state = VerifyState.FINISHED;
    }
}
