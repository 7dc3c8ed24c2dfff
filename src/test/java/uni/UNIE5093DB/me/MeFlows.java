package uni.UNIE5093DB.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.RestServer;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.app.me.feedback.FeedbackActivity;
import cn.brimetec.chat.app.setting.SettingActivity;
import cn.brimetec.chat.app.setting.security.AppLockActivity;
import cn.brimetec.chat.app.setting.security.SetGestureLockActivity;
import cn.brimetec.chat.app.setting.security.VerifyLockActivity;
import cn.brimetec.chat.app.setting.youngsters.DigitIdentityActivity;
import cn.brimetec.chat.app.setting.youngsters.DigitPwdActivity;
import cn.brimetec.chat.app.setting.youngsters.OpenYoungstersModelActivity;
import cn.brimetec.chat.app.setting.youngsters.YoungstersModelActivity;
import cn.brimetec.chat.kit.settings.background.ChatBackgroundActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;
import uni.UNIE5093DB.start.StartFlows;

/**
 * What a user does on the Me tab and the screens it leads to, on the app's own screens: feedback,
 * chat background, youngsters mode on and off, a gesture lock that holds the next start.
 */
public class MeFlows {

    /** The Me tab tour of the start command (user logged in, on the main screen). */
    public static void tour(ScreenDriver d, MainActivity main, String name, String idNo, String phone) {
        // back to the main screen on top (the tours before may have opened it anew)
        for (int i = 0; i < 10 && !(d.top() instanceof MainActivity); i++) {
            back(d);
        }
        main = (MainActivity) d.top();
        meTab(d, main);
        d.screenshot("me-tab");
        sendFeedback(d, "Please add a dark theme", phone);
        d.screenshot("me-feedback-sent");
        back(d);
        changeChatBackground(d, 1);
        youngstersOn(d, name, idNo, "2580");
        d.screenshot("me-youngsters-on");
        back(d);
        d.screenshot("me-settings-youngsters-on");
        youngstersOff(d, "2580");
        d.screenshot("me-youngsters-off");
        back(d);
        back(d);
        setGestureLock(d, "01258");
        d.screenshot("me-app-lock");
        restart(d);
        d.screenshot("me-restart-lock");
        draw(d, "0124");
        d.screenshot("me-lock-wrong-pattern");
        d.pass(600);
        draw(d, "01258");
        d.untilScreen(MainActivity.class, 5_000);
        d.screenshot("me-unlocked");
    }

