package uni.UNIE5093DB.services;

import android.Manifest;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import app.core.UserSession;
import app.api.ApiFacade;
import http.HttpCallback;
import cn.brimetec.chat.kit.bean.HttpResult;
import java.util.HashMap;
import java.util.Map;
import backend.RestServer;
import cn.brimetec.chat.app.main.MainActivity;
import cn.wildfirechat.remote.ChatManager;
import uni.UNIE5093DB.start.ScreenDriver;
import uni.UNIE5093DB.start.StartFlows;

/** The services tests' way in: a user registers and logs in through the app's own screens. */
final class ServicesFlows {
    private ServicesFlows() {
    }

    static MainActivity loggedIn(ScreenDriver d, String name, String first17OfIdNo, String phone) {
        // A test before this one in the same process may have left its user logged in.
        if (UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().reset();
            ChatManager.Instance().disconnect(true, true);
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RestServer server = RestServer.shared();
        StartFlows.consentToLogin(d);
        StartFlows.register(d, server, name, StartFlows.idNumber(first17OfIdNo), phone);
        return StartFlows.login(d, server, phone);
    }

    /** The device's back camera (Robolectric's), with the recording profile it offers. */
    /** A recorded call with im9999 that lasted the given time ends: the app reports its recording as the call screens do. */
    static void callEnded(String folder, long lastedMs) {
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/data/janus/record/" + folder + "/" + (System.currentTimeMillis() - lastedMs) + "-" + ChatManager.Instance().getUserId() + "-im9999");
        params.put("userEnable", 1);
        params.put("toUserEnable", 0);
        params.put("messageId", 1);
        ApiFacade.notifyCallEnded(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
            }
        });
    }

    static void backCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        CamcorderProfile profile = ShadowCamcorderProfile.createProfile(600, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4,
                MediaRecorder.VideoEncoder.H264, 2_000_000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96_000, 44_100, 1);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, profile);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, profile);
    }

    /** What the display does for a shown SurfaceView: gives it its surface (created, then sized). */
    static void giveSurfaces(View v) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                giveSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Taps the shown text where the app listens for it: the text itself or the row around it. */
    static void tapText(ScreenDriver d, View root, String text) {
        View v = ScreenDriver.findText(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + d.visibleTexts());
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        d.pass(200);
    }

    static void tapText(ScreenDriver d, String text) {
        tapText(d, d.dialog() != null ? d.dialog().getWindow().getDecorView() : d.top().getWindow().getDecorView(), text);
    }

    static EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
