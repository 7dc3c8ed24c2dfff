package uni.UNIE5093DB.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;

import backend.MeEndpoints;
import backend.RestServer;
import backend.ServicesEndpoints;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;
import uni.UNIE5093DB.start.StartFlows;

/**
 * From the Me tab a user sends feedback with a rating, a text, a phone and pictures taken with
 * the camera; the server keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void sendFeedbackWithText() {
        RestServer server = RestServer.shared();
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/feedback")).quiet();
        MeFlows.meTab(d, MeFlows.loggedIn(d, server, "Sun Li", StartFlows.idNumber("11010119950505222"), "13300133002"));
        List<Map<String, Object>> feedbacks = MeEndpoints.feedbacks(server.state());
        int before = feedbacks.size();

        MeFlows.sendFeedback(d, "Messages arrive late in the evening", "13300133002");

        assertEquals(before + 1, feedbacks.size());
        assertEquals("Messages arrive late in the evening", feedbacks.get(before).get("content"));
        assertEquals("3", feedbacks.get(before).get("level"));
    }

    /** Two pictures taken (the newer shows first); the delete mark of the older one drops that one. */
    @Test
    public void deletingAPictureKeepsTheOther() {
        RestServer server = RestServer.shared();
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/feedback")).quiet();
        MeFlows.meTab(d, MeFlows.loggedIn(d, server, "Wu Lan", StartFlows.idNumber("11010119960606444"), "13300133006"));
        byte[] red = ScreenDriver.solidPng(0xE53935);
        byte[] blue = ScreenDriver.solidPng(0x3F7CF6);
        MeFlows.openFeedback(d);
        MeFlows.addFeedbackPicture(d, red);
        MeFlows.addFeedbackPicture(d, blue);
        RecyclerView pictures = d.view(R.id.imageRv);
        pictures.getChildAt(1).findViewById(R.id.deleteIv).performClick();
        d.pass(300);
        MeFlows.submitFeedback(d, "The send button is hard to see", "13300133006");

        List<Map<String, Object>> feedbacks = MeEndpoints.feedbacks(server.state());
        String img = (String) feedbacks.get(feedbacks.size() - 1).get("img");
        assertArrayEquals(blue, ServicesEndpoints.fileStore(server.state()).byUrl(img).bytes);
    }

    /** The older picture's upload is refused (the camera left it empty); only the other one is sent. */
    @Test
    public void refusedUploadSendsNoEmptyImageEntry() {
        RestServer server = RestServer.shared();
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/feedback")).quiet();
        MeFlows.meTab(d, MeFlows.loggedIn(d, server, "Qin Hao", StartFlows.idNumber("11010119970707555"), "13300133007"));
        MeFlows.openFeedback(d);
        MeFlows.addFeedbackPicture(d, new byte[0]);
        MeFlows.addFeedbackPicture(d, ScreenDriver.solidPng(0x3F7CF6));
        MeFlows.submitFeedback(d, "Pictures fail to upload", "13300133007");

        List<Map<String, Object>> feedbacks = MeEndpoints.feedbacks(server.state());
        String img = (String) feedbacks.get(feedbacks.size() - 1).get("img");
        assertFalse(img, img.endsWith(","));
    }
}