    /** Fresh install (in a new process): consent, register, log in; ends on the main screen. */
    public static MainActivity loggedIn(ScreenDriver d, RestServer server, String name, String idNo, String phone) {
        StartFlows.freshProcess();
        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.CAMERA);
        StartFlows.consentToLogin(d);
        StartFlows.register(d, server, name, idNo, phone);
        return StartFlows.login(d, server, phone);
    }

    /** Shows the Me tab of the main screen. */
    public static void meTab(ScreenDriver d, MainActivity main) {
        main.selectTab(4);
        d.pass(500);
    }

    /** Me tab → feedback: picks the third rating, writes the text and phone, submits. */
    public static void sendFeedback(ScreenDriver d, String text, String phone) {
        clickRow(d, d.string(R.string.text_feedback));
        d.untilScreen(FeedbackActivity.class, 5_000);
        RecyclerView levels = d.view(R.id.typeRv);
        levels.getChildAt(2).performClick();
        d.type(R.id.suggestionEt, text);
        RecyclerView form = d.view(R.id.recyclerView);
        form.scrollToPosition(form.getAdapter().getItemCount() - 1);
        d.pass(200);
        d.type(R.id.phoneEt, phone);
        d.click(R.id.nextTv);
        d.until("feedback answer", 10_000, () -> d.dialog() != null);
    }

    /** The chat background screen: picks the default background at the position and saves it. */
    public static void changeChatBackground(ScreenDriver d, int position) {
        d.launch(new Intent(d.app(), ChatBackgroundActivity.class));
        d.untilScreen(ChatBackgroundActivity.class, 5_000);
        RecyclerView grid = d.view(R.id.T6);
        d.until("default backgrounds", 10_000, () -> grid.getChildCount() > position);
        grid.getChildAt(position).findViewById(R.id.em).performClick();
        d.pass(100);
        d.screenshot("me-chat-background");
        d.clickText(d.string(R.string.text_save));
        d.until("background saved", 10_000, () -> !(d.top() instanceof ChatBackgroundActivity));
    }

    /** Me tab → settings → youngsters mode: agreement, password twice, identity; ends on its page. */
    public static void youngstersOn(ScreenDriver d, String name, String idNo, String password) {
        clickRow(d, d.string(R.string.setting));
        d.untilScreen(SettingActivity.class, 5_000);
        clickRow(d, d.string(R.string.text_youngsters_model));
        d.untilScreen(OpenYoungstersModelActivity.class, 5_000);
        d.check(R.id.checkView, true);
        d.click(R.id.nextTextView);
        Activity setStep = d.untilScreen(DigitPwdActivity.class, 5_000);
        d.typeInto(R.id.codeView, password);
        d.until("confirm step", 5_000, () -> d.top() instanceof DigitPwdActivity && d.top() != setStep);
        d.pass(600);
        d.typeInto(R.id.codeView, password);
        d.untilScreen(DigitIdentityActivity.class, 5_000);
        d.type(R.id.realNameEt, name);
        d.type(R.id.idCardEt, idNo);
        d.click(R.id.saveBtn);
        d.untilScreen(YoungstersModelActivity.class, 10_000);
    }

    /** Back to the previous screen. */
    public static void back(ScreenDriver d) {
        d.top().onBackPressed();
        d.pass(300);
    }

    /** Settings → youngsters mode (on): the password, then the close button and its dialog. */
    public static void youngstersOff(ScreenDriver d, String password) {
        d.untilScreen(SettingActivity.class, 5_000);
        clickRow(d, d.string(R.string.text_youngsters_model));
        d.untilScreen(DigitPwdActivity.class, 5_000);
        d.typeInto(R.id.codeView, password);
        d.untilScreen(YoungstersModelActivity.class, 5_000);
        d.click(R.id.nextTextView);
        d.clickText(d.string(R.string.text_close));
        d.untilScreen(OpenYoungstersModelActivity.class, 5_000);
    }

    /** Me tab → app lock → launch protection → gesture on: the pattern drawn twice. */
    public static void setGestureLock(ScreenDriver d, String pattern) {
        clickRow(d, d.string(R.string.text_application_lock));
        d.untilScreen(AppLockActivity.class, 5_000);
        d.click(R.id.lunchProtectRootLl);
        d.view(R.id.gestureSwitchButton).performClick();
        d.untilScreen(SetGestureLockActivity.class, 5_000);
        draw(d, pattern);
        draw(d, pattern);
        d.untilScreen(AppLockActivity.class, 5_000);
    }

    /** The app starts again: the application from its stored state, then the launcher. */
    public static void restart(ScreenDriver d) {
        RuntimeEnvironment.getApplication().onCreate();
        d.launch(new Intent(d.app(), SplashActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        d.untilScreen(VerifyLockActivity.class, 15_000);
    }

    /** Clicks the list row showing the text: the nearest clickable view around that text. */
    public static void clickRow(ScreenDriver d, String text) {
        View label = find(d.top().getWindow().getDecorView(), text);
        if (label == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + d.visibleTexts());
        }
        View row = label;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        d.pass(300);
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the pattern (node indexes 0-8, row by row) on the gesture pad with one finger. */
    public static void draw(ScreenDriver d, String pattern) {
        View pad = d.view(R.id.gestureLockView);
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            int node = pattern.charAt(i) - '0';
            float x = cell * (node % 3) + cell / 2f;
            float y = cell * (node / 3) + cell / 2f;
            MotionEvent event = MotionEvent.obtain(down, down + 20L * i,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            pad.dispatchTouchEvent(event);
            event.recycle();
        }
        int last = pattern.charAt(pattern.length() - 1) - '0';
        MotionEvent up = MotionEvent.obtain(down, down + 20L * pattern.length(), MotionEvent.ACTION_UP,
                cell * (last % 3) + cell / 2f, cell * (last / 3) + cell / 2f, 0);
        pad.dispatchTouchEvent(up);
        up.recycle();
        d.pass(100);
    }
}
