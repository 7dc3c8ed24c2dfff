package uni.UNIE5093DB.services;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.RestServer;
import cn.brimetec.chat.app.main.MainActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;

/** A web entry of the Applications tab opens its page in the web screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class WebApplicationTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void webEntryOpensItsPage() throws Exception {
        ScreenDriver d = new ScreenDriver(new File(System.getProperty("screens.dir", "target/screens"), "services"));
        MainActivity main = ServicesFlows.loggedIn(d, "Sun Li", "44030519900909123", "13700137009");
        ServicesTour.webApplication(d, main);
        String url = shadowOf((WebView) d.view(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>收费标准</title>"));
        }
    }
}
