package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the face verification SDK (ZIM). There is no camera or liveness check here: a
 * verification completes with what its input implies. The SDK must be installed first (else 1001,
 * system error); a certifyId the server issued (non-empty) passes with 1000; an empty one does
 * not pass (2006). The result arrives on the main thread, as the SDK delivers it after its screen.
 */
public class ZIMFacade {
    public static final int CODE_PASSED = 1000;
    public static final int CODE_SYSTEM_ERROR = 1001;
    public static final int CODE_NOT_PASSED = 2006;

    private static boolean installed;
    private final Context context;
    private final Map<Integer, String> uiConfig = new HashMap<>();

    ZIMFacade(Context context) {
        this.context = context;
    }

    /** Prepares the SDK on this device. */
    public static void install(Context context) {
        installed = true;
    }

    /** What the SDK reports of this device; the server receives it with the identity. */
    public static String getMetaInfos(Context context) {
        return "{\"apdidToken\":\"\",\"appName\":\"" + (context != null ? context.getPackageName() : "")
                + "\",\"appVersion\":\"1.0\",\"bioMetaInfo\":\"stand-in\",\"deviceType\":\"android\",\"osVersion\":\""
                + Build.VERSION.RELEASE + "\",\"zimVer\":\"1.0.0\"}";
    }

    /** Keeps the UI customisation (type, asset file) the app hands over. */
    public void setCustomUIConfig(int type, String config) {
        uiConfig.put(type, config);
    }

    /**
     * Verifies the face for the server's certifyId and reports the result to the callback.
     */
    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, ZIMCallback callback) {
        final ZIMResponse response;
        if (!installed) {
            response = new ZIMResponse(CODE_SYSTEM_ERROR, "not installed");
        } else if (certifyId == null || certifyId.isEmpty()) {
            response = new ZIMResponse(CODE_NOT_PASSED, "no certifyId");
        } else {
            response = new ZIMResponse(CODE_PASSED, "passed");
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.response(response);
            }
        });
    }
}
