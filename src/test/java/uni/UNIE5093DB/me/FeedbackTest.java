package uni.UNIE5093DB.me;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;

import backend.MeEndpoints;
import backend.RestServer;
import uni.UNIE5093DB.start.ScreenDriver;
import uni.UNIE5093DB.start.StartFlows;

/** From the Me tab a user sends feedback with a rating, a text and a phone; the server keeps it. */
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

        MeFlows.sendFeedback(d, "Messages arrive late in the evening", "13300133002");

        List<Map<String, Object>> feedbacks = MeEndpoints.feedbacks(server.state());
        assertEquals(1, feedbacks.size());
        assertEquals("Messages arrive late in the evening", feedbacks.get(0).get("content"));
        assertEquals("3", feedbacks.get(0).get("level"));
    }
}
