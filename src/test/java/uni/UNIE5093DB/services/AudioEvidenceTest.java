package uni.UNIE5093DB.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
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
import com.lqr.permission.PermissionAuthActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;

/**
 * From the application hub (the applications tab's screen): record audio, upload it as evidence, then find it (waiting to be fixed)
 * in the evidence bank.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioEvidenceTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recordUploadAndFindInEvidenceBank() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/audio-evidence")).quiet();
        ServicesFlows.loggedIn(d, "Sun Li", "32010219920303123", "13600136001");
        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        d.launch(new Intent(d.app(), ApplicationActivity.class));
        d.until("the services list", 10_000, () -> d.visibleTexts().contains("录音取证"));
        ServicesFlows.tapText(d, "录音取证");
        d.untilScreen(AudioEvidenceActivity.class, 5_000);
        d.click(R.id.nextTextView);
        d.untilScreen(AudioRecordActivity.class, 5_000);
        d.click(R.id.shootImageView);
        d.pass(500);
        d.click(R.id.shootImageView);
        d.untilScreen(AudioUseActivity.class, 5_000);
        d.click(R.id.chainUpTextView);
        // The fixing screen opens and asks for the location first; the user leaves that prompt.
        d.untilScreen(PermissionAuthActivity.class, 10_000).finish();
        ObtainEvidenceDetailActivity detail = d.untilScreen(ObtainEvidenceDetailActivity.class, 5_000);

        List<Map<String, Object>> evidence = (List<Map<String, Object>>) RestServer.shared().state().extra.get("services.evidence");
        assertEquals(1, evidence.size());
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
