package uni.UNIE5093DB.services;

import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.RestServer;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;

/** The screen-record evidence shows its guide picture on the first visit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ScreenRecordGuideTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void guideShowsOnTheFirstVisit() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/screen-record")).quiet();
        ServicesFlows.loggedIn(d, "Ma Lin", "44030519880808131", "13700137011");
        ServicesTour.screenRecordGuide(d);
        assertNotNull(((ImageView) d.view(R.id.largeImageView)).getDrawable());
    }
}
