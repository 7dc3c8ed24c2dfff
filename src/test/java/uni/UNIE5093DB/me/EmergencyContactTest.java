package uni.UNIE5093DB.me;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import backend.RestServer;
import cn.brimetec.chat.app.main.MainActivity;
import uni.UNIE5093DB.start.ScreenDriver;

/** Two emergency contacts added from account safety; the list shows both from the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class EmergencyContactTest {

    @Test
    public void addedContactsAreListed() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/emergency")).quiet();
        MainActivity main = MeFlows.loggedIn(d, RestServer.shared(), "\u5218\u6d0b", uni.UNIE5093DB.start.StartFlows.idNumber("11010519920303123"), "13800138071");
        MeFlows.accountSafety(d, main);
        MeFlows.emergencyContacts(d, new String[]{"\u5218\u6885", "13912345678", "\u6bcd\u4eb2"},
                new String[]{"\u5218\u521a", "13712345678", "\u4eb2\u4eba"});
        List<String> texts = d.visibleTexts();
        assertTrue(texts.toString(), texts.contains("\u5218\u6885") && texts.contains("13712345678")
                && texts.contains("\u6bcd\u4eb2") && texts.contains("\u4eb2\u4eba"));
    }
}
