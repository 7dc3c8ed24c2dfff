package uni.UNIE5093DB.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.List;
import java.util.Map;

import backend.RestServer;
import cn.brimetec.chat.app.application.ApplicationActivity;
import cn.brimetec.chat.app.application.CameraActivity;
import cn.brimetec.chat.app.application.PictureUseActivity;
import cn.brimetec.chat.app.application.VideoUseActivity;
import cn.brimetec.chat.kit.evidence.ObtainEvidenceDetailActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;

/** From the application hub: a photo taken and a short video recorded in the app's camera, each uploaded as evidence of its type. */
@RunWith(RobolectricTestRunner.class)
public class CameraEvidenceTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void photoTakenAndUploaded() {
        ScreenDriver d = open("拍照取证", "Qian Yu", "32010219920303124", "13600136002");
        String path = takePhoto(d);
        assertEquals(800, BitmapFactory.decodeFile(path).getWidth());
        Map<String, Object> evidence = upload(d);
        assertEquals(1, ((Number) evidence.get("gzType")).intValue());
        assertTrue(((String) evidence.get("fileName")).endsWith(".jpg"));
    }

    /** Turning the device on the preview keeps the photo's file for the recreated screen. */
    @Test
    public void photoKeptWhenTheScreenTurns() {
        ScreenDriver d = open("拍照取证", "Wu Lan", "32010219920303126", "13600136004");
        String path = takePhoto(d);
        d.recreate();
        assertTrue(new File(path).exists());
    }

    @Test
    public void videoRecordedAndUploaded() {
        ScreenDriver d = open("录像取证", "Feng Bo", "32010219920303125", "13600136003");
        d.click(R.id.shootImageView);
        long started = System.currentTimeMillis();
        d.until("2 s of video", 10_000, () -> System.currentTimeMillis() - started >= 2_000);
        d.click(R.id.shootImageView);
        d.until("the video's preview", 5_000, () -> d.view(R.id.useTextView).isShown());
        d.click(R.id.useTextView);
        d.untilScreen(VideoUseActivity.class, 5_000);
        Map<String, Object> evidence = upload(d);
        assertEquals(4, ((Number) evidence.get("gzType")).intValue());
        assertTrue(((String) evidence.get("fileName")).endsWith(".mp4"));
    }

    /** Shoots and uses the photo; the path that the preview screen got. */
    private static String takePhoto(ScreenDriver d) {
        d.click(R.id.shootImageView);
        d.until("the photo's preview", 5_000, () -> d.view(R.id.useTextView).isShown());
        d.click(R.id.useTextView);
        return d.untilScreen(PictureUseActivity.class, 5_000).getIntent().getStringExtra("path");
    }

    private static ScreenDriver open(String service, String name, String idNo, String phone) {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/camera-evidence")).quiet();
        ServicesFlows.loggedIn(d, name, idNo, phone);
        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ServicesFlows.backCamera();
        d.launch(new Intent(d.app(), ApplicationActivity.class));
        d.until("the services list", 10_000, () -> d.visibleTexts().contains(service));
        ServicesFlows.tapText(d, service);
        d.click(R.id.nextTextView);
        CameraActivity camera = d.untilScreen(CameraActivity.class, 5_000);
        ServicesFlows.giveSurfaces(camera.getWindow().getDecorView());
        d.pass(500);
        return d;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> upload(ScreenDriver d) {
        d.click(R.id.chainUpTextView);
        d.untilScreen(ObtainEvidenceDetailActivity.class, 10_000);
        List<Map<String, Object>> evidence = (List<Map<String, Object>>) RestServer.shared().state().extra.get("services.evidence");
        return evidence.get(0);
    }
}
