package uni.UNIE5093DB.start;

import android.app.Activity;
import android.content.Intent;

import app.core.UserSession;
import backend.RestServer;
import cn.brimetec.chat.app.auth.RealAuthActivity;
import cn.brimetec.chat.app.login.LoginActivity;
import cn.brimetec.chat.app.login.RegisterActivity;
import cn.brimetec.chat.app.login.agreement.InputAgreementActivity;
import cn.brimetec.chat.app.login.agreement.RegisterAgreementActivity;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.main.SplashActivity;
import cn.wildfirechat.remote.ChatManager;
import uni.UNIE5093DB.R;

/**
 * What a user does on the start path, step by step on the app's own screens: consent at first
 * start, register, log in (SMS code, face check) and the main tabs. Each step saves its screens.
 */
public class StartFlows {

    /** A valid 18-digit ID number from its first 17 digits (the last is the check digit). */
    public static String idNumber(String first17) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * weights[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /**
     * A new process: Robolectric gives each test a fresh Android state, but the app's own statics
     * (session, chat client) would carry over from the previous test.
     */
    public static void freshProcess() {
        UserSession.getInstance().reset();
        ChatManager.Instance().u3(true, true);
        // as does androidx's FileProvider: the shared folders under the previous test's data dir
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Fresh install: splash with the consent dialog, agree, logo, then the login screen. */
    public static LoginActivity consentToLogin(ScreenDriver d) {
        d.launch(new Intent(d.app(), SplashActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        d.until("consent dialog", 10_000, () -> d.dialog() != null);
        d.screenshot("splash-consent");
        d.clickText(d.string(R.string.agree));
        d.pass(2_500);
        d.screenshot("splash-logo");
        LoginActivity login = d.untilScreen(LoginActivity.class, 15_000);
        d.screenshot("login");
        return login;
    }

    /**
     * Register from the login screen: the form with the SMS code the server sent, the face check,
     * the agreements with their forced read and the typed confirmation. Ends back on the login
     * screen with name and ID number filled in.
     */
    public static void register(ScreenDriver d, RestServer server, String name, String idNo, String phone) {
        d.click(R.id.registerTv);
        d.untilScreen(RegisterActivity.class, 5_000);
        d.type(R.id.nameEt, name);
        d.type(R.id.idCardEt, idNo);
        d.type(R.id.phoneEt, phone);
        d.click(R.id.sendCodeTv);
        d.until("SMS code for " + phone, 10_000, () -> server.lastSmsCode(phone) != null);
        d.type(R.id.verifyCodeEt, server.lastSmsCode(phone));
        d.check(R.id.checkView, true);
        d.screenshot("register");
        d.click(R.id.nextTextView);
        d.untilScreen(RegisterAgreementActivity.class, 10_000);
        d.screenshot("register-agreements");
        // the agree button unlocks after the 10 s forced read
        d.until("agree button enabled", 20_000, () -> d.view(R.id.confirmButton).isEnabled());
        d.click(R.id.confirmButton);
        d.untilScreen(InputAgreementActivity.class, 5_000);
        d.type(R.id.contentEditText, d.string(R.string.text_register_input_tip));
        d.screenshot("register-confirm");
        d.click(R.id.nextTextView);
        d.untilScreen(LoginActivity.class, 15_000);
        d.screenshot("login-after-register");
    }

    /**
     * Log in on the login screen (name and ID number already filled): SMS code screen, the face
     * check, then the main screen.
     */
    public static MainActivity login(ScreenDriver d, RestServer server, String phone) {
        d.check(R.id.checkView, true);
        d.click(R.id.nextTextView);
        d.until("SMS code for " + phone, 10_000, () -> server.lastSmsCode(phone) != null);
        d.screenshot("login-code");
        d.typeInto(R.id.codeView, server.lastSmsCode(phone));
        d.until("face check or main screen", 15_000,
                () -> d.top() instanceof RealAuthActivity || d.top() instanceof MainActivity);
        if (d.top() instanceof RealAuthActivity) {
            d.screenshot("login-face-check");
            d.click(R.id.nextTextView);
        }
        MainActivity main = d.untilScreen(MainActivity.class, 15_000);
        return main;
    }

    /** Shows every tab of the main screen. */
    public static void tabs(ScreenDriver d, MainActivity main) {
        String[] names = {"messages", "contacts", "applications", "services", "me"};
        for (int i = 0; i < names.length; i++) {
            main.selectTab(i);
            d.pass(500);
            d.screenshot("main-" + names[i]);
        }
        main.selectTab(0);
        d.pass(100);
    }
}
