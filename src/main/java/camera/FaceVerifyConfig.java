package camera;

import com.dtf.face.api.IDTUIListener;
import com.dtf.face.config.OSSConfig;

/**
 * Settings of the current ID card / face verification: its business id, where its images are
 * uploaded, and the listener that customises its screens.
 */
public class FaceVerifyConfig {
    private static final FaceVerifyConfig INSTANCE = new FaceVerifyConfig();

    private String bizId;
    private OSSConfig ossConfig;
    private IDTUIListener uiCustomListener;

    public static FaceVerifyConfig getInstance() {
        return INSTANCE;
    }

    public String getBizId() {
        return bizId;
    }

    public OSSConfig getOssConfig() {
        return ossConfig;
    }

    public IDTUIListener getUiCustomListener() {
        return uiCustomListener;
    }

    /** Images go to the upload service only when it is configured. */
    public boolean needUseOss() {
        return ossConfig != null;
    }
}
