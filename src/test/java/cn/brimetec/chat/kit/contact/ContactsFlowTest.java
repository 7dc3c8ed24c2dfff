package cn.brimetec.chat.kit.contact;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.RestServer;
import backend.State;
import uni.UNIE5093DB.start.ScreenDriver;

/**
 * On the app's screens: a user finds a second registered user, sends a friend request, the other
 * accepts it, both see each other in the contacts tab; the second user then makes a contact group
 * and puts the friend in it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ContactsFlowTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void findRequestAcceptGroup() {
        State.User mia = ContactsSession.register("Mia", "110105198808081231", "13800000021");
        State.User noah = ContactsSession.register("Noah", "110105198808081232", "13800000022");
        ContactsSession.login(mia);
        ContactsFlows.tour(new ScreenDriver(new File("target/test-screens/contacts")).quiet(), mia, noah);
    }
}
