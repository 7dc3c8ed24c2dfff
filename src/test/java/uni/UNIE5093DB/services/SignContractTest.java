package uni.UNIE5093DB.services;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.RestServer;
import cn.brimetec.chat.app.service.contract.SignContractActivity;
import cn.brimetec.chat.app.service.contract.SignSmsActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;

/** The contract screen opens on the contract page; agreeing sends the signing SMS code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SignContractTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void contractOpensAndAgreeingSendsTheCode() {
        ScreenDriver d = new ScreenDriver(new File(System.getProperty("screens.dir", "target/screens"), "services"));
        String phone = "13700137008";
        ServicesFlows.loggedIn(d, "Qian Hao", "44030519910808123", phone);
        String loginCode = RestServer.shared().lastSmsCode(phone);
        d.launch(new Intent(d.app(), SignContractActivity.class).putExtra("from_Tag", "tag_login_activity"));
        d.pass(300);
        WebView page = d.view(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertNotNull(url);
        // the web engine (none under Robolectric) loads the page
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        String agree = d.string(R.string.text_agree_and_continue);
        d.until("agree enabled", 15_000, () -> d.visibleTexts().contains(agree));
        d.screenshot("sign-contract");
        d.clickText(agree);
        d.untilScreen(SignSmsActivity.class, 10_000);
        d.screenshot("sign-contract-sms");
        assertNotEquals(loginCode, RestServer.shared().lastSmsCode(phone));
    }
}
