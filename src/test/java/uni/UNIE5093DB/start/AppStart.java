package uni.UNIE5093DB.start;

import android.Manifest;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.RestServer;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.ChatFlows;
import cn.wildfirechat.remote.ChatManager;

/**
 * The start command (not part of the test run):
 *
 *     mvn -q test -Dtest=AppStart [-Dstart.activity=FQN [-Dstart.extras=key=value,...]]
 *
 * starts the stand-ins (REST backend on 127.0.0.1; the chat, face and push SDK stand-ins live in
 * the process), runs the launcher Activity under Robolectric and follows what a user does on a
 * fresh install: consent, login screen, register, log in with SMS code and face check, the main
 * tabs. Each screen is saved to target/screens/ (or -Dscreens.dir) and its visible texts printed.
 * With -Dstart.activity only that Activity is opened (with -Dstart.extras as string extras) and
 * saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    /** The call screens read the Janus stand-in's address when the app starts. */
    @BeforeClass
    public static void startJanus() {
        janusserver.JanusServer.shared();
    }

    @Test
    public void start() {
        RestServer server = RestServer.shared();
        System.out.println("REST stand-in at " + server.baseUrl());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScreenDriver d = new ScreenDriver(new File(System.getProperty("screens.dir", "target/screens")));

        String only = System.getProperty("start.activity");
        if (only != null && !only.trim().isEmpty()) {
            Intent intent = new Intent().setClassName(d.app(), only.trim());
            // -Dstart.extras=key=value,key=value puts string extras on the Intent
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1).trim());
                }
            }
            d.launch(intent);
            d.pass(1_000);
            if (d.top() == null) {
                System.out.println(only + " closed at once (does it need extras? -Dstart.extras=key=value,...)");
                return;
            }
            d.screenshot(only.substring(only.lastIndexOf('.') + 1));
            return;
        }

        // a Chinese name: the identity checks (youngsters mode, lock reset) take Chinese names only
        String name = "\u5468\u6770";
        String idNo = StartFlows.idNumber("32010219881231007");
        String phone = "13612345678";
        StartFlows.consentToLogin(d);
        StartFlows.register(d, server, name, idNo, phone);
        MainActivity main = StartFlows.login(d, server, phone);
        StartFlows.tabs(d, main);
        uni.UNIE5093DB.services.ServicesTour.webApplication(d, main);
        d.top().finish();
        d.pass(200);
        main.selectTab(0);
        ChatFlows.tour(d, ChatManager.Instance().getUserId(), name);
        backend.State.User liNa = server.state().createUser("\u674e\u5a1c", StartFlows.idNumber("11010519920202234"), "13800138001");
        cn.brimetec.chat.kit.contact.ContactsFlows.tour(d, server.state().userByPhone(phone), liNa);
        janus.webrtc.client.call.CallFlows.fromProfile(d, server, ChatManager.Instance().getUserId(), liNa.name(), liNa.uid);
        cn.brimetec.chat.kit.contact.ContactsFlows.portraitPreview(d, server, liNa.uid, liNa.name());
        cn.brimetec.chat.kit.contact.ContactsFlows.blacklist(d, liNa.name());
        uni.UNIE5093DB.services.ServicesTour.screenRecordGuide(d);
        uni.UNIE5093DB.me.MeFlows.tour(d, main, name, idNo, phone);
        uni.UNIE5093DB.me.DialogsTour.tour(d);
        uni.UNIE5093DB.services.ServicesTour.run(d);
        uni.UNIE5093DB.me.MeFlows.identityTour(d, server);
        System.out.println("Logged in as " + name + "; chat user "
                + ChatManager.Instance().getUserId());
    }
}
