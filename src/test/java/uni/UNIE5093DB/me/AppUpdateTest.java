package uni.UNIE5093DB.me;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import backend.RestServer;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.setting.AboutUsActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;
import uni.UNIE5093DB.start.StartFlows;

/** Me → about us → check for updates: a newer release is offered and its APK downloaded. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private static final AtomicInteger requests = new AtomicInteger();
    private static volatile boolean cutShort;
    private static volatile CountDownLatch release = new CountDownLatch(0);
    private static String apkUrl;

    @BeforeClass
    public static void startStandIns() throws Exception {
        RestServer.shared();
        ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        apkUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + socket.getLocalPort() + "/app.apk";
        Thread files = new Thread(() -> {
            while (true) {
                try (Socket s = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                    while (!in.readLine().isEmpty()) {
                        // the request's headers
                    }
                    requests.incrementAndGet();
                    release.await();
                    OutputStream out = s.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.write(new byte[cutShort ? 10 : 1000]);
                    out.flush();
                } catch (Exception e) {
                    // the app closed the connection
                }
            }
        });
        files.setDaemon(true);
        files.start();
    }

    @After
    public void noNewerRelease() {
        Map<String, Object> version = RestServer.shared().state().version;
        version.put("versionCode", "1.0");
        version.put("downloadLink", "");
        version.put("status", 0);
    }

    /** A download cut off midway leaves no file that the next tap would hand to the installer: it downloads again. */
    @Test
    public void downloadCutOffIsFetchedAgain() {
        ScreenDriver d = updateOffered("Zhao Min", "11010119980808666", "13300133108");
        cutShort = true;
        release = new CountDownLatch(0);
        d.click(R.id.nextTextView);
        d.until("the download failed", 10_000, () -> requests.get() == 1 && d.view(R.id.nextTextView).isEnabled());
        d.click(R.id.nextTextView);
        d.until("a second download", 10_000, () -> requests.get() == 2);
    }

    /** Leaving the screen during a download stops it: its end finds no screen to install from. */
    @Test
    public void leavingDuringDownloadStopsIt() {
        ScreenDriver d = updateOffered("Xu Lin", "11010119980808777", "13300133109");
        cutShort = false;
        release = new CountDownLatch(1);
        d.click(R.id.nextTextView);
        d.until("the download started", 10_000, () -> requests.get() == 1);
        d.click(R.id.cancelTextView);
        MeFlows.back(d);
        d.untilScreen(MainActivity.class, 5_000);
        release.countDown();
        d.pass(1_500);
        assertEquals(MainActivity.class, d.top().getClass());
    }

    private static ScreenDriver updateOffered(String name, String idNo, String phone) {
        RestServer server = RestServer.shared();
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/app-update")).quiet();
        MeFlows.meTab(d, MeFlows.loggedIn(d, server, name, StartFlows.idNumber(idNo), phone));
        Map<String, Object> version = server.state().version;
        version.put("versionCode", "9.9");
        version.put("downloadLink", apkUrl);
        version.put("status", 1);
        requests.set(0);
        MeFlows.clickRow(d, d.string(R.string.text_about_us));
        d.untilScreen(AboutUsActivity.class, 5_000);
        d.click(R.id.versionUpdateOptionItemView);
        d.until("the update dialog", 10_000, () -> d.dialog() != null);
        d.screenshot("about-us-update");
        return d;
    }
}
