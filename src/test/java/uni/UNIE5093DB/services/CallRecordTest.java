package uni.UNIE5093DB.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;

import backend.RestServer;
import cn.brimetec.chat.kit.callrecord.AVCallRecordActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;

/** A recorded call shows in the call records, where it is renamed and then deleted. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void renameAndDeleteACallRecord() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/call-records")).quiet();
        ServicesFlows.loggedIn(d, "Qian Yu", "51010719870707123", "13400134001");

        // A recorded call ends: the app reports its recording as the call screens do.
        ServicesFlows.callEnded("20240101", 65_000);
        List<Map<String, Object>> records = (List<Map<String, Object>>) RestServer.shared().state().extra.computeIfAbsent("services.callRecords", k -> new java.util.ArrayList<>());
        d.until("the recording", 10_000, () -> !records.isEmpty());
        String name = (String) records.get(0).get("audioFileName");

        d.launch(new Intent(d.app(), AVCallRecordActivity.class));
        d.until("the record", 10_000, () -> d.visibleTexts().contains(name));

        ServicesFlows.tapText(d, d.string(R.string.call_record_edit));
        ServicesFlows.tapText(d, name);
        ServicesFlows.tapText(d, d.string(R.string.call_record_rename));
        ServicesFlows.firstEdit(d.dialog().getWindow().getDecorView()).setText("Meeting with Wu");
        ServicesFlows.tapText(d, d.string(R.string.dialog_confirm));
        d.until("the new name", 10_000, () -> d.visibleTexts().contains("Meeting with Wu"));
        assertEquals("Meeting with Wu", records.get(0).get("audioFileName"));

        ServicesFlows.tapText(d, d.string(R.string.call_record_edit));
        ServicesFlows.tapText(d, "Meeting with Wu");
        ServicesFlows.tapText(d, d.string(R.string.call_record_delete));
        ServicesFlows.tapText(d, d.string(R.string.call_record_delete));
        d.until("the record to go", 10_000, () -> !d.visibleTexts().contains("Meeting with Wu"));
        assertTrue(records.isEmpty());
    }
}
