package uni.UNIE5093DB.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.List;
import java.util.Map;

import backend.RestServer;
import cn.brimetec.chat.app.application.AudioEvidenceActivity;
import cn.brimetec.chat.app.application.AudioRecordActivity;
import cn.brimetec.chat.app.application.AudioUseActivity;
import cn.brimetec.chat.app.application.ApplicationActivity;
import cn.brimetec.chat.kit.evidence.EvidenceBankActivity;
import cn.brimetec.chat.kit.evidence.ObtainEvidenceDetailActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;

/**
 * From the application hub (the applications tab's screen): record about 3 s of audio, upload it as evidence, fix it at the
 * device's position (the payment stays unpaid), then find it (waiting to be fixed) in the evidence bank.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioEvidenceTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recordUploadFixAtPositionUnpaidAndFindInEvidenceBank() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/audio-evidence")).quiet();
        ServicesFlows.loggedIn(d, "Sun Li", "32010219920303123", "13600136001");
        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PlacesShadow.add(31.2304, 121.4737, "上海市", "上海市", "上海市黄浦区人民大道200号");

        d.launch(new Intent(d.app(), ApplicationActivity.class));
        d.until("the services list", 10_000, () -> d.visibleTexts().contains("录音取证"));
        ServicesFlows.tapText(d, "录音取证");
        d.untilScreen(AudioEvidenceActivity.class, 5_000);
        d.click(R.id.nextTextView);
        d.untilScreen(AudioRecordActivity.class, 5_000);
        d.click(R.id.shootImageView);
        long started = System.currentTimeMillis();
        d.until("3 s of recording", 10_000, () -> System.currentTimeMillis() - started >= 3_000);
        d.click(R.id.shootImageView);
        // 44.1 kHz stereo 16-bit: 176,400 bytes a second, written at the source's pace.
        long bytes = new File(d.untilScreen(AudioUseActivity.class, 5_000).getIntent().getStringExtra("path")).length();
        assertTrue(bytes + " bytes", bytes > 2.5 * 176_400 && bytes < 4.5 * 176_400);
        d.click(R.id.chainUpTextView);
        ObtainEvidenceDetailActivity detail = d.untilScreen(ObtainEvidenceDetailActivity.class, 10_000);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2305);
        here.setLongitude(121.4736);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) d.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        TextView place = detail.findViewById(R.id.tv_file_place);
        d.until("the place", 5_000, () -> place.getText().toString().startsWith("上海市黄浦区人民大道200号 (31.2305"));
        d.click(R.id.btn_pay);
        d.until("the payment to end", 60_000, () -> detail.findViewById(R.id.btn_pay).isEnabled());
        assertTrue(d.top() == detail);
        Map<String, Object> order = ((List<Map<String, Object>>) RestServer.shared().state().extra.get("services.orders")).stream()
                .filter(o -> ((Number) o.get("applicationId")).intValue() == 2).reduce((a, b) -> b).get();
        assertEquals("1.00", order.get("amount"));
        assertEquals("WAIT_BUYER_PAY", order.get("tradeStatus"));

        // The newest upload (first) is this one.
        List<Map<String, Object>> evidence = (List<Map<String, Object>>) RestServer.shared().state().extra.get("services.evidence");
        assertEquals(2, ((Number) evidence.get(0).get("gzType")).intValue());
        String fileName = (String) evidence.get(0).get("fileName");
        assertTrue(fileName.endsWith(".wav"));
        assertEquals(fileName, ((TextView) detail.findViewById(R.id.tv_file_name)).getText().toString());

        // Back on the audio service's page, its evidence bank lists the upload.
        d.top().finish();
        d.untilScreen(AudioEvidenceActivity.class, 5_000);
        ServicesFlows.tapText(d, d.string(R.string.text_evidence_bank));
        d.untilScreen(EvidenceBankActivity.class, 5_000);
        d.until("the uploaded file", 10_000, () -> d.visibleTexts().contains(fileName));
    }
}
